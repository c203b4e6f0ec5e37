/*
 * Shows account details for the user passed in as a PersonHeadItemEntity extra and loads that
 * user's group information from the server. init reads the header entity, works out the IP
 * location text and whether the profile link applies, and then getData requests the groups for
 * userId. The reply picks the layout: user_type 1 gets a list of group rows with an added IP
 * location row, and any other value gets a personal panel that setPerCon fills from the intent's
 * phone and isService extras. Failures show the loading view's failed state, and a tap on it
 * repeats getData.
 */
package com.elveto.forum.activity.My

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.elveto.forum.activity.adapter.OrganGroupAdapter
import com.elveto.forum.base.BaseActivity
import com.elveto.forum.base.binding
import com.elveto.forum.databinding.ActivityAccountinfoBinding
import com.elveto.forum.util.JumpUtil
import com.qianfanyun.base.entity.BaseEntity
import com.qianfanyun.base.entity.my.GrouEntity
import com.qianfanyun.base.entity.my.OrganGrouEntity
import com.qianfanyun.base.entity.my.PersonHeadItemEntity
import com.qianfanyun.base.util.PersonalUtil
import com.wangjing.utilslibrary.DensityUtils
import com.wangjing.utilslibrary.StringUtil
import com.wangjing.utilslibrary.ViewBackgroundUtils
import callback.HttpCallback
import api.ApiService
import http.HttpClient
import account.UserManager
import retrofit2.Call

class AccountInfoActivity : BaseActivity() {
    private val binding: ActivityAccountinfoBinding by binding()
    private lateinit var groupAdapter: OrganGroupAdapter
    /**
     * It is 0 when the entity has no user, and is used both for the own-account check and for the
     * request.
     */
    private var userId = 0

    /**
     * IP归属地
     */
    private var ipLocation: String = ""
    /**
     * Read from the data extra in init; setPerCon checks its user before setting the account type.
     */
    private var headEntity: PersonHeadItemEntity? = null
    override fun setAppTheme() {

    }

    override fun init(savedInstanceState: Bundle?) {
        ViewBackgroundUtils.setRoundBackground(
            binding.rvAccountinfo,
            Color.WHITE,
            DensityUtils.dp2px(mContext, 15f)
        )
        binding.rvAccountinfo.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        groupAdapter = OrganGroupAdapter(mContext)
        binding.rvAccountinfo.adapter = groupAdapter
        headEntity = intent.getSerializableExtra("data") as PersonHeadItemEntity
        userId = headEntity?.user?.user_id ?: 0
        // The profile link is hidden when the shown account belongs to the signed-in user.
        if (userId == UserManager.getInstance().uid) {
            binding.tvViewProfile.visibility = View.GONE
        } else {
            binding.tvViewProfile.visibility = View.VISIBLE
        }
        // Drops the label prefix from ip_city so only the place remains. The prefix followed by a
        // city name yields just the city, while a null ip_city becomes empty and then takes the
        // fallback text.
        ipLocation = headEntity?.ip_city?.replace("IP归属地：", "") ?: ""
        if (StringUtil.isEmpty(ipLocation)) {
            ipLocation = "未知"
        }
        // Avatar and name errors are caught and printed, so the request below still runs.
        try {
            binding.ivAvatar.setAvatar(headEntity?.user?.avatar, headEntity?.user?.badges)
            binding.tvUsername.text = headEntity?.user?.username
        } catch (e: Exception) {
            e.printStackTrace()
        }
        binding.ivBack.setOnClickListener { finish() }
        binding.tvViewProfile.setOnClickListener { PersonalUtil.openProfile(mContext, userId) }
        getData()
    }

    fun getData() {
        // onSuc hides the loading view; a failure or another result shows the failed view, whose
        // tap asks again.
        mLoadingView.showLoading(true)
        HttpClient.getInstance().create(ApiService::class.java).getOrganGroup(userId)
            ?.enqueue(object :
                HttpCallback<BaseEntity<OrganGrouEntity?>?>() {
                override fun onSuc(entity: BaseEntity<OrganGrouEntity?>?) {
                    mLoadingView.dismissLoadingView()
                    // The auth row shows only when auth_url is non-empty, and its click reads the
                    // URL again from the same entity.
                    val auth = entity?.data?.auth_url
                    if (StringUtil.isEmpty(auth)) {
                        binding.llAuth.visibility = View.GONE
                    } else {
                        binding.llAuth.visibility = View.VISIBLE
                        binding.tvAuth.setOnClickListener {
                            JumpUtil.openUrl(mContext, entity?.data?.auth_url, false)
                        }
                    }
                    // user_type 1 gets the group list; any other value, including null data, gets
                    // the personal panel.
                    if (entity?.data?.user_type == 1) {
                        binding.llPersonInfo.visibility = View.GONE
                        binding.rvAccountinfo.visibility = View.VISIBLE
                        val list = entity?.data?.group
                        // The IP row is added only when the server list has rows, so an empty or
                        // missing list leaves the adapter unchanged and no IP row shows.
                        if (list != null && list.size > 0) {
                            list?.add(GrouEntity("IP归属地", ipLocation))
                            groupAdapter.setData(list)
                        }
                    } else {
                        binding.llPersonInfo.visibility = View.VISIBLE
                        binding.rvAccountinfo.visibility = View.GONE
                        setPerCon()
                    }
                }

                override fun onOtherRet(
                    entity: BaseEntity<OrganGrouEntity?>?,
                    ret: Int
                ) {
                    showFail(ret)
                }

                override fun onAfter() {
                }

                override fun onFail(
                    call: Call<BaseEntity<OrganGrouEntity?>?>?,
                    t: Throwable?,
                    httpCode: Int
                ) {
                    showFail(httpCode)
                }
            })
    }

    /**
     * Fills the personal panel. The phone row and its divider hide together when the phone extra
     * is null or empty, and the IP location always shows. The account type is set only when the
     * header has a user, with isService choosing between the service and personal labels.
     */
    fun setPerCon() {

        val isService = intent.getBooleanExtra("isService", false)
        val phone = intent.getStringExtra("phone")
        if (TextUtils.isEmpty(phone)) {
            binding.rlPhone.visibility = View.GONE
            binding.dividerPhone.visibility = View.GONE
        } else {
            binding.rlPhone.visibility = View.VISIBLE
            binding.dividerPhone.visibility = View.VISIBLE
            binding.tvPhone.text = phone
        }
        binding.tvIpLocation.text = ipLocation
        if (headEntity?.user != null) {
            binding.tvAccountType.text = if (isService) "服务号" else "个人"
        }
    }

    /**
     * Takes both server result codes and HTTP codes. Each call sets the retry listener again, so a
     * tap always runs a fresh getData.
     */
    fun showFail(code: Int) {
        mLoadingView.showFailed(true, code)
        mLoadingView.setOnFailedClickListener(View.OnClickListener { getData() })
    }

}
