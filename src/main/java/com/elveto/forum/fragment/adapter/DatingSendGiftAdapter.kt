/*
 * Shows gifts as rows of cover image and count, read from the gifts list by position. setNewData
 * replaces the list and redraws everything, while addData appends to the existing list and
 * notifies only the added range.
 */
package com.elveto.forum.fragment.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elveto.forum.R
import com.elveto.forum.entity.GiftItemsEntity
import com.qianfanyun.base.util.ImageLoader
import image.ImageOptions

class DatingSendGiftAdapter(var context: Context) :
    RecyclerView.Adapter<DatingSendGiftAdapter.ItemHold>() {
    var gifts: MutableList<GiftItemsEntity>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHold {
        val view = LayoutInflater.from(context).inflate(R.layout.item_send_datinggift, parent, false)
        return ItemHold(view)
    }

    override fun onBindViewHolder(holder: ItemHold, position: Int) {
        val giftItem = gifts?.get(position)
        // The placeholder and error image are a plain color, so a missing or failed cover shows as
        // a filled block.
        ImageLoader.display(holder.coverImage, giftItem?.cover ?: "", ImageOptions.newBuilder().placeholder(R.color.color_333333).error(R.color.color_333333).centerCrop().build())
        holder.numText.text = giftItem?.num
    }

    override fun getItemCount(): Int {
        return gifts?.size ?: 0
    }

    inner class ItemHold(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var coverImage: ImageView = itemView.findViewById(R.id.iv_send_datinggift);
        var numText: TextView = itemView.findViewById(R.id.tv_send_datinggift)
    }

    fun addData(data: MutableList<GiftItemsEntity>?) {
        data?.run {
            val insert: Int = gifts?.size ?: 0
            gifts?.addAll(this)
            // Insertion starts at the old size, so existing rows keep their positions: with 4
            // gifts, adding 2 notifies positions 4 and 5.
            notifyItemRangeInserted(insert, size)
        }
    }

    fun setNewData(list: MutableList<GiftItemsEntity>?) {
        this.gifts = list
        notifyDataSetChanged()
    }

}
