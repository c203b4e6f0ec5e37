/*
 * Lists the threads the current user has published as a paged feed in a RecyclerView driven by
 * InfoFlowDelegateAdapter. initView sets up pull-to-refresh, the layout manager, the adapter and a
 * scroll listener, registers with the application bus, and fetches page 1. loadData requests list
 * type 0 for the current page and either replaces or appends the adapter's data. Refresh and the
 * bus event reset page, retry taps reuse it, and bottom-of-list scrolling increments it, while
 * loading keeps scrolling from firing again until a request completes.
 */
package com.elveto.forum.activity.My.myforums;

import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.elveto.forum.MyApplication;
import com.elveto.forum.R;
import com.elveto.forum.activity.infoflowmodule.delegateadapter.InfoFlowDelegateAdapter;
import com.qianfanyun.base.BaseFragment;
import com.qianfanyun.base.entity.BaseEntity;
import com.qianfanyun.base.entity.infoflowmodule.base.ModuleDataEntity;
import com.qianfanyun.base.module.base.ModuleDivider;

import callback.HttpCallback;

import event.ForumSuccessEvent;

import api.ApiService;

import http.HttpClient;

import retrofit2.Call;

public class MyPublishForumListFragment extends BaseFragment {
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
     * One-based page index sent to the server. A value of 1 means the list is rebuilt rather than
     * appended to.
     */
    public int page = 1;

    public void loadData() {
        loading = true;
        // 类型0：我发表的帖子
        HttpClient.getInstance().create(ApiService.class).getMyForumList(0, page).enqueue(new HttpCallback<BaseEntity<ModuleDataEntity.DataEntity>>() {
            @Override
            public void onSuc(BaseEntity<ModuleDataEntity.DataEntity> entity) {
                try {
                    // A ret of 0 takes the success path and any other value goes to the error
                    // branch. An exception here, such as one from a null data payload, is only
                    // printed.
                    if (entity.getRet() == 0) {
                        //隐藏加载控件
                        mLoadingView.dismissLoadingView();
                        // A page counts as having content when any of the top, head or feed lists
                        // is non-null and non-empty. For example, top null, head empty and feed
                        // with 3 entries selects footer state 1104, while all three empty selects
                        // 1105.
                        if ((entity.getData().getTop() != null && entity.getData().getTop().size() > 0) || (entity.getData().getHead() != null && entity.getData().getHead().size() > 0) || (entity.getData().getFeed() != null && entity.getData().getFeed().size() > 0)) {
                            adapter.setFooterState(1104);
                        } else {
                            adapter.setFooterState(1105);
                            // The empty-state view is shown only for the first page. An empty
                            // later page changes only the footer.
                            if (page == 1) {
                                // 空状态
                                mLoadingView.showEmpty("空空如也~还没发过贴哦~");
                            }
                        }
                        // Page 1 clears the existing rows before adding, so refresh and the post
                        // event replace the list instead of duplicating it. Later pages are
                        // appended.
                        if (page == 1) {
                            adapter.cleanDataWithNotify();
                            adapter.addData(entity.getData());
                        } else {
                            adapter.addData(entity.getData());
                        }

                    } else {
                        //加载数据异常-第一次加载数据异常：使用状态页面处理
                        adapter.setFooterState(3);
                        // A non-zero ret on the first page shows the full-screen failure view with
                        // that code. Later pages end with footer state 1106 and keep the rows
                        // already shown.
                        if (page == 1) {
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
                    // A transport failure sets footer 1106 on any page, and on page 1 it also
                    // shows the failure view with the HTTP status.
                    adapter.setFooterState(1106);
                    if (page == 1) {
                        mLoadingView.showFailed(statusCode);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAfter() {
                try {
                    if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing())
                        swipeRefreshLayout.setRefreshing(false);
                    // Clearing loading re-enables the scroll listener's load-more check.
                    loading = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_publish_forum_list;
    }

    @Override
    public void initView() {
        // Paired with the unregister call in onDestroy, so the bus stops delivering
        // ForumSuccessEvent to this fragment once it is destroyed.
        MyApplication.getBus().register(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.holo_blue_bright,
                R.color.holo_green_light, R.color.holo_orange_light,
                R.color.holo_red_light);
        // 设置下拉刷新监听
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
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
                // More is loaded only when scrolling has stopped, the last item is visible, the
                // adapter allows more and no request is in flight. With 10 items, a last visible
                // position of 9 gives 9 + 1 == 10, which requests page + 1.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && layoutManager.findLastVisibleItemPosition() + 1 == adapter.getItemCount() && adapter.canLoadMore() && !loading) {
                    //加载更多
                    loading = true;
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

        // The failure and empty views both switch back to the loading view and retry with the
        // current page value.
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        MyApplication.getBus().unregister(this);
    }

    /**
     * Receives ForumSuccessEvent through the bus registered in initView, then resets to page 1 so
     * the list reloads from the start.
     */
    public void onEvent(ForumSuccessEvent forumSuccessEvent) {
        page = 1;
        loadData();
    }

}
