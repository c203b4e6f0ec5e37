/*
 * Shows reading records as rows with a cover and a title. Tapping a row first gives the record's
 * id to NovelHelper's navigator, then opens the novel by its url. Each bind also asks the
 * navigator to preload that record's id. setData replaces the list and redraws every row.
 */
package com.elveto.forum.activity.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elveto.forum.R
import com.qianfanyun.base.util.ImageLoader
import image.ImageOptions
import novel.NovelHelper
import novel.NovelRecord

class NovelReadRecordAdapter(private val mContext: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Stays null until setData is called; getItemCount then returns 0, so no row is bound.
     */
    private var items: List<NovelRecord>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        ItemHolder(LayoutInflater.from(mContext).inflate(R.layout.item_novel_record, parent, false))

    override fun getItemCount(): Int = items?.size ?: 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates ItemHolder.
        val itemHolder = holder as ItemHolder
        val item = items?.get(position)

        ImageLoader.display(
            itemHolder.cover, item?.cover ?: "",
            ImageOptions.newBuilder().cornerRadius(4).build()
        )
        itemHolder.titleView.text = item?.title

        itemHolder.itemView.setOnClickListener {
            // The id is set before openNovel runs; a missing id or url is passed on as an empty
            // string.
            NovelHelper.navigator().setNovelId(item?.id ?: "")
            NovelHelper.navigator().openNovel(mContext, item?.url ?: "")
        }

        // This runs on every bind, so scrolling back to a row asks again for the same id.
        NovelHelper.navigator().preload(item?.id ?: "")
    }

    inner class ItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val cover: ImageView = itemView.findViewById(R.id.iv_item_novel_record)
        val titleView: TextView = itemView.findViewById(R.id.title_item_novel_record)
    }

    /**
     * Keeps the given list without copying it, and redraws every row.
     */
    fun setData(datas: List<NovelRecord>) {
        this.items = datas
        notifyDataSetChanged()
    }
}
