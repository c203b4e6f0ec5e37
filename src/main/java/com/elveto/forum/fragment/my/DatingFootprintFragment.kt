/*
 * Loads one footprint list from MeetService.getFootprintList into FootprintAdapter, keyed by the
 * "type" argument and a page number. Pull-to-refresh and the failed view's retry reload page 1,
 * which replaces the rows; reaching the end of the list while idle loads the next page, which
 * appends. The loading flag blocks overlapping next-page requests until onAfter clears it, and
 * hasMore stops paging once a page comes back empty. The shared loadingView covers the first load,
 * the empty state and failures.
 */
package com.elveto.forum.fragment.my

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import api.MeetService
import callback.HttpCallback
import com.elveto.forum.R
import com.elveto.forum.activity.DatingHomeActivity
import com.elveto.forum.entity.MeetRecordEntity
import com.elveto.forum.entity.MeetRecordListEntity
import com.qianfanyun.base.BaseFragment
import com.qianfanyun.base.entity.BaseEntity
import com.qianfanyun.base.util.ImageLoader
import http.HttpClient
import image.ImageOptions
import retrofit2.Call

/**
 * One tab of the dating footprints: the users whose dating home the signed-in user visited
 * (argument type 0) or who visited the user's (type 1), newest first, paged as the list is
 * scrolled to its end; a row opens that user's dating home.
 */
class DatingFootprintFragment : BaseFragment() {
    private lateinit var swipeRefresh: SwipeRefreshLayout
    private val adapter = FootprintAdapter()
    private var type = 0
    /**
     * Counts from 1; page 1 replaces the rows and any larger page appends.
     */
    private var page = 1
    private var loading = false
    /**
     * Becomes false after an empty page and turns true again only on a later non-empty success,
     * which a refresh can bring because the refresh listener doesn't check it.
     */
    private var hasMore = true

    override fun getLayoutId(): Int {
        return R.layout.fragment_datingcharm
    }

    override fun initView() {
        // Missing arguments fall back to type 0.
        type = arguments?.getInt("type", 0) ?: 0
        swipeRefresh = getViewRoot().findViewById(R.id.swipeRefreshLayout)
        val recyclerView: RecyclerView = getViewRoot().findViewById(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        recyclerView.adapter = adapter
        swipeRefresh.setOnRefreshListener {
            page = 1
            loadData()
        }
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // canScrollVertically(1) being false means the last row is on screen; for example,
                // page 1 gives 20 rows, the user scrolls to the end, page becomes 2 and its rows
                // are appended.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1) && !loading && hasMore) {
                    page++
                    loadData()
                }
            }
        })
        loadingView.showLoading(false)
        loadData()
    }

    private fun loadData() {
        loading = true
        HttpClient.getInstance().create(MeetService::class.java).getFootprintList(type, page)
            .enqueue(object : HttpCallback<BaseEntity<MeetRecordEntity>>() {
                override fun onSuc(response: BaseEntity<MeetRecordEntity>?) {
                    swipeRefresh.isRefreshing = false
                    // A null response or null data counts as an empty page.
                    val list = response?.data?.list ?: mutableListOf()
                    if (page == 1) {
                        adapter.data.clear()
                    }
                    adapter.data.addAll(list)
                    adapter.notifyDataSetChanged()
                    // Only an empty page ends paging; a short but non-empty page still lets one
                    // more request go out.
                    hasMore = list.isNotEmpty()
                    // The empty state shows only when nothing at all is listed, such as after an
                    // empty page 1.
                    if (adapter.data.isEmpty()) {
                        loadingView.showEmpty(false)
                    } else {
                        loadingView.dismissLoadingView()
                    }
                }

                override fun onOtherRet(response: BaseEntity<MeetRecordEntity>?, ret: Int) {
                    showFailed(ret)
                }

                override fun onFail(call: Call<BaseEntity<MeetRecordEntity>>?, t: Throwable?, httpCode: Int) {
                    showFailed(httpCode)
                }

                override fun onAfter() {
                    // Clears the guard set in loadData; until then the scroll listener sends no
                    // next-page request.
                    loading = false
                }
            })
    }

    private fun showFailed(code: Int) {
        swipeRefresh.isRefreshing = false
        loadingView.showFailed(false, code)
        // Retry starts over from page 1 behind the full-screen loading view.
        loadingView.setOnFailedClickListener {
            page = 1
            loadingView.showLoading(false)
            loadData()
        }
    }

    inner class FootprintAdapter : RecyclerView.Adapter<FootprintAdapter.Holder>() {
        val data = mutableListOf<MeetRecordListEntity>()

        override fun getItemCount(): Int {
            return data.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            return Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_datingfootprint, parent, false))
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val record = data[position]
            val user = record.user?.data
            // Without a user, the default avatar stands in as both placeholder and error image;
            // either way the image is cropped round.
            ImageLoader.display(holder.avatar, user?.avatar ?: "", ImageOptions.newBuilder()
                .placeholder(R.mipmap.icon_default_avatar).error(R.mipmap.icon_default_avatar).circleCrop().build())
            holder.name.text = user?.username
            holder.lastAccess.text = record.last_access_desc
            holder.times.text = record.times_desc
            holder.itemView.setOnClickListener {
                // Opens the dating home of this row's user, passing user_id as the "user_id"
                // extra.
                startActivity(Intent(mContext, DatingHomeActivity::class.java).putExtra("user_id", user?.user_id))
            }
        }

        inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val avatar: ImageView = itemView.findViewById(R.id.iv_avatar_item_footprint)
            val name: TextView = itemView.findViewById(R.id.tv_name_item_footprint)
            val lastAccess: TextView = itemView.findViewById(R.id.tv_last_access_item_footprint)
            val times: TextView = itemView.findViewById(R.id.tv_times_item_footprint)
        }
    }
}
