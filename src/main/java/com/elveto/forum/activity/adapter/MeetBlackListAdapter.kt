/*
 * Shows a list of blacklisted dating users, one row each, followed by a single footer row whenever
 * the list has at least one entry. Each row shows the avatar, name, VIP mark, a gender-coloured
 * age badge, height and education. Tapping a row opens that user's dating home page. Tapping the
 * row's menu text asks the server to remove the user from the blacklist. The host fills the list
 * with setData, appends pages with addData and sets the footer through setFooterState; the
 * footer's load-more and retry texts call back through againGetData.
 */
package com.elveto.forum.activity.adapter

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elveto.forum.R
import com.elveto.forum.activity.DatingHomeActivity
import com.elveto.forum.entity.DatingBlackListEntity
import com.qianfanyun.base.entity.BaseEntity
import com.wangjing.utilslibrary.ClickThrottle
import com.wangjing.utilslibrary.DensityUtils
import com.wangjing.utilslibrary.ViewBackgroundUtils
import callback.HttpCallback
import com.qianfanyun.base.util.ImageLoader
import image.ImageOptions
import api.MeetService
import http.HttpClient
import retrofit2.Call

/**
 * againGetData is called from the footer's load-more and retry texts. afterRemove gets true when
 * no rows are left after a successful removal.
 */
class MeetBlackListAdapter(
        val context: Context,
        private val againGetData: () -> Unit,
        private val afterRemove: (empty: Boolean) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val itemType = 0
    val footerType = 1
    /**
     * Stays null until setData is called; while it is null, addData adds nothing and the adapter
     * shows no rows.
     */
    private var dataList: MutableList<DatingBlackListEntity>? = null

    // 底部状态: 1103 加载中, 1104 加载更多, 1105 没有更多, 1106 重新加载
    private var footerState = 1104

    private val inflater = LayoutInflater.from(context)
    /**
     * Any view type other than the two known ones falls back to a data row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            itemType -> {
                val view = inflater.inflate(R.layout.item_dating_blacklist, parent, false)
                ItemHolder(view)
            }
            footerType -> {
                val view = inflater.inflate(R.layout.item_footer, parent, false)
                FooterHolder(view)
            }
            else -> {
                val view = inflater.inflate(R.layout.item_dating_blacklist, parent, false)
                ItemHolder(view)
            }
        }
    }

    /**
     * Because the footer is always last, a data row's position is also its index in dataList.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ItemHolder) {
            // If the entry or its data is null, every field below is bound from null; the avatar
            // then gets an empty URL, with the default avatar set as both placeholder and error
            // image.
            val bean = dataList?.get(position)?.data
            val avatarUrl = bean?.avatar ?: ""
            ImageLoader.display(holder.avatar, avatarUrl, ImageOptions.newBuilder()
                    .placeholder(R.mipmap.icon_default_avatar)
                    .error(R.mipmap.icon_default_avatar)
                    .build())
            holder.nameView.text = bean?.username

            // Only is_vip equal to 1 shows the mark; any other value, or null, hides it.
            if (bean?.is_vip == 1) {
                holder.vipIcon.visibility = View.VISIBLE
            } else {
                holder.vipIcon.visibility = View.GONE
            }

            // Only gender 1 gets the blue badge and boy icon; any other value, including null,
            // gets the pink badge and girl icon.
            if (bean?.gender == 1) {
                ViewBackgroundUtils.setRoundBackground(holder.sexAgeLayout,
                        Color.parseColor("#3BC9FF"),
                        DensityUtils.dp2px(context, 15f))
                holder.sexIcon.setImageResource(R.mipmap.icon_boy)
            } else {
                ViewBackgroundUtils.setRoundBackground(holder.sexAgeLayout,
                        Color.parseColor("#FF6596"),
                        DensityUtils.dp2px(context, 15f))
                holder.sexIcon.setImageResource(R.mipmap.icon_gril)
            }
            // 年龄
            if (bean?.age.isNullOrEmpty()) {
                holder.sexAgeLayout.visibility = View.GONE
            } else {
                holder.sexAgeLayout.visibility = View.VISIBLE
                holder.ageView.text = bean?.age
            }
            // 身高
            if (TextUtils.isEmpty(bean?.height)) {
                holder.heightView.visibility = View.GONE
            } else {
                holder.heightView.visibility = View.VISIBLE
                holder.heightView.text = bean?.height
            }
            // 学历
            if (TextUtils.isEmpty(bean?.education)) {
                holder.educationView.visibility = View.GONE
            } else {
                holder.educationView.visibility = View.VISIBLE
                holder.educationView.text = bean?.education
            }

            // Both listeners are set again on every bind and capture this row's bean;
            // ClickThrottle drops taps that come too close together.
            holder.menuView.setOnClickListener scope@{
                if (ClickThrottle.isFastClick()) {
                    return@scope
                }
                // A missing user_id becomes 0, and the removal request is still sent with it.
                val uid = bean?.user_id?.toInt() ?: 0
                removeFromBlackList(uid)
            }
            holder.itemView.setOnClickListener scope@{
                if (ClickThrottle.isFastClick()) {
                    return@scope
                }
                val intent = Intent(context, DatingHomeActivity::class.java)
                // The id is passed as it is stored, without the conversion used for removal.
                intent.putExtra("user_id", bean?.user_id)
                context.startActivity(intent)
            }
        } else {
            // Every holder that is not an ItemHolder is treated as the footer.
            bindFooter(holder as FooterHolder)
        }
    }

    /**
     * With 3 rows, itemCount is 4: position 3 is the footer and positions 0 to 2 are data rows.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position + 1 == itemCount) footerType else itemType
    }

    /**
     * A null or empty list shows nothing at all, not even the footer; otherwise one extra position
     * holds the footer.
     */
    override fun getItemCount(): Int {
        val count = dataList?.size ?: 0
        if (count == 0) {
            return 0
        }
        return count + 1
    }

    /**
     * Each known state shows exactly one of the four footer views; any other value leaves the
     * views as they were last bound.
     */
    fun bindFooter(viewHolder: FooterHolder) {
        when (footerState) {
            1103 -> {
                viewHolder.progressBar.visibility = View.VISIBLE
                viewHolder.loadMoreView.visibility = View.GONE
                viewHolder.noMoreView.visibility = View.GONE
                viewHolder.againView.visibility = View.GONE
            }
            1104 -> {
                viewHolder.progressBar.visibility = View.GONE
                viewHolder.loadMoreView.visibility = View.VISIBLE
                viewHolder.noMoreView.visibility = View.GONE
                viewHolder.againView.visibility = View.GONE
                viewHolder.loadMoreView.setOnClickListener {
                    againGetData.invoke()
                }
            }
            1105 -> {
                viewHolder.progressBar.visibility = View.GONE
                viewHolder.loadMoreView.visibility = View.GONE
                viewHolder.noMoreView.visibility = View.VISIBLE
                viewHolder.againView.visibility = View.GONE
            }
            1106 -> {
                viewHolder.progressBar.visibility = View.GONE
                viewHolder.loadMoreView.visibility = View.GONE
                viewHolder.noMoreView.visibility = View.GONE
                viewHolder.againView.visibility = View.VISIBLE
                viewHolder.againView.setOnClickListener {
                    againGetData.invoke()
                }
            }
        }
    }

    /**
     * Replaces the list reference and redraws everything; passing null or an empty list also
     * removes the footer.
     */
    fun setData(dataList: MutableList<DatingBlackListEntity>?) {
        this.dataList = dataList
        notifyDataSetChanged()
    }

    /**
     * 添加数据 页增加
     */
    fun addData(dataList: List<DatingBlackListEntity>) {
        // With 10 rows already present and 5 added, the new rows take positions 10 to 14 and the
        // footer moves from position 10 to 15.
        val increasePosition = this.dataList?.size ?: 0
        this.dataList?.addAll(dataList)
        // The footer stays after the data, so new rows are inserted starting at the old data size,
        // just before the footer. With a null list nothing is added; rows added to an empty list
        // bring the footer with them, so the whole list is redrawn.
        if (increasePosition == 0) notifyDataSetChanged() else notifyItemRangeInserted(increasePosition, dataList.size)
    }

    /**
     * 移除黑名单
     */
    fun removeFromBlackList(uid: Int) {
        // A fresh request is built on every tap; if create returns no call, nothing happens.
        val call = HttpClient.getInstance().create(MeetService::class.java).removeBlack(uid)
        call?.enqueue(object : HttpCallback<BaseEntity<Any>>() {
            override fun onSuc(response: BaseEntity<Any>?) {
                // The row of uid is taken out wherever it stands now, as earlier removals may have
                // moved it since it was bound.
                dataList?.removeAll { it.data?.user_id?.toInt() == uid }
                // A full redraw is used because removed rows shift every later position, including
                // the footer's; once the list is empty, itemCount drops to 0 and the footer goes
                // too.
                notifyDataSetChanged()
                afterRemove.invoke(dataList?.size == 0)
            }

            // On a failed request the list is left unchanged and the row stays.
            override fun onFail(call: Call<BaseEntity<Any>>?, t: Throwable?, httpCode: Int) {

            }

            // A response with another return code also leaves the list unchanged.
            override fun onOtherRet(response: BaseEntity<Any>?, ret: Int) {

            }

            override fun onAfter() {

            }
        })
    }

    /**
     * Holds the footer's views, looked up once when the holder is created and reused by bindFooter
     * on each bind.
     */
    class FooterHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var progressBar: ProgressBar = itemView.findViewById(R.id.pro_footer)
        var noMoreView: TextView = itemView.findViewById(R.id.tv_footer_nomore)
        var againView: TextView = itemView.findViewById(R.id.tv_footer_again)
        var loadMoreView: TextView = itemView.findViewById(R.id.tv_footer_loadmore)
        var footerLayout: LinearLayout = itemView.findViewById(R.id.ll_footer)
    }

    /**
     * Holds the views of one blacklist row, looked up once when the holder is created.
     */
    class ItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var avatar: ImageView = itemView.findViewById(R.id.iv_avatar_meet_blacklist)
        var nameView: TextView = itemView.findViewById(R.id.tv_name_meet_blacklist)
        var vipIcon: ImageView = itemView.findViewById(R.id.iv_vip_meet_blacklist)
        var sexAgeLayout: LinearLayout = itemView.findViewById(R.id.ll_sex_age_meet_blacklist)
        var sexIcon: ImageView = itemView.findViewById(R.id.iv_sex_meet_blacklist)
        var ageView: TextView = itemView.findViewById(R.id.tv_age_meet_blacklist)
        var heightView: TextView = itemView.findViewById(R.id.tv_height_meet_blacklist)
        var educationView: TextView = itemView.findViewById(R.id.tv_education_meet_blacklist)
        var menuView: TextView = itemView.findViewById(R.id.tv_menu_meet_blacklist)
    }

    /**
     * 设置底部状态显示
     */
    fun setFooterState(type: Int) {
        // Only the footer is redrawn, because it is always at the last position; with 8 rows,
        // itemCount is 9 and position 8 is refreshed.
        footerState = type
        notifyItemChanged(itemCount - 1)
    }
}
