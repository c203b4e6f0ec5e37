/*
 * Shows a paged list from MeetService's charm-list call for the fragment's "type" argument, inside
 * a pull-to-refresh RecyclerView. initView wires the views, shows the loading view and fetches
 * page 1. Pull-to-refresh resets page to 1; reaching the end while idle, or the callback handed to
 * the adapter, advances page and fetches again. loadData shares the loading, hasMore and page
 * fields with the scroll listener, so a further page is requested only when no request is running
 * and the last response held more than five items. Failures hide the list and show a retry view.
 */
package com.elveto.forum.fragment

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.elveto.forum.R
import com.elveto.forum.entity.MeetListEntity
import com.elveto.forum.fragment.adapter.DatingCharmAdapter
import com.qianfanyun.base.BaseFragment
import com.qianfanyun.base.entity.BaseEntity
import callback.HttpCallback
import api.MeetService
import http.HttpClient
import retrofit2.Call

class DatingCharmFragment : BaseFragment() {
    private lateinit var swipeRefresh: SwipeRefreshLayout
    private lateinit var recyclerView: RecyclerView
    private lateinit var layoutManager: LinearLayoutManager
    private lateinit var adapter: DatingCharmAdapter

    /**
     * Set at the start of loadData and cleared in onAfter; the scroll listener checks it so a
     * scroll cannot start a second request while one is running.
     */
    private var loading = false
    /**
     * Follows the size of the last rank list received and becomes false once a page returns five
     * or fewer items.
     */
    private var hasMore = true

    /**
     * When page is 1, the response replaces the adapter's data; for any later page it is appended.
     */
    private var page = 1
    private var type = 0

    override fun getLayoutId(): Int {
        return R.layout.fragment_datingcharm
    }

    private fun loadData() {
        loading = true
        val call: Call<BaseEntity<MeetListEntity>>? =
                HttpClient.getInstance().create(MeetService::class.java).getCharmList(type, page)
        call?.enqueue(object : HttpCallback<BaseEntity<MeetListEntity>>() {
            override fun onSuc(response: BaseEntity<MeetListEntity>?) {
                if (loadingView != null && loadingView.isShowing()) {
                    loadingView.dismissLoadingView()
                }
                if (swipeRefresh.isRefreshing) {
                    swipeRefresh.isRefreshing = false
                }
                swipeRefresh.visibility = View.VISIBLE
                // On the first page, a null or empty rank list hides the list and shows the empty
                // state instead of clearing the adapter.
                if (page == 1) {
                    if (response?.data?.let { it.rank?.size }?.let { it > 0 } == true) {
                        adapter.setNewData(response?.data?.rank)
                    } else {
                        swipeRefresh.visibility = View.GONE
                        loadingView.showEmpty(false)
                    }
                } else {
                    adapter.addData(response?.data?.rank)
                }
                // With 10 items, footer state is 1104 and hasMore is true; with 5 items, it is
                // 1105 and false. A null rank list leaves both unchanged.
                response?.data?.rank?.let {
                    if (it.size > 5) {
                        adapter.setFooterState(1104)
                        hasMore = true
                    } else {
                        adapter.setFooterState(1105)
                        hasMore = false
                    }
                }
            }

            override fun onFail(call: Call<BaseEntity<MeetListEntity>>?, t: Throwable?, httpCode: Int) {
                showError(httpCode)
            }

            override fun onOtherRet(response: BaseEntity<MeetListEntity>?, ret: Int) {
                showError(ret)
            }

            override fun onAfter() {
                loading = false
            }
        })
    }

    /**
     * Retry calls loadData without touching page, so it requests the same page that failed.
     */
    private fun showError(code: Int) {
        swipeRefresh.visibility = View.GONE
        loadingView.showFailed(false, code)
        loadingView.setOnFailedClickListener { v: View -> retryLoad(v) }
    }

    private fun retryLoad(v: View) {
        loadData()
    }

    private fun refreshFromFirstPage() {
        page = 1
        loadData()
    }

    override fun initView() {
        swipeRefresh = getViewRoot().findViewById(R.id.swipeRefreshLayout)
        recyclerView = getViewRoot().findViewById(R.id.recyclerView)
        swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light)
        layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        recyclerView.layoutManager = layoutManager
        recyclerView.setHasFixedSize(true)
        // The adapter's callback advances the page and fetches without checking loading or
        // hasMore.
        adapter = DatingCharmAdapter(mContext) {
            page++
            loadData()
        }
        recyclerView.adapter = adapter
        // Missing arguments give type 0.
        type = arguments?.getInt("type", 0) ?: 0
        swipeRefresh.setOnRefreshListener {
            refreshFromFirstPage()
        }
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // load the next page once the last item is fully visible and scrolling has stopped
                val lastpos = layoutManager.findLastCompletelyVisibleItemPosition() + 1
                if (lastpos == adapter.getItemCount() &&
                        newState == RecyclerView.SCROLL_STATE_IDLE &&
                        !loading && hasMore && !loadingView.isLoading()
                ) {
                    adapter.setFooterState(1103)
                    page++
                    loadData()
                }
            }
        })
        // The loading view is shown before the first fetch, and onSuc dismisses it.
        loadingView.showLoading(false)
        loadData()
    }
}
