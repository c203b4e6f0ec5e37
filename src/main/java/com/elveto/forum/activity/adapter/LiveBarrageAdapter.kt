/*
 * Shows live-stream barrage messages in a RecyclerView, keeping them in a supplied mutable list
 * plus a list of seen message ids used to drop duplicates. setList replaces the messages and
 * rebuilds the ids on a background coroutine, while addItem and addList append new messages, with
 * addList filtering off the main thread and appending on Main. onBindViewHolder assembles level,
 * user name and content strings and hands them to BarrageTextUtils to draw into the row's text
 * view.
 */
package com.elveto.forum.activity.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elveto.forum.R
import com.elveto.forum.entity.live.LiveBarrageEntity
import com.qianfanyun.base.util.BarrageTextUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Collections

class LiveBarrageAdapter(
    private val mContext: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * 弹幕消息数据列表
     */
    private var barrageList: MutableList<LiveBarrageEntity>? = null
    /**
     * 消息id列表; read and written on the main thread and in background work, so each access is
     * synchronized.
     */
    private val idList: MutableList<Int> = Collections.synchronizedList(mutableListOf<Int>())

    override fun getItemCount(): Int = barrageList?.size ?: 0

    /**
     * Appends one message unless its id is already recorded; a null message is ignored.
     * startPosition is read before the add, so with 5 items the new row is notified at position 5.
     */
    fun addItem(data: LiveBarrageEntity?) {
        if (data == null)  return
        val startPosition = barrageList?.size ?: 0

        if (!idList.contains(data.id)) {
            data.id?.let { idList.add(it) }
            barrageList?.add(data)
            notifyItemRangeInserted(startPosition, 1)
        }
    }

    fun addList(data: List<LiveBarrageEntity>) {
        synchronized(data) {
            // Deduplication runs off the main thread, while the append and insert notification run
            // on Main. posStart is the list size when the items are appended, as other lists may
            // have been appended since the call.
            GlobalScope.launch(Dispatchers.Default) {
                //去重
                val result = mutableListOf<LiveBarrageEntity>()
                // Messages with a null id count as -1 and are kept without any id check. For
                // example, ids [3, null, 3] with 3 unseen give two results: the first 3 and the
                // null one.
                for(i in 0 until data.size) {
                    val id = data[i].id ?: -1
                    if (id != -1) {
                        if (!idList.contains(id)) {
                            idList.add(id)
                            result.add(data[i])
                        }
                    } else {
                        result.add(data[i])
                    }
                }

                withContext(Dispatchers.Main) {
                    // The size is read on Main just before appending, so the inserted range starts
                    // after everything already in the list. When result is empty, the count passed
                    // is 0.
                    val posStart = barrageList?.size ?: 0
                    barrageList?.addAll(result)
                    notifyItemRangeInserted(posStart, result.size)
                }
            }
        }
    }

    /**
     * Returns the same synchronized list object this adapter mutates, not a copy.
     */
    fun getIdList() = idList

    /**
     * Gives the last message's play_time, or 0 when the list is null or empty or play_time is
     * null.
     */
    fun getLastPlayTime(): Long {
        if (barrageList != null && (barrageList?.size ?: 0) > 0) {
            val item = barrageList?.get((barrageList?.size ?: 0) - 1)
            return item?.play_time ?: 0L
        }
        return 0L
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ItemViewHolder
        val item = barrageList?.get(position)
        var isReward = false
        var rewardCount: String? = null
        var content: String? = null
        // Holders are recycled, so the gift views are reset to GONE on every bind, and this method
        // never shows them again.
        viewHolder.giftImageView.visibility = View.GONE
        viewHolder.giftNumView.visibility = View.GONE

        // A message counts as a reward only when both giftNum and giftUrl are non-empty; giftNum
        // "3" gives rewardCount " x3".
        if (!TextUtils.isEmpty(item?.giftNum) && !TextUtils.isEmpty(item?.giftUrl)) {
            //构建打赏消息
            isReward = true
            rewardCount = " x${item?.giftNum}"
        }
        // Builds the prefix step by step. Level "5", name "Tom" and content "hi" give level " 5 ",
        // userName " Tom：" and content " 5  Tom：hi". With no level, the result is "Tom：hi".
        var level = item?.level
        if (!TextUtils.isEmpty(level)) {
            content = " ${item?.level} "
            level = content
        }
        var userName = item?.userName
        if (!TextUtils.isEmpty(userName)) {
            userName = "${userName}："
            if (content != null) {
                userName = " $userName"
                content += userName
            } else {
                content = userName
            }
        }
        content = (content ?: "") + item?.content
        BarrageTextUtils.setBarrageText(
            mContext,
            level,
            userName,
            content,
            isReward,
            item?.giftUrl,
            rewardCount,
            viewHolder.textView
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(mContext).inflate(R.layout.item_live_barrage, parent, false)
        return ItemViewHolder(view)
    }

    /**
     * Looks up the row's three views once per inflated item.
     */
    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView: TextView = itemView.findViewById(R.id.tv_item_live_barrage)
        val giftImageView: ImageView = itemView.findViewById(R.id.gift_iv_item_live_barrage)
        val giftNumView: TextView = itemView.findViewById(R.id.gift_num_item_live_barrage)
    }

    fun getBarrageList() = barrageList

    /**
     * Adds the current ids in the background without clearing first; a null id is recorded as 0.
     */
    fun initIdList() {
        GlobalScope.launch(Dispatchers.Default) {
            val size = barrageList?.size ?: 0
            for (i in 0 until size) {
                val itemIntId = barrageList?.get(i)?.id ?: 0
                if (!idList.contains(itemIntId)) {
                    idList.add(itemIntId)
                }
            }
        }
    }

    /**
     * The id list is cleared at once, but refilled later on Dispatchers.Default, so it is complete
     * only after that coroutine finishes.
     */
    fun setList(list: MutableList<LiveBarrageEntity>?) {
        barrageList = list
        notifyDataSetChanged()
        idList.clear()

        GlobalScope.launch(Dispatchers.Default) {
            val size = list?.size ?: 0
            for (i in 0 until size) {
                val itemIntId = list?.get(i)?.id ?: 0
                if (!idList.contains(itemIntId)) {
                    idList.add(itemIntId)
                }
            }
        }
    }
}
