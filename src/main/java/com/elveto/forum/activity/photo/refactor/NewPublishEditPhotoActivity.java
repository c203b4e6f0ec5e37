/*
 * Shows a single photo for editing and hands the actions to a presenter. init sets the layout,
 * binds the views, reads the photo path from the intent and builds a PublishEditPhotoPresenter
 * with this activity as its view. The presenter shows the image through showPhoto. Both back
 * controls and the system back key release the presenter and close the screen, and the next-step
 * icon asks the presenter to commit.
 */
package com.elveto.forum.activity.photo.refactor;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elveto.forum.R;
import com.elveto.forum.base.BaseActivity;
import com.wangjing.utilslibrary.PageUtil;

import contract.JsBridgeUtil;

import com.qianfanyun.base.util.ImageLoader;

import presenter.PublishEditPhotoPresenter;

public class NewPublishEditPhotoActivity extends BaseActivity implements JsBridgeUtil.EditView, View.OnClickListener {

    @BindView(R.id.simpleDraweeView)
    public ImageView simpleDraweeView;
    @BindView(R.id.rl_back)
    public RelativeLayout rlBack;
    @BindView(R.id.imv_back)
    public ImageView imvBack;
    @BindView(R.id.imv_next_step)
    public ImageView imvNextStep;

    /**
     * Only assigned in init; back handling and clicks dereference it, so they depend on init
     * having run.
     */
    public JsBridgeUtil.Presenter presenter;

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_publish_edit_photo);
        // Binding must follow setContentView, because the bound ids only exist once the layout is
        // inflated.
        ButterKnife.bind(this);
        // getStringExtra returns null when the extra is absent, and that null is passed on to the
        // presenter unchanged.
        String path = getIntent().getStringExtra("edit_photo_path");
        presenter = new PublishEditPhotoPresenter(this,this,path);
        // Listeners are attached after binding; before it the view fields are still null.
        initListener();
    }

    public final void initListener() {
        rlBack.setOnClickListener(this);
        imvBack.setOnClickListener(this);
        imvNextStep.setOnClickListener(this);
    }

    @Override
    public void showPhoto(String path) {
        // Loads the image at the given path into simpleDraweeView through the shared ImageLoader
        // instance.
        ImageLoader.INSTANCE.loadImage(simpleDraweeView, path);
    }

    @Override
    public void onDestroyView() {

    }

    @Override
    public void setPresenter(JsBridgeUtil.Presenter presenter) {

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so release and finish are the only effects of the
        // back key.
        presenter.release();
        finish();
    }

    @Override
    public void onResume() {
        // Tracking runs before the base class's onResume.
        PageUtil.track(this);
        super.onResume();
    }

    @Override
    public void setAppTheme() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // rl_back falls through into imv_back, so both release the presenter and finish; ids
            // not listed here do nothing.
            case R.id.rl_back:
            case R.id.imv_back:
                presenter.release();
                finish();
                break;
            case R.id.imv_next_step:
                presenter.commit(this);
                break;
        }
    }
}
