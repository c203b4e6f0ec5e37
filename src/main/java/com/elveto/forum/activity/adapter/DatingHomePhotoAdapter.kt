/*
 * Shows a profile's photos in a RecyclerView, followed by one extra trailing "more" cell, and
 * decides for each cell whether its photo is drawn clearly or blurred behind a lock. Construction
 * rewrites every photo whose type is 0 to type 1 before any binding. onBindViewHolder records each
 * bound holder in holders by position, and updateReadMore later uses that map to change the
 * trailing cell's text and icon from outside. Taps on a clear cell open a video or photo screen,
 * and taps on a locked cell call unlockListener so the caller handles unlocking.
 */
package com.elveto.forum.activity.adapter

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.elveto.forum.R
import com.elveto.forum.activity.DatingPhotoActivity
import com.elveto.forum.activity.VideoFullScreenActivity
import com.qianfanyun.base.entity.my.PhotoInfoEntity
import com.qianfanyun.base.util.ImageLoader
import image.ImageOptions
import jp.wasabeef.glide.transformations.BlurTransformation
import java.io.Serializable

/**
 * isAllVisible is a var. The tap handler reads it at the moment of the tap, while a cell's look
 * changes only when that cell is bound again.
 */
class DatingHomePhotoAdapter(
    mContext: Context,
    attaches: List<PhotoInfoEntity>?,
    var isAllVisible: Boolean = false,
    var unlockListener: () -> Unit
) : RecyclerView.Adapter<DatingHomePhotoAdapter.ViewHolder>() {

    /**
     * Keyed by adapter position and filled only in onBindViewHolder, so updateReadMore finds a
     * holder only for a position that has already been bound.
     */
    var holders = mutableMapOf<Int, ViewHolder>()// 用于更新"更多"一栏

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var photoImage: ImageView = itemView.findViewById(R.id.iv_datinghome_photo)
        var videoIcon: ImageView = itemView.findViewById(R.id.iv_video_datinghome_photo)
        var lockLayout: RelativeLayout = itemView.findViewById(R.id.rl_lock_datinghome_photo)
        var moreLayout: LinearLayout = itemView.findViewById(R.id.ll_more_datinghome_photo)
        var moreIcon: ImageView = itemView.findViewById(R.id.iv_more_datinghome_photo)
        var moreText: TextView = itemView.findViewById(R.id.tv_more_datinghome_photo)
    }

    var mContext: Context = mContext
    var photos: List<PhotoInfoEntity>? = attaches

    /**
     * The objects in the passed list are changed in place, because photos refers to the same list.
     * The length check is needed because a do-while body runs once before its test, and would
     * otherwise read index 0 of an empty or null list.
     */
    init {
        val length = photos?.size ?: 0
        if (length > 0) {
            var count = 0
            do {
                val bean = photos?.get(count)
                if (bean != null) {
                    if (bean.type == 0) {
                        bean.type = 1
                    }
                }
                count++
            } while (count < length)
        }
    }

    /**
     * Adds one cell for the trailing "more" cell only when there are photos. For example, 3 photos
     * give 4 cells, with positions 0 to 2 as photos and 3 as "more", while 0 photos give 0 cells
     * and no "more" cell.
     */
    override fun getItemCount(): Int {
        var size = photos?.size ?: 0
        if (size != 0) {
            size += 1
        }
        return size
    }

    /**
     * Changes the moreText and moreIcon of the holder last bound at position, with the label built
     * as s plus the read_more string. If that position has not been bound yet, the ?. calls leave
     * everything unchanged.
     */
    fun updateReadMore(position: Int, s: String) {
        holders[position]?.moreText?.text = s + mContext.resources.getString(R.string.read_more)
        if (s == mContext.resources.getString(R.string.release)) {
            holders[position]?.moreIcon?.setImageResource(R.mipmap.ad_arrow_white_rigtht)
        } else {
            holders[position]?.moreIcon?.setImageResource(R.mipmap.btn_back)
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holders[position] = holder
        // The last position is the "more" cell, and every earlier position maps to the photo at
        // the same index.
        if (position != itemCount - 1) {
            val bean = photos?.get(position)
            var picUrl = ""
            if (bean != null) {
                picUrl = bean.big_url ?: ""
            }
            val isVideo = !TextUtils.isEmpty(bean?.video_url)
            // A cell is clear when everything is visible or it is the first photo. For example,
            // with isAllVisible false and 3 photos, position 0 is clear, and positions 1 and 2 are
            // blurred and locked.
            if (isAllVisible) {
                holder.lockLayout.visibility = View.GONE
                ImageLoader.display(
                    holder.photoImage,
                    picUrl,
                    ImageOptions.newBuilder().placeholder(R.color.color_c5c5c5).error(R.color.color_c5c5c5).build()
                )
                if (isVideo) {
                    holder.videoIcon.visibility = View.VISIBLE
                } else {
                    holder.videoIcon.visibility = View.GONE
                }
            } else if (position == 0) {
                holder.lockLayout.visibility = View.GONE
                ImageLoader.display(
                    holder.photoImage,
                    picUrl,
                    ImageOptions.newBuilder().placeholder(R.color.color_c5c5c5).error(R.color.color_c5c5c5).build()
                )
                if (isVideo) {
                    holder.videoIcon.visibility = View.VISIBLE
                } else {
                    holder.videoIcon.visibility = View.GONE
                }
            } else {
                // Locked cells hide the video marker and load through Glide with a radius-45 blur
                // on a dark placeholder, so only a blurred version is drawn.
                holder.lockLayout.visibility = View.VISIBLE
                holder.videoIcon.visibility = View.GONE
                Glide.with(mContext)
                    .load(picUrl)
                    .placeholder(R.color.color_333333)
                    .error(R.color.color_333333)
                    .dontAnimate()
                    .apply(RequestOptions.bitmapTransform(BlurTransformation(45)))
                    .into(holder.photoImage)
            }

            // The listener closes over this bind's position, bean and isVideo, but reads
            // isAllVisible when tapped.
            holder.itemView.setOnClickListener {
                if (isAllVisible || position == 0) {
                    if (isVideo) {
                        val videoIntent = Intent(mContext, VideoFullScreenActivity::class.java)
                        videoIntent.putExtra("video_path", bean?.video_url)
                        videoIntent.putExtra("cover_url", bean?.big_url)
                        videoIntent.putExtra("", false)
                        videoIntent.putExtra("", false)
                        mContext.startActivity(videoIntent)
                    } else {
                        val intent = Intent(mContext, DatingPhotoActivity::class.java)
                        intent.putExtra("url", picUrl)
                        intent.putExtra("showMenu", true)
                        intent.putExtra("data", photos as Serializable?)
                        intent.putExtra("canDrag", false)
                        intent.putExtra("canSelect", false)
                        intent.putExtra("isAllVisible", isAllVisible)
                        mContext.startActivity(intent)
                    }
                } else {
                    // A locked cell opens nothing itself, and the caller's unlockListener decides
                    // what happens.
                    unlockListener.invoke()
                }
            }
            // Holders are reused, so this hides the "more" views a holder may still carry from an
            // earlier bind as the trailing cell.
            holder.moreLayout.visibility = View.GONE
        } else {
            holder.moreLayout.visibility = View.VISIBLE
            // A recycled photo holder drops the photo's tap.
            holder.itemView.setOnClickListener(null)
        }
    }

    /**
     * Every cell, photo or "more", inflates the same layout, and onBindViewHolder sets which parts
     * of it show.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(mContext).inflate(R.layout.item_datinghome_photo, parent, false)
        return ViewHolder(v)
    }
}
