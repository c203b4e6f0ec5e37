package com.elveto.forum.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.elveto.forum.R;
import com.qianfanyun.base.base.ViewRootOwner;
import com.qianfanyun.base.wedgit.LoadingView;
import com.qianfanyun.skinlibrary.bean.config.FloatEntrance;
import com.qianfanyun.skinlibrary.bean.config.Module;

/**
 * Base of the home columns: inflates getLayoutId() under a state view (loading, empty, failed),
 * laid over the layout's fl_state where it has one, and runs lazyInit when the column is first
 * shown. The arguments give tab_id, channel_id and is_in_channel (the column is a tab inside a
 * channel; a channel_id makes it a channel's tab).
 */
public abstract class BaseColumnFragment extends Fragment implements ViewRootOwner {

    public Context mContext;
    public LoadingView stateView;
    public int tabId;
    public int channelId;
    public boolean isTabMode;
    public boolean isChannelTab;
    /** The home tab's view, whose tag a TagEvent names. */
    public View tagView;
    /**
     * The share fields start empty, never null.
     */
    public String shareUrl = "";
    public String shareTitle = "";
    public int shareModel;
    public FloatEntrance floatEntrance;
    private View viewRoot;
    private boolean initialized;

    public abstract int getLayoutId();

    public abstract void onModuleChanged(Module module);

    public abstract FloatEntrance getFloatEntrance();

    /** The inflated getLayoutId() layout. */
    public View getViewRoot() {
        return viewRoot;
    }

    /** Runs when the column is first shown: initData, initRecycler, initAdapter, initListeners. */
    public void lazyInit() {
        // The order is fixed: initData has run before the list, the adapter and the listeners are
        // set up.
        initData();
        initRecycler();
        initAdapter();
        initListeners();
    }

    public void initData() {
    }

    public void initRecycler() {
    }

    public void initAdapter() {
    }

    public void initListeners() {
    }

    public void onRefresh() {
    }

    public int getStyleId() {
        return 0;
    }

    public String getTitle() {
        return "";
    }

    public View getEmptyView() {
        return null;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public View getScrollView() {
        return viewRoot;
    }

    public int getHeaderHeight() {
        return 0;
    }

    public void scrollToTopAndRefresh() {
    }

    public void smoothScrollToTopAndRefresh() {
    }

    public void onTabUnselected() {
    }

    /** Called once each load of the column ends, whatever its outcome. */
    public void onLoadFinished() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // Missing arguments read as empty: both ids become 0 and is_in_channel false.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        tabId = args.getInt("tab_id");
        channelId = args.getInt("channel_id");
        isTabMode = args.getBoolean("is_in_channel");
        // Only a positive channel_id marks a channel tab; 0 or a negative value does not.
        isChannelTab = channelId > 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(mContext);
        // The layout is inflated against root so its layout_ attributes apply, then added by hand.
        viewRoot = inflater.inflate(getLayoutId(), root, false);
        root.addView(viewRoot);
        // Added after viewRoot, the state view draws on top of it.
        stateView = new LoadingView(mContext);
        // A layout's fl_state covers only its list, so the controls above it stay in reach.
        ViewGroup stateParent = viewRoot.findViewById(R.id.fl_state);
        (stateParent == null ? root : stateParent).addView(stateView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // This resets with every new view, so lazyInit runs again after the view is recreated.
        initialized = false;
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs at the first resume of each view, not at every resume.
        if (!initialized) {
            initialized = true;
            lazyInit();
        }
    }
}
