/*
 * Shows the user's meet blacklist as a paged list, with pull-to-refresh and loading more pages
 * when the list is scrolled to the end. Every load goes through getData, which requests the
 * current value of page and either replaces the adapter data (page 1) or appends to it (later
 * pages). The fields page, hasMore and loadFinished are shared by getData's callback, the refresh
 * listener, the scroll listener and the adapter callback. init must create mAdapter before the
 * first getData call, because the response handler writes into it.
 */
package com.elveto.forum.activity

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.elveto.forum.activity.adapter.MeetBlackListAdapter
import com.elveto.forum.base.BaseActivity
import com.elveto.forum.base.binding
import com.elveto.forum.databinding.ActivityMeetblacklistBinding
import com.elveto.forum.entity.MeetBlackListEntity
import com.qianfanyun.base.entity.BaseEntity
import callback.HttpCallback
import api.MeetService
import http.HttpClient
import retrofit2.Call

/**
 * 遇见黑名单列表页面
 */
class MeetBlackListActivity : BaseActivity() {
    private val binding: ActivityMeetblacklistBinding by binding()

    private lateinit var mAdapter: MeetBlackListAdapter
    private lateinit var mLayoutManager: LinearLayoutManager
    /**
     * One-based page number sent to getBlackList; callers change it before calling getData, with
     * refresh resetting it to 1 and next-page loads incrementing it.
     */
    private var page: Int = 1
    /**
     * Updated from each successful response's list size; the scroll listener only requests another
     * page while this is true.
     */
    private var hasMore = true
    /**
     * False while a request is in flight and set back to true in onAfter, so a scroll cannot start
     * a second overlapping load.
     */
    private var loadFinished = false

    override fun setAppTheme() {
    }

    private fun getData() {
        loadFinished = false
        HttpClient.getInstance().create(MeetService::class.java).getBlackList(page)?.enqueue(object :
            HttpCallback<BaseEntity<MeetBlackListEntity>>() {
            override fun onSuc(response: BaseEntity<MeetBlackListEntity>?) {
                // Hides the full-screen loading view only if the initial spinner is still up.
                if (mLoadingView != null && mLoadingView.isLoading()) {
                    mLoadingView.dismissLoadingView()
                }
                if (binding.swipeRefreshLayout.isRefreshing) {
                    binding.swipeRefreshLayout.isRefreshing = false
                }
                // On page 1 the response replaces the list; a null or empty list shows the empty
                // view instead.
                if (page == 1) {
                    if (response?.data?.list != null) {
                        if ((response.data?.list?.size ?: 0) > 0) {
                            mAdapter.setData(response.data?.list)
                        } else {
                            mLoadingView.showEmpty(true)
                        }
                    } else {
                        mLoadingView.showEmpty(true)
                    }
                } else {
                    // For later pages, a non-empty list is appended and an empty one changes
                    // nothing.
                    response?.data?.list?.let { list ->
                        if (list.size > 0) {
                            mAdapter.addData(list)
                        }
                    }
                }
                // 返回超过6条时认为还有下一页
                response?.data?.list?.let { list ->
                    if (list.size > 6) {
                        // Example: 7 items gives hasMore true and footer state 1104, while 6 or
                        // fewer gives false and 1105. A null list skips both branches, so hasMore
                        // and the footer keep their previous values.
                        hasMore = true
                        mAdapter.setFooterState(1104)
                    } else {
                        hasMore = false
                        mAdapter.setFooterState(1105)
                    }
                }
            }

            // Both non-success server codes and transport failures go to showFail with the code
            // received.
            override fun onOtherRet(response: BaseEntity<MeetBlackListEntity>?, ret: Int) {
                showFail(ret)
            }

            override fun onFail(call: Call<BaseEntity<MeetBlackListEntity>>?, t: Throwable?, code: Int) {
                showFail(code)
            }

            override fun onAfter() {
                loadFinished = true
            }
        })
    }

    override fun init(savedInstanceState: Bundle?) {

        binding.swipeRefreshLayout.setColorSchemeResources(
            android.R.color.holo_blue_bright,
            android.R.color.holo_green_light,
            android.R.color.holo_orange_light,
            android.R.color.holo_red_light
        )
        mLayoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.layoutManager = mLayoutManager
        // Uses a fixed-size RecyclerView, meaning adapter content changes do not change the view's
        // own size.
        binding.recyclerView.setHasFixedSize(true)
        // The first callback lets the adapter ask for the next page by advancing page and
        // fetching. The second shows the empty view when it is passed true.
        mAdapter = MeetBlackListAdapter(mContext, {
            page++
            getData()
        }, { show: Boolean ->
            if (show) {
                mLoadingView.showEmpty(true)
            }
        })
        binding.recyclerView.adapter = mAdapter

        binding.btnBack.setOnClickListener {
            finish()
        }

        // Resetting to page 1 makes the response replace the list rather than append to it.
        binding.swipeRefreshLayout.setOnRefreshListener {
            page = 1
            getData()
        }

        binding.recyclerView.addOnScrollListener(object : androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: androidx.recyclerview.widget.RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Adding 1 turns a position into a count. For example, with 10 items the last
                // fully visible position is 9, giving 10, which equals itemCount, so the end has
                // been reached.
                val lastVisibleItem = mLayoutManager.findLastCompletelyVisibleItemPosition() + 1
                if (lastVisibleItem == mAdapter.itemCount && newState == androidx.recyclerview.widget.RecyclerView.SCROLL_STATE_IDLE && loadFinished && hasMore) {
                    // No further page is requested while mLoadingView is showing.
                    if (!mLoadingView.isShowing()) {
                        mAdapter.setFooterState(1103)
                        page++
                        getData()
                    }
                }
            }
        })

        // The initial load shows the full-screen loading view, which onSuc dismisses.
        mLoadingView.showLoading(true)
        getData()
    }

    //显示加载失败
    private fun showFail(code: Int) {
        // Retrying calls getData with page unchanged, so a failed next-page load requests that
        // same page again.
        binding.swipeRefreshLayout.isRefreshing = false
        mLoadingView.showFailed(true, code)
        mLoadingView.setOnFailedClickListener { getData() }
    }
}
