package com.qianfanyun.qfui.recycleview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qianfanyun.qfui.recycleview.adapter.BaseQuickAdapter;

import java.util.List;

/**
 * A paged vertical list: it counts pages and asks for the next one when the last row scrolls in.
 */
public class PullRefreshRecycleView extends RecyclerView {

    public interface OnLoadMoreListener {
        void onLoadMore(int page, int pageSize);
    }

    private BaseQuickAdapter adapter;
    private OnLoadMoreListener loadMoreListener;
    /**
     * Starts at 1; loadData moves it on after every page.
     */
    private int mPage = 1;
    private int mPageSize = 10;
    /**
     * Set when a page is asked for, and cleared by loadData, loadMoreFailed or resetPage. This
     * stops further scrolling from asking for the same page twice.
     */
    private boolean loading;
    private boolean hasMore = true;

    public PullRefreshRecycleView(@NonNull Context context) {
        this(context, null);
    }

    public PullRefreshRecycleView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager manager = (LinearLayoutManager) getLayoutManager();
                // initAdapter must have run before any scroll. An empty list never asks for more,
                // so the caller must request the first page.
                if (loadMoreListener != null && !loading && hasMore && adapter.getItemCount() > 0
                        && manager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
                    // Set before the call, so a listener that answers at once through loadData
                    // still leaves it cleared.
                    loading = true;
                    loadMoreListener.onLoadMore(mPage, mPageSize);
                }
            }
        });
    }

    public void initAdapter(BaseQuickAdapter adapter, OnLoadMoreListener loadMoreListener) {
        this.adapter = adapter;
        this.loadMoreListener = loadMoreListener;
        setAdapter(adapter);
    }

    /**
     * The page the next request should ask for, from 1.
     */
    public int getmPage() {
        return mPage;
    }

    public void setmPageSize(int pageSize) {
        mPageSize = pageSize;
    }

    /**
     * Shows a loaded page: page 1 replaces the rows, later pages are appended. A page shorter than
     * the page size is the last one.
     */
    @SuppressWarnings("unchecked")
    public void loadData(List list) {
        if (mPage == 1) {
            // Cleared in place, because the adapter's rows are this very list.
            adapter.getData().clear();
        }
        adapter.getData().addAll(list);
        adapter.notifyDataSetChanged();
        // With a page size of 10, a page of 10 rows keeps hasMore true and a page of 7 rows ends
        // it.
        hasMore = list.size() >= mPageSize;
        mPage++;
        loading = false;
    }

    /**
     * The next page failed: the rows stay and the next scroll to the end asks again.
     */
    public void loadMoreFailed() {
        loading = false;
    }

    /**
     * Starts again from page 1, which the next loadData replaces the rows with.
     */
    public void resetPage() {
        // The rows are not cleared now; they are replaced when page 1 arrives.
        mPage = 1;
        hasMore = true;
        loading = false;
    }
}
