package preload;

/**
 * What RecyclerViewMoreLoader asks of a paged list before it loads the next page.
 */
public interface LoadMoreCallback {
    boolean isPreloadEnabled();

    /** How many items before the end the next page starts loading. */
    int getPreloadCount();

    boolean isLoading();

    boolean hasMore();

    void onLoadMore();
}
