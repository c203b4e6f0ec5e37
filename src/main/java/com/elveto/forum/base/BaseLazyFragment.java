package com.elveto.forum.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.qianfanyun.base.wedgit.LoadingView;

/**
 * A page that loads its content only when it is first shown: inflates getLayoutId() under a
 * LoadingView and binds the views; lazyLoad runs at the first resume of each view. The fragment
 * registers with the event bus once, when it is created.
 */
public abstract class BaseLazyFragment extends Fragment {

    public Context context;
    public LoadingView loadingView;
    private Unbinder unbinder;
    private boolean loaded;

    public abstract int getLayoutId();

    public abstract void lazyLoad();

    public void registerEventBus() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerEventBus();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(context);
        View content = inflater.inflate(getLayoutId(), root, false);
        root.addView(content);
        loadingView = new LoadingView(context);
        root.addView(loadingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        unbinder = ButterKnife.bind(this, content);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!loaded) {
            loaded = true;
            lazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        loaded = false;
        unbinder.unbind();
    }
}
