/*
 * Serves as the view half of a presenter contract for a video editing screen: it shows a GL
 * surface for the preview, hands every click, back press and lifecycle step to the presenter, and
 * shows the filter, cover and progress dialogs when the presenter asks. While the filter or cover
 * sheet is open, the back, cover, filter and next controls are hidden, and the sheet's dismiss
 * listener shows them again. Filter swipes reach the presenter only through filterHelper, which
 * detectFilterGesture must create before the touch listener from dispatchTouchEvent receives any
 * event.
 */
package com.elveto.forum.activity.publish.edit.video;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elveto.forum.R;
import com.elveto.forum.base.BaseActivity;
import com.elveto.forum.wedgit.camera.UnClickGLSurfaceView;
import com.elveto.forum.wedgit.camera.cover.SelectCoverBottomSheetDialog;
import com.elveto.forum.wedgit.camera.filter.ChooseFilterBottomSheetDialog;
import com.qianfanyun.base.business.photo.CameraConfig;
import com.qiniu.pili.droid.shortvideo.PLBuiltinFilter;
import com.wangjing.utilslibrary.ConfigUtils;
import com.wangjing.utilslibrary.DensityUtils;
import com.wangjing.utilslibrary.WindowUtils;

import contract.EditVideoContract;
import presenter.NewPublishEditVideoPresenter;
import gesture.FilterHelper;

public class NewPublishEditVideoActivity extends BaseActivity implements EditVideoContract.View, View.OnClickListener {

    /**
     * Created in init with the video path taken from the intent; every click and lifecycle handler
     * below calls it without a null check, so they rely on init having run first.
     */
    public EditVideoContract.Presenter presenter;

    @BindView(R.id.glSurfaceView)
    public UnClickGLSurfaceView glSurfaceView;
    @BindView(R.id.rl_back)
    public RelativeLayout rlBack;
    @BindView(R.id.ll_filter)
    public LinearLayout llFilter;
    @BindView(R.id.ll_cover)
    public LinearLayout llCover;
    @BindView(R.id.btn_next_step)
    public Button btnNextStep;
    @BindView(R.id.tv_filter_desc)
    public TextView tvFilterDesc;

    /**
     * Both sheets are built on their first show and reused after that.
     */
    public ChooseFilterBottomSheetDialog filterDialog;
    public SelectCoverBottomSheetDialog coverDialog;
    public ProgressDialog progressDialog;
    /**
     * Set only by detectFilterGesture; the surface's touch listener calls it without a null check.
     */
    public FilterHelper filterHelper;

    @Override
    public void setAppTheme() {
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // The layout must be set before views are bound, and binding must happen before
        // adjustSurfaceLayout and initListener, which use the bound views.
        setContentView(R.layout.activity_publish_edit_video);

        WindowUtils.applyImmersive(this);
        ButterKnife.bind(this);
        // Passed to the presenter as is, so it is null when the intent carries no such extra.
        String videoOriginPath = getIntent().getStringExtra("video_origin_path");
        presenter = new NewPublishEditVideoPresenter(this, this, videoOriginPath);
        presenter.start();

        adjustSurfaceLayout(glSurfaceView);
        initListener();

        // When pl_basic is true the filter entry stays hidden here, and setAllLayoutVisible keeps
        // it hidden when the controls come back.
        if (ConfigUtils.getBoolean(R.bool.pl_basic)) {
            llFilter.setVisibility(View.GONE);
        }
    }

    public final void initListener() {
        rlBack.setOnClickListener(this);
        llFilter.setOnClickListener(this);
        llCover.setOnClickListener(this);
        btnNextStep.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // The back button and the rl_back click both call onExit before finish, so the presenter
        // is told on either way out.
        presenter.onExit();
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                presenter.onExit();
                finish();
                break;
            case R.id.ll_filter:
                presenter.onFilterClicked();
                break;
            case R.id.ll_cover:
                presenter.onCoverClicked();
                break;
            case R.id.btn_next_step:
                presenter.onNextStep(this);
                break;
        }
    }

    @Override
    public void onPause() {
        // The presenter pauses before the activity's own onPause runs.
        presenter.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        // Immersive mode is applied again on each resume, before the presenter resumes.
        WindowUtils.applyImmersive(this);
        presenter.onResume();
        super.onResume();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on every focus change, for example when a dialog closes, so the immersive window
        // flags are set again.
        WindowUtils.applyImmersiveWindow(getWindow());
    }

    // Sizes the surface to cover the whole screen while keeping the 1024x576 aspect ratio
    public final void adjustSurfaceLayout(GLSurfaceView view) {
        Pair<Integer, Integer> screenSize = DensityUtils.getScreenSize(this);
        int screenWidth = screenSize.first;
        int screenHeight = screenSize.second;
        // At 1024/576 ≈ 1.778 (height over width), it is compared with the
        // screen's height/width. On a 1080x2340 screen, 2.167 ≥ 1.778, so width = 2340/1.778 ≈
        // 1316 and height = 2340. The surface overflows the width and is cropped. On a 1080x1800
        // screen, 1.667 < 1.778, so width = 1080 and height = 1920.
        float heightToWidthRatio = (float) 1024 / 576;
        float screenHeightToWidthRatio = (float) screenHeight / screenWidth;

        // The cast holds only while the surface's parent is a ConstraintLayout; any other parent
        // throws a ClassCastException.
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) view.getLayoutParams();
        if (screenHeightToWidthRatio >= heightToWidthRatio) {
            // The int cast drops the fraction, so the width can be up to one pixel short of the
            // exact ratio.
            lp.width = (int) (screenHeight / heightToWidthRatio);
            lp.height = screenHeight;
        } else {
            lp.width = screenWidth;
            lp.height = (int) (screenWidth * heightToWidthRatio);
        }
        view.setLayoutParams(lp);
    }

    @Override
    public void detectFilterGesture() {
        // Each swipe the helper detects passes a direction value straight to the presenter.
        filterHelper = new FilterHelper(this);
        filterHelper.setOnFilterSelectListener(new FilterHelper.OnFilterSelectListener() {
            @Override
            public void onFilterSelected(int direction) {
                presenter.onFilterSelected(direction);
            }
        });
    }

    @Override
    public void dispatchTouchEvent() {
        glSurfaceView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The listener returns true and so consumes every event, which is why it calls
                // performClick itself on ACTION_UP.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    glSurfaceView.performClick();
                }
                // Every event, ACTION_UP included, also goes to filterHelper.
                filterHelper.onTouchEvent(event);
                return true;
            }
        });
    }

    @Override
    public GLSurfaceView getSurface() {
        return glSurfaceView;
    }

    public final void setAllLayoutVisible(boolean isVisible) {
        // Showing the controls leaves the filter entry hidden when pl_basic is true; hiding them
        // hides all four regardless.
        if (isVisible) {
            rlBack.setVisibility(View.VISIBLE);
            llCover.setVisibility(View.VISIBLE);
            if (!ConfigUtils.getBoolean(R.bool.pl_basic)) {
                llFilter.setVisibility(View.VISIBLE);
            }
            btnNextStep.setVisibility(View.VISIBLE);
        } else {
            rlBack.setVisibility(View.GONE);
            llCover.setVisibility(View.GONE);
            llFilter.setVisibility(View.GONE);
            btnNextStep.setVisibility(View.GONE);
        }
    }

    @Override
    public void showFilterDesc(String filterName) {
        tvFilterDesc.setText(CameraConfig.getFilterDisplayName(filterName));
        // Opacity goes back to full first, so a later call shows the name again even after an
        // earlier fade; it then fades to zero over 400 ms after an 800 ms delay.
        tvFilterDesc.setAlpha(1);
        tvFilterDesc.animate()
                .alpha(0)
                .setStartDelay(800)
                .setDuration(400)
                .start();
    }

    @Override
    public void showFilterBottomSheet(PLBuiltinFilter[] filters, String currentFilterName) {
        // The first call builds the sheet from filters; later calls only move the selection to
        // currentFilterName, and the filters argument is not used.
        if (filterDialog == null) {
            filterDialog = new ChooseFilterBottomSheetDialog(mContext, filters, currentFilterName);
            filterDialog.setOnFilterSelectedListener(new ChooseFilterBottomSheetDialog.OnFilterSelectedListener() {
                @Override
                public void onFilterSelected(int position, String filterName) {
                    // A sheet pick shows the same fading name label a swipe does, and then passes
                    // the name to the presenter.
                    showFilterDesc(filterName);
                    presenter.onFilterNameSelected(filterName);
                }
            });
            filterDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    setAllLayoutVisible(true);
                }
            });
        } else {
            filterDialog.updateSelectedFilter(currentFilterName);
        }

        // The controls are hidden before the sheet shows, and the dismiss listener set on first
        // creation shows them again.
        setAllLayoutVisible(false);
        filterDialog.show();
    }

    @Override
    public void showCoverBottomSheet(String filePath, long startPosition, long durationMs) {
        // The video info is set only when the sheet is first built, so later calls with a
        // different filePath, startPosition or durationMs do not change it.
        if (coverDialog == null) {
            coverDialog = new SelectCoverBottomSheetDialog(mContext);
            coverDialog.setOnCoverSelectListener(new SelectCoverBottomSheetDialog.OnCoverSelectListener() {
                @Override
                public void onCoverSelected(int position) {
                    presenter.onCoverSelected(position);
                }

                @Override
                public void onCoverPositionChanged(int position) {
                    presenter.onCoverPositionChanged(position);
                }
            });
            coverDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // The controls are shown again before the presenter hears of the dismiss.
                    setAllLayoutVisible(true);
                    presenter.onCoverDialogDismissed();
                }
            });
            coverDialog.setVideoInfo(filePath, startPosition, durationMs);
        }

        setAllLayoutVisible(false);
        coverDialog.show();
    }

    @Override
    public void showProgress(String message) {
        // Posted to the UI thread so the presenter may call this from any thread; one dialog is
        // reused, with its message replaced on each call.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(mContext);
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                }
                progressDialog.setMessage(message);
                progressDialog.show();
                // Called once the dialog is showing, so its window is in place.
                WindowUtils.fixDialogWindow(progressDialog);
            }
        });
    }

    @Override
    public void dismissProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Does nothing if showProgress never ran and no dialog exists yet.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        });
    }
}
