/*
 * Shows a dating profile for the user id passed in the "user_id" extra. init builds a
 * virtual-layout RecyclerView and loads the profile detail from MeetService, then hands it to
 * DatingHomeAdapter. The response's ext part drives the chat, gift and greeting buttons in the
 * bottom bar. Scrolling fades the title bar from transparent to white. The activity registers on
 * the application bus in init and unregisters in onDestroy, and bus events either reload the
 * profile or start the unlock flow.
 */
package com.elveto.forum.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import meet.HiListHelper
import meet.VipTipDialog
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.elveto.forum.MyApplication
import com.elveto.forum.R
import com.elveto.forum.activity.Chat.ChatActivity
import com.elveto.forum.activity.My.PayMakeFriendsActivity
import com.elveto.forum.activity.adapter.DatingHomeAdapter
import com.elveto.forum.activity.infoflowmodule.delegateadapter.BaseQfDelegateAdapter
import com.elveto.forum.base.BaseActivity
import com.elveto.forum.databinding.ActivityDatinghomeBinding
import com.elveto.forum.entity.home.DataEntity
import com.elveto.forum.entity.home.DatingHomeHeaderEntity
import com.elveto.forum.entity.home.ExtItemEntity
import com.elveto.forum.util.DatingHiUtil
import com.elveto.forum.util.LoginHelper
import com.qianfanyun.base.entity.BaseEntity
import com.qianfanyun.base.entity.event.gift.GiftResultEvent
import com.qianfanyun.base.entity.event.pai.PaiGreetEvent
import com.qianfanyun.base.entity.event.pai.RewardSuccessEvent
import com.qianfanyun.base.entity.gift.GiftSourceEntity
import com.qianfanyun.base.wedgit.dialog.Custom2btnDialog
import com.qianfanyun.base.wedgit.dialog.gift.GiftDialog
import com.wangjing.utilslibrary.ColorUtils
import callback.HttpCallback
import account.UserManager
import api.MeetService
import http.HttpClient
import retrofit2.Call
import config.AppConfig

class DatingHomeActivity : BaseActivity() {

    /**
     * Assigned in init before any scroll can happen; scollYDistance reads it on every scroll
     * callback.
     */
    lateinit var virtualLayoutManager: VirtualLayoutManager
    lateinit var adapter: DatingHomeAdapter

    /**
     * isVip, avatar and username are filled only by onHiClick, from the adapter's header, just
     * before getHiData passes them to HiListHelper.
     */
    var isVip = false
    /**
     * Set from ext.chat_info.user_id after each successful load, or 0 when it is missing. It is
     * compared with the logged-in uid and used to load the greeting list.
     */
    var chatUserId = 0
    var avatar: String? = null
    var username: String? = null
    /**
     * The ext part of the last successful response. It stays null until the first load succeeds,
     * and unlockOption does nothing while it is null.
     */
    var extItem: ExtItemEntity? = null
    /**
     * Created on demand in sendGift and cleared right after show, so each gift opens a fresh
     * dialog.
     */
    var giftDialog: GiftDialog? = null
    /**
     * Taken from the "user_id" extra, or "" when the extra is absent. getUserDetail receives it as
     * a string, while unlock parses it with toInt.
     */
    var userId = ""

    override fun setAppTheme() {

    }

    /**
     * The first access inflates the layout by reflectively calling the binding's static inflate,
     * then sets it as the content view. init touches binding.statusBar first, so the content view
     * is in place before anything else in init runs.
     */
    val binding: ActivityDatinghomeBinding by lazy {
        // 反射调用绑定类的静态方法生成布局
        val bind = ActivityDatinghomeBinding::class.java.getMethod("inflate", LayoutInflater::class.java).invoke(null, layoutInflater) as ActivityDatinghomeBinding
        initExtraViews()
        setContentView(bind.root)
        val activity: Any = this
        if (activity is ViewDataBinding) {
            activity.lifecycleOwner = this
        }
        bind
    }

    /**
     * The isShowGift extra opens the gift dialog before the detail request returns, which is why
     * sendGift falls back to userId.
     */
    override fun init(savedInstanceState: Bundle?) {
        MyApplication.getBus().register(this)
        val stringExtra = intent.getStringExtra("user_id")
        if (stringExtra == null) {
            this.userId = ""
        } else {
            this.userId = stringExtra
        }

        // The placeholder view is sized to the system status bar height, so the title layout sits
        // below the status bar.
        binding.statusBar.layoutParams.also {
            val params = it as LinearLayout.LayoutParams
            params.height = AppConfig.getStatusBarHeight(this)
            binding.statusBar.layoutParams = params
        }

        virtualLayoutManager = VirtualLayoutManager(this)
        binding.recyclerView.layoutManager = virtualLayoutManager
        val viewPool = binding.recyclerView.recycledViewPool
        // The adapter shares the RecyclerView's view pool and the same layout manager.
        adapter = DatingHomeAdapter(this, viewPool, virtualLayoutManager)
        binding.recyclerView.adapter = adapter
        addListener()

        // The loading view stays up until onSuc dismisses it or showFail replaces it with a
        // retryable failure state.
        mLoadingView.showLoading(false)
        getData()

        val isShowGift = intent.getBooleanExtra("isShowGift", false);
        if (isShowGift) {
            sendGift()
        }
    }

    override fun onBackPressed() {
        finish()
    }

    fun addListener() {
        binding.backButton.setOnClickListener { onBackClick(it) }
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (scollYDistance <= 0) {
                    binding.titleLayout.setBackgroundColor(Color.TRANSPARENT)
                    binding.titleText.visibility = View.GONE
                } else if (scollYDistance > 0 && scollYDistance <= 450) {
                    val renderRatio = scollYDistance / 450f
                    // 更改颜色
                    binding.titleLayout.setBackgroundColor(ColorUtils.blend(ContextCompat.getColor(mContext, R.color.white), renderRatio))
                    binding.titleText.setTextColor(ColorUtils.blend(ContextCompat.getColor(mContext, R.color.color_222222), renderRatio))
                    binding.titleText.visibility = View.VISIBLE
                } else {
                    // Opaque white, the end colour of the blend above.
                    binding.titleLayout.setBackgroundColor(Color.WHITE)
                    binding.titleText.visibility = View.VISIBLE
                }
                super.onScrolled(recyclerView, dx, dy)
            }
        })
        binding.chatButton.setOnClickListener { onUnlockOptionClick(it) }
        binding.giftButton.setOnClickListener { onSendGiftClick(it) }
        binding.hiButton.setOnClickListener { onHiClick(it) }
    }

    /**
     * Reloads the whole profile. It is called from init, from retry, after an unlock, after a
     * successful gift and after a reward. Both transport failure and a non-success ret show the
     * failed view.
     */
    fun getData() {
        val service = HttpClient.getInstance().create(MeetService::class.java)
        val call = service.getUserDetail("" + userId)
        call?.enqueue(object : HttpCallback<BaseEntity<DataEntity>>() {
            override fun onFail(call: Call<BaseEntity<DataEntity>>?, t: Throwable?, httpCode: Int) {
                showFail(httpCode)
            }

            override fun onOtherRet(response: BaseEntity<DataEntity>?, ret: Int) {
                showFail(ret)
            }

            override fun onSuc(response: BaseEntity<DataEntity>?) {

                mLoadingView.dismissLoadingView()
                // extItem is stored before the adapter is updated, so the button handlers see the
                // fresh ext data.
                extItem = response?.data?.ext
                adapter.setData(response?.data)

                try {
                    // Takes the title from the first top item's data. A null top list, an empty
                    // list, null data or a failed cast all throw here and are caught, which leaves
                    // the previous title in place.
                    val entity = BaseQfDelegateAdapter.getInfoFlowEntity(response?.data?.top?.get(0)?.data!!, DatingHomeHeaderEntity::class.java) as DatingHomeHeaderEntity
                    binding.titleText.text = (entity.username)
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }

                this@DatingHomeActivity.chatUserId = if(extItem?.chat_info != null && extItem?.chat_info?.user_id != null) {
                    extItem?.chat_info?.user_id!!.toInt()
                } else {
                    0
                }
                //判断这个页面的用户是不是登录用户本人，是本人则隐藏
                if (UserManager.getInstance().getUid() == chatUserId) {
                    binding.bottomLayout.visibility = View.GONE
                } else {
                    binding.bottomLayout.visibility = View.VISIBLE
                }
            }

            override fun onAfter() {

            }
        })
    }

    fun sendGift() {
        // Gifting requires login; otherwise the user is sent to the login flow.
        if (UserManager.getInstance().isLogin()) {
            if (giftDialog == null) {
                giftDialog = GiftDialog()
            }
            val giftEntity = GiftSourceEntity()
            giftEntity.type = 7
            // Recipient and target are both the profile's chat user, falling back to the user_id
            // extra when data has not loaded yet (isShowGift opens the dialog at once).
            giftEntity.toUid = extItem?.chat_info?.user_id?.toInt() ?: userId.toIntOrNull() ?: 0
            giftEntity.targetId = extItem?.chat_info?.user_id?.toInt() ?: userId.toIntOrNull() ?: 0
            giftDialog?.show(supportFragmentManager, giftEntity)
            giftDialog = null
        } else {
            LoginHelper.goLogin()
        }
    }

    /**
     * needChat is true from the chat button (type 1) and false from the "unlock_img" event (type
     * 2). The call does nothing until extItem and chat_info are loaded. Users with login_vip other
     * than 0 skip the checks and go straight to chat when needChat is true. For non-VIP users, an
     * already unlocked chat opens directly. A locked chat with unlock cards left asks for
     * confirmation. With no cards, the user is shown a VIP offer instead.
     */
    fun unlockOption(needChat: Boolean, type: Int) {
        if (extItem != null && extItem?.chat_info != null) {
            if (!UserManager.getInstance().isLogin()) {
                LoginHelper.goLogin()
                return
            }
            if (extItem?.login_vip == 0) {
                if (extItem?.chat_unlock == 1) {
                    if (needChat) {
                        goChat()
                    }
                    return
                } else if (extItem?.chat_unlock == 0 && extItem?.chat_unlock_card ?: 0 > 0) {

                    // The dialog shows the remaining card count between the two description
                    // strings. Confirming spends a card through unlock().
                    Custom2btnDialog(mContext).also { dialog ->
                        dialog.showInfo("${resources.getString(R.string.unlock_desc)}${extItem?.chat_unlock_card}${resources.getString(R.string.unlock_des)}", resources.getString(R.string.unlock), resources.getString(R.string.cancel))
                        dialog.okButton.setOnClickListener {
                            unlock()
                            dialog.dismiss()
                        }
                        dialog.cancelButton.setOnClickListener { dialog.dismiss() }
                    }
                    return

                } else {
                    // Type 1 shows the VIP tip dialog. Other types show a dialog leading to
                    // PayMakeFriendsActivity.
                    if (type == 1) {
                        VipTipDialog(mContext, 1) {
                            mContext.startActivity(Intent(mContext, PayMakeFriendsActivity::class.java))
                        }.show()
                        return
                    } else {
                        Custom2btnDialog(mContext).also { custom2btnDialog ->
                            custom2btnDialog.showInfo(resources.getString(R.string.view_info_tips), resources.getString(R.string.go_open), resources.getString(R.string.cancel))
                            custom2btnDialog.okButton.setOnClickListener { goToPayMakeFriends(custom2btnDialog) }
                            custom2btnDialog.cancelButton.setOnClickListener { cancelGoOpenDialog(custom2btnDialog) }
                        }
                    }
                }
            }
            if (needChat) {
                goChat()
            }
        }
    }

    private fun cancelGoOpenDialog(custom2btnDialog: Custom2btnDialog) {
        custom2btnDialog.dismiss()
    }

    private fun goToPayMakeFriends(custom2btnDialog: Custom2btnDialog) {
        mContext.startActivity(Intent(mContext, PayMakeFriendsActivity::class.java))
        custom2btnDialog.dismiss()
    }

    /**
     * The retry listener calls getData again, so the failed view can be retried any number of
     * times.
     */
    fun showFail(code: Int) {
        mLoadingView.showFailed(code)
        mLoadingView.setOnFailedClickListener { onRetryClick(it) }
    }

    /**
     * Posts the unlock for userId. On success it shows a toast and reloads, so chat_unlock and the
     * card count reflect the change. Failures and non-success results have empty handlers, so
     * nothing is shown to the user.
     */
    fun unlock() {
        val service = HttpClient.getInstance().create(MeetService::class.java)
        val call = service.unlockUser(userId.toInt())
        call?.enqueue(object : HttpCallback<BaseEntity<Any>>() {
            override fun onFail(call: Call<BaseEntity<Any>>?, t: Throwable?, httpCode: Int) {

            }

            override fun onOtherRet(response: BaseEntity<Any>?, ret: Int) {

            }

            override fun onSuc(response: BaseEntity<Any>?) {
                Toast.makeText(mContext, "解锁成功", Toast.LENGTH_SHORT).show(); getData()
            }

            override fun onAfter() {
            }
        })
    }

    /**
     * Opens chat with the profile's chat_info user. The uid is sent as a string, along with the
     * nickname and avatar.
     */
    fun goChat() {
        val intent = Intent(mContext, ChatActivity::class.java)
        intent.putExtra("isShowMeetTips", true)
        intent.putExtra("uid", extItem?.chat_info?.user_id + "")
        intent.putExtra("nickname", extItem?.chat_info?.username)
        intent.putExtra("headimagename", extItem?.chat_info?.avatar)
        mContext.startActivity(intent)
    }

    /**
     * 获取打招呼数据
     */
    fun getHiData() {
        // Only code 0 is handled. A non-empty list opens HiListHelper tagged "DatingHomeActivity",
        // and an empty list toasts the server's text. Any other code does nothing.
        DatingHiUtil.loadHiList(chatUserId) { entity, code ->
            if (code == 0) {
                if (entity?.data != null && entity.data?.size ?: 0 > 0) {
                    HiListHelper(mContext, "DatingHomeActivity").showHiList(chatUserId, entity?.data, avatar, username, isVip)
                } else {
                    Toast.makeText(mContext, "" + entity?.text, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    fun onEvent(event: PaiGreetEvent) {
        // The tag limits handling to greetings chosen from the list this screen opened. The chosen
        // notify text is then sent through sayHiDating.
        if (event.tag == "DatingHomeActivity") {
            DatingHiUtil.sayHiDating(event.uid, event.notifytext_id)
        }
    }

    fun onEvent(event: GiftResultEvent?) {
        // Only a successful gift triggers a reload. A null event or a failed gift is ignored.
        if (event?.isSuccess == 1) {
            getData()
        }
    }

    fun onEvent(event: RewardSuccessEvent?) {
        getData()
    }

    fun onEvent(event: String?) {
        // The "unlock_img" string event runs the unlock flow with type 2 and does not open chat.
        if ("unlock_img" == event) {
            unlockOption(false, 2)
        }
    }

    fun onRetryClick(it: View?) {
        getData()
    }

    fun onHiClick(it: View?) {
        if (!UserManager.getInstance().isLogin()) {
            LoginHelper.goLogin()
            return
        }
        // Reads the header that adapter.setData filled. Before the first load these values may be
        // null and isVip is false.
        avatar = adapter.headerEntity?.avatar
        username = adapter.headerEntity?.username
        isVip = adapter.headerEntity?.is_vip() == 1
        getHiData()
    }

    fun onSendGiftClick(it: View?) {
        sendGift()
    }

    fun onUnlockOptionClick(it: View?) {
        unlockOption(true, 1)
    }

    fun onBackClick(it: View?) {
        onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the register call in init, so the bus stops delivering events to a destroyed
        // activity.
        MyApplication.getBus().unregister(this)
    }

    /**
     * 获取滚动的距离
     */
    val scollYDistance: Int
        get() {
            // Estimates the offset by assuming every item above has the first visible item's
            // height. For example, position 2 with height 300 and top -50 gives 2*300+50 = 650.
            // Position 0 with top 0, or no visible view, gives 0.
            val position = virtualLayoutManager.findFirstVisibleItemPosition()
            val firstVisiableChildView = virtualLayoutManager.findViewByPosition(position)
            if (firstVisiableChildView != null) {
                val itemHeight = firstVisiableChildView.height
                return position * itemHeight - firstVisiableChildView.top
            }
            return 0
        }
}
