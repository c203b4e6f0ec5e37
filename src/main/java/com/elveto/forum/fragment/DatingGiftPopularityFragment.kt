/*
 * Shows a paged ranking list fetched from MeetService.getRankList, using the uid and type fragment
 * arguments. initView wires up the list, pull-to-refresh and scroll paging, then loads page 1.
 * Every trigger sets page and then calls loadData. The response callbacks update the adapter, the
 * footer state and hasMore, while isLoading and the failed view keep scroll paging from starting.
 * Each page-1 response also passes its user_send to the callback registered through
 * setDataCallback.
 */
package com.elveto.forum.fragment

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elveto.forum.R
import com.elveto.forum.databinding.FragmentDatingcharmBinding
import com.elveto.forum.entity.MeetListEntity
import com.elveto.forum.entity.UserSend
import com.elveto.forum.fragment.adapter.DatingGiftPopularitAdapter
import com.qianfanyun.base.BaseFragment
import com.qianfanyun.base.base.FragmentBindingDelegate
import com.qianfanyun.base.entity.BaseEntity
import callback.HttpCallback
import api.MeetService
import http.HttpClient
import retrofit2.Call

/**
 * 礼物魅力值 土豪榜
 */
class DatingGiftPopularityFragment : BaseFragment() {
    /**
     * Defaults to "0" when no argument is given, and is parsed with toInt on every request.
     */
    private var uid = "0"
    /**
     * Set by loadData and cleared in onAfter, so the scroll listener starts no second request
     * while one is pending.
     */
    private var isLoading = false
    /**
     * Updated only by successful responses; once false it stops scroll paging until a later page
     * returns more than six rows.
     */
    private var hasMore = true
    private var type = 0
    /**
     * 1-based page index: refresh resets it to 1, and paging increments it before the request is
     * sent.
     */
    private var page = 1
    private lateinit var mLayoutManager: LinearLayoutManager
    private lateinit var mAdapter: DatingGiftPopularitAdapter
    private val binding by FragmentBindingDelegate { FragmentDatingcharmBinding.bind(viewRoot) }
    /**
     * Receives user_send from page-1 responses only, and stays null until setDataCallback is
     * called.
     */
    private var dataCallback: ((userSend: UserSend?) -> Unit)? = null


    override fun initView() {
        uid = arguments?.getString("uid", "0") ?: "0"
        type = arguments?.getInt("type", 0) ?: 0
        binding.swipeRefreshLayout.setColorSchemeResources(
            android.R.color.holo_blue_bright,
            android.R.color.holo_green_light,
            android.R.color.holo_orange_light,
            android.R.color.holo_red_light
        )
        mLayoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.layoutManager = mLayoutManager
        binding.recyclerView.setHasFixedSize(true)
        // Whenever the adapter invokes this lambda, the next page is requested; unlike the scroll
        // listener, it checks neither isLoading nor hasMore.
        mAdapter = DatingGiftPopularitAdapter(mContext) {
            page++
            loadData()
        }
        binding.recyclerView.adapter = mAdapter

        binding.swipeRefreshLayout.setOnRefreshListener {
            page = 1
            loadData()
        }
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Adding 1 turns the last fully visible position into a count. For example, with
                // 20 items position 19 gives 20, so paging starts only when the final item is
                // fully on screen.
                val lastVisibleItem = mLayoutManager.findLastCompletelyVisibleItemPosition() + 1
                // Paging also waits for the scroll to settle. It is skipped while a request is
                // running, when the last page was short, or while the failed view is showing.
                if (lastVisibleItem == mAdapter.itemCount && newState == RecyclerView.SCROLL_STATE_IDLE
                    && !isLoading
                    && hasMore
                    && !loadingView.isFailedShowing()
                ) {
                    // footer: loading more
                    mAdapter.setFooterState(1103)
                    page++
                    loadData()
                }
            }
        })
        // The first load shows the loading view; onSuc dismisses it.
        loadingView.showLoading(false)
        loadData()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_datingcharm
    }

    /**
     * Must be registered before the first page returns, or that page's user_send is missed.
     */
    fun setDataCallback(callback: (userSend: UserSend?) -> Unit) {
        dataCallback = callback
    }

    fun loadData() {
        isLoading = true
        HttpClient.getInstance().create(
            MeetService::class.java
        ).getRankList(type, uid.toInt(), page)?.enqueue(object : HttpCallback<BaseEntity<MeetListEntity>>() {
            // A network failure hides the list and shows the failed view with the HTTP code.
            override fun onFail(call: Call<BaseEntity<MeetListEntity>>?, e: Throwable?, httpCode: Int) {
                showError(httpCode)
            }

            override fun onAfter() {
                isLoading = false
            }

            override fun onSuc(rs: BaseEntity<MeetListEntity>?) {
                if (loadingView?.isShowing() == true) {
                    loadingView.dismissLoadingView()
                }
                if(binding.swipeRefreshLayout.isRefreshing){
                    binding.swipeRefreshLayout.isRefreshing = false
                }
                // showError hides the list; a load that succeeds shows it again.
                binding.swipeRefreshLayout.visibility = View.VISIBLE
                // Page 1 replaces the list and reports user_send; later pages append to it.
                if (page == 1) {//第一页
                    dataCallback?.invoke(rs?.data?.user_send)
                    if (rs?.data?.rank != null && (rs?.data?.rank?.size ?: 0) > 0) {
                        mAdapter.setNewData(rs.data?.rank)
                    } else {
                        loadingView.showEmpty(false)//设置数据为空
                    }
                } else {//非第一页
                    mAdapter.addData(rs?.data?.rank)
                }
                rs?.data?.rank?.let {
                    // A page of more than six rows means more may follow: 7 rows sets hasMore
                    // true, and 6 or fewer sets it false. A null rank leaves both the footer and
                    // hasMore unchanged.
                    if (it.size > 6) {
                        // footer: more data can be loaded
                        mAdapter.setFooterState(1104)
                        hasMore = true
                    } else {
                        // footer: no more data
                        mAdapter.setFooterState(1105)
                        hasMore = false
                    }

                }
            }

            // A response with an unsuccessful ret is handled the same way, with ret as the code.
            override fun onOtherRet(rs: BaseEntity<MeetListEntity>?, ret: Int) {
                showError(ret)
            }
        })
    }

    fun showError(code: Int) {
        binding.swipeRefreshLayout.visibility = View.GONE
        loadingView.showFailed(false, code)
        // Retry reloads the current page value, not page 1.
        loadingView.setOnFailedClickListener {
            loadData()
        }
    }
}
