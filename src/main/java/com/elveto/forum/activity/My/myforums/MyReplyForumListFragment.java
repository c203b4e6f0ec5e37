/*
 * Lists the threads the current user has replied to, using the same paged RecyclerView setup as
 * the publish list but requesting list type 1. initView configures pull-to-refresh, the layout
 * manager, the adapter and a bottom-of-list scroll listener, then fetches FIRST_PAGE. loadData
 * replaces the adapter data for the first page and appends it otherwise. Refresh, retry taps and
 * scroll paging all share the page and loading fields, and since this fragment registers with no
 * event bus, it reloads after its first load only through those actions.
 */
package com.elveto.forum.activity.My.myforums;

import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.elveto.forum.R;
import com.elveto.forum.activity.infoflowmodule.delegateadapter.InfoFlowDelegateAdapter;
import com.qianfanyun.base.BaseFragment;
import com.qianfanyun.base.entity.BaseEntity;
import com.qianfanyun.base.entity.infoflowmodule.base.ModuleDataEntity;
import com.qianfanyun.base.module.base.ModuleDivider;

import callback.HttpCallback;

import api.ApiService;

import http.HttpClient;

import retrofit2.Call;

public class MyReplyForumListFragment extends BaseFragment {
    public static final int PAGE_SIZE = 10;//默认一页数据
    public static final int FIRST_PAGE = 1;
    @BindView(R.id.swiperefreshlayout)
    public SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    public InfoFlowDelegateAdapter adapter;
    public VirtualLayoutManager layoutManager;
    /**
     * 是否正在加载中
     */
    public boolean loading = false;
    /**
     * Starts at FIRST_PAGE so that the first response replaces the list rather than appending to
     * it.
     */
    public int page = FIRST_PAGE;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_reply_forum_list;
    }

    @Override
    public void initView() {
        ButterKnife.bind(getActivity());
        swipeRefreshLayout.setColorSchemeResources(R.color.holo_blue_bright,
                R.color.holo_green_light, R.color.holo_orange_light,
                R.color.holo_red_light);
        // 设置下拉刷新监听
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //刷新数据 把page值设定为初始值 然后刷新数据
                page = FIRST_PAGE;
                // Resetting page before loadData makes the response clear the old rows.
                loadData();
            }
        });
        layoutManager = new VirtualLayoutManager(mContext);
        layoutManager.setRecycleChildrenOnDetach(true);
        recyclerView.setLayoutManager(layoutManager);
        // 去掉item变化动画的时长
        if (recyclerView.getItemAnimator() != null) {
            recyclerView.getItemAnimator()
                    .setChangeDuration(0);
        }

        //构建适配器
        adapter = new InfoFlowDelegateAdapter(mContext, recyclerView.getRecycledViewPool(), layoutManager);
        recyclerView.addItemDecoration(new ModuleDivider(mContext, adapter.getAdapters()));//增加ModuleDivider
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Paging needs an idle scroll, the last adapter position visible,
                // adapter.canLoadMore() true and no request in flight. With 25 items, a last
                // visible position of 24 gives 24 + 1 == 25.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && layoutManager.findLastVisibleItemPosition() + 1 == adapter.getItemCount() && adapter.canLoadMore() && !loading) {
                    //加载更多
                    loading = true;
                    // page is advanced before loadData reads it, so the request asks for the next
                    // page.
                    page++;
                    adapter.setFooterState(1103);
                    loadData();
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // The failure view is shown only for first-page errors, so its retry reloads the page
        // currently held in page.
        mLoadingView.setOnFailedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoadingView.showLoading(false);
                loadData();
            }
        });

        mLoadingView.setOnEmptyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoadingView.showLoading(false);
                loadData();
            }
        });
        // 显示加载中
        mLoadingView.showLoading(false);
        loadData();

    }

    /**
     * 加载数据
     */
    public void loadData() {
        // loading stays true until onAfter clears it, which blocks scroll-triggered paging in the
        // meantime.
        loading = true;
        // 类型1：我回复的帖子
        HttpClient.getInstance().create(ApiService.class).getMyForumList(1, page).enqueue(new HttpCallback<BaseEntity<ModuleDataEntity.DataEntity>>() {
            @Override
            public void onSuc(BaseEntity<ModuleDataEntity.DataEntity> entity) {
                try {
                    if (entity.getRet() == 0) {
                        //隐藏加载控件
                        if (mLoadingView.isShowing()) {
                            // Unlike the publish list, this one dismisses the loading view only if
                            // it is showing.
                            mLoadingView.dismissLoadingView();
                        }
                        // Content exists when any of top, head or feed is non-null and non-empty,
                        // which selects footer 1104; otherwise the footer is 1105. No empty-state
                        // view is shown here, even for an empty first page.
                        if ((entity.getData().getTop() != null && entity.getData().getTop().size() > 0) || (entity.getData().getHead() != null && entity.getData().getHead().size() > 0) || (entity.getData().getFeed() != null && entity.getData().getFeed().size() > 0)) {
                            adapter.setFooterState(1104);
                        } else {
                            adapter.setFooterState(1105);
                        }
                        // The first page clears the existing rows, so a refresh replaces the list.
                        // For example, refreshing while on page 3 resets page to 1, and the
                        // response wipes all loaded rows before adding the new data.
                        if (page == FIRST_PAGE) {
                            adapter.cleanDataWithNotify();
                            adapter.addData(entity.getData());
                        } else {
                            adapter.addData(entity.getData());
                        }

                    } else {
                        //加载数据异常-第一次加载数据异常：使用状态页面处理
                        adapter.setFooterState(3);
                        // A non-zero ret on the first page shows the failure view with that code.
                        // On later pages the footer ends at 1106 and the loaded rows stay.
                        if (page == FIRST_PAGE) {
                            mLoadingView.showFailed(false, entity.getRet());
                        } else {
                            adapter.setFooterState(1106);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onOtherRet(BaseEntity<ModuleDataEntity.DataEntity> entity, int ret) {

            }

            @Override
            public void onFail(Call<BaseEntity<ModuleDataEntity.DataEntity>> call, Throwable t, int statusCode) {
                try {
                    // Transport failures set footer 1106 on any page, and they show the failure
                    // view with the HTTP status only on the first page.
                    adapter.setFooterState(1106);
                    if (page == FIRST_PAGE) {
                        mLoadingView.showFailed(statusCode);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAfter() {
                try {
                    // Stops the pull-to-refresh spinner if it is running, then clears loading so
                    // that load-more can fire again.
                    if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing())
                        swipeRefreshLayout.setRefreshing(false);
                    loading = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
