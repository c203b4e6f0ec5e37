/*
 * RecyclerView adapter for a ranked list of RankEntity rows, followed by one footer row that shows
 * the loading state. Rows arrive through setNewData, which replaces the list, or addData, which
 * appends to it. getItemCount adds the footer only when there is at least one row, and
 * getItemViewType gives the last position the footer type. Callers change the footer with
 * setFooterState, which rebinds the last position. updateFooter then shows one of four footer
 * views and routes clicks in states 1104 and 1106 to the againGetData callback.
 */
package com.elveto.forum.fragment.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elveto.forum.R
import com.elveto.forum.entity.RankEntity
import com.elveto.forum.util.JumpUtil
import com.qianfanyun.base.util.ImageLoader
import image.ImageOptions

/**
 * 相亲达人- 魅力榜 recyclerview适配器
 */
class DatingCharmAdapter(context: Context, againGetData: () -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var context: Context = context

    /**
     * The reference passed to setNewData is kept as is, so later addData calls append into the
     * caller's own list. While it is null or empty the adapter shows no items, not even the
     * footer.
     */
    private var data: MutableList<RankEntity>? = null

    /**
     * 列表数据itemType
     */
    private var itemViewType = 0

    /**
     * 底部itemType
     */
    private val footerViewType = 1

    /**
     * 底部布局状态（1103 加载中，1104 加载更多，1105 没有更多，1106 加载失败）
     */
    private var footerState = 1104

    /**
     * 重试获取数据操作方法
     */
    private var againGetData: () -> Unit = againGetData

    /**
     * Replaces the whole list and redraws every item, footer included.
     */
    fun setNewData(data: MutableList<RankEntity>?) {
        this.data = data
        this.notifyDataSetChanged()
    }

    /**
     * New rows are inserted right after the old last row. For example, with 10 old rows and 5 new
     * ones, positions 10 to 14 are inserted and the footer moves from position 10 to 15.
     */
    fun addData(data: MutableList<RankEntity>?) {
        data?.let {
            val positionStart = this.data?.size ?: 0
            this.data?.addAll(it)
            notifyItemRangeInserted(positionStart, data.size)
        }
    }

    override fun getItemCount(): Int {
        // The extra item is the footer. For example, 0 rows gives 0 items, and 10 rows gives 11
        // items with the footer at position 10.
        return if ((data?.size ?: 0) == 0) 0 else (data?.size ?: 0) + 1
    }

    override fun getItemViewType(position: Int): Int {
        // Only the final position is the footer, so data rows keep positions 0 to size-1.
        if (position + 1 == itemCount) {
            return footerViewType
        }
        return itemViewType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            itemViewType -> {
                val itemView = LayoutInflater.from(context).inflate(R.layout.item_datingcharm, parent, false)
                ItemHold(itemView)
            }
            footerViewType -> {
                val itemView = LayoutInflater.from(context).inflate(R.layout.item_footer, parent, false)
                FooterHolder(itemView)
            }
            else -> {
                val itemView = LayoutInflater.from(context).inflate(R.layout.item_datingcharm, parent, false)
                ItemHold(itemView)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ItemHold) {
            // 数据条目布局
            val entity = data?.get(position)
            // Positions 0 to 2 show image icons for places one to three, and later positions show
            // the entity's rank text. Both views get their visibility set on every bind because
            // recycled holders keep their previous state.
            when (position) {
                0 -> {
                    holder.rankIcon.visibility = View.VISIBLE
                    holder.rankText.visibility = View.GONE
                    holder.rankIcon.setImageResource(R.mipmap.ic_num_1)
                }
                1 -> {
                    holder.rankIcon.visibility = View.VISIBLE
                    holder.rankText.visibility = View.GONE
                    holder.rankIcon.setImageResource(R.mipmap.ic_num_2)
                }
                2 -> {
                    holder.rankIcon.visibility = View.VISIBLE
                    holder.rankText.visibility = View.GONE
                    holder.rankIcon.setImageResource(R.mipmap.ic_num_3)
                }
                else -> {
                    holder.rankIcon.visibility = View.GONE
                    holder.rankText.visibility = View.VISIBLE
                    holder.rankText.text = entity?.rank
                }
            }

            // A null avatar becomes an empty URL. The placeholder and the error image are the same
            // default avatar, cropped to a circle.
            ImageLoader.display(
                holder.avatar,
                entity?.avatar ?: "",
                ImageOptions.newBuilder().placeholder(R.mipmap.icon_default_avatar).error(R.mipmap.icon_default_avatar).circleCrop().build()
            )
            holder.nameText.text = entity?.receiver_name
            holder.countText.text = entity?.hot
            // The click target is read from this row's entity, so a rebound holder jumps to its
            // new row's direct value.
            holder.itemView.setOnClickListener {
                JumpUtil.jump(context, entity?.direct, false)
            }
        } else {
            // 设置底部加载更多的状态
            updateFooter(holder as FooterHolder)
        }
    }

    inner class ItemHold(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var rankIcon: ImageView = itemView.findViewById(R.id.iv_num_item_datingcharm)
        var rankText: TextView = itemView.findViewById(R.id.tv_num_item_datingcharm)
        var avatar: ImageView = itemView.findViewById(R.id.iv_avatar_item_datingcharm)
        var nameText: TextView = itemView.findViewById(R.id.tv_name_item_datingcharm)
        var countText: TextView = itemView.findViewById(R.id.tv_count_item_datingcharm)
    }

    inner class FooterHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var progressBar: ProgressBar = itemView.findViewById(R.id.pro_footer)
        var noMoreText: TextView = itemView.findViewById(R.id.tv_footer_nomore)
        var againText: TextView = itemView.findViewById(R.id.tv_footer_again)
        var loadMoreText: TextView = itemView.findViewById(R.id.tv_footer_loadmore)
        var footerLayout: LinearLayout = itemView.findViewById(R.id.ll_footer)
    }

    /**
     * The last position is the footer only when the list is non-empty. With no rows there is no
     * footer to redraw.
     */
    fun setFooterState(state: Int) {
        this.footerState = state
        notifyItemChanged(itemCount - 1)
    }

    /**
     * Each known state shows exactly one of the progress bar, load-more text, no-more text and
     * retry text. Any other value leaves the holder as it was last bound.
     */
    fun updateFooter(viewHolder: FooterHolder) {
        when (footerState) {
            1103 -> {
                viewHolder.progressBar.visibility = View.VISIBLE
                viewHolder.loadMoreText.visibility = View.GONE
                viewHolder.noMoreText.visibility = View.GONE
                viewHolder.againText.visibility = View.GONE

            }
            1104 -> {
                viewHolder.progressBar.visibility = View.GONE
                viewHolder.loadMoreText.visibility = View.VISIBLE
                viewHolder.noMoreText.visibility = View.GONE
                viewHolder.againText.visibility = View.GONE
                // In the idle load-more state, tapping the text runs the same callback as a retry
                // after failure.
                viewHolder.loadMoreText.setOnClickListener {
                    // 点击重新加载
                    againGetData()
                }
            }
            1105 -> {
                viewHolder.loadMoreText.visibility = View.GONE
                viewHolder.progressBar.visibility = View.GONE
                viewHolder.noMoreText.visibility = View.VISIBLE
                viewHolder.againText.visibility = View.GONE

            }
            1106 -> {
                viewHolder.loadMoreText.visibility = View.GONE
                viewHolder.progressBar.visibility = View.GONE
                viewHolder.noMoreText.visibility = View.GONE
                viewHolder.againText.visibility = View.VISIBLE
                viewHolder.againText.setOnClickListener {
                    // 点击重新加载
                    againGetData()
                }
            }
            else -> {

            }
        }
    }
}
