/*
 * Shows a searchable, paged list of entries fetched through ZhiBuApi, 30 per page, in a
 * pull-refresh recycler whose rows show a cover image and a name and jump to the entry's target
 * when tapped. initViews sets the page size, builds the adapter, wires the search controls and
 * issues the first load. loadList reads searchKeyword and the recycler's current page, so both
 * must be set before each call. Typing in the search box or pressing cancel resets the page and
 * reloads, and reaching the end of the list calls loadList again through the load-more callback.
 * applyModuleColors paints the tab bar and root view from a theme module's bar colors.
 */
package com.elveto.forum.fragment.circle;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elveto.forum.R;
import com.elveto.forum.base.BaseHomeFragment;
import com.elveto.forum.entity.ZhiBuEntity;
import com.elveto.forum.entity.ZhiBuResponseEntity;
import com.elveto.forum.util.JumpUtil;
import com.elveto.forum.wedgit.MainTabBar.MainTabBar;
import com.qianfanyun.base.BaseView;
import com.qianfanyun.base.entity.BaseEntity;
import com.qianfanyun.base.util.ImageLoader;
import com.qianfanyun.qfui.recycleview.PullRefreshRecycleView;
import com.qianfanyun.qfui.recycleview.adapter.BaseQuickAdapter;
import com.qianfanyun.skinlibrary.ConfigProvider;
import com.qianfanyun.skinlibrary.bean.config.Module;
import com.qianfanyun.skinlibrary.helper.ConfigHelper;
import com.wangjing.utilslibrary.LogUtil;

import callback.HttpCallback;

import java.util.ArrayList;
import java.util.List;

import api.ZhiBuApi;

import http.HttpClient;

import retrofit2.Call;

import event.LoginEvent;

public class ZhiBuListFragment extends BaseHomeFragment {
    @BindView(R.id.mainTabBar)
    public MainTabBar mainTabBar;
    @BindView(R.id.recyclerView)
    public PullRefreshRecycleView recyclerView;
    @BindView(R.id.rl_search_bar)
    public RelativeLayout rlSearchBar;
    @BindView(R.id.edit_contacts_name)
    public EditText editContactsName;
    @BindView(R.id.cancel)
    public TextView cancel;
    @BindView(R.id.rl_real_search)
    public RelativeLayout rlRealSearch;
    @BindView(R.id.root_view)
    public LinearLayout rootView;
    @BindView(R.id.rl_back)
    public RelativeLayout rl_back;
    /**
     * Sent as the search term on every request; it stays empty until text is typed, and cancel
     * sets it back to empty.
     */
    public String searchKeyword = "";

    @Override
    public int getLayoutId() {
        return R.layout.fragment_dang_zhi_bu_list;
    }

    // Returns null when the object is not a JSONObject.
    public static <T> T parseJson(Object object, Class<T> clazz) {
        try {
            JSONObject jsonObject = (JSONObject) object;
            return JSON.parseObject(jsonObject.toJSONString(), clazz);
        } catch (ClassCastException e) {
            return null;
        }
    }

    /**
     * Both arguments go unused, because loadList reads the page from recyclerView instead.
     */
    private void onLoadMore(int page, int pageSize) {
        loadList();
    }

    /**
     * Stores the flag in the arguments bundle so initViews can read it back: true hides the back
     * row, and false shows it and lets it finish the activity.
     */
    public static ZhiBuListFragment newInstance(boolean fromMainActivity) {
        ZhiBuListFragment fragment = new ZhiBuListFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("fromMainActivity", fromMainActivity);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onFirstUserVisible() {

        LogUtil.d("dangzhibu=================onFirstUserVisible");
    }



    @Override
    public void onFragmentPause() {

    }

    @Override
    public void onFragmentResume() {

    }

    @Override
    public void onReleaseData() {

    }

    @Override
    public void applyModuleColors(Module tabBarModule) {
        // With no module given, falls back to the one the config provider holds under type
        // "tribe"; if that is also missing, no color is applied at all.
        if (tabBarModule == null) {
            tabBarModule = ConfigProvider.getInstance(getActivity()).getModuleByType("tribe");
        }
        if (tabBarModule == null) {
            return;
        }
        mainTabBar.applyModule(tabBarModule);
        // Color.parseColor throws IllegalArgumentException on any non-empty entry it cannot read,
        // since only empty entries are filtered out below.
        String[] colors = tabBarModule.getBar_color();
        List<String> existColor = new ArrayList<>();
        for (int i = 0; i < colors.length; i++) {
            if (!TextUtils.isEmpty(colors[i])) {
                existColor.add(colors[i]);
            }
        }
        // Two or more colors give a left-to-right gradient, one gives a flat fill, and none falls
        // back to the app's main color; e.g. bar colors {"#FF0000", "", "#0000FF"} leave two
        // entries and a red-to-blue gradient.
        int[] gradientColors = new int[existColor.size()];
        for (int i = 0; i < existColor.size(); i++) {
            gradientColors[i] = Color.parseColor(existColor.get(i));
        }
        // 去除为空颜色，设置到控件的背景上
        if (gradientColors.length > 1) {
            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, gradientColors); //背景颜色渐变 方向 左－>右
            mainTabBar.setBackground(gradientDrawable);
            rootView.setBackground(gradientDrawable);
        } else if (gradientColors.length == 1) {
            ColorDrawable colorDrawable = new ColorDrawable(gradientColors[0]);
            mainTabBar.setBackground(colorDrawable);
            rootView.setBackground(colorDrawable);
        } else {
            ColorDrawable colorDrawable = new ColorDrawable(ConfigHelper.getColorMainInt(context));
            mainTabBar.setBackground(colorDrawable);
            rootView.setBackground(colorDrawable);
        }
    }

    /**
     * Requests one page of 30 using searchKeyword and the recycler's current page; the reply is
     * handled later in the callback, not before loadList returns.
     */
    public final void loadList() {
        HttpClient.getInstance().create(ZhiBuApi.class).getZhiBuList(searchKeyword, recyclerView.getmPage(), 30).enqueue(new HttpCallback<BaseEntity<ZhiBuResponseEntity>>() {


            @Override
            public void onSuc(BaseEntity<ZhiBuResponseEntity> entity) {
                // Each outcome first hides the loading view that initViews showed.
                mLoadingView.dismissLoadingView();

                // An empty or missing list adds nothing to the rows of a later page; an empty first
                // page (a keyword that matches nothing) replaces the rows.
                if (null != entity.getData() && (entity.getData().list.size() > 0 || recyclerView.getmPage() == 1)) {
                    List<ZhiBuEntity> list = entity.getData().list;
                    recyclerView.loadData(list);
                }
            }

            @Override
            public void onOtherRet(BaseEntity<ZhiBuResponseEntity> entity, int ret) {
                mLoadingView.dismissLoadingView();
                // As a failure: page 1 shows the failed view, a later page marks load-more failed.
                if (recyclerView.getmPage() == 1) {
                    mLoadingView.showFailed(ret);
                } else {
                    recyclerView.loadMoreFailed();
                }
            }

            @Override
            public void onAfter() {
            }

            @Override
            public void onFail(Call<BaseEntity<ZhiBuResponseEntity>> call, Throwable t, int ret) {
                mLoadingView.dismissLoadingView();

                // Follows the same page split as onOtherRet, but there is no server code here, so
                // the failed view gets 0.
                if (recyclerView.getmPage() == 1) {
                    mLoadingView.showFailed(0);
                } else {
                    recyclerView.loadMoreFailed();
                }
            }
        });
    }

    @Override
    public void initViews() {
        // Matches the page size of 30 that loadList requests.
        recyclerView.setmPageSize(30);
        // Covers the list until the first reply's callback dismisses it.
        mLoadingView.showLoading(false);
        // The second argument is the load-more callback, which goes through onLoadMore to
        // loadList.
        recyclerView.initAdapter(new BaseQuickAdapter<ZhiBuEntity, BaseView>(R.layout.item_zhibu) {

            @Override
            public void convert(@NonNull BaseView helper, ZhiBuEntity entity) {
                ImageLoader.INSTANCE.loadImage(helper.getView(R.id.image), entity.cover);
                helper.setText(R.id.tv_name, entity.name);
                // Each bind sets a new listener that captures this row's entity, so a recycled
                // view jumps to the entry it currently shows.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JumpUtil.jump(ZhiBuListFragment.this.context, entity.direct, false);
                    }
                });
            }
        }, (page, pageSize) -> onLoadMore(page, pageSize));

        rlSearchBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps the placeholder bar for the real search row; no request is sent until the
                // text changes.
                rlSearchBar.setVisibility(View.GONE);
                rlRealSearch.setVisibility(View.VISIBLE);
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the keyword and reloads the list without a search filter.
                searchKeyword = "";
                rlSearchBar.setVisibility(View.VISIBLE);
                rlRealSearch.setVisibility(View.GONE);
                recyclerView.resetPage();
                refreshList(ZhiBuListFragment.this);
            }
        });
        editContactsName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit of the search text reloads the list from the first page
                searchKeyword = s.toString();
                // The page is reset before loading because loadList reads it from recyclerView.
                recyclerView.resetPage();
                refreshList(ZhiBuListFragment.this);
            }
        });
        // First load, with an empty keyword and the recycler's starting page.
        loadList();

        // Reads the flag that newInstance stored; true means the fragment sits on the main screen,
        // so the back row is hidden.
        boolean fromMainActivity = (boolean) getArguments().get("fromMainActivity");
        if (fromMainActivity) {
            rl_back.setVisibility(View.GONE);
        } else {
            rl_back.setVisibility(View.VISIBLE);
        }
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check repeats the visibility rule, so the row never finishes the activity
                // when the fragment is hosted from the main screen.
                if (!fromMainActivity) {
                    getActivity().finish();
                }
            }
        });
    }

    /**
     * Static entry that runs loadList on the given fragment, called by the search handlers after
     * they reset the page.
     */
    public static void refreshList(ZhiBuListFragment fragment) {
        fragment.loadList();
    }

    /**
     * Receives login events but takes no action on them.
     */
    public void onEventMainThread(LoginEvent loginEvent) {

    }
}
