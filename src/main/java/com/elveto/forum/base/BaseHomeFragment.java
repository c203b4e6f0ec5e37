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
import com.qianfanyun.skinlibrary.bean.config.Module;

/**
 * Base of the home columns: inflates getLayoutId() under a LoadingView, binds the views, then runs
 * initViews and applyModuleColors; the other hooks follow the fragment's life.
 */
public abstract class BaseHomeFragment extends Fragment {

    public Context context;
    public LoadingView loadingView;
    private Unbinder unbinder;
    private boolean firstVisible = true;

    public abstract int getLayoutId();

    public abstract void initViews();

    /**
     * A null module means the column's own module from the config.
     */
    public abstract void applyModuleColors(Module tabBarModule);

    public abstract void onFirstUserVisible();

    public abstract void onFragmentResume();

    public abstract void onFragmentPause();

    public abstract void onReleaseData();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(context);
        View content = inflater.inflate(getLayoutId(), root, false);
        root.addView(content);
        loadingView = new LoadingView(context);
        root.addView(loadingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        unbinder = ButterKnife.bind(this, content);
        initViews();
        applyModuleColors(null);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (firstVisible) {
            firstVisible = false;
            onFirstUserVisible();
        }
        onFragmentResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        onFragmentPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        onReleaseData();
        unbinder.unbind();
    }
}
