package com.elveto.forum.base;

import android.content.Context;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.qianfanyun.base.BaseFragment;
import com.qianfanyun.skinlibrary.bean.config.Module;

/**
 * Base of the home columns: a BaseFragment that binds the views of getLayoutId(), then runs
 * initViews and applyModuleColors; the other hooks follow the fragment's life.
 */
public abstract class BaseHomeFragment extends BaseFragment {

    public Context context;
    private Unbinder unbinder;
    private boolean firstVisible = true;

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
    public void initView() {
        // getViewRoot must already hold the inflated layout when binding.
        unbinder = ButterKnife.bind(this, getViewRoot());
        initViews();
        // Null asks for the column's own module colours.
        applyModuleColors(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onFirstUserVisible runs once per fragment instance, even when the view is recreated;
        // onFragmentResume follows it at every resume.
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
        // Unbinding comes last, so the views are still bound inside onReleaseData.
        unbinder.unbind();
    }
}
