/*
 * Shows a three-column grid of profile photos taken from the "data" intent extra and runs in one
 * of three modes chosen by intent flags. In select mode a tap records one photo's url and key.
 * Otherwise a tap opens a video or photo viewer. With "canDrag" set, an ItemTouchHelper lets the
 * user reorder photos in place. On back, the changes are reported by posting a ProfileUpdateEvent
 * to the application bus, so the list order and selection live in this activity's fields until
 * that point.
 */
package com.elveto.forum.activity.My

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import event.ProfileUpdateEvent

import com.elveto.forum.MyApplication
import com.elveto.forum.activity.DatingPhotoActivity
import com.elveto.forum.activity.VideoFullScreenActivity
import com.elveto.forum.activity.adapter.DatingalbumAdapter
import com.elveto.forum.base.BaseActivity
import com.elveto.forum.databinding.ActivityDatingalbumBinding
import com.qianfanyun.base.entity.my.PhotoInfoEntity

import java.io.Serializable
import java.util.Collections

class DatingalbumActivity : BaseActivity(){

    private val binding by lazy {
        ActivityDatingalbumBinding.inflate(layoutInflater).apply {
            initExtraViews()
            setContentView(root)
        }

    }
    var canDrag: Boolean = false
    var itemTouchHelper: ItemTouchHelper? = null
    lateinit var mAdapter: DatingalbumAdapter
    var photos: List<PhotoInfoEntity>? = null
    /**
     * Set only by a drag move and read on back to decide whether the reordered list is posted.
     */
    var hasChanged = false
    var canSelect = false
    var selectedUrl: String? = null
    var selectedKey:String? = null
    override fun init(savedInstanceState: Bundle?) {

        photos = intent.getSerializableExtra("data") as List<PhotoInfoEntity>
        canDrag = intent.getBooleanExtra("canDrag", false)
        canSelect = intent.getBooleanExtra("canSelect", false)
        val isAllVisible = intent.getBooleanExtra("isAllVisible", false)
        val key = intent.getStringExtra("key")
        // Stays -1 when "key" is empty or no photo matches; otherwise it ends as the last index
        // whose key equals it, e.g. keys [a,b,a] with "a" give 2.
        var clickPosition = -1
        try {
            if (!TextUtils.isEmpty(key)) {
                val length = photos?.size ?: 0
                if (length > 0) {
                    for (i in 0..length - 1) {

                        if (key == photos?.get(i)?.key) {
                            clickPosition = i
                        }
                    }
                }


            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        binding.backButton.setOnClickListener(::onBackClick)
        binding.recyclerView.layoutManager = GridLayoutManager(mContext, 3)

        // The adapter gets an empty list when photos is null, and gets clickPosition so it can
        // mark the photo that matches the key.
        mAdapter = DatingalbumAdapter(isAllVisible, mContext, photos ?: arrayListOf(), canSelect, clickPosition) { photo, isSelect ->
            if (canSelect) {
                //只是选择图片
                if (isSelect) {
                    selectedUrl = photo.url
                    selectedKey = photo.key
                } else {
                    selectedUrl = null
                    selectedKey = null
                }

            } else {
                //查看大图模式
                val showMenu = intent.getBooleanExtra("showMenu", false)
                // A photo with a non-empty video_url opens the video player with its big_url as
                // cover; any other photo opens the photo viewer with the whole list and with drag
                // and select turned off.
                if (!TextUtils.isEmpty(photo.video_url)) {
                    //打开视频预览
                    val intent = Intent(mContext, VideoFullScreenActivity::class.java)
                    intent.putExtra("video_path", photo.video_url)
                    intent.putExtra("cover_url", photo?.big_url)
                    mContext.startActivity(intent)
                } else {
                    val intent = Intent(mContext, DatingPhotoActivity::class.java)
                    intent.putExtra("url", photo.url)
                    intent.putExtra("data", photos as Serializable?)
                    intent.putExtra("canDrag", false)
                    intent.putExtra("canSelect", false)
                    intent.putExtra("isAllVisible", isAllVisible)
                    intent.putExtra("showMenu", showMenu)
                    mContext.startActivity(intent)
                }
                // When "showMenu" is set, this screen closes right after launching the viewer.
                if (showMenu) {
                    finish()
                }
            }

        }
        binding.recyclerView.adapter = mAdapter

        //拖拽排序
        if (canDrag) {
            val callback = object : ItemTouchHelper.Callback() {
                /**
                 * 获取拖拽类型
                 */
                override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
                   // Both axes are allowed because items in the grid can move sideways as well as
                   // up and down; swiping is turned off by the 0 passed below.
                   val  LEFT_RIGHT_FLAG = ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT //左右拖动用于重新排序
                    val TOP_BOTTOM_FLAG = ItemTouchHelper.UP or ItemTouchHelper.DOWN //上下拖动用于重新排序
                    return  ItemTouchHelper.Callback.makeMovementFlags(TOP_BOTTOM_FLAG or LEFT_RIGHT_FLAG, 0)
                }

                /**
                 * 拖动过程中回调
                 */

                override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
                    val fromPosition = viewHolder.adapterPosition
                    val toPosition = target.adapterPosition
                    // Moves the item by swapping neighbours one step at a time, e.g. from 1 to 4
                    // swaps (1,2), (2,3), (3,4), so the item lands at 4 and items 2 to 4 shift
                    // back by one.
                    if (fromPosition < toPosition) {
                        for (i in fromPosition until toPosition) {

                            Collections.swap(photos, i, i + 1)
                        }
                    } else {
                        for (i in fromPosition downTo toPosition + 1) {
                            Collections.swap(photos, i, i - 1)
                        }
                    }
                    // Tells the adapter about the move after the list is swapped, so the grid
                    // matches the new order.
                    mAdapter.notifyItemMoved(fromPosition, toPosition)

                    hasChanged = true
                    return true
                }



                override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {

                }
            }
            itemTouchHelper = ItemTouchHelper(callback)
            itemTouchHelper?.attachToRecyclerView(binding.recyclerView)
        }
    }

    /**
     * The same event object serves both posts, and its type is set anew before each one: 13
     * carries the reordered list, and 24 carries the selected url and key, which may be null.
     */
    override fun onBackPressed() {
        //返回数据
        val event = ProfileUpdateEvent()
        if (hasChanged) {

            event.setType(13)
            event.setPhotoList(photos)
            MyApplication.getBus().post(event)
        }
        if (canSelect) {
            event.setType(24)
            event.setUrl(selectedUrl)
            event.setKey(selectedKey)
            MyApplication.getBus().post(event)
        }
        finish()
    }



    private fun onBackClick(view: View) {
        onBackPressed()
    }

    override fun setAppTheme() { }
}
