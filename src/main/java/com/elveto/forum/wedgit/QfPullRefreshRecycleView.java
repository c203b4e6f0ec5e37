/*
 * Wraps a RecyclerView with a VirtualLayoutManager in a swipe-refresh layout and drives paging
 * through shared state. mPage is the page to request next, loading blocks a scroll request while
 * another is out, and hasMore stops scroll requests after an empty page. A pull-down and a scroll
 * to the last row both call the listener with mPage. The caller answers with loadSuccess or
 * loadFailed, which clear loading, and with finishRefresh to stop the spinner. The listener and a
 * PagedAdapter must be set before the first pull or scroll.
 */
package com.elveto.forum.wedgit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.elveto.forum.activity.infoflowmodule.delegateadapter.BaseQfDelegateAdapter;
import com.qianfanyun.base.entity.BaseEntity;
import com.qianfanyun.base.entity.infoflowmodule.base.ModuleDataEntity;
import com.qianfanyun.base.entity.infoflowmodule.base.ModuleItemEntity;
import com.qianfanyun.base.wedgit.LoadingView;

import java.util.List;

/**
 * A paged info-flow list: pulling down asks for page 1 again, reaching the last row asks for the
 * next page; loadSuccess shows a page (page 1 replaces the rows) and an empty page ends the list.
 */
public class QfPullRefreshRecycleView extends SwipeRefreshLayout {

    public interface OnRefreshOrLoadMoreListener {
        void refrishOrLoadMore(int page);
    }

    /** An adapter whose rows come in pages. */
    public interface PagedAdapter {
        void addData(List<ModuleItemEntity> datas);

        void cleanData();
    }

    private final RecyclerView recyclerView;
    private final VirtualLayoutManager layoutManager;
    private PagedAdapter adapter;
    private OnRefreshOrLoadMoreListener listener;
    private LoadingView loadingView;
    private int mPage = 1;
    private boolean loading;
    private boolean hasMore = true;

    public QfPullRefreshRecycleView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        layoutManager = new VirtualLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        addView(recyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // A pull resets to page 1 before asking, so loadSuccess will clear the old rows; it does
        // not check loading, so it can overlap a scroll request that is still out.
        setOnRefreshListener(() -> {
            resetPage();
            loading = true;
            listener.refrishOrLoadMore(mPage);
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                int count = view.getAdapter().getItemCount();
                // count > 0 keeps an empty list from asking for more; with 20 rows, the request
                // fires once row index 19 is visible.
                if (!loading && hasMore && count > 0 && layoutManager.findLastVisibleItemPosition() >= count - 1) {
                    loading = true;
                    listener.refrishOrLoadMore(mPage);
                }
            }
        });
    }

    public RecyclerView getRecycleView() {
        return recyclerView;
    }

    public VirtualLayoutManager getmLayoutManager() {
        return layoutManager;
    }

    public void setAdapter(BaseQfDelegateAdapter adapter) {
        // The cast fails at once if the adapter does not implement PagedAdapter.
        this.adapter = (PagedAdapter) adapter;
        recyclerView.setAdapter(adapter);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    public void setOnRefreshOrLoadMoreListener(OnRefreshOrLoadMoreListener listener) {
        this.listener = listener;
    }

    /** The cover that a failed first page is shown on; a tap on it tries again. */
    public void setLoadingView(LoadingView loadingView) {
        this.loadingView = loadingView;
        loadingView.setOnFailedClickListener(v -> {
            loadingView.showLoading(false);
            listener.refrishOrLoadMore(mPage);
        });
    }

    /** The page the next request should ask for, from 1. */
    public int getmPage() {
        return mPage;
    }

    public void resetPage() {
        mPage = 1;
        hasMore = true;
    }

    public void loadSuccess(BaseEntity<ModuleDataEntity.DataEntity> entity) {
        List<ModuleItemEntity> feed = entity.getData() == null ? null : entity.getData().getFeed();
        // Clearing on page 1 happens even when that page is empty, so a refresh that returns no
        // rows leaves the list blank.
        if (mPage == 1) {
            adapter.cleanData();
        }
        if (feed == null || feed.isEmpty()) {
            hasMore = false;
        } else {
            adapter.addData(feed);
            // mPage advances only on a non-empty page; after pages 1 and 2 succeed it is 3, the
            // next page to ask for.
            mPage++;
        }
        loading = false;
    }

    public void loadFailed(int ret) {
        loading = false;
        // A later page that fails shows nothing: the rows stay, and the next scroll to the end
        // asks for the same page again.
        if (mPage == 1 && loadingView != null) {
            loadingView.showFailed(false, ret);
        }
    }

    public void finishRefresh() {
        setRefreshing(false);
    }
}
