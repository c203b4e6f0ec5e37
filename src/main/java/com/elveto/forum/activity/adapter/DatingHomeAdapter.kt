/*
 * Lays out a dating home page as at most three rows, each with its own view type: 0 the header, 1
 * a horizontal photo strip and 2 a row built and bound by DatingHomeInfoAdapter. setData parses
 * the raw server data into the header, photos, the visibility flag and the info adapter, then
 * redraws everything. The header decides whether anything shows at all, and the info adapter
 * decides whether the third row exists.
 */
package com.elveto.forum.activity.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.elveto.forum.MyApplication
import com.elveto.forum.R
import com.elveto.forum.activity.infoflowmodule.delegateadapter.BaseQfDelegateAdapter
import com.elveto.forum.entity.home.DataEntity
import com.elveto.forum.entity.home.DatingHomeHeaderEntity
import com.qianfanyun.base.entity.my.PhotoInfoEntity
import com.qianfanyun.base.util.ImageLoader

/**
 * The rows of a user's dating home: the header (top's first item), the photo strip (one photo
 * per item of head) and the info block of ext (DatingHomeInfoAdapter). All photos are visible to a
 * VIP viewer or one who has unlocked the chat; a tap on a locked photo posts "unlock_img" for the
 * screen.
 */
class DatingHomeAdapter(context: Context, private val viewPool: RecyclerView.RecycledViewPool, layoutManager: VirtualLayoutManager) :
    BaseQfDelegateAdapter(context, viewPool, layoutManager) {

    var headerEntity: DatingHomeHeaderEntity? = null
    private var photos: List<PhotoInfoEntity> = emptyList()
    private var isAllVisible = false
    private var infoAdapter: DatingHomeInfoAdapter? = null

    fun setData(data: DataEntity?) {
        // Only the first item of top is read; with no data, an empty top or no item data, the
        // header stays null and the page shows no rows.
        headerEntity = data?.top?.firstOrNull()?.data?.let { getInfoFlowEntity(it, DatingHomeHeaderEntity::class.java) as DatingHomeHeaderEntity }
        // Each head item is parsed on its own, so the strip keeps the same order and count as
        // head; a missing head gives an empty strip.
        photos = data?.head?.map { getInfoFlowEntity(it.data, PhotoInfoEntity::class.java) as PhotoInfoEntity } ?: emptyList()
        // Either flag set to 1 is enough; a missing ext leaves both checks false, so photos stay
        // locked.
        isAllVisible = data?.ext?.login_vip == 1 || data?.ext?.chat_unlock == 1
        // The info adapter needs both the header and ext; if either is missing it stays null and
        // the third row is left out.
        infoAdapter = headerEntity?.let { header -> data?.ext?.let { DatingHomeInfoAdapter(mContext, it, header, viewPool) } }
        notifyDataSetChanged()
    }

    /**
     * For example, a header with no ext gives 2 rows (header and photos), a header with ext gives
     * 3, and no header gives 0.
     */
    override fun getItemCount() = if (headerEntity == null) 0 else if (infoAdapter == null) 2 else 3

    /**
     * Using the position as the view type lets each of the three rows build its own kind of view.
     */
    override fun getItemViewType(position: Int) = position

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The info row's holder comes from DatingHomeInfoAdapter, so the cast in onBindViewHolder
        // holds for that position.
        if (viewType == 2) return infoAdapter!!.onCreateViewHolder(parent, 0)
        val view = if (viewType == 0) {
            LayoutInflater.from(mContext).inflate(R.layout.item_datinghome_header, parent, false)
        } else {
            // The photo strip is a nested RecyclerView made in code, scrolling sideways.
            RecyclerView(mContext).apply {
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
            }
        }
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (position == 0) {
            ImageLoader.loadImage(holder.itemView.findViewById<ImageView>(R.id.iv_datinghome_avatar), headerEntity?.avatar)
            holder.itemView.findViewById<TextView>(R.id.tv_datinghome_username).text = headerEntity?.username
        } else if (position == 2) {
            // The info adapter binds its own holder as its single item, index 0.
            infoAdapter?.bindData(holder as DatingHomeInfoAdapter.NormalHolder, 0, position)
        } else {
            (holder.itemView as RecyclerView).adapter = DatingHomePhotoAdapter(mContext, photos, isAllVisible) {
                MyApplication.getBus().post("unlock_img")
            }
        }
    }
}
