/*
 * Shows a paged, filterable two-column feed of profiles with a top module list and a row of
 * quick-choice chips above it. initView builds the three RecyclerViews and connects the chips, the
 * filter dialog, pull-to-refresh and a preloading scroll listener to loadData. loadData sends the
 * plain or the filtered request depending on filterResult. Its callback replaces the lists on page
 * 1 and appends to them on later pages, advances page and cursor, and caches the ext options the
 * filter dialog needs. Every restart sets page to 1 and cursor to "0" before calling loadData.
 * lazyInit registers on the app bus and onDestroy unregisters it.
 */
package com.elveto.forum.fragment

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.MakeFriendsService
import callback.HttpCallback
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.elveto.forum.MyApplication
import com.elveto.forum.R
import com.elveto.forum.base.BaseColumnFragment
import com.elveto.forum.databinding.FragmentJiaoyouBinding
import com.elveto.forum.fragment.adapter.JiaoyouFragmentAdapter
import com.elveto.forum.fragment.adapter.JiaoyouFragmentChooseAdapter
import com.elveto.forum.fragment.adapter.JiaoyouFragmentTopAdapter
import com.elveto.forum.fragment.channel.ChannelAuthEntity
import com.elveto.forum.util.DatingHiUtil
import com.elveto.forum.util.ValueUtils
import com.elveto.forum.wedgit.PreLoader.RecyclerViewMoreLoader
import com.qianfanyun.base.base.FragmentBindingDelegate
import com.qianfanyun.base.entity.BaseEntity
import com.qianfanyun.base.entity.event.pai.PaiGreetEvent
import com.qianfanyun.base.entity.event.pai.RewardSuccessEvent
import com.qianfanyun.base.entity.infoflowmodule.base.ModuleDataEntity
import com.qianfanyun.base.entity.my.MakeFriendsData
import com.qianfanyun.base.module.base.ModuleDivider
import com.qianfanyun.skinlibrary.bean.config.FloatEntrance
import com.qianfanyun.skinlibrary.bean.config.Module
import com.wangjing.utilslibrary.DensityUtils
import com.wangjing.utilslibrary.StringUtil
import dialog.CommonAlertDialog
import dialog.FilterDialog
import event.LoginEvent
import event.OtherEvent
import http.HttpClient
import preload.LoadMoreCallback
import retrofit2.Call
import tagevent.TagEvent
import prefs.PrefsUtil

class TopJiaoYouFragment : BaseColumnFragment() {
    // 通过反射调用生成的绑定方法
    private val binding by FragmentBindingDelegate {
        // The static bind method is looked up by name and invoked with a null receiver, so
        // viewRoot must already be inflated when binding is first read.
        FragmentJiaoyouBinding::class.java.getMethod("bind", View::class.java)
            .invoke(null, viewRoot) as FragmentJiaoyouBinding
    }

    /**
     * Set at the start of loadData and cleared in onAfter; the preloader reads it through
     * isLoading, so no second request starts while one is still pending.
     */
    private var loading = false
    /**
     * True only if the last response carried a non-empty feed; once a page comes back empty,
     * hasMore stops the preloader.
     */
    private var hasMore = false
    private var virtualLayoutManager: VirtualLayoutManager? = null
    private var topAdapter: JiaoyouFragmentTopAdapter? = null
    /**
     * Cached from the last response's ext. The filter button does nothing while this is null or
     * empty.
     */
    private var searchOptions: List<MakeFriendsData.ListOptionsEntity>? = null
    private var advancedOptions: List<MakeFriendsData.ListOptionsEntity>? = null
    /**
     * Passed to FilterDialog only when it is created; RewardSuccessEvent later updates the
     * existing dialog to 1.
     */
    private var loginVip = 0
    private var chooseAdapter: JiaoyouFragmentChooseAdapter? = null
    private var gridLayoutManager: GridLayoutManager? = null
    private var adapter: JiaoyouFragmentAdapter? = null
    /**
     * Created lazily on the first filter click and reused afterwards, so it keeps the options and
     * loginVip it was built with.
     */
    private var chooseDialog: FilterDialog? = null
    /**
     * Null or empty selects getMeetList; any other value is sent to getMeetFilterList. It is set
     * from the initFilter argument or from the dialog's result.
     */
    private var filterResult: String? = null
    private var initFilter: String? = null
    /**
     * page and cursor always reset together to 1 and "0". After each successful load page advances
     * by one and cursor takes the server's value.
     */
    private var page = 1
    private var cursor: String = "0"

    private var chooseOptions: List<MakeFriendsData.OptionsEntity> = ArrayList()

    override fun getLayoutId(): Int {
        return R.layout.fragment_jiaoyou
    }

    override fun getFloatEntrance(): FloatEntrance? {
        return floatEntrance
    }

    override fun getShareUrl(): String {
        return shareUrl
    }

    override fun onModuleChanged(module: Module?) {}


    override fun getScrollView(): View {
        return binding.rvConJiaoyou
    }

    override fun smoothScrollToTopAndRefresh() {
        binding.rvConJiaoyou.smoothScrollToPosition(0)
        refreshData()
    }

    companion object {
        /**
         * 显示频道化交友tab的新实例
         *
         * @param tabId     tabId
         * @param channelId channelId
         * @return Fragment
         */
        @JvmStatic
        fun newInstance(
            tabId: Int,
            channelId: Int,
            isInChannel: Boolean,
            channelAuth: ChannelAuthEntity,
            meet_filter_data: String
        ): TopJiaoYouFragment {
            // initFilter is stored only when it is non-empty, so initView's containsKey check also
            // means a real filter is present.
            val args = Bundle()
            val fragment = TopJiaoYouFragment()
            args.putInt("tab_id", tabId)
            args.putInt("channel_id", channelId)
            args.putBoolean("is_in_channel", isInChannel)
            args.putSerializable("channel_auth", channelAuth)
            if (!StringUtil.isEmpty(meet_filter_data)) {
                args.putString("initFilter", meet_filter_data)
            }
            fragment.arguments = args
            return fragment
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        MyApplication.getBus().unregister(this)
    }

    override fun lazyInit() {

        // initView must run first: it reads initFilter into filterResult and creates the adapters
        // that loadData's callback fills.
        initView()
        page = 1
        cursor = "0"
        // The disclaimer reappears on every lazyInit until the user taps its button, because only
        // the button clears the stored flag.
        if (PrefsUtil.getInstance().getBoolean("show_friend_alert", true)) {

            val disclaimerDialog = CommonAlertDialog.newInstance(mContext)
            disclaimerDialog.setCanceledOnTouchOutside(false)
            disclaimerDialog.setTitleText(
                resources.getString(R.string.disclaimer_liability)
            )
                .setContent(resources.getString(R.string.pai_friend_alert))
                .setButtonText(resources.getString(R.string.iknow))
                .setOnButtonClickListener {
                    disclaimerDialog.dismiss()
                    PrefsUtil.getInstance().putBoolean("show_friend_alert", false)
                }.show()
        }

        DatingHiUtil.checkNameChange()

        // The full-screen loading view is dismissed in onSuc, or replaced by the failure view in
        // showLoadError when page is 1.
        stateView.showLoading(false)

        loadData()
        // The isRegistered check stops a repeated lazyInit from registering this instance on the
        // bus twice.
        if (!MyApplication.getBus().isRegistered(this)) {
            MyApplication.getBus().register(this)
        }
    }

    /**
     * A reward refreshes the feed from page 1 and, if the filter dialog already exists, sets its
     * VIP level to 1.
     */
    fun onEvent(event: RewardSuccessEvent) {
        refreshData()
        chooseDialog?.updateLoginVip(1)
    }

    override fun scrollToTopAndRefresh() {
        binding.rvConJiaoyou.scrollToPosition(0)
        refreshData()
    }

    fun loadData() {
        loading = true
        // The chip last tapped is stored under select_name, and every request sends it as tags; it
        // is empty until a chip is tapped.
        val tags = PrefsUtil.getInstance()
            .getString("select_name", "")
        val call: Call<BaseEntity<ModuleDataEntity.DataEntity>> = if (filterResult.isNullOrEmpty()) {
            HttpClient.getInstance().create(
                MakeFriendsService::class.java
            )
                .getMeetList(
                    tabId,
                    channelId,
                    page,
                    cursor,
                    tags,
                    ValueUtils.getAreaCode()
                )
        } else {
            HttpClient.getInstance().create(
                MakeFriendsService::class.java
            )
                .getMeetFilterList(
                    tabId,
                    channelId,
                    page,
                    cursor,
                    tags,
                    ValueUtils.getAreaCode(),
                    filterResult
                )
        }
        call.enqueue(object : HttpCallback<BaseEntity<ModuleDataEntity.DataEntity>>() {
            // Stops the refresh spinner and clears loading, so both the preloader and
            // pull-to-refresh can trigger again.
            override fun onAfter() {
                if (binding.swipeRefreshLayout.isRefreshing) {
                    binding.swipeRefreshLayout.isRefreshing = false
                }
                loading = false
                onLoadFinished()
            }

            override fun onSuc(response: BaseEntity<ModuleDataEntity.DataEntity>?) {
                stateView.dismissLoadingView()
                // A missing cursors value falls back to "0", the same value a refresh starts from.
                cursor = response?.data?.cursors ?: "0"
                // For example, a feed of 10 items sets footer 1104 and hasMore true; an empty or
                // missing feed sets footer 1105 and hasMore false.
                if (response?.data?.feed?.size ?: 0 > 0) {
                    adapter?.setFooterState(1104)
                    hasMore = true
                } else {
                    adapter?.setFooterState(1105)
                    hasMore = false
                }
                if (page == 1) {
                    // Without module data the page-1 path returns early. page stays 1, and ext is
                    // not read, so the chip row keeps its current visibility. In tab mode a
                    // channel tab only dismisses the loading view and shows no empty state.
                    if (!(response?.data?.hasModuleData() ?: false)) {
                        if (isTabMode) {
                            if (!isChannelTab) {
                                stateView.showEmpty(false)
                            } else {
                                stateView.dismissLoadingView()
                            }
                        } else {
                            stateView.showEmpty(false)
                        }
                        return
                    }
                    if (response?.data == null) {
                        stateView.showEmpty(false)
                    } else {
                        // The page counts as empty only when head and feed are both empty; items
                        // in top alone do not fill it.
                        if (response.data.head.size == 0 && response.data.feed.size == 0) {
                            stateView.showEmpty(false)
                        } else {
                            topAdapter?.setData(response.data?.top)
                            topAdapter?.addData(response.data?.head)
                            adapter?.setData(response.data)
                        }
                    }
                } else {
                    // Later pages also append their top and head items to the top list, not only
                    // feed items to the grid.
                    topAdapter?.addData(response?.data?.top)
                    topAdapter?.addData(response?.data?.head)
                    adapter?.addData(response?.data)
                }
                // Reached only after content was handled, so, for example, a successful first page
                // moves page from 1 to 2 for the next loadData.
                page++
                val model = response?.data?.ext
                // A present ext shows the chip row and refreshes the cached options and share
                // fields; an absent ext hides the chip row.
                if (model != null) {
                    shareUrl = model.share_url ?: ""
                    shareTitle = model.share_title ?: ""
                    shareModel = model.share_model
                    binding.llChoose.visibility = View.VISIBLE
                    chooseOptions = model.search_choose
                    chooseAdapter?.setData(chooseOptions)
                    searchOptions = model.search_options
                    advancedOptions = model.search_advanced_options
                    loginVip = model.login_vip
                } else {
                    binding.llChoose.visibility = View.GONE
                }
            }

            override fun onFail(
                call: Call<BaseEntity<ModuleDataEntity.DataEntity>>?,
                t: Throwable?,
                httpCode: Int
            ) {
                showLoadError(httpCode)
            }

            override fun onOtherRet(response: BaseEntity<ModuleDataEntity.DataEntity>?, ret: Int) {
                showLoadError(ret)
            }
        })
    }

    /**
     * 请求出错的状态
     */
    fun showLoadError(ret: Int) {
        // A first-page failure replaces the screen with the failed view and a retry; a later-page
        // failure only sets footer 1106, so loaded items stay visible.
        if (page == 1) {
            stateView.showFailed(ret)
            stateView.setOnFailedClickListener { // 重新加载
                page = 1
                cursor = "0"
                loadData()
            }
        } else {
            adapter?.setFooterState(1106)
        }
    }

    override fun getHeaderHeight(): Int {
        return binding.swipeRefreshLayout.measuredHeight
    }

    fun initView() {
        // Copying initFilter into filterResult makes the very first request a filtered one.
        if (arguments?.containsKey("initFilter") == true) {
            initFilter = arguments?.getString("initFilter")
            filterResult = initFilter
        }

        virtualLayoutManager = VirtualLayoutManager(mContext)
        binding.includeTop.rvTop.layoutManager = virtualLayoutManager
        topAdapter = JiaoyouFragmentTopAdapter(
            mContext,
            binding.includeTop.rvTop.recycledViewPool,
            virtualLayoutManager
        )
        binding.includeTop.rvTop.addItemDecoration(ModuleDivider(mContext, topAdapter?.adapters))
        binding.includeTop.rvTop.adapter = topAdapter

        binding.rvChoose.layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
        // The tapped chip's name is saved to prefs before the reload, so loadData reads it as
        // tags; filterResult is left as it was.
        chooseAdapter = JiaoyouFragmentChooseAdapter(mContext) {
            // 触发条件搜索
            PrefsUtil.getInstance().putString("select_name", it.name ?: "")
            page = 1
            cursor = "0"
            loadData()
        }
        binding.rvChoose.adapter = chooseAdapter

        // Two spans; GridDecoration picks the margins from the parity of the adapter position.
        gridLayoutManager = GridLayoutManager(mContext, 2)
        binding.rvConJiaoyou.layoutManager = gridLayoutManager
        binding.rvConJiaoyou.addItemDecoration(GridDecoration())
        adapter = JiaoyouFragmentAdapter(mContext)
        adapter?.setOnLoadMoreListener { loadData() }
        binding.rvConJiaoyou.adapter = adapter
        binding.swipeRefreshLayout.setColorSchemeResources(
            R.color.holo_blue_bright, R.color.holo_green_light,
            R.color.holo_orange_light, R.color.holo_red_light
        )
        // In tab mode pull-to-refresh is off for channel tabs. Outside tab mode the scroll
        // listener below toggles it instead.
        if (isTabMode) {
            binding.swipeRefreshLayout.isEnabled = !isChannelTab
        }

        binding.btnFilter.setOnClickListener {
            val options = searchOptions
            // Returns early until a successful response has supplied search_options.
            if (options == null || options.size <= 0) return@setOnClickListener
            if (chooseDialog == null) {
                // The dialog's combined result replaces filterResult, and the feed restarts from
                // page 1.
                chooseDialog =
                    FilterDialog(mContext, loginVip, options, advancedOptions, initFilter) { itemResults, allResults ->
                        filterResult = allResults
                        // 重置数据
                        page = 1
                        cursor = "0"
                        loadData()
                    }
            }
            // The button toggles the dialog: a second click while it is showing closes it.
            if (chooseDialog?.isShowing == true) {
                chooseDialog?.dismiss()
            } else {
                chooseDialog?.show()
            }
        }
        binding.swipeRefreshLayout.setOnRefreshListener { refreshData() }
        binding.rvConJiaoyou.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (!isTabMode) {
                    // Enabled only when the list cannot scroll further up, so a pull in the middle
                    // of the list scrolls instead of refreshing.
                    binding.swipeRefreshLayout.isEnabled = !binding.rvConJiaoyou.canScrollVertically(-1)
                }
                super.onScrolled(recyclerView, dx, dy)
            }
        })
        // Preloading is always on with a count of 4. It calls onLoadMore only while loading is
        // false and hasMore is true.
        binding.rvConJiaoyou.addOnScrollListener(
            RecyclerViewMoreLoader(
                object : LoadMoreCallback {
                    override fun isPreloadEnabled(): Boolean {
                        return true
                    }

                    override fun getPreloadCount(): Int {
                        return 4
                    }

                    override fun isLoading(): Boolean {
                        return loading
                    }

                    override fun hasMore(): Boolean {
                        return hasMore
                    }

                    override fun onLoadMore() {
                        // Footer state 1103 is set before the request; onSuc or showLoadError then
                        // replaces it.
                        adapter?.setFooterState(1103)
                        loadData()
                    }
                }
            )
        )
    }


    fun refreshData() {
        // The spinner is shown in the same cases in which pull-to-refresh is enabled, so a channel
        // tab in tab mode reloads without it.
        if (isTabMode) {
            if (!isChannelTab) {
                binding.swipeRefreshLayout.isRefreshing = true
            }
        } else {
            binding.swipeRefreshLayout.isRefreshing = true
        }
        page = 1
        cursor = "0"
        loadData()
    }

    override fun onTabUnselected() {}

    fun onEvent(event: TagEvent) {
        // Refreshes only when this instance is in tab mode and the event's tag equals its own
        // tagView's tag.
        if (isTabMode && tagView != null && event.tag == tagView?.tag) {
            refreshData()
        }
    }

    fun onEvent(event: LoginEvent) {}

    fun onEvent(event: OtherEvent) {}

    fun onEvent(event: PaiGreetEvent) {
        // Other screens post the same event type, so only greetings tagged for this class are
        // sent.
        if (event.tag == "TopJiaoYouFragment") {
            DatingHiUtil.sayHiDating(event.uid, event.notifytext_id)
        }
    }

    fun onEvent(event: String) {
        if ("close_meet_notice" == event) {
            topAdapter?.closeMeetNotice()
        }
    }

    inner class GridDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            val position = parent.getChildAdapterPosition(view)
            // Even positions form the left column: 14dp left and 5dp right. Odd positions mirror
            // this, so the columns are 10dp apart and 14dp from the edges.
            if (position % 2 == 0) {
                // 左  靠左边的 ,左边距大
                outRect.left = DensityUtils.dp2px(mContext, 14f)
                outRect.right = DensityUtils.dp2px(mContext, 5f)
            } else {
                outRect.left = DensityUtils.dp2px(mContext, 5f)
                outRect.right = DensityUtils.dp2px(mContext, 14f)
            }
            outRect.bottom = DensityUtils.dp2px(mContext, 10f)
        }
    }
}
