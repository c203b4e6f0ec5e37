/*
 * Hosts one ViewPager with a single page, the ZhiBuListFragment from newInstance(true). That
 * page's title is the title of the "tribe" module in ConfigProvider's config.
 */
package com.elveto.forum.fragment.circle;

import androidx.viewpager.widget.ViewPager;

import com.elveto.forum.R;
import com.elveto.forum.fragment.circle.adapter.DangZhiBuChildAdapter;
import com.qianfanyun.base.BaseFragment;
import com.qianfanyun.skinlibrary.ConfigProvider;

import java.util.Collections;

/**
 * The branch column: DangZhiBuChildAdapter pages the branch list, titled by the "tribe" module.
 */
public class DangZhiBuFragment extends BaseFragment {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_dang_zhi_bu;
    }

    @Override
    public void initView() {
        String title = ConfigProvider.getInstance(mContext).getModuleByType("tribe").getTitle();
        ViewPager viewPager = getViewRoot().findViewById(R.id.viewpager);
        // The child fragment manager owns the page because the page is nested inside this
        // fragment.
        viewPager.setAdapter(new DangZhiBuChildAdapter(getChildFragmentManager(),
                Collections.singletonList(ZhiBuListFragment.newInstance(true)), Collections.singletonList(title)));
    }
}
