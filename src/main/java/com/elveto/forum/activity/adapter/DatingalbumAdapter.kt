/*
 * Shows album photos in a RecyclerView, drawing each one clearly or blurred under a cover layer
 * depending on visibility and the photo's status, with an optional single-choice checkbox. The
 * constructor may preselect one index and report it through the callback at once, before any
 * binding happens. A tap either toggles the single selection and reports the photo with whether it
 * was added, or, when selection is off, just reports the photo with false. selectedIndexes is the
 * only state that changes after construction.
 */
package com.elveto.forum.activity.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.elveto.forum.R
import com.qianfanyun.base.entity.my.PhotoInfoEntity
import com.qianfanyun.qfui.rlayout.RRelativeLayout
import com.wangjing.utilslibrary.StringUtil
import com.qianfanyun.base.util.ImageLoader
import image.ImageOptions
import jp.wasabeef.glide.transformations.BlurTransformation

/**
 * 只选择一张照片
 */
class DatingalbumAdapter(
    allVisibled: Boolean,
    context: Context,
    list: List<PhotoInfoEntity>,
    canSelect: Boolean,
    selectIndex: Int,
    clickSelect: (PhotoInfoEntity, Boolean) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Holds at most one index, because choosing a new item clears the list before adding, and the
     * constructor adds only one.
     */
    private var selectedIndexes = arrayListOf<Int>()
    private var context: Context
    private var photos: List<PhotoInfoEntity>
    private var canSelect = false//是否可选

    private var selectListener: (PhotoInfoEntity, Boolean) -> Unit
    private var allVisible: Boolean = false  //是否全部可见

    init {
        this.context = context
        this.allVisible = allVisibled
        this.photos = list
        this.canSelect = canSelect
        selectListener = clickSelect
        // -1 means no preselection. Any other value is selected and reported to clickSelect while
        // the adapter is still being constructed.
        if (selectIndex != -1) {
            selectedIndexes.clear()
            selectedIndexes.add(selectIndex)
            clickSelect.invoke(list[selectIndex], true)
        }
    }

    override fun getItemCount(): Int {
        return photos.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        try {
            // Any exception in this bind, such as from the cast or from reading the photo, is
            // caught below and only printed. The holder then keeps whatever it showed from its
            // last successful bind.
            val hold = holder as MyHold
            val bean = photos[position]
            val isVideo: Boolean
            val picUrl: String
            // Type 0 items are read from the local fields loaclUrl and isLocalVideo. Any other
            // type uses the remote url and counts as a video when video_url is not empty.
            if (bean.type != 0) {
                picUrl = bean.url
                isVideo = !StringUtil.isEmpty(bean.video_url)
            } else {
                picUrl = bean.loaclUrl
                isVideo = bean.isLocalVideo
            }
            // Unblurred display needs the item to be visible (all visible, or position 0) and
            // status 1. Everything else is blurred and covered by the layer, with no video marker.
            hold.videoIcon.visibility = View.GONE
            if (allVisible || position == 0) {
                if (bean.status == 1) {
                    if (isVideo) {
                        hold.videoIcon.visibility = View.VISIBLE
                    } else {
                        hold.videoIcon.visibility = View.GONE
                    }
                    ImageLoader.display(
                        hold.image,
                        "" + picUrl,
                        ImageOptions.newBuilder().placeholder(R.color.color_898989).error(R.color.color_898989).build()
                    )
                    hold.layer.visibility = View.GONE
                } else {
                    Glide.with(context)
                        .load(picUrl)
                        .placeholder(R.color.color_333333)
                        .error(R.color.color_333333)
                        .dontAnimate()
                        .apply(RequestOptions.bitmapTransform(BlurTransformation(35)))
                        .into(hold.image)
                    hold.layer.visibility = View.VISIBLE
                }
            } else {
                Glide.with(context)
                    .load(picUrl)
                    .placeholder(R.color.color_333333)
                    .error(R.color.color_333333)
                    .dontAnimate()
                    .apply(RequestOptions.bitmapTransform(BlurTransformation(35)))
                    .into(hold.image)
                hold.layer.visibility = View.VISIBLE
            }

            // The checkbox shows only when selection is enabled, and it is checked only for the
            // one selected position.
            if (canSelect) {
                hold.selectIcon.visibility = View.VISIBLE
                if (selectedIndexes.contains(position)) {
                    hold.selectIcon.setImageResource(R.mipmap.ic_checkbox_select)
                } else {
                    hold.selectIcon.setImageResource(R.mipmap.picture_unselected)
                }
            } else {
                hold.selectIcon.visibility = View.GONE
            }

            // The listener closes over this bind's position and bean.
            hold.itemView.setOnClickListener { v ->
                if (canSelect) {
                    val isAdd: Boolean
                    // Tapping the selected item clears the selection, and tapping any other item
                    // replaces it. For example, with [2] selected, tapping 4 gives [4] and reports
                    // (photo 4, true), and tapping 4 again gives [] and reports (photo 4, false).
                    if (selectedIndexes.contains(position)) {
                        selectedIndexes.remove(position)
                        isAdd = false
                    } else {
                        selectedIndexes.clear()
                        selectedIndexes.add(position)
                        isAdd = true
                    }
                    // Rebinds every item so that the checkbox of the previously selected item is
                    // cleared too, not only the tapped one.
                    notifyDataSetChanged()
                    // The callback hears only about the tapped photo, not about a photo that lost
                    // its selection through replacement.
                    selectListener.invoke(bean, isAdd)
                } else {
                    // With selection off, every tap reports false, so the flag alone does not tell
                    // the callback this case apart from a deselection.
                    selectListener.invoke(bean, false)
                }

            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(context).inflate(R.layout.item_datingablum, parent, false)
        return MyHold(v)
    }

    /**
     * The layer view is the cover that onBindViewHolder shows over blurred items and hides over
     * clear ones.
     */
    class MyHold(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var image: ImageView = itemView.findViewById(R.id.iv_datingablum)
        var videoIcon: ImageView = itemView.findViewById(R.id.iv_isVideo_datingablum)
        var selectIcon: ImageView = itemView.findViewById(R.id.iv_isSelect_datingablum)
        var layer: RRelativeLayout = itemView.findViewById(R.id.layer_datingablum)
    }
}
