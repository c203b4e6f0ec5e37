/*
 * Shows one category of diagnostic values as a list of label/value rows, picked by the integer
 * "type" extra that DebugInfoActivity sends. For types 1 to 3, init fills the shared list at once
 * and passes it to DebugDetailInfoAdapter before it returns. Type 4 runs a permission check first.
 * Its rows arrive later from either the denied path or the location callback, and each of those
 * appends to the same list and calls setData again. The list and the adapter are the only state
 * the methods share, and init must create the adapter before any callback uses it.
 */
package com.elveto.forum.activity

import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.heytap.msp.push.HeytapPushManager
import com.elveto.forum.MyApplication
import com.elveto.forum.R
import com.elveto.forum.activity.adapter.DebugDetailInfoAdapter
import com.elveto.forum.base.BaseActivity
import com.elveto.forum.base.binding
import com.elveto.forum.databinding.ActivityDebuginfoDetailBinding
import com.elveto.forum.entity.DebugBean
import com.elveto.forum.util.JumpUtil
import com.elveto.forum.util.PermissionUtils
import com.qianfanyun.base.entity.LocationResultEntity
import com.qianfanyun.base.util.DeviceTokenUtils
import com.qianfanyun.base.util.DeviceUtils
import com.vivo.push.PushClient
import com.wangjing.utilslibrary.NotificationUtils
import com.wangjing.utilslibrary.ResUtil
import com.xiaomi.mipush.sdk.MiPushClient
import ga.HostConfig
import prefs.PrefsUtil
import location.LocationCallback
import location.LocationHelperFactory
import kotlin.properties.Delegates

class DebugDetailInfoActivity : BaseActivity() {
    /**
     * The same list instance goes to setData every time, so rows added later by callbacks appear
     * after the rows added earlier.
     */
    var list = mutableListOf<DebugBean>()
    /**
     * The notNull delegate throws IllegalStateException if this is read before init assigns it.
     */
    var type by Delegates.notNull<Int>()
    var infoAdapter: DebugDetailInfoAdapter? = null
    private val binding by binding<ActivityDebuginfoDetailBinding>()

    override fun init(savedInstanceState: Bundle?) {
        setSlideBack()
        binding.toolbar.setContentInsetsAbsolute(0, 0)
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        binding.rvDebuginfoDetail.layoutManager = layoutManager
        infoAdapter = DebugDetailInfoAdapter(this)
        binding.rvDebuginfoDetail.adapter = infoAdapter
        // A missing extra falls back to 1 (basic info). Any value outside 1..4 matches no branch,
        // so an empty list reaches setData.
        type = intent.getIntExtra("type", 1)
        // 1: basic info, 2: device info, 3: push info, 4: location
        when (type) {
            1 -> {
                binding.tvTitleDebuginfoDetail.text = "基础信息"
                list.add(DebugBean("内部版本号:", ResUtil.getString(R.string.inner_version)))
                list.add(DebugBean("外部版本号:", ResUtil.getString(R.string.versionName)))
                list.add(DebugBean("渠道号:", JumpUtil.getChannel()))
                list.add(DebugBean("当前host地址:", HostConfig.getHost()))
                list.add(DebugBean("当前聊天服务:", "千信"))
                // Only 0, 1 and 2 get their own label. Any other value, such as 3, is shown as
                // "All".
                when (resources.getInteger(R.integer.cloud_content_open)) {
                    0 -> list.add(DebugBean("当前穿山甲集成:", "无"))
                    1 -> list.add(DebugBean("当前穿山甲集成:", "云小说"))
                    2 -> list.add(DebugBean("当前穿山甲集成:", "云视频-云内容"))
                    else -> list.add(DebugBean("当前穿山甲集成:", "All"))
                }
            }
            2 -> {
                binding.tvTitleDebuginfoDetail.text = "设备信息"

                list.add(DebugBean("安卓版本:", Build.VERSION.SDK_INT.toString()))
                list.add(DebugBean("操作系统:", DeviceUtils.getOsName()))
                list.add(DebugBean("手机厂商名称:", DeviceUtils.getManufacturer()))
            }
            3 -> {
                binding.tvTitleDebuginfoDetail.text = "友盟信息"
                // Each token becomes a labelled row with true as the third argument, then a row
                // with empty label and value that carries the token as the fourth argument. The
                // vendor ids below repeat this pairing.
                list.add(DebugBean("友盟的DeviceToken:", DeviceTokenUtils.getToken(), true))
                list.add(DebugBean("", "", false, DeviceTokenUtils.getToken()))
                // This is true only when both the application flag and the system notification
                // permission are on. With the flag on but notifications off, the row shows "关闭
                // ==>" plus the prefixed description.
                var pushStatus = false
                if (MyApplication.pushStatus && NotificationUtils.isNotificationEnabled(mContext)) {
                    pushStatus = true
                }
                // The text always ends with MyApplication.pushErrStr. The permission-missing text
                // is put in front only when system notifications are disabled.
                val pushStatusDescription: String =
                    if (NotificationUtils.isNotificationEnabled(mContext)) {
                        MyApplication.pushErrStr
                    } else {
                        "手机系统通知权限未开启  " + MyApplication.pushErrStr
                    }
                list.add(
                    DebugBean(
                        "设备推送开启状态:",
                        (if (pushStatus) "开启" else "关闭 ==>" + pushStatusDescription)
                    )
                )

                // The checks run in order and each match overwrites brand, so the last supported
                // vendor wins. For example, a device that passes the huawei check and then the
                // vivo support check shows the vivo text.
                var brand = "不支持"
                if (DeviceUtils.isBrand("xiaomi")) brand = "支持小米推送"
                // The huawei text also needs API level 21 (LOLLIPOP) or higher.
                if (DeviceUtils.isBrand("huawei") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) brand =
                    "支持华为推送"
                if (DeviceUtils.isBrand("meizu")) brand = "支持魅族推送"
                // An exception from this call is printed and brand keeps its earlier value. The
                // vivo check that follows is outside the try.
                try {
                    if (HeytapPushManager.isSupportPush(this)) brand = "支持oppo推送"
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                if (PushClient.getInstance(this).isSupport()) brand = "支持vivo推送"

                list.add(DebugBean("设备对厂商推送的支持情况:", brand))
                // The regId rows are added only when the id is non-empty. The id is fetched again
                // for each row.
                if (!TextUtils.isEmpty(MiPushClient.getRegId(this))) {
                    list.add(DebugBean("小米推送平台的RegId:", MiPushClient.getRegId(this), true))
                    list.add(DebugBean("", "", false, MiPushClient.getRegId(this)))

                }
                if (!TextUtils.isEmpty(MyApplication.huaweiToken)) {
                    list.add(DebugBean("华为推送平台的token:", MyApplication.huaweiToken, true))
                    list.add(DebugBean("", "", false, MyApplication.huaweiToken))
                }
                if (!TextUtils.isEmpty(MyApplication.meizuPushId)) {
                    list.add(DebugBean("魅族推送平台的pushId:", MyApplication.meizuPushId, true))
                    list.add(DebugBean("", "", false, MyApplication.meizuPushId))
                }

                // Any non-empty in-memory token is saved to prefs first. That way a token stored
                // in an earlier run is still shown when the in-memory value is empty.
                if (!TextUtils.isEmpty(MyApplication.vivoToken)) {
                    PrefsUtil.getInstance().putString("vivoToken", MyApplication.vivoToken)
                }

                val vivoRegId = PrefsUtil.getInstance().getString("vivoToken", null)
                if (!TextUtils.isEmpty(vivoRegId)) {
                    list.add(DebugBean("vivo推送平台的RegId:", vivoRegId, true))
                    list.add(DebugBean("", "", false, vivoRegId))
                }

            }
            4 -> {
                // This branch adds nothing here, so setData below gets an empty list until a
                // permission or location callback appends rows.
                checkLocationPermission()
            }
        }
        // For types 1 to 3, the list is complete at this point.
        infoAdapter?.setData(list)
    }

    override fun setAppTheme() {
    }

    /**
     * Only the close row is handled. A null view or any other id does nothing.
     */
    fun viewClick(view: View?) {
        when (view?.id) {
            R.id.rl_finish_debuginfo_detail -> finish()
        }
    }

    /**
     * The permission result goes to exactly one of two paths: start the location request, or add
     * the denied row.
     */
    fun checkLocationPermission() {
        PermissionUtils.checkLocationPermission(
            this,
            object : PermissionUtils.PermissionCallback {
                override fun hasPermission() {
                    startBaiduLocation()
                }

                override fun noPermission() {
                    showLocationPermissionDenied()
                }
            })
    }

    /**
     * The title is set before the request. Every success callback appends two more rows and pushes
     * the whole list to the adapter again.
     */
    fun startBaiduLocation() {
        binding.tvTitleDebuginfoDetail.text = "百度定位"

        LocationHelperFactory.create()
            .startLocation(mContext, object : LocationCallback {
                override fun locationSuccess(result: LocationResultEntity?) {
                    if (list != null) {
                        list.add(
                            DebugBean(
                                "经纬度:",
                                "经度Longitude=>" + result?.longitude + "\n" +
                                        "纬度Latitude=>" + result?.latitude, true
                            )
                        )
                        // The empty-string prefix turns a null result or a null address into the
                        // text "null".
                        list.add(DebugBean("地址Address", "" + result?.address, true))
                    }
                    infoAdapter?.setData(list)
                }

                override fun locationError(errorMessage: String?) {
                }
            })
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * The denied path uses the same title as the success path and adds a single row with an empty
     * value.
     */
    private fun showLocationPermissionDenied() {
        binding.tvTitleDebuginfoDetail.text = "百度定位"
        list.add(DebugBean("没有定位权限，请先打开定位权限~~", ""))
        infoAdapter?.setData(list)
    }
}
