/*
 * Shows a screen with a pull-to-refresh list of service accounts loaded from the server. init sets
 * the layout and binds the views, then builds the list with a divider decoration. After that it
 * shows the loading view and starts the first request. loadData enqueues a ServiceApi request:
 * success hides the loading view and hands the list to the adapter, while both error callbacks
 * show the loading view's failed state with a retry click. The static getters give those callbacks
 * the activity's one shared mLoadingView.
 */
package com.elveto.forum.activity.Chat;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elveto.forum.R;
import com.elveto.forum.activity.Chat.adapter.ServiceAccountListAdapter;
import com.elveto.forum.base.BaseActivity;
import com.elveto.forum.entity.chat.EnterServiceListEntity;
import com.qianfanyun.base.entity.BaseEntity;
import com.qianfanyun.base.wedgit.LoadingView;
import com.wangjing.utilslibrary.DensityUtils;

import callback.HttpCallback;

import java.util.List;

import m4.ServiceApi;

import http.HttpClient;

import retrofit2.Call;

/**
 * 客服账号列表页
 */
public class ServiceAccountListActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Filled by ButterKnife.bind in init and null before that call.
     */
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Created in setupRecyclerView; the refresh listener and the request callbacks both use
     * adapter, so setupRecyclerView must run before either can fire.
     */
    public LinearLayoutManager layoutManager;
    public ServiceAccountListAdapter adapter;

    // Accessors used by the request callbacks
    public static LoadingView getSuccessLoadingView(ServiceAccountListActivity activity) {
        return activity.mLoadingView;
    }

    /**
     * All seven getters return the same inherited mLoadingView, so the success, other-return and
     * failure paths act on one loading view.
     */
    public static LoadingView getOtherRetLoadingView(ServiceAccountListActivity activity) {
        return activity.mLoadingView;
    }

    public static LoadingView getOtherRetRetryLoadingView(ServiceAccountListActivity activity) {
        return activity.mLoadingView;
    }

    public static LoadingView getOtherRetFailedLoadingView(ServiceAccountListActivity activity) {
        return activity.mLoadingView;
    }

    public static LoadingView getFailLoadingView(ServiceAccountListActivity activity) {
        return activity.mLoadingView;
    }

    public static LoadingView getFailRetryLoadingView(ServiceAccountListActivity activity) {
        return activity.mLoadingView;
    }

    public static LoadingView getFailFailedLoadingView(ServiceAccountListActivity activity) {
        return activity.mLoadingView;
    }

    /**
     * reload only calls loadData and does not show the loading view; callers that want it shown
     * call showLoading first.
     */
    public static void reload(ServiceAccountListActivity activity) {
        activity.loadData();
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind so the bound ids exist, and
        // setupRecyclerView comes before initListener and loadData because both use adapter.
        setContentView(R.layout.activity_service_account_list);
        ButterKnife.bind(this);
        setSlideBack();
        Toolbar toolBar = findViewById(R.id.toolbar);
        toolBar.setContentInsetsAbsolute(0, 0);
        swipeRefreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        setupRecyclerView();
        initListener();
        // The loading view stays up until onSuc dismisses it or an error callback switches it to
        // the failed state.
        mLoadingView.showLoading();
        loadData();

    }

    /**
     * 下拉刷新
     */
    public final void initListener() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The request is asynchronous, so adapter.clear runs right away and empties the
                // list before the response arrives; onSuc fills it again through setData.
                reload(ServiceAccountListActivity.this);
                adapter.clear();
            }
        });
    }

    @Override
    public void setAppTheme() {

    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @OnClick(R.id.rl_finish)
    @Override
    public void onClick(View view) {
        // Also reached through the binding's debounced click listener on rl_finish.
        if (view.getId() == R.id.rl_finish) {
            finish();
        }
    }

    public final void loadData() {
        //请求列表
        HttpClient.getInstance().create(ServiceApi.class).request()
                .enqueue(new HttpCallback<BaseEntity<List<EnterServiceListEntity.DataEntity>>>() {
                    @Override
                    public void onAfter() {
                        // Turns off the spinner started by a pull-to-refresh swipe.
                        swipeRefreshLayout.setRefreshing(false);
                        try {
                            if (null != swipeRefreshLayout && swipeRefreshLayout.isRefreshing()) {
                                swipeRefreshLayout.setRefreshing(false);
                                adapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(Call<BaseEntity<List<EnterServiceListEntity.DataEntity>>> call, Throwable t, int requestId) {
                        try {
                            // The retry click shows the loading state before reloading, because
                            // reload itself does not.
                            getFailLoadingView(ServiceAccountListActivity.this).showFailed(requestId);

                            getFailFailedLoadingView(ServiceAccountListActivity.this).setOnFailedClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    getFailRetryLoadingView(ServiceAccountListActivity.this).showLoading();
                                    reload(ServiceAccountListActivity.this);
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onOtherRet(BaseEntity<List<EnterServiceListEntity.DataEntity>> os, int requestId) {
                        try {
                            // Handled the same way as onFail: the failed state with a retry that
                            // shows loading and reloads.
                            getOtherRetLoadingView(ServiceAccountListActivity.this).showFailed(requestId);

                            getOtherRetFailedLoadingView(ServiceAccountListActivity.this).setOnFailedClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    getOtherRetRetryLoadingView(ServiceAccountListActivity.this).showLoading();
                                    reload(ServiceAccountListActivity.this);
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onSuc(BaseEntity<List<EnterServiceListEntity.DataEntity>> os) {
                        // Hides the loading view first so the list underneath is visible when the
                        // data arrives.
                        getSuccessLoadingView(ServiceAccountListActivity.this).dismissLoadingView();
                        adapter.setData(os.getData(), true);
                    }
                });
    }

    public final void setupRecyclerView() {
        // mContext is the context inherited from BaseActivity.
        layoutManager = new LinearLayoutManager(mContext);
        adapter = new ServiceAccountListAdapter(mContext);
        recyclerView.setLayoutManager(layoutManager);
        // The divider is added once here; init calls setupRecyclerView only once per activity
        // creation, so decorations do not stack.
        recyclerView.addItemDecoration(new DividerDecoration(mContext));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Reserves dividerHeight pixels under each item and paints a light grey line across that gap,
     * from leftOffset to the right edge of the list.
     */
    public class DividerDecoration extends RecyclerView.ItemDecoration {
        public Paint paint;
        public int dividerHeight;
        public int leftOffset;

        public DividerDecoration(Context mContext) {
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.parseColor("#E5E5E5"));
            // One raw pixel, not a dp value, so the line stays one physical pixel thick at every
            // screen density.
            dividerHeight = 1;
            // 15dp converted to pixels; at a density of 2 that is 30 pixels of indent before the
            // line starts.
            leftOffset = DensityUtils.dp2px(mContext, 15.0F);
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Setting outRect.bottom adds a 1-pixel gap below each child, so the line drawn in
            // onDraw falls in that gap instead of under the item.
            outRect.bottom = dividerHeight;
        }

        @Override
        public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.onDraw(c, parent, state);
            // Only children currently attached to the RecyclerView are drawn. For example, a child
            // whose bottom is 120 gets a rect from leftOffset to the list width, between y 120 and
            // 121.
            for (int i = 0; i < parent.getChildCount(); i++) {
                View childView = parent.getChildAt(i);
                c.drawRect(leftOffset, childView.getBottom(), parent.getWidth(), childView.getBottom() + dividerHeight, paint);
            }
        }

        @Override
        public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // Adds nothing beyond the default, so no extra drawing is done on top of the items.
            super.onDrawOver(c, parent, state);
        }
    }
}
