/*
 * Runs a swipe-card matching screen: getData reports the device location through getGpsData and
 * fetches a page of candidate cards, which getIsMoreData puts into the adapter together with the
 * paging cursor and the VIP and profile-complete flags. A swipe or an adapter button pushes the
 * card onto the actedCards stack, sends a like or pass through requestPairChoice, and calls
 * showEmptyLayout. That call either fetches again while hasMore is set or shows an empty state
 * chosen by notFull. Logged-out actions put the card back on top and open a shared login dialog.
 * Bus events for login, greetings and rewards reset or refresh this state, and the bus
 * registration made in init is dropped in onDestroy.
 */
package com.elveto.forum.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.ItemTouchHelper
import meet.HiListHelper
import com.elveto.forum.MyApplication
import com.elveto.forum.R
import com.elveto.forum.activity.My.EditPersonInfoActivity
import com.elveto.forum.activity.My.PayMakeFriendsActivity
import com.elveto.forum.activity.adapter.NewFriendMeetAdapter
import com.elveto.forum.base.BaseActivity
import com.elveto.forum.databinding.ActivityNewfriendmeetBinding
import com.elveto.forum.entity.NoticeEntity
import com.elveto.forum.entity.pai.PaiFriendChooseEntity
import com.elveto.forum.entity.pai.PaiFriendMeetEntity
import com.elveto.forum.entity.pai.PaiHiEntity
import com.elveto.forum.meet.CardSwipeCallback
import com.elveto.forum.meet.CardSwipeLayoutManager
import com.elveto.forum.meet.SwipeItemAnimator
import com.elveto.forum.util.DatingHiUtil
import com.elveto.forum.util.PermissionUtils
import com.qianfanyun.base.entity.BaseEntity
import com.qianfanyun.base.entity.LocationResultEntity
import com.qianfanyun.base.entity.event.pai.PaiGreetEvent
import com.qianfanyun.base.entity.event.pai.RewardSuccessEvent
import com.qianfanyun.base.wedgit.dialog.Custom2btnDialog
import callback.HttpCallback
import account.UserManager
import api.PaiApi
import http.HttpClient
import retrofit2.Call
import event.LoginEvent
import location.LocationHelper
import location.LocationHelperFactory

class NewFriendMeetActivity : BaseActivity() {

    /**
     * Next page number to request. It starts at 1 and goes up only after a page that returned
     * cards, so page == 1 means nothing has been loaded since the last reset.
     */
    private var page = 1
    /**
     * Taken from have_more on each list response. While true, showEmptyLayout fetches again
     * instead of showing the empty state; a missing response value counts as false.
     */
    private var hasMore = true
    /**
     * True only when the response's is_full is 0. It picks the empty state's texts and, through
     * the button text, where btnOpen leads.
     */
    private var notFull = true
    /**
     * Cursor for the non-refreshed list endpoint: the user_id of the last card received, reset to
     * 0 whenever paging restarts.
     */
    private var lastUserId = 0
    /**
     * 1 when the server reports the logged-in user as VIP. Adapter action 2 (restore) is allowed
     * only then, and a reward event sets it locally.
     */
    private var loginVip = 0
    private lateinit var meetAdapter: NewFriendMeetAdapter
    /**
     * Set once by a manual refresh and never cleared here. From then on getData uses the "again"
     * endpoint and requestPairChoice sends refresh value 2.
     */
    private var refreshed = false
    /**
     * One dialog instance reused by every showLoginDialog call.
     */
    private var loginDailog: Custom2btnDialog? = null
    /**
     * True when the screen was launched by an ACTION_VIEW intent as the task root, so Back must
     * open the main screen instead of just finishing.
     */
    private var openedByVerifyUrl = false
    /**
     * Guard against overlapping list requests; it is cleared in the callback's onAfter.
     */
    private var loadingPage = false

    /**
     * Target of the greeting flow, filled by adapter action 3 and read by getHiData.
     */
    private var hiUid = 0
    private var hiAvatar: String? = null
    private var hiName: String? = null
    private var hiIsVip = false
    /**
     * Replaced with a new helper on every getData call.
     */
    private var nearbyLoader: LocationHelper? = null

    /**
     * isMore picks the endpoint: true, set after a manual refresh, uses the page-only "again"
     * list; false uses page plus lastUserId as a cursor. While a page is on its way no other is
     * asked for, so quick swipes fetch it once.
     */
    fun getIsMoreData(isMore: Boolean) {
        if (loadingPage) return
        loadingPage = true
        val call = if (isMore) HttpClient.getInstance().create(PaiApi::class.java)
            .getPaiMeetListAgain(page)
        else
            HttpClient.getInstance().create(PaiApi::class.java)
                .getPaiMeetList(page, lastUserId)
        call.enqueue(object :
            HttpCallback<BaseEntity<PaiFriendMeetEntity.PaiFriendMeetData>>() {
            // Loading indicator is dismissed first, so it is hidden on every successful response,
            // including the meet_allow == 0 early return.
            override fun onSuc(response: BaseEntity<PaiFriendMeetEntity.PaiFriendMeetData>?) {
                mLoadingView?.dismissLoadingView()
                try {
                    val pairData = response?.data

                    // loginVip is stored before the meet_allow check, so restore rights are
                    // updated even when the list is refused.
                    loginVip = pairData?.login_vip ?: 0
                    // When meet_allow is 0, the method stops without touching the layouts or the
                    // paging state.
                    if (pairData?.meet_allow == 0) {
                        return
                    }
                    binding.layoutEmpty.visibility = View.GONE
                    binding.layoutContent.visibility = View.VISIBLE
                    val totalList = response?.data?.list
                    // An empty first page shows the empty layout through showFail(0, 0); an empty
                    // later page changes nothing here.
                    if (totalList.isNullOrEmpty() || totalList.size < 1){
                        if (page == 1) {
                            showFail(0, 0 )
                        }
                    }else {
                        // Example: cards with user_id 11, 15 and 20 set lastUserId to 20, and page
                        // goes from 1 to 2.
                        lastUserId = totalList.last()?.user_id ?: 0
                        if (page == 1) {
                            // Page 1 replaces the adapter's cards; later pages append.
                            meetAdapter.setNewData(totalList)
                        } else {
                            meetAdapter.addData(totalList)
                        }
                        page++
                    }
                    if (pairData?.have_more == 1) {
                        hasMore = true
                    } else {
                        hasMore = false
                    }
                    notFull = if (pairData?.is_full == 0) {
                        true
                    } else {
                        false
                    }
                    // An empty first page, or an empty last one, shows the empty state's texts, now
                    // that notFull is known.
                    if ((page == 1 || !hasMore) && totalList.isNullOrEmpty()) showEmptyLayout()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onOtherRet(
                response: BaseEntity<PaiFriendMeetEntity.PaiFriendMeetData>?,
                ret: Int
            ) {
                showFail(1, ret)
            }

            override fun onFail(
                call: Call<BaseEntity<PaiFriendMeetEntity.PaiFriendMeetData>>?,
                t: Throwable?,
                httpCode: Int
            ) {
                showFail(1, httpCode)
            }
            override fun onAfter() {
                loadingPage = false
            }
        })
    }

    override fun init(savedInstanceState: Bundle?) {
        // Needed for the onEvent handlers below to receive login, greeting and reward events;
        // undone in onDestroy.
        MyApplication.getBus().register(this)
        intent?.run {
            if (Intent.ACTION_VIEW == intent.action) {
                openedByVerifyUrl = isTaskRoot
            }
        }
        // 卡片布局管理器
        CardSwipeLayoutManager.setup(applicationContext)
        binding.recyclerView.layoutManager = CardSwipeLayoutManager()
        // Adapter actions: 0 (close) sends choice 0 and 1 (like) sends choice 1 for the card's user, 2 restores
        // the last acted-on card (VIP only), 3 loads greeting options. Every branch that does not
        // return early ends in showEmptyLayout, which may fetch the next page.
        val optionListener = fun(type: Int, dataList: PaiFriendMeetEntity.PaiFriendMeetData.PaiFriendMeetList?) {
            when (type) {
                0 -> {
                    if (!UserManager.getInstance().isLogin()) {
                        // A logged-out close re-adds the card at the top and asks for login;
                        // nothing is recorded or sent.
                        meetAdapter.addItemToTop(dataList!!)
                        showLoginDialog()
                        return
                    }
                    // The card goes onto the actedCards stack before the request, so restore can
                    // bring it back whatever the server answers.
                    actedCards.add(dataList!!)
                    requestPairChoice(0, dataList.user_id)
                }
                1 -> {
                    if (!UserManager.getInstance().isLogin()) {
                        meetAdapter.addItemToTop(dataList!!)
                        showLoginDialog()
                        return
                    }
                    actedCards.add(dataList!!)
                    requestPairChoice(1, dataList.user_id)
                }
                2 -> {
                    // 撤回逻辑
                    if (loginVip == 1) {
                        if (actedCards.size > 0) {
                            // Stack order, for example: after acting on A then B, the first
                            // restore brings back B, the second brings back A, and a third shows
                            // the no_other toast.
                            meetAdapter.addItemToTop(actedCards[actedCards.size - 1])
                            // 移除该数据
                            actedCards.removeAt(actedCards.size - 1)
                        } else {
                            Toast.makeText(mContext, resources.getString(R.string.no_other), Toast.LENGTH_SHORT).show()
                        }
                    } else {
                        // Non-VIP users get a dialog whose OK button opens PayMakeFriendsActivity.
                        val custom2btnDialog = Custom2btnDialog(mContext)
                        custom2btnDialog.setCanceledOnTouchOutside(false)
                        custom2btnDialog.showInfo(
                            resources.getString(R.string.tip_meet),
                            resources.getString(R.string.go_to_vip),
                            resources.getString(R.string.no_thanks)
                        )
                        custom2btnDialog.getOkButton()?.run {
                            setOnClickListener {
                                custom2btnDialog.dismiss()
                                val intent = Intent(
                                    mContext,
                                    PayMakeFriendsActivity::class.java
                                )
                                startActivity(intent)
                            }
                        }
                        custom2btnDialog.getCancelButton()?.run {
                            setOnClickListener { custom2btnDialog.dismiss() }
                        }
                    }
                }
                3 -> {
                    if (!UserManager.getInstance().isLogin()) {
                        showLoginDialog()
                        return
                    }
                    // Target details are kept in fields because getHiData and the dialog it opens
                    // read them later.
                    hiUid = dataList?.user_id ?: 0
                    hiAvatar = dataList?.user_avatar
                    hiName = dataList?.user_name
                    hiIsVip = if (dataList?.is_vip == 1) {
                        true
                    } else {
                        false
                    }
                    getHiData()
                } // 打招呼
            }
            showEmptyLayout()
        }
        meetAdapter = NewFriendMeetAdapter(mContext, optionListener)
        binding.recyclerView.adapter = meetAdapter
        binding.recyclerView.itemAnimator = SwipeItemAnimator()

        // Swipes go to onCardSwiped; button actions go through optionListener.
        var callback = CardSwipeCallback(applicationContext, meetAdapter) { direction, item ->
            onCardSwiped(direction, item)
        }
        ItemTouchHelper(callback).attachToRecyclerView(binding.recyclerView)

        binding.btnBack.setOnClickListener { onBackClick(it) }  // 返回
        binding.btnOpen.setOnClickListener { onOpenClick(it) }  // 跳转开启
        binding.btnRefresh.setOnClickListener { onRefreshClick(it) }  // 刷新列表

        // Loading view stays up until the first list response or failure.
        mLoadingView.showLoading(true)
        getData()
        DatingHiUtil.checkNameChange()
    }

    /**
     * Cards the user has acted on, most recent last. Adapter action 2 pops from the end, and a
     * login event clears the stack.
     */
    private val actedCards: MutableList<PaiFriendMeetEntity.PaiFriendMeetData.PaiFriendMeetList> = ArrayList()

    /**
     * Forwards the location result to getGpsData. An error sends empty strings for longitude and
     * latitude.
     */
    class LocationCallback(private val activity: NewFriendMeetActivity) : location.LocationCallback {
        override fun locationError(errorMessage: String?) {
            activity.getGpsData("", "")
        }

        override fun locationSuccess(locationResultEntity: LocationResultEntity?) {
            activity.getGpsData(
                locationResultEntity?.longitude.toString() + "",
                locationResultEntity?.latitude.toString() + ""
            )
        }
    }

    /**
     * Loads greetings for hiUid. With code 0 and a non-empty list, it opens a HiListHelper tagged
     * "NewFriendMeetActivity", which is the tag onEvent(PaiGreetEvent) checks. With code 0 and an
     * empty or missing list, it toasts the server text. Other codes do nothing here.
     */
    fun getHiData() {
        DatingHiUtil.loadHiList(hiUid) { entity: BaseEntity<MutableList<PaiHiEntity.PaiHiData>>?, code: Int ->
            if (code == 0) {
                val tempList = entity?.data
                if (tempList != null && tempList.size > 0) {
                    val mAlertDialogHelperHi = HiListHelper(mContext, "NewFriendMeetActivity")
                    mAlertDialogHelperHi.showHiList(hiUid, tempList, hiAvatar, hiName, hiIsVip)
                } else {
                    Toast.makeText(mContext, entity?.text + "", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * Swipe handler: direction LEFT sends choice 0, any other direction sends choice 1, the
     * same mapping as adapter actions 0 and 1. A logged-out swipe puts the card back and asks for
     * login.
     */
    private fun onCardSwiped(direction: Int, item: PaiFriendMeetEntity.PaiFriendMeetData.PaiFriendMeetList?) {
        if (!UserManager.getInstance().isLogin()) {
            // 未登录状态
            meetAdapter.addItemToTop(item!!)
            showLoginDialog()
            return
        }

        // Runs before the choice is recorded, so the next page may be requested while this swipe's
        // choice is still being sent.
        showEmptyLayout()

        // LEFT maps to choice 0; every other direction maps to choice 1.
        if (direction == CardSwipeCallback.LEFT) {
            actedCards.add(item!!)
            requestPairChoice(0, item.user_id)
        } else {
            actedCards.add(item!!)
            requestPairChoice(1, item.user_id)
        }
    }

    fun requestPairChoice(type: Int, user_id: Int) {
        // Last argument is 2 once a manual refresh has happened and 1 before that; the third
        // argument is always 1.
        val refresh = if (refreshed) 2 else 1
        HttpClient.getInstance().create(PaiApi::class.java)
            .getPairChoice(user_id, type, 1, refresh)
            .enqueue(object : HttpCallback<BaseEntity<PaiFriendChooseEntity.PaiFriendChooseData>>() {
                override fun onSuc(response: BaseEntity<PaiFriendChooseEntity.PaiFriendChooseData>?) {
                    val responseData = response?.data
                    responseData?.run {
                        // PairSuccessActivity opens only when like_yet is 1, is_like_both is 0 and
                        // like_name is not empty. Failures and other return codes are ignored.
                        if (like_yet == 1 && is_like_both == 0 && !TextUtils.isEmpty(like_name)) {
                            val intent = Intent(mContext, PairSuccessActivity::class.java)
                            intent.putExtra("uid", Integer.valueOf(responseData.uid))
                            intent.putExtra("name", responseData.like_name)
                            intent.putExtra("avatar", responseData.user_icon)
                            intent.putExtra("isJoin", Integer.valueOf(responseData.is_join))
                            intent.putExtra("age", responseData.age)
                            intent.putExtra("distance", responseData.distance)
                            intent.putExtra("height", responseData.height)
                            startActivity(intent)
                        }
                    }
                }

                override fun onOtherRet(
                    response: BaseEntity<PaiFriendChooseEntity.PaiFriendChooseData>?,
                    ret: Int
                ) {
                }

                override fun onFail(
                    call: Call<BaseEntity<PaiFriendChooseEntity.PaiFriendChooseData>>?,
                    t: Throwable?,
                    httpCode: Int
                ) {
                }
                override fun onAfter() {
                }
            })
    }

    /**
     * Called after every card action. While hasMore is true it requests the next page; loadingPage
     * in getIsMoreData drops calls made while a page is in flight.
     */
    fun showEmptyLayout() {
        if (hasMore) {
            getData()
        } else {
            // no more data to refresh
            val items = meetAdapter.getItems()
            // Empty state appears only when there are no more pages and no cards left; otherwise
            // the card area stays visible.
            if (items == null || items.size == 0) {
                binding.layoutEmpty.visibility = View.VISIBLE
                binding.layoutContent.visibility = View.GONE
                // 完成个人信息 跳转状态
                if (notFull) {
                    binding.tvEmptyTitle.text = getString(R.string.complete_meet_info)
                    binding.tvEmptyTip.text = getString(R.string.complete_meet_info_tip)
                    binding.btnOpen.text = getString(R.string.now_go)
                    binding.btnRefresh.visibility = View.GONE
                } else {
                    binding.tvEmptyTitle.text = getString(R.string.vip_nolimit_meet)
                    binding.tvEmptyTip.text = getString(R.string.meet_to_limit)
                    binding.btnOpen.text = getString(R.string.go_open)
                    binding.btnRefresh.visibility = View.VISIBLE
                }
            } else {
                binding.layoutEmpty.visibility = View.GONE
                binding.layoutContent.visibility = View.VISIBLE
            }
        }
    }

    private fun onRefreshClick(view: View?) {
        // Restarts paging from page 1 with a zero cursor. Because refreshed is now true, getData
        // uses the "again" endpoint.
        refreshed = true
        lastUserId = 0
        page = 1
        getData()
    }

    private fun onOpenClick(view: View?) {
        // Action is chosen by the button's current text, which showEmptyLayout sets: go_open leads
        // to PayMakeFriendsActivity, and any other text leads to profile editing, which needs
        // login.
        if (binding.btnOpen.text == getString(R.string.go_open)) {
            val intent = Intent(mContext, PayMakeFriendsActivity::class.java)
            startActivity(intent)

        } else {
            if (!UserManager.getInstance().isLogin()) {
                showLoginDialog()
                return
            }
            val intent = Intent(mContext, EditPersonInfoActivity::class.java)
            intent.putExtra("type", 2)
            intent.putExtra("refresh", true)
            // With SINGLE_TOP, an EditPersonInfoActivity already on top of the task is reused
            // instead of stacked.
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            startActivity(intent)
        }

    }

    private fun onBackClick(view: View?) {
        finish()
    }

    fun showLoginDialog() {
        // Dialog is created on first need and reused after that; texts and listeners are set again
        // on each show.
        if (loginDailog == null) loginDailog = Custom2btnDialog(mContext)
        loginDailog?.run {
            setCanceledOnTouchOutside(false)
            showInfo(
                resources.getString(R.string.tip_login),
                resources.getString(R.string.immediately_login),
                resources.getString(R.string.cruel_refusal)
            )
            getOkButton()?.run { setOnClickListener { onLoginClick(it) } }
            getCancelButton()?.run { setOnClickListener { onLoginCancelClick(it) } }
        }
    }

    private fun onLoginCancelClick(view: View?) {
        loginDailog?.dismiss()
    }

    private fun onLoginClick(view: View?) {
        loginDailog?.dismiss()
        startActivity(Intent(mContext, LoginActivity::class.java))
    }

    fun onEvent(loginEvent: LoginEvent?) {
        // Login resets everything: the acted stack, the adapter's cards, the cursor and the page.
        // refreshed keeps its value, so the endpoint choice survives a login.
        mLoadingView?.showLoading(true)
        actedCards.clear()
        meetAdapter.getItems()?.clear()
        meetAdapter.notifyDataSetChanged()
        lastUserId = 0
        page = 1
        getData()
    }

    fun onEvent(paiGreetEvent: PaiGreetEvent) {
        // Greetings are handled only for dialogs opened from this screen, matched by the tag
        // passed to HiListHelper.
        if (paiGreetEvent.getTag() == "NewFriendMeetActivity") {
            DatingHiUtil.sayHiDating(paiGreetEvent.uid, paiGreetEvent.notifytext_id)
        }
    }

    fun onEvent(rewardSuccessEvent: RewardSuccessEvent) {
        // If the empty state is showing, the list is fetched again so it can reflect the reward.
        // Otherwise only loginVip is set, which enables restore without a reload.
        if (binding.layoutEmpty.visibility == View.VISIBLE) {
            getData()
        } else {
            loginVip = 1
        }
    }

    /**
     * Result of the location upload is not used; every callback is empty.
     */
    class GpsDataCallback : HttpCallback<BaseEntity<NoticeEntity.NoticeEntityData>>() {
        override fun onFail(call: Call<BaseEntity<NoticeEntity.NoticeEntityData>>?, t: Throwable?, httpCode: Int) {}
        override fun onOtherRet(response: BaseEntity<NoticeEntity.NoticeEntityData>?, ret: Int) {}

        override fun onSuc(response: BaseEntity<NoticeEntity.NoticeEntityData>?) {}
        override fun onAfter() {
        }
    }

    fun getData() {
        nearbyLoader = LocationHelperFactory.create()
        // Location is reported on its own path: with permission, the location result reaches
        // getGpsData; without it, empty coordinates are sent right away.
        PermissionUtils.checkLocationPermission(this, object : PermissionUtils.PermissionCallback {
            override fun hasPermission() {
                nearbyLoader?.startLocation(mContext, LocationCallback(this@NewFriendMeetActivity))
            }

            override fun noPermission() {
                getGpsData("", "")
            }
        })

        // List request starts at once and does not wait for the location upload; refreshed picks
        // the endpoint.
        getIsMoreData(refreshed)
    }

    fun getGpsData(longitude: String, latitude: String) {
        HttpClient.getInstance().create(PaiApi::class.java)
            .withLocation(longitude, latitude)
            .enqueue(GpsDataCallback())
    }

    fun showFail(type: Int, ret: Int) {
        // Type 0 (empty first page) shows the empty layout. Any other type shows the loading
        // view's failure state with the given code, and its retry button runs getData.
        if (type == 0) {
            binding.layoutEmpty.visibility = View.VISIBLE
            binding.layoutContent.visibility = View.GONE
        } else {
            mLoadingView.showFailed(ret)
            mLoadingView.setOnFailedClickListener { onRetryClick(it) }
        }

    }

    private fun onRetryClick(view: View?) {
        getData()
    }

    /**
     * Built on first access: the first touch of binding inflates the layout and calls
     * setContentView, so any earlier binding read from init also installs the content view.
     * Inflation goes through reflection on the generated class's static method named "inflate" taking
     * a LayoutInflater.
     */
    val binding: ActivityNewfriendmeetBinding by lazy {
        val viewBinding = ActivityNewfriendmeetBinding::class.java.getMethod(
            "inflate",
            LayoutInflater::class.java
        ).invoke(null, layoutInflater) as ActivityNewfriendmeetBinding
        initExtraViews()
        setContentView(viewBinding.root)
        if ((this as Any) is ViewDataBinding) {
            (this as ViewDataBinding).lifecycleOwner = this
        }
        viewBinding
    }

    override fun setAppTheme() {}

    override fun onBackPressed() {
        // Launched from a view link as the task root, Back opens the main screen instead of
        // leaving the app with no screen behind it.
        if (openedByVerifyUrl) {
            finishAndGoToMain()
        } else {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in init, so events stop reaching this activity once it is
        // destroyed.
        MyApplication.getBus().unregister(this)
    }

}
