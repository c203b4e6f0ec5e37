package com.elveto.forum.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.elveto.forum.MainTabActivity;
import com.elveto.forum.wedgit.slideback.SwipePanel;
import com.qianfanyun.base.wedgit.LoadingView;

import java.util.ArrayList;
import java.util.List;

import debug.DebugFunction;

/**
 * Base of the app's screens: onCreate applies the theme hook and hands over to init; every
 * content view gets a LoadingView laid over it.
 */
public abstract class BaseActivity extends AppCompatActivity {

    public Context mContext;
    public LoadingView mLoadingView;
    private boolean slideBack;
    private float slideStartX = -1;
    private SwipePanel swipePanel;
    private View nightView;
    public final List<DebugFunction> debugFunctions = new ArrayList<>();

    public abstract void setAppTheme();

    public abstract void init(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This runs before super.onCreate, so the theme is in place before the window and any view
        // are created.
        setAppTheme();
        super.onCreate(savedInstanceState);
        mContext = this;
        // This is the same bundle super.onCreate got, which is null on a fresh start.
        init(savedInstanceState);
    }

    /**
     * Creates the views that setContentView lays over the content.
     */
    public void initExtraViews() {
        // The null check keeps one LoadingView across repeated setContentView calls. An override
        // must still leave mLoadingView set, since addExtraViews reads it.
        if (mLoadingView == null) {
            mLoadingView = new LoadingView(this);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        addExtraViews();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        addExtraViews();
    }

    private void addExtraViews() {
        initExtraViews();
        // It is added only while detached, because adding a view that already has a parent throws.
        // Being added last, it lies over the content.
        if (mLoadingView.getParent() == null) {
            addContentView(mLoadingView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * A swipe to the right that starts at the left edge acts as the back key.
     */
    public void setSlideBack() {
        slideBack = true;
    }

    /**
     * The swipe goes to the listener instead of the back key.
     */
    public void setSlideBack(SwipePanel.OnSwipeListener listener) {
        slideBack = true;
        swipePanel = new SwipePanel(listener);
    }

    /**
     * Dark status bar icons for a light screen, light ones otherwise.
     */
    public void setStatusBarIconDark(boolean dark) {
        View decor = getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Only the light-status-bar bit changes; the other system UI flags are kept.
        decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (slideBack) {
            // The edge is 24 dp; at density 3 only a down within the first 72 px counts.
            float edge = 24 * getResources().getDisplayMetrics().density;
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                // A down away from the edge stores -1, so its up is ignored.
                slideStartX = ev.getX() < edge ? ev.getX() : -1;
            } else if (ev.getAction() == MotionEvent.ACTION_UP && slideStartX >= 0) {
                float distance = ev.getX() - slideStartX;
                // This resets before acting, so one gesture triggers at most once.
                slideStartX = -1;
                // The swipe must exceed a third of the window width: on a 1080 px window, more
                // than 360 px.
                if (distance > getWindow().getDecorView().getWidth() / 3f) {
                    if (swipePanel != null) {
                        swipePanel.swiped(SwipePanel.LEFT);
                    } else {
                        onBackPressed();
                    }
                    // The up is consumed, so the views below never receive it.
                    return true;
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Titles of the app's screens share one style: bold.
     */
    public void setUniversalTitle(TextView title) {
        title.getPaint().setFakeBoldText(true);
    }

    /**
     * Night mode: a dim layer, which lets touches through, fades in over the screen.
     */
    public void showNightAnimator() {
        if (nightView == null) {
            nightView = new View(this);
            // This is black at alpha 0x99, about 60% opaque.
            nightView.setBackgroundColor(0x99000000);
            ((ViewGroup) getWindow().getDecorView()).addView(nightView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // The fade always restarts from clear, even when the layer is already shown.
        nightView.setAlpha(0f);
        nightView.animate().alpha(1f).setDuration(300);
    }

    /** Day mode: the dim layer fades out. */
    public void showDayAnimator() {
        if (nightView != null) {
            // The layer stays attached at alpha 0, and the next showNightAnimator reuses it.
            nightView.animate().alpha(0f).setDuration(300);
        }
    }

    /** Offers an action of this screen in debug builds. */
    public void addDebugFunction(DebugFunction function) {
        // Duplicates are kept, so adding the same function twice lists it twice.
        debugFunctions.add(function);
    }

    public void loadRootFragment(int containerId, Fragment fragment) {
        // The container's current fragment is replaced. commit only schedules the change, so the
        // fragment is not attached when this returns.
        getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commit();
    }

    public void finishAndGoToMain() {
        // Main is started before this screen finishes.
        startActivity(new Intent(this, MainTabActivity.class));
        finish();
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }
}
