/*
 * Binds a mutable list of meet cards to RecyclerView rows, showing an avatar, a distance, a name,
 * VIP and liked badges, and one line built from age, height and job. Row buttons report taps to
 * optionListener with an action code and the item bound at that time. Like and close also remove
 * the row from the list and put a CardSwipeCallback direction on the row view's tag. Tapping the
 * row itself opens DatingHomeActivity with a user_id extra. The list is shared by reference:
 * setNewData replaces it, while addData, addItemToTop, like and close change it in place.
 */
package com.elveto.forum.activity.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elveto.forum.R
import com.elveto.forum.activity.DatingHomeActivity
import com.elveto.forum.entity.pai.PaiFriendMeetEntity.PaiFriendMeetData.PaiFriendMeetList
import com.elveto.forum.meet.CardSwipeCallback
import com.qianfanyun.base.util.ImageLoader
import image.ImageOptions

class NewFriendMeetAdapter(
    context: Context,
    // type: 0 = close, 1 = like, 2 = refresh, 3 = say hi
    var optionListener: (type: Int, item: PaiFriendMeetList?) -> Unit
) : RecyclerView.Adapter<NewFriendMeetAdapter.ItemHold>() {

    var mContext: Context = context

    /**
     * Stays null until setNewData gives a list; getItemCount then returns 0, and addData and
     * addItemToTop add nothing.
     */
    var list: MutableList<PaiFriendMeetList>? = null

    /**
     * Returns the list object the adapter draws from, so a change made through it appears once the
     * adapter is notified.
     */
    fun getItems(): MutableList<PaiFriendMeetList>? = list

    inner class ItemHold(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var avatarView: ImageView = itemView.findViewById(R.id.iv_item_meet)
        var likedView: ImageView = itemView.findViewById(R.id.iv_liked_item_meet)
        var distanceLayout: LinearLayout = itemView.findViewById(R.id.ll_distance_item_meet)
        var distanceText: TextView = itemView.findViewById(R.id.tv_distance_item_meet)
        var nameText: TextView = itemView.findViewById(R.id.tv_name_item_meet)
        var vipIcon: ImageView = itemView.findViewById(R.id.iv_vip_item_meet)
        var infoText: TextView = itemView.findViewById(R.id.tv_info_item_meet)
        var refreshIcon: ImageView = itemView.findViewById(R.id.iv_reflesh_item_meet)
        var likeIcon: ImageView = itemView.findViewById(R.id.iv_like_item_meet)
        var closeIcon: ImageView = itemView.findViewById(R.id.iv_close_item_meet)
        var hiIcon: ImageView = itemView.findViewById(R.id.iv_hi_item_meet)
    }

    /**
     * Keeps the caller's list object, so later removals made by like and close also change the
     * caller's list.
     */
    fun setNewData(data: MutableList<PaiFriendMeetList>?) {
        this.list = data
        notifyDataSetChanged()
    }

    /**
     * Appends in place, so rows already shown keep their indices; a null argument changes nothing
     * and skips the redraw.
     */
    fun addData(data: MutableList<PaiFriendMeetList>?) {
        if (data != null) {
            list?.addAll(data)
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHold =
        ItemHold(LayoutInflater.from(mContext).inflate(R.layout.item_friendmeet_new, parent, false))

    override fun getItemCount(): Int = list?.size ?: 0

    /**
     * Inserting at index 0 shifts every other row down by one, so a full redraw follows.
     */
    fun addItemToTop(bean: PaiFriendMeetList) {
        list?.add(0, bean)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ItemHold, position: Int) {
        // The click listeners below capture this item, so they keep the item that was bound here
        // even after the rows shift.
        val item = list?.get(position)

        ImageLoader.display(
            holder.avatarView, item?.user_avatar ?: "",
            ImageOptions.newBuilder()
                .placeholder(R.drawable.corner_cd).error(R.drawable.corner_cd)
                .circleCrop().cornerRadius(15).build()
        )

        if (item?.distance.isNullOrEmpty()) {
            // INVISIBLE keeps the layout's space, so the rows next to it do not move when there is
            // no distance.
            holder.distanceLayout.visibility = View.INVISIBLE
        } else {
            holder.distanceLayout.visibility = View.VISIBLE
            holder.distanceText.text = item?.distance
        }
        holder.nameText.text = item?.user_name

        // Only the value 1 shows the badge; any other value, or a null item, hides it.
        if (item?.is_vip == 1) holder.vipIcon.visibility = View.VISIBLE else holder.vipIcon.visibility = View.GONE

        if (item?.like_me == 1) {
            holder.likedView.visibility = View.VISIBLE
        } else {
            holder.likedView.visibility = View.GONE
        }

        // A "·" goes before a part only when an earlier part was added, so age "25", empty height
        // and job "Teacher" give "25·Teacher".
        val info = StringBuilder()
        val hasAge = !item?.age.isNullOrEmpty()
        if (hasAge) info.append(item?.age)

        val hasHeight = !item?.height.isNullOrEmpty()
        if (hasHeight) {
            if (hasAge) {
                info.append("·").append(item?.height)
            } else {
                info.append(item?.height)
            }
        }
        if (!item?.job.isNullOrEmpty()) {
            if (hasAge || hasHeight) {
                info.append("·").append(item?.job)
            } else {
                info.append(item?.job)
            }
        }
        holder.infoText.text = info

        holder.refreshIcon.setOnClickListener {
            optionListener(2, item)
        }

        // Both icons are reset on every bind, so a recycled row does not keep a drawable that was
        // set elsewhere.
        holder.likeIcon.setImageDrawable(mContext.getDrawable(R.drawable.img_heart_meet))
        holder.closeIcon.setImageDrawable(mContext.getDrawable(R.drawable.img_heart_close))

        // The item is taken out of the list, at the row's position now, before the callback runs.
        // The callback still gets the removed item, and the tag marks the row as liked (RIGHT). A row
        // already taken out has no position until the list is laid out again, and a tap on it
        // does nothing.
        holder.likeIcon.setOnClickListener {
            // The tag is set before the position check, so it is set even on a tap that is then
            // ignored.
            holder.itemView.tag = CardSwipeCallback.RIGHT
            if (holder.adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            // The index is read at tap time, not taken from the bound position, because earlier
            // removals can shift it; the full redraw then rebinds each row with its new item.
            list?.removeAt(holder.adapterPosition)
            notifyDataSetChanged()
            optionListener(1, item)
        }

        // Same as like, but the tag is LEFT and the action code is 0.
        holder.closeIcon.setOnClickListener {
            holder.itemView.tag = CardSwipeCallback.LEFT
            if (holder.adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            list?.removeAt(holder.adapterPosition)
            notifyDataSetChanged()
            optionListener(0, item)
        }

        // Like refresh, this only reports the tap and leaves the list unchanged.
        holder.hiIcon.setOnClickListener {
            optionListener(3, item)
        }

        holder.itemView.setOnClickListener {
            val intent = Intent(mContext, DatingHomeActivity::class.java)
            // The extra is null when the item or its user_id is null.
            intent.putExtra("user_id", item?.user_id?.toString())
            mContext.startActivity(intent)
        }
    }

}
