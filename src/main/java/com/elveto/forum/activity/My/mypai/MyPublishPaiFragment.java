/*
 * Shows a paged list of the user's published posts, with pull-to-refresh and loading at the end of
 * the list. initView sets up the list and starts the first loadData. Each successful reply is
 * appended to the adapter, and loadLogic then advances the page and the footer. The page,
 * firstLoad and loading fields are shared by the refresh listener, the scroll listener, the
 * handler and the network callbacks. The adapter is given the handler so it can post message 1 to
 * trigger a reload.
 */
package com.elveto.forum.activity.My.mypai;

import android.content.res.Resources;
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
import com.elveto.forum.activity.adapter.MyPaiPublishAdapter;
import com.qianfanyun.base.BaseFragment;
import com.qianfanyun.base.entity.BaseEntity;
import com.qianfanyun.base.entity.my.NewMyPublishOrReplyEntity;
import com.qianfanyun.base.entity.my.PaiImageEntity;

import callback.HttpCallback;

import java.util.ArrayList;
import java.util.List;

import api.ApiService;

import http.HttpClient;

import retrofit2.Call;

public class MyPublishPaiFragment extends BaseFragment {

    @BindView(R.id.swiperefreshlayout)
    public SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    public MyPaiPublishAdapter adapter;

    /**
     * Server pages are counted from 1. A refresh resets page to this value, and a success on this
     * page clears the adapter before appending.
     */
    public static final int FIRST_PAGE = 1;
    public static final int PAGE_SIZE = 10;

    public int page = FIRST_PAGE;
    public boolean firstLoad = true;
    /**
     * Set at the start of each request and cleared on a success or other-ret reply. The scroll
     * listener checks it so it does not start a second request while one is out.
     */
    public boolean loading = false;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_publish_pai_list;
    }

    @Override
    public void initView() {
        ButterKnife.bind(getActivity());
        swipeRefreshLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light,
                R.color.holo_orange_light, R.color.holo_red_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = FIRST_PAGE;
                loadData();
            }
        });
        adapter = new MyPaiPublishAdapter(mContext,getActivity(), handler);
        recyclerView.setAdapter(adapter);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            private int lastVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Fires once scrolling stops with the last adapter position on screen. For
                // example, with 11 items the last visible position must be 10.
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                        lastVisibleItem + 1 == adapter.getItemCount() ) {
                    if (!loading) {
                        adapter.setFooterState(1);
                        loadData();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The last visible position is updated on every scroll, so the idle check above
                // compares the current value.
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        loadData();
    }

    public final void loadData() {
        loading = true;
        // Only the first request shows the full-screen loading view. Later requests signal through
        // footer state 1 instead.
        if (firstLoad) {
            mLoadingView.showLoading(false);
            firstLoad = false;
        } else {
            adapter.setFooterState(1);
        }
        HttpClient.getInstance().create(ApiService.class).getMyFeeds(0, page).enqueue(new HttpCallback<BaseEntity<NewMyPublishOrReplyEntity>>() {
            @Override
            public void onSuc(BaseEntity<NewMyPublishOrReplyEntity> response) {
                mLoadingView.dismissLoadingView();
                if (response.getRet() == 0) {
                    // The count is taken before the extra first-page item is inserted below, so an
                    // empty first page gives 0 and not 1.
                    int limit = response.getData().getFeed().size();
                    if (page == FIRST_PAGE) {
                        adapter.clear();
                        // placeholder item shown first on the first page
                        NewMyPublishOrReplyEntity.FeedEntity feedEntity = new NewMyPublishOrReplyEntity.FeedEntity();
                        NewMyPublishOrReplyEntity.DataEntity dataEntity = new NewMyPublishOrReplyEntity.DataEntity();
                        List<PaiImageEntity> images = new ArrayList<>();
                        PaiImageEntity paiImageEntity = new PaiImageEntity();
                        paiImageEntity.setUrl("2131559552");
                        paiImageEntity.setH("111");
                        paiImageEntity.setW("111");
                        images.add(paiImageEntity);
                        dataEntity.setImages(images);
                        // The dateline is the current time in whole seconds as a string; for
                        // example, 5999 ms becomes "5".
                        dataEntity.setDateline((System.currentTimeMillis() / 1000)+"");
                        dataEntity.setContent("");
                        feedEntity.setData(dataEntity);
                        response.getData().getFeed().add(0,feedEntity);
                    }
                    // On the first page the inserted item ends up at position 0, ahead of the
                    // server's feeds.
                    adapter.appendData(response.getData().getFeed());


                    loadLogic(limit);
                }
                loading = false;
            }

            @Override
            public void onFail(Call<BaseEntity<NewMyPublishOrReplyEntity>> call, Throwable t, int err_code) {
                try {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.loading_failed), Toast.LENGTH_SHORT).show();
                    adapter.setFooterState(3);
                    // Only a failure on the first page replaces the screen with the failure view,
                    // whose click retries the same page.
                    if (page == FIRST_PAGE) {
                        mLoadingView.showFailed(false, err_code);
                        mLoadingView.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadData();
                            }
                        });
                    }

                } catch (Resources.NotFoundException e) {
                    // A missing string resource is printed, not rethrown, so the failure toast is
                    // skipped but the callback returns normally.
                    e.printStackTrace();
                }
            }

            @Override
            public void onOtherRet(BaseEntity<NewMyPublishOrReplyEntity> t, int ret) {
                mLoadingView.dismissLoadingView();
                adapter.setFooterState(3);
                // Later pages only change the footer. The first page also shows the failure view
                // with the return code and a retry click.
                if (page == FIRST_PAGE) {
                    mLoadingView.showFailed(false, ret);
                    mLoadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadData();
                        }
                    });
                }
                loading = false;
            }

            @Override
            public void onAfter() {
                try {
                    // The refresh spinner is reset here, after success or failure alike, and the
                    // null check covers the field being unset.
                    if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * With limit 10, page moves from 1 to 2 and footer state 4 is set. With limit 0, page stays
     * and footer state 2 is set, so the next scroll to the end asks for the same page again.
     */
    public final void loadLogic(int limit) {
        if (limit == 0) {
            adapter.setFooterState(2);
        } else {
            page++;
            adapter.setFooterState(4);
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


    @Override
    public void onDestroy() {
        adapter.release();
        super.onDestroy();
    }
}
