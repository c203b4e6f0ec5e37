/*
 * Builds each fragment's view as a FrameLayout holding the inflated getLayoutId() layout, with a
 * full-size LoadingView stacked on top. mContext is set in onAttach, which Android calls before
 * onCreateView, so the views can be built from it.
 */
package com.qianfanyun.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.qianfanyun.base.base.ViewRootOwner;
import com.qianfanyun.base.wedgit.LoadingView;

import butterknife.ButterKnife;

/**
 * Base of the library's fragments: inflates getLayoutId() under a LoadingView, binds its views, then
 * runs initView.
 */
public abstract class BaseFragment extends Fragment implements ViewRootOwner {

    public Context mContext;
    public LoadingView mLoadingView;
    private View viewRoot;

    public abstract int getLayoutId();

    public abstract void initView();

    public LoadingView getLoadingView() {
        return mLoadingView;
    }

    /** The inflated getLayoutId() layout. */
    public View getViewRoot() {
        return viewRoot;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(mContext);
        // Inflating with root as parent but attachToRoot false reads the layout's own params as
        // FrameLayout params; the view is then added by hand.
        viewRoot = inflater.inflate(getLayoutId(), root, false);
        root.addView(viewRoot);
        mLoadingView = new LoadingView(mContext);
        root.addView(mLoadingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Binding and initView run only after both views exist, so initView can use the bound
        // fields and mLoadingView.
        ButterKnife.bind(this, viewRoot);
        initView();
        return root;
    }
}
