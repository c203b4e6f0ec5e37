/*
 * Pages a list of photos in a ViewPager, inflating one view per page and removing it when the
 * pager destroys that page. The page view itself is the key object the pager tracks, which is why
 * isViewFromObject compares by identity. Both tap targets report through the single onAction
 * callback, with 1 for the photo and 0 for the album button.
 */
package com.elveto.forum.activity.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.elveto.forum.R
import com.qianfanyun.base.entity.my.PhotoInfoEntity
import com.qianfanyun.base.util.ImageLoader

/**
 * One page per photo, shown whole. A tap on the photo calls onAction(1); with showMenu the album
 * button calls onAction(0).
 */
class DatingBigPhotoAdapter(private val context: Context, private val showMenu: Boolean, private val onAction: (Int) -> Unit) : PagerAdapter() {
    private var photos: List<PhotoInfoEntity?> = emptyList()

    fun setData(list: List<PhotoInfoEntity?>) {
        photos = list
        notifyDataSetChanged()
    }

    override fun getCount() = photos.size

    /**
     * instantiateItem returns the inflated view as the page's key object, so a page matches only
     * its own view.
     */
    override fun isViewFromObject(view: View, obj: Any) = view === obj

    /**
     * POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged, so a new
     * list from setData is always redrawn rather than left on stale views.
     */
    override fun getItemPosition(obj: Any) = POSITION_NONE

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = LayoutInflater.from(context).inflate(R.layout.item_dating_bigphoto, container, false)
        val image = view.findViewById<ImageView>(R.id.iv_dating_bigphoto)
        // A null entry in the list passes a null URL to the loader instead of failing here.
        ImageLoader.loadImage(image, photos[position]?.big_url)
        image.setOnClickListener { onAction(1) }
        val album = view.findViewById<View>(R.id.tv_dating_bigphoto_album)
        // The album button is still inflated when hidden, and its listener is set either way.
        album.visibility = if (showMenu) View.VISIBLE else View.GONE
        album.setOnClickListener { onAction(0) }
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }
}
