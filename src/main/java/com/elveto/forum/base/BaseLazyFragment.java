package com.elveto.forum.base;

import android.content.Context;
import android.os.Bundle;

import com.qianfanyun.base.BaseFragment;
import com.qianfanyun.base.wedgit.LoadingView;

/**
 * A page that loads its content only when it is first shown: a BaseFragment (its layout under a
 * LoadingView, its views bound) whose lazyLoad runs at the first resume of each view. The fragment
 * registers with the event bus once, when it is created.
 */
public abstract class BaseLazyFragment extends BaseFragment {

    public Context context;
    public LoadingView loadingView;
    private boolean loaded;

    public abstract void lazyLoad();

    public void registerEventBus() {
    }

    @Override
    public void initView() {
        context = mContext;
        loadingView = mLoadingView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This registers in onCreate, once per instance, not once per view.
        registerEventBus();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This loads at the first resume of each view.
        if (!loaded) {
            loaded = true;
            lazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared with the view, so a recreated view loads again at its next resume.
        loaded = false;
    }
}
