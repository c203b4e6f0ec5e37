/*
 * Shows a list of LogEntity gift records followed by one footer row whose views follow a numeric
 * load state. Each record row opens DatingHomeActivity for the record's user_id with isShowGift
 * set, through either the give or the send button chosen by the constructor's type. Tapping the
 * rest of the row jumps to the record's direct link. The owner supplies rows through setNewData
 * and addData and reports paging progress through setFooterState, which redraws only the footer.
 * Footer taps call retryAction, which starts as againGetData, and sendGift opens a GiftDialog for
 * a record's user or sends a logged-out user to login.
 */
package com.elveto.forum.fragment.adapter

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView

import com.elveto.forum.R
import com.elveto.forum.activity.DatingHomeActivity
import com.elveto.forum.entity.LogEntity
import com.elveto.forum.util.JumpUtil
import com.elveto.forum.util.LoginHelper
import com.qianfanyun.base.entity.gift.GiftSourceEntity
import com.qianfanyun.base.wedgit.dialog.gift.GiftDialog
import com.wangjing.utilslibrary.ClickThrottle
import com.wangjing.utilslibrary.DensityUtils
import com.wangjing.utilslibrary.ViewBackgroundUtils

import com.qianfanyun.base.util.ImageLoader
import image.ImageOptions
import account.UserManager

class DatingGiftAdapter(type: Int, fgm: FragmentManager, context: Context, againGetData: () -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var entities: MutableList<LogEntity>? = null
    private val footerType = 1
    private val itemType = 0
    private var showType: Int = type
    private var giftDialog: GiftDialog? = null
    private var fragmentManager: FragmentManager
    private var context: Context
    private var radiusPx: Int
    /**
     * The footer is counted only when there are rows: a null or empty list gives 0, and 5 rows
     * give 6 positions, the last being the footer.
     */
    override fun getItemCount(): Int = if (entities?.size ?: 0 == 0) 0 else (entities?.size
        ?: 0) + 1

    /**
     * With 5 rows the count is 6, so position 5 gives 5 + 1 == 6 and is the footer; every earlier
     * position is a record.
     */
    override fun getItemViewType(position: Int): Int = if (position + 1 == this.itemCount) {
        footerType
    } else {
        itemType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ItemHold) {
            // Only record positions reach this branch, so position stays below the list size.
            val entity = entities?.get(position)
            // Type 1 shows only the send button, and any other value shows only give; both buttons
            // start the same activity with the same extras.
            if (showType == 1) {
                holder.give.visibility = View.GONE
                holder.send.visibility = View.VISIBLE
                holder.send.setOnClickListener {
                    // Taps that ClickThrottle reports as too fast are dropped, so a double tap
                    // does not start the activity twice.
                    if (ClickThrottle.isFastClick()) return@setOnClickListener
                    val intent = Intent(context, DatingHomeActivity::class.java)
                    intent.putExtra("user_id", entity?.user_id)
                    intent.putExtra("isShowGift", true)
                    context.startActivity(intent)
                }
            } else {
                holder.give.visibility = View.VISIBLE
                holder.send.visibility = View.GONE
                holder.give.setOnClickListener {
                    if (ClickThrottle.isFastClick()) return@setOnClickListener
                    val intent = Intent(context, DatingHomeActivity::class.java)
                    intent.putExtra("user_id", entity?.user_id)
                    intent.putExtra("isShowGift", true)
                    context.startActivity(intent)
                }
            }
            // A null avatar is passed as an empty url, leaving the default avatar as placeholder
            // and error image.
            ImageLoader.display(holder.avatar, entity?.avatar ?: "", ImageOptions.newBuilder().placeholder(R.mipmap.icon_default_avatar).error(R.mipmap.icon_default_avatar).circleCrop().build())
            holder.desc.text = Html.fromHtml(entity?.gift_info)
            // Joins the charm label, hot_num, a fixed character, the gold label and cost; a null
            // field is printed as "null".
            holder.cost.text = "${context.getString(R.string.charm_value)}${entity?.hot_num}\u4e28${context.getString(R.string.gold)}${entity?.cost}"

            holder.itemView.setOnClickListener {
                // A null direct is passed as an empty string.
                JumpUtil.jump(context, entity?.direct ?: "", true)
            }
        } else {
            // Any holder that is not an ItemHold is cast to FooterHolder; this holds because
            // onCreateViewHolder builds only these two kinds.
            updateFooterState(holder as FooterHolder)
        }
    }

    // 1103 loading, 1104 can load more, 1105 no more, 1106 load failed
    private var footerState = 1104

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
            // Unknown view types fall back to a record row.
            itemType -> ItemHold(LayoutInflater.from(context).inflate(R.layout.item_datinggift, parent, false))
            footerType -> {
                FooterHolder(LayoutInflater.from(context).inflate(R.layout.item_footer, parent, false))
            }
            else -> ItemHold(LayoutInflater.from(context).inflate(R.layout.item_datinggift, parent, false))
        }

    /**
     * Each known state shows exactly one of the four footer views; a value outside 1103 to 1106
     * leaves the views as they were.
     */
    fun updateFooterState(viewHolder: FooterHolder) {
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
                // The listener reads retryAction at tap time, so a later reassignment of
                // retryAction takes effect without a rebind.
                viewHolder.loadMoreText.setOnClickListener {
                    retryAction()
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
                    retryAction()
                }
            }
        }
    }

    /**
     * Keeps the given list object itself, so later addData calls append into the caller's list;
     * null clears the adapter.
     */
    fun setNewData(list: MutableList<LogEntity>?) {
        entities = list
        notifyDataSetChanged()
    }

    /**
     * Public and mutable so the owner can replace the retry call after construction.
     */
    var retryAction: () -> Unit = againGetData

    init {
        this.fragmentManager = fgm
        this.context = context
        // 15dp is converted to pixels once and reused for every row's rounded button backgrounds.
        this.radiusPx = DensityUtils.dp2px(context, 15f)
    }

    fun addData(data: List<LogEntity>?) {
        if (data == null) return
        // index is the row count before appending, which is also where the new rows start. For
        // example, with 10 rows and 4 new ones, positions 10 to 13 are inserted and the footer
        // moves from 10 to 14.
        val index = if (entities == null) 0 else entities?.size ?: 0
        // When no list has been set, addAll is skipped on null. Rows added to an empty list bring
        // the footer with them, so the whole list is redrawn.
        entities?.addAll(data)
        if (index == 0) notifyDataSetChanged() else notifyItemRangeInserted(index, data.size)
    }

    /**
     * Inner so the holder can read radiusPx from the adapter.
     */
    inner class ItemHold(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var avatar: ImageView = itemView.findViewById(R.id.iv_avatar_datinggift)
        var desc: TextView = itemView.findViewById(R.id.tv_des_datinggift)
        var cost: TextView = itemView.findViewById(R.id.tv_cost_datinggift)
        var give: TextView = itemView.findViewById(R.id.tv_give_datinggift)
        var send: TextView = itemView.findViewById(R.id.tv_send_datinggift)

        init {
            ViewBackgroundUtils.setRoundBackground(give, Color.parseColor("#F2F2F2"), radiusPx)
            ViewBackgroundUtils.setRoundBackground(send, Color.parseColor("#F2F2F2"), radiusPx)
        }
    }

    inner class FooterHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var progressBar: ProgressBar = itemView.findViewById(R.id.pro_footer)
        var noMoreText: TextView = itemView.findViewById(R.id.tv_footer_nomore)
        var againText: TextView = itemView.findViewById(R.id.tv_footer_again)
        var loadMoreText: TextView = itemView.findViewById(R.id.tv_footer_loadmore)
        var footerLayout: LinearLayout = itemView.findViewById(R.id.ll_footer)
    }


    /**
     * A null bean or a null user_id sends 0 as both toUid and targetId. The gift source type is
     * always 7.
     */
    fun sendGift(bean: LogEntity?) {
        if (UserManager.getInstance().isLogin()) {
            if (giftDialog == null) {
                giftDialog = GiftDialog()
            }
            var entity = GiftSourceEntity()
            entity.type = 7
            entity.toUid = bean?.user_id?.toInt() ?: 0
            entity.targetId = bean?.user_id?.toInt() ?: 0
            giftDialog?.show(fragmentManager, entity)
            // Clearing the field after show means every call builds a fresh dialog.
            giftDialog = null
        } else {
            // Logged-out users get the login flow and no dialog.
            LoginHelper.goLogin()
        }
    }

    fun setFooterState(type: Int) {
        this.footerState = type
        // Only the last position is redrawn, which rebinds the footer and reruns updateFooterState
        // with the new state.
        notifyItemChanged(this.itemCount - 1)
    }
}
