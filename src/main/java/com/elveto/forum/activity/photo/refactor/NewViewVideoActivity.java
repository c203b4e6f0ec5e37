/*
 * init reads the files and start position into a NewSelectPhotoAdapter and wires the pager, back
 * and commit. showCurrent calls play on the VideoPlayView of the page shown. Playback goes through
 * MediaPlayerManager's shared player controller: onStop pauses it, onDestroy releases it, and
 * onResume and every page change start the current page again. showCurrent casts the current page
 * to VideoPlayView, so every file in the list must be a video.
 */
package com.elveto.forum.activity.photo.refactor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elveto.forum.R;
import com.elveto.forum.activity.photo.PhotoAndVideoPreviewActivity;
import com.elveto.forum.activity.photo.adapter.NewSelectPhotoAdapter;
import com.elveto.forum.activity.video.VideoPlayView;
import com.elveto.forum.base.BaseActivity;
import com.elveto.forum.wedgit.FixedViewPager;
import com.qianfanyun.base.entity.photo.FileEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mediaplayer.MediaPlayerManager;

/**
 * Viewer of the selected videos (IMAGE_URL, a list of FileEntity, from "position"): the shown one
 * plays; commit returns it, as a list of one, under IMAGE_URL.
 */
public class NewViewVideoActivity extends BaseActivity {
    @BindView(R.id.rl_finish)
    public RelativeLayout rlFinish;
    @BindView(R.id.tv_position)
    public TextView tvPosition;
    @BindView(R.id.btn_commit)
    public Button btnCommit;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.viewPager)
    public FixedViewPager viewPager;
    @BindView(R.id.tv_edit)
    public TextView tvEdit;
    @BindView(R.id.rl_bottom)
    public RelativeLayout rlBottom;
    @BindView(R.id.tv_reason_title)
    public TextView tvReasonTitle;
    @BindView(R.id.tv_reason_detail)
    public TextView tvReasonDetail;
    @BindView(R.id.tv_edit_right)
    public TextView tvEditRight;

    public List<FileEntity> files;
    /**
     * Kept as a field because showCurrent reads its views to find the player of the current page.
     */
    public NewSelectPhotoAdapter adapter;

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_new_view_video);
        ButterKnife.bind(this);
        files = (List<FileEntity>) getIntent().getSerializableExtra(PhotoAndVideoPreviewActivity.IMAGE_URL);
        int position = getIntent().getIntExtra(PhotoAndVideoPreviewActivity.SEE_SELECTED_IMAGE_POSITION, 0);
        adapter = new NewSelectPhotoAdapter(this, this, files, position);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showCurrent();
            }
        });
        // init never calls showCurrent, so the first page starts playing from onResume.
        viewPager.setCurrentItem(position);
        rlFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FileEntity file = files.get(viewPager.getCurrentItem());
                // Only the page shown is returned, wrapped in a one-element ArrayList so it goes
                // in as a Serializable extra.
                setResult(RESULT_OK, new Intent().putExtra(PhotoAndVideoPreviewActivity.IMAGE_URL, new ArrayList<>(Collections.singletonList(file))));
                finish();
            }
        });
    }

    private void showCurrent() {
        // One-based counter: the second of four pages reads 2/4.
        tvPosition.setText(viewPager.getCurrentItem() + 1 + "/" + files.size());
        ((VideoPlayView) adapter.views.get(viewPager.getCurrentItem())).play();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the foreground plays the current page again after onStop paused it.
        showCurrent();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pauses the shared controller, not a player owned by this screen.
        MediaPlayerManager.playerController.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the shared controller once the screen is destroyed.
        MediaPlayerManager.playerController.release();
    }

    @Override
    public void setAppTheme() {
        setStatusBarIconDark(false);
    }
}
