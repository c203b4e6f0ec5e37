/*
 * Shows a paged list of the user's replies, loaded like the published list but passing 1 where
 * that list passes 0 to getMyFeeds. An empty first page gets an empty-state message. initView
 * connects pull-to-refresh and end-of-list scrolling to loadData. A success appends rows and calls
 * loadLogic, which advances the page and the footer. There is no loading flag here; the scroll
 * listener instead stops once the footer shows state 2, and the adapter gets the handler so it can
 * request a reload with message 1.
 */
package com.elveto.forum.activity.My.mypai;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elveto.forum.R;
import com.elveto.forum.activity.adapter.MyPaiReplyAdapter;
import com.qianfanyun.base.BaseFragment;
import com.qianfanyun.base.entity.BaseEntity;
import com.qianfanyun.base.entity.my.NewMyPublishOrReplyEntity;

import callback.HttpCallback;

import api.ApiService;

import http.HttpClient;

import retrofit2.Call;

public class MyReplyPaiFragment extends BaseFragment {

    @BindView(R.id.swiperefreshlayout)
    public SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    public MyPaiReplyAdapter adapter;

    /**
     * Page counting starts at 1. A refresh resets to it, and a success on it clears the adapter
     * first.
     */
    public static final int firstPage = 1;

    public int page = firstPage;
    public boolean firstLoad = true;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_reply_pai_list;
    }

    @Override
    public void initView() {
        ButterKnife.bind(getActivity());
        swipeRefreshLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light,
                R.color.holo_orange_light, R.color.holo_red_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = firstPage;
                loadData();
            }
        });
        adapter = new MyPaiReplyAdapter(mContext, handler);
        recyclerView.setAdapter(adapter);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            private int lastVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                        lastVisibleItem + 1 == adapter.getItemCount()&& adapter.getFooterState() != 2) {
                        adapter.setFooterState(1);
                        loadData();
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        loadData();
    }

    public final void loadData() {
        if (firstLoad) {
            // The first call uses the full-screen loading view. Later calls show footer state 1
            // instead.
            mLoadingView.showLoading();
            firstLoad = false;
        } else {
            adapter.setFooterState(1);
        }
        HttpClient.getInstance().create(ApiService.class).getMyFeeds(1, page).enqueue(new HttpCallback<BaseEntity<NewMyPublishOrReplyEntity>>() {
            @Override
            public void onSuc(BaseEntity<NewMyPublishOrReplyEntity> response) {
                try {
                    mLoadingView.dismissLoadingView();
                    int code = response.getRet();
                    if (code == 0) {
                        // The total counts only the rows returned for this page, which loadLogic
                        // uses to decide whether paging continues.
                        int total = response.getData().getFeed().size();
                        if (page == firstPage) {
                            adapter.clear();
                            if (total == 0) {
                                // The empty message covers the screen, yet appendData and
                                // loadLogic still run below, setting footer state 2.
                                mLoadingView.showEmptyWithMessage(R.mipmap.icon_empty, "空空如也，暂时还没有回复哦~");
                            }
                        }
                        adapter.appendData(response.getData().getFeed());
                        loadLogic(total);
                        swipeRefreshLayout.setRefreshing(false);
                    } else {
                        // A nonzero return code sets the error footer. On the first page it also
                        // shows the failure view with a retry click.
                        adapter.setFooterState(3);
                        if (page == firstPage) {
                            mLoadingView.showFailed(false, code);
                            mLoadingView.setOnFailedClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadData();
                                }
                            });
                        }
                        swipeRefreshLayout.setRefreshing(false);
                    }
                } catch (Exception e) {
                    // Any exception while handling the reply is printed and not rethrown, and the
                    // steps after the throw are skipped.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(Call<BaseEntity<NewMyPublishOrReplyEntity>> call, Throwable t, int err_code) {
                try {
                    Toast.makeText(mContext, getResources().getString(R.string.loading_failed), Toast.LENGTH_SHORT).show();
                    adapter.setFooterState(3);
                    if (page == firstPage) {
                        mLoadingView.showFailed(false, err_code);
                        mLoadingView.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadData();
                            }
                        });
                    }
                    // The null check covers the field being unset before the spinner is stopped.
                    if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onOtherRet(BaseEntity<NewMyPublishOrReplyEntity> t, int ret) {

            }

            @Override
            public void onAfter() {

            }
        });
    }

    /**
     * 加载分页
     *
     * @param total 加载条数
     */
    public final void loadLogic(int total) {
        // With 10 rows, page moves from 1 to 2 and footer state 4 is set. With 0 rows, page stays
        // and state 2 blocks further end-of-list loads.
        if (total > 0) {
            page++;
            adapter.setFooterState(4);
        } else if (total == 0) {
            adapter.setFooterState(2);
        }
    }

    /**
     * Message what 1 reloads the current page. Returning false lets the Handler's own
     * handleMessage still run after this callback.
     */
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    loadData();
                    break;

            }
            return false;
        }
    });
}
