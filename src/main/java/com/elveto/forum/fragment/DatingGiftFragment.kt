/*
 * Shows a paged list of dating gifts fetched through MeetService: the ones sent when the "type"
 * argument is 1, the ones received otherwise. initView reads that type, sets up a horizontal gift
 * strip and a vertical gift log, then requests page 1. The loadData callback fills both adapters,
 * replacing their contents on page 1 and appending on later pages, and sets the footer state and
 * hasMore. Pull-to-refresh resets page to 1. Scrolling to the end of the log, or the adapter's
 * load-more callback, increments page and loads again. The scroll trigger is gated by isLoading
 * and hasMore.
 */
package com.elveto.forum.fragment

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.MeetService
import callback.HttpCallback
import com.elveto.forum.R
import com.elveto.forum.databinding.FragmentDatinggiftBinding
import com.elveto.forum.entity.MeetGiftEntity
import com.elveto.forum.fragment.adapter.DatingGiftAdapter
import com.elveto.forum.fragment.adapter.DatingSendGiftAdapter
import com.qianfanyun.base.BaseFragment
import com.qianfanyun.base.base.binding
import com.qianfanyun.base.entity.BaseEntity
import com.wangjing.utilslibrary.DensityUtils
import com.wangjing.utilslibrary.ViewBackgroundUtils
import http.HttpClient
import retrofit2.Call

class DatingGiftFragment : BaseFragment() {

    private val binding by binding<FragmentDatinggiftBinding>()
    private lateinit var mAdapter: DatingGiftAdapter
    private lateinit var mSendAdapter: DatingSendGiftAdapter
    /**
     * One-based page number for the next request. Refresh resets it, and each load-more increments
     * it before calling loadData.
     */
    private var page = 1
    /**
     * Set when a request starts and cleared in onAfter. The scroll listener checks it so a second
     * load-more is not started while one is pending.
     */
    private var isLoading = false
    private var hasMore = true
    private lateinit var mLayoutManager: LinearLayoutManager
    /**
     * Selects the endpoint and header layout: 1 means sent gifts, any other value means received
     * gifts.
     */
    private var type = 0

    override fun getLayoutId(): Int {
        return R.layout.fragment_datinggift
    }

    private fun onRefreshStart() {
        page = 1
        loadData()
    }

    private fun onRetryClick(view: View) {
        loadData()
    }

    private fun loadData() {
        isLoading = true
        val call = if (type == 1) {
            HttpClient.getInstance().create(MeetService::class.java).getSentGifts(page)
        } else {
            HttpClient.getInstance().create(MeetService::class.java).getReceivedGifts(page)
        }
        // When the call is null, nothing is enqueued and none of these callbacks run.
        call?.enqueue(object : HttpCallback<BaseEntity<MeetGiftEntity>>() {
            override fun onFail(
                call: Call<BaseEntity<MeetGiftEntity>>?,
                t: Throwable?,
                httpCode: Int
            ) {
                showFailure(httpCode)
            }

            override fun onOtherRet(data: BaseEntity<MeetGiftEntity>?, ret: Int) {
                showFailure(ret)
            }

            override fun onSuc(response: BaseEntity<MeetGiftEntity>?) {
                if (loadingView != null && loadingView.isShowing()) {
                    loadingView.dismissLoadingView()
                }
                if (binding.swipeRefreshLayout.isRefreshing) {
                    binding.swipeRefreshLayout.isRefreshing = false
                }
                // If gifts_num is null, the string template inserts the text "null" between the
                // two resource strings.
                val tipString = "${resources.getString(R.string.total_receive)} ${response?.data?.gifts_num} ${
                    resources.getString(
                        R.string.gift
                    )
                }"
                val spanBuilder = SpannableStringBuilder(tipString)
                // Colours the characters from index 3 up to 4 plus the count's length, exclusive.
                // For gifts_num "12" that is indices 3, 4 and 5. For a null count the end index is
                // 4.
                spanBuilder.setSpan(
                    ForegroundColorSpan(Color.parseColor("#FC3843")),
                    3,
                    4 + (response?.data?.gifts_num?.length ?: 0),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                binding.tvGiftNum.text = spanBuilder
                // The first page replaces both lists. The empty state depends only on log, so
                // items from a response with an empty log are not shown.
                if (page == 1) {
                    if (response?.data?.log != null && (response?.data?.log?.size ?: 0) > 0) {
                        mAdapter.setNewData(response?.data?.log)
                        mSendAdapter.setNewData(response?.data?.items)
                    } else {
                        loadingView.showEmpty(false)
                    }
                } else {
                    // Later pages append to both lists, even when a list in the response is null.
                    mSendAdapter.addData(response?.data?.items)
                    mAdapter.addData(response?.data?.log)
                }
                // Paging continues only while a page returns more than 6 log entries. With 10
                // entries the footer becomes 1104 and hasMore stays true; with 5 entries it
                // becomes 1105 and scrolling stops loading. A null log leaves both the footer and
                // hasMore unchanged.
                if (response?.data?.log != null) {
                    if ((response?.data?.log?.size ?: 0) > 6) {
                        mAdapter.setFooterState(1104)
                        hasMore = true
                    } else {
                        mAdapter.setFooterState(1105)
                        hasMore = false
                    }
                }
            }

            override fun onAfter() {
                isLoading = false
            }
        })
    }

    /**
     * Used for transport failures, which pass the HTTP code, and for non-success ret values. Retry
     * reloads the current page without changing it.
     */
    private fun showFailure(code: Int) {
        loadingView.showFailed(false, code)
        loadingView.setOnFailedClickListener { view -> onRetryClick(view) }
    }

    override fun initView() {
        // A missing argument falls back to 0, which means received gifts.
        type = arguments?.getInt("type", 0) ?: 0
        // The sent view hides the total-count text and shows the header layout instead; the
        // received view does the reverse.
        if (type == 1) {
            binding.tvGiftNum.visibility = View.GONE
            binding.layoutHeader.visibility = View.VISIBLE
        } else {
            binding.tvGiftNum.visibility = View.VISIBLE
            binding.layoutHeader.visibility = View.GONE
        }
        ViewBackgroundUtils.setRoundBackground(binding.layoutDatinggift, Color.WHITE, DensityUtils.dp2px(mContext, 15f))
        binding.swipeRefreshLayout.setColorSchemeResources(
            android.R.color.holo_blue_bright,
            android.R.color.holo_green_light,
            android.R.color.holo_orange_light,
            android.R.color.holo_red_light
        )
        binding.rvSendGift.layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
        binding.rvSendGift.setHasFixedSize(true)
        mSendAdapter = DatingSendGiftAdapter(mContext)
        binding.rvSendGift.adapter = mSendAdapter
        mLayoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        binding.rvGiftLog.layoutManager = mLayoutManager
        binding.rvGiftLog.setHasFixedSize(true)
        // The adapter invokes this callback to load the next page. Unlike the scroll listener, it
        // does not check isLoading or hasMore.
        mAdapter = DatingGiftAdapter(type, parentFragmentManager, mContext) {
            page++
            loadData()
        }
        binding.rvGiftLog.adapter = mAdapter
        binding.swipeRefreshLayout.setOnRefreshListener { onRefreshStart() }
        binding.rvGiftLog.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val lastVisibleItem = mLayoutManager.findLastCompletelyVisibleItemPosition()
                // Converts the last fully visible index into a count. With 10 items and index 9
                // visible, 10 equals itemCount, so the end has been reached.
                val currentItem = lastVisibleItem + 1
                val totalItemCount = mAdapter.itemCount
                if (currentItem == totalItemCount && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!isLoading && hasMore) {
                        // Does not page forward while the failure view is up; the retry listener
                        // handles that case.
                        if (!loadingView.isFailedShowing()) {
                            mAdapter.setFooterState(1103)
                            page++
                            loadData()
                        }
                    }
                }
            }
        })
        // Shows the loading view first so that onSuc can dismiss it when page 1 arrives.
        loadingView.showLoading(false)
        loadData()
    }

}
