/*
 * Shows photos passed in the intent in a full-screen pager, starting at the one whose big URL
 * equals the "url" extra. Reading binding the first time inflates the layout and sets it as the
 * content view. A background coroutine filters the list and finds the start index, then switches
 * to the main thread to give the list to the adapter and jump to that page. The adapter's callback
 * always closes this screen, and for type 0 first opens the album.
 */
package com.elveto.forum.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import androidx.databinding.ViewDataBinding
import com.elveto.forum.activity.My.DatingalbumActivity
import com.elveto.forum.activity.adapter.DatingBigPhotoAdapter
import com.elveto.forum.base.BaseActivity
import com.elveto.forum.databinding.ActivityDatingphotoBinding
import com.qianfanyun.base.entity.my.PhotoInfoEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DatingPhotoActivity : BaseActivity() {
    val binding: ActivityDatingphotoBinding by lazy {
        // the binding is created through its static LayoutInflater factory, looked up by name
        val viewBinding = ActivityDatingphotoBinding::class.java
            .getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as ActivityDatingphotoBinding
        initExtraViews()
        setContentView(viewBinding.root)
        val owner: Any = this
        if (owner is ViewDataBinding) {
            owner.lifecycleOwner = this
        }
        viewBinding
    }
    override fun setAppTheme() {
    }

    override fun init(savedInstanceState: Bundle?) {
        setSlideBack()
        val isShowMenu = intent.getBooleanExtra("showMenu", false)
        val allVisible = intent.getBooleanExtra("isAllVisible", false)
        val stUrl: String = intent.getStringExtra("url").orEmpty()
        // The "data" extra is required: a missing value fails this cast to a non-null list.
        val data = intent.getSerializableExtra("data") as MutableList<PhotoInfoEntity?>
        var initPos = 0
        val allImg = ArrayList<PhotoInfoEntity?>()

       val  photoAdapter = DatingBigPhotoAdapter(mContext, isShowMenu) { type ->
            if (type == 0) {
                val intent = Intent(mContext, DatingalbumActivity::class.java)
                // The album receives the full unfiltered list from the intent, not the filtered
                // photos shown here.
                intent.putExtra("data", getIntent().getSerializableExtra("data"))
                intent.putExtra("showMenu", false)
                intent.putExtra("canDrag", false)
                intent.putExtra("canSelect", false)
                intent.putExtra("isAllVisible", allVisible)
                mContext.startActivity(intent)
            }
            finish()
        }
        binding.viewPager.adapter = photoAdapter

        // initPos and allImg are filled only on this coroutine and read afterwards on the main
        // thread.
        GlobalScope.launch{
            for (index in 0 until data.size) {
                val photoInfoEntity = data[index]
                // When several entries share the url, the last match wins; the position is the one
                // it takes among the photos shown.
                if (photoInfoEntity?.big_url == stUrl) {
                    initPos = allImg.size
                }
                // Entries with a video URL are never shown; a null or empty video URL counts as a
                // photo.
                if (TextUtils.isEmpty(photoInfoEntity?.video_url)) { //非视频
                    if (allVisible) {
                        allImg.add(photoInfoEntity) //所有人可见
                    } else {
                        // Without allVisible the pager holds at most one photo: entry 0, and only
                        // if it is not a video.
                        if (index == 0) { //仅可见第一个
                            allImg.add(photoInfoEntity)
                        }
                    }
                }
            }
            withContext(Dispatchers.Main){
                photoAdapter.setData(allImg)
                // Passing false jumps straight to the page with no scroll animation.
                binding.viewPager.setCurrentItem(initPos, false)
            }
        }
    }
}
