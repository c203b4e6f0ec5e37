package com.elveto.forum.wedgit.PreLoader;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import preload.LoadMoreCallback;

/**
 * Loads the next page once the list shows an item within getPreloadCount of its end, unless a
 * page is loading or there is no more.
 */
public class RecyclerViewMoreLoader extends RecyclerView.OnScrollListener {
    private final LoadMoreCallback callback;

    public RecyclerViewMoreLoader(LoadMoreCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Only LinearLayoutManager and its subclasses are handled; any other manager never
        // triggers a load.
        if (!(manager instanceof LinearLayoutManager) || !callback.isPreloadEnabled() || callback.isLoading() || !callback.hasMore()) {
            return;
        }
        int last = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        // With 20 items and a preload count of 3, loading starts once item 16 is visible. last is
        // -1 when nothing is shown. isLoading must turn true as soon as onLoadMore starts, or
        // every scroll event asks again.
        if (last >= 0 && last >= manager.getItemCount() - 1 - callback.getPreloadCount()) {
            callback.onLoadMore();
        }
    }
}
