/*
 * Displays a gift popularity ranking in a RecyclerView, with one row per RankEntity followed by a
 * single footer row that shows the paging state. The caller fills the list with setNewData,
 * appends pages with addData, and drives the footer through setFooterState. The footer's load-more
 * and load-again links both call retryAction, so the caller can fetch the next page. getItemCount
 * and getItemViewType together place the footer at the last position, so item rows occupy
 * positions 0 until rankList.size. The first three ranks get medal images and later ranks get a
 * zero-padded number.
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
import com.qianfanyun.base.util.ImageLoader
import image.ImageOptions

class DatingGiftPopularitAdapter(var context: Context, val retryAction: () -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Backing list, shared with the caller when set through setNewData; null and empty both
     * produce zero rows, footer included.
     */
    var rankList: MutableList<RankEntity>? = null
    private val footerType = 1
    // 1103 loading, 1104 load more, 1105 no more, 1106 load again
    private var footerState = 1104
    /**
     * View type for ranking rows; it must differ from footerType because getItemViewType returns
     * one of the two.
     */
    private val itemType: Int = 0
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            itemType -> {
                val view = LayoutInflater.from(context).inflate(R.layout.item_datinggiftpopularit, parent, false)
                ItemHold(view)
            }
            footerType -> {
                val view = LayoutInflater.from(context).inflate(R.layout.item_footer, parent, false)
                FooterHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(context).inflate(R.layout.item_datinggiftpopularit, parent, false)
                ItemHold(view)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (holder is ItemHold) {
            // Ranks come from the adapter position, so the order of rankList is the ranking order.
            when (position) {
                0 -> {
                    holder.numImage.visibility = View.VISIBLE
                    holder.numText.visibility = View.GONE
                    holder.numImage.setImageResource(R.mipmap.ic_num_1)
                }
                1 -> {
                    holder.numImage.visibility = View.VISIBLE
                    holder.numText.visibility = View.GONE
                    holder.numImage.setImageResource(R.mipmap.ic_num_2)
                }
                2 -> {
                    holder.numImage.visibility = View.VISIBLE
                    holder.numText.visibility = View.GONE
                    holder.numImage.setImageResource(R.mipmap.ic_num_3)
                }
                else -> {
                    holder.numImage.visibility = View.GONE
                    holder.numText.visibility = View.VISIBLE
                    holder.numText.text = padNumber((position + 1).toString());
                }
            }
            // Only item rows reach here, and they sit above the footer's position, so the index is
            // within rankList.
            val rankListData = rankList?.get(position)
            ImageLoader.display(holder.avatar, rankListData?.avatar ?: "", ImageOptions.newBuilder().placeholder(R.mipmap.icon_default_avatar).error(R.mipmap.icon_default_avatar).circleCrop().build())
            holder.name.text = rankListData?.sender_name
            holder.popularity.text = rankListData?.hot
            // The cost fields fall back to 0 when missing, while name and popularity are shown as
            // given, including null.
            holder.cash.text = rankListData?.cash_cost ?: "0"
            holder.gold.text = rankListData?.gold_cost ?: "0"
        } else {
            bindFooter(holder as FooterHolder)
        }
    }

    override fun getItemCount(): Int {
        // A non-empty list adds one row for the footer: 10 entries give 11 rows with the footer at
        // position 10. An empty list shows nothing, not even the footer.
        rankList?.size?.run {
            return when {
                this == 0 -> {
                    0
                }
                else -> {
                    this + 1
                }
            }
        }
        return 0
    }

    private fun padNumber(num: String): String {
        // Only one-digit strings are padded; 100 and above pass through unchanged.
        return if (num.length == 1) "0$num" else num
    }

    override fun getItemViewType(position: Int): Int {
        // The last position is always the footer: with 10 entries, position 10 is the footer and 0
        // to 9 are items.
        return if (position + 1 == itemCount) {
            footerType
        } else {
            itemType
        }
    }

    inner class ItemHold(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var numImage: ImageView = itemView.findViewById(R.id.iv_num_datingpopu);
        var numText: TextView = itemView.findViewById(R.id.tv_num_datingpopu);
        var avatar: ImageView = itemView.findViewById(R.id.iv_avatar_datingpopu);
        var name: TextView = itemView.findViewById(R.id.tv_name_datingpopu);
        var popularity: TextView = itemView.findViewById(R.id.tv_popu_datingpopu);
        var cash: TextView = itemView.findViewById(R.id.tv_cash_datingpopu);
        var gold: TextView = itemView.findViewById(R.id.tv_gold_datingpopu);

    }

    /**
     * Appends below the current entries. Nothing is added when rankList is still null;
     * setNewData must have been called first. Rows added to an empty list bring the footer with
     * them, so the whole list is redrawn.
     */
    fun addData(data: MutableList<RankEntity>?) {
        data?.run {
            val insert: Int = rankList?.size ?: 0;
            rankList?.addAll(this);
            // The new rows go where the footer was and push it down: with 10 entries, adding 5
            // moves the footer from 10 to 15.
            if (insert == 0) notifyDataSetChanged() else notifyItemRangeInserted(insert, size)
        }
    }

    fun setNewData(list: MutableList<RankEntity>?) {
        this.rankList = list
        notifyDataSetChanged()
    }

    inner class FooterHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        lateinit var loadingBar: ProgressBar
        lateinit var noMoreText: TextView
        lateinit var againText: TextView
        lateinit var loadMoreText: TextView
        lateinit var footerLayout: LinearLayout

        init {
            loadingBar = itemView.findViewById<ProgressBar>(R.id.pro_footer)
            noMoreText = itemView.findViewById<TextView>(R.id.tv_footer_nomore)
            againText = itemView.findViewById<TextView>(R.id.tv_footer_again)
            loadMoreText = itemView.findViewById<TextView>(R.id.tv_footer_loadmore)
            footerLayout = itemView.findViewById<LinearLayout>(R.id.ll_footer)
        }
    }

    /**
     * Shows exactly one of the four footer views for each known state; any other footerState value
     * leaves the views as the recycled holder had them. Listeners are set again on every bind,
     * replacing earlier ones.
     */
    fun bindFooter(viewHolder: FooterHolder) {
        when (footerState) {
            1103 -> {
                viewHolder.loadingBar.visibility = View.VISIBLE
                viewHolder.loadMoreText.visibility = View.GONE
                viewHolder.noMoreText.visibility = View.GONE
                viewHolder.againText.visibility = View.GONE
            }
            1104 -> {
                viewHolder.loadingBar.visibility = View.GONE
                viewHolder.loadMoreText.visibility = View.VISIBLE
                viewHolder.noMoreText.visibility = View.GONE
                viewHolder.againText.visibility = View.GONE
                viewHolder.loadMoreText.setOnClickListener {
                    retryAction()
                }
            }
            1105 -> {
                viewHolder.loadingBar.visibility = View.GONE
                viewHolder.loadMoreText.visibility = View.GONE
                viewHolder.noMoreText.visibility = View.VISIBLE
                viewHolder.againText.visibility = View.GONE
            }
            1106 -> {
                viewHolder.loadingBar.visibility = View.GONE
                viewHolder.loadMoreText.visibility = View.GONE
                viewHolder.noMoreText.visibility = View.GONE
                viewHolder.againText.visibility = View.VISIBLE
                viewHolder.againText.setOnClickListener {
                    retryAction()
                }
            }
        }
    }

    fun setFooterState(type: Int) {
        this.footerState = type
        // The footer is the last row, so only it is redrawn, and bindFooter applies the new state.
        notifyItemChanged(itemCount - 1)
    }

}
