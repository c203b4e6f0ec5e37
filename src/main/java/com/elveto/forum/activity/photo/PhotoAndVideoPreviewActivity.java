/*
 * Shows a swipeable full-screen preview of a list of photo and video entries, starting at a chosen
 * index, with a page counter, a delete button and a top bar that taps show or hide. navToActivity
 * keeps the caller's callback in a static field and passes the list and start index as intent
 * extras. init binds the views, reads the extras, builds the adapter, and then attaches listeners.
 * Selecting a page releases the shared MediaPlayerManager player, updates position and the
 * counter, and plays the page if it is a VideoPlayView. Delete reports the current index to the
 * callback, then removes that entry and finishes once the list becomes empty.
 */
package com.elveto.forum.activity.photo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elveto.forum.R;
import com.elveto.forum.activity.photo.adapter.NewSelectPhotoAdapter;
import com.elveto.forum.activity.video.VideoPlayView;
import com.elveto.forum.base.BaseActivity;
import com.elveto.forum.wedgit.MultiTouchViewPager;
import com.elveto.forum.wedgit.slideback.SwipePanel;
import com.qianfanyun.base.entity.photo.FileEntity;

import java.io.Serializable;
import java.util.List;

import callback.PhotoDataCallback;

import mediaplayer.MediaPlayerManager;

public class PhotoAndVideoPreviewActivity extends BaseActivity {
    /**
     * Intent extra key for the list of entries to preview.
     */
    public static final String IMAGE_URL = "IMAGE_URL";
    public NewSelectPhotoAdapter adapter;
    /**
     * Read from the intent extra; the delete button removes entries from this list, which the
     * adapter also received.
     */
    public List<FileEntity> files;
    /**
     * Index of the shown page: taken from the extra, updated on each page selection, and read by
     * onResume to restart a video.
     */
    public int position = 0;
    public static final String SEE_SELECTED_IMAGE_POSITION = "position";
    /**
     * Held statically because the intent extras carry only the list and the index; onBackPressed
     * sets it back to null.
     */
    public static PhotoDataCallback<Integer> photoCallback;
    @BindView(R.id.rl_top)
    public RelativeLayout rlTop;
    @BindView(R.id.tv_select)
    public TextView tv_select;
    @BindView(R.id.rl_finish)
    public RelativeLayout rl_finish;
    @BindView(R.id.btn_del)
    public Button btn_del;
    @BindView(R.id.viewpager)
    public MultiTouchViewPager viewpager;

    /**
     * The list is cast to Serializable, so a list type that does not implement it fails here with
     * a ClassCastException.
     */
    public static void navToActivity(Context context, List<FileEntity> images, int position, PhotoDataCallback<Integer> callback) {
        photoCallback = callback;
        Intent intent = new Intent(context, PhotoAndVideoPreviewActivity.class);
        intent.putExtra(IMAGE_URL, (Serializable) images);
        intent.putExtra(SEE_SELECTED_IMAGE_POSITION, position);
        context.startActivity(intent);
    }


    @Override
    public void init(Bundle savedInstanceState) {
        // Order matters: initListeners uses adapter, which setViewPager creates inside initData,
        // so the data must be set up first.
        setContentView(R.layout.activity_selectphoto);
        ButterKnife.bind(this);
        setActivitySlidrCanBack();
        initData();
        initListeners();
    }

    public final void initListeners() {
        rl_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        btn_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback receives the index of the page being deleted, read before the entry
                // is removed.
                if (photoCallback != null) {
                    photoCallback.getData(viewpager.getCurrentItem());
                }
                // With several entries the pager stays open and the counter is rebuilt from the
                // new size, e.g. with 3 entries and the pager left on index 1 it reads "2/2".
                if (files.size() > 1) {
                    files.remove(viewpager.getCurrentItem());
                    adapter.notifyDataSetChanged();
                    tv_select.setText(viewpager.getCurrentItem() + 1 + "/" + files.size());
                    if (adapter.views.get(position) instanceof VideoPlayView) {
                        VideoPlayView videoPlayView = (VideoPlayView) adapter.views.get(viewpager.getCurrentItem());
                        videoPlayView.play();
                    }
                } else {
                    // Removing the last entry closes the screen; unlike onBackPressed, this path
                    // leaves photoCallback set.
                    files.remove(viewpager.getCurrentItem());
                    adapter.notifyDataSetChanged();
                    finish();
                }
            }
        });
        adapter.setOnPhotoTapListener(new NewSelectPhotoAdapter.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(int idx) {
                // A negative translation means hideTopBar has moved the bar up out of view, so the
                // tap shows it; otherwise the tap hides it.
                if (rlTop.getTranslationY() < 0) {
                    showTopBar();
                } else {
                    hideTopBar();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Clearing the static field stops it from holding the callback after the screen closes.
        photoCallback = null;
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the shared player when the screen is destroyed.
        MediaPlayerManager.playerController.release();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts playback when the current page is a video, pairing with the pause in onStop.
        if (adapter.views.get(position) instanceof VideoPlayView) {
            VideoPlayView videoPlayView = (VideoPlayView) adapter.views.get(position);
            videoPlayView.play();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        MediaPlayerManager.playerController.pause();
    }

    public final void hideTopBar() {
        // Posting runs the animation after layout, so getHeight returns the measured height
        // instead of 0.
        rlTop.post(new Runnable() {
            @Override
            public void run() {
                // Slides the bar up by its full height over 300 ms.
                rlTop.animate().translationY(-rlTop.getHeight()).setDuration(300).start();
            }
        });
    }

    public final void initData() {
        position = getIntent().getIntExtra(SEE_SELECTED_IMAGE_POSITION, 0);
        // Unchecked cast of the extra; a failure while setting the counter is only printed and
        // setup continues.
        files = (List<FileEntity>) getIntent().getSerializableExtra(IMAGE_URL);
        try {
            // The counter is one-based, e.g. position 0 with 5 entries shows "1/5".
            tv_select.setText(position + 1 + "/" + files.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
        setViewPager();
    }

    public void setActivitySlidrCanBack() {
        setSlideBack(new SwipePanel.OnSwipeListener() {
            @Override
            public void onSwipe(SwipePanel mSwipePanel, int dir) {
                // The swipe goes through onBackPressed, so it clears the callback just as the back
                // button does.
                mSwipePanel.setFinish(true);
                onBackPressed();
            }
        });
    }

    @Override
    public void setAppTheme() {
        // Requests light status bar icons.
        setStatusBarIconDark(false);
    }

    public final void setViewPager() {
        adapter = new NewSelectPhotoAdapter(this, this, files, position);
        // The offscreen limit equals the entry count, so every page stays created instead of being
        // destroyed when it leaves the screen.
        viewpager.setOffscreenPageLimit(files.size());
        viewpager.setAdapter(adapter);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {


            /**
             * This method will be invoked when the current page is scrolled, either as part
             * of a programmatically initiated smooth scroll or a user initiated touch scroll.
             *
             * @param position             Position index of the first page currently being displayed.
             *                             Page position+1 will be visible if positionOffset is nonzero.
             * @param positionOffset       Value from [0, 1) indicating the offset from the page at position.
             * @param positionOffsetPixels Value in pixels indicating the offset from position.
             */
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            /**
             * This method will be invoked when a new page becomes selected. Animation is not
             * necessarily complete.
             *
             * @param position Position index of the new selected page.
             */
            @Override
            public void onPageSelected(int position) {
                // Stops any video that is playing before the new page is handled.
                MediaPlayerManager.playerController.release();
                // The parameter shadows the field, so the outer instance is named explicitly.
                PhotoAndVideoPreviewActivity.this.position = position;
                if (adapter.views.get(PhotoAndVideoPreviewActivity.this.position) instanceof VideoPlayView) {
                    VideoPlayView videoPlayView = (VideoPlayView) adapter.views.get(position);
                    videoPlayView.play();
                }
                tv_select.setText(PhotoAndVideoPreviewActivity.this.position + 1 + "/" + files.size());
            }

            /**
             * Called when the scroll state changes. Useful for discovering when the user
             * begins dragging, when the pager is automatically settling to the current page,
             * or when it is fully stopped/idle.
             *
             * @param state The new scroll state.
             * @see ViewPager#SCROLL_STATE_IDLE
             * @see ViewPager#SCROLL_STATE_DRAGGING
             * @see ViewPager#SCROLL_STATE_SETTLING
             */
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Opens on the start index read from the intent.
        viewpager.setCurrentItem(position);
    }

    public final void showTopBar() {
        rlTop.post(new Runnable() {
            @Override
            public void run() {
                // Starting from minus the height makes the bar slide in from above even if it was
                // already visible.
                rlTop.setTranslationY(-rlTop.getHeight());
                rlTop.animate().translationY(0).setDuration(300).start();
            }
        });
    }
}
