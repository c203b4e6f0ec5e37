/*
 * Pages through PaiApi.getHotList starting at page 1. loadPage is guarded by loading and hasMore;
 * its callback replaces the adapter's data for page 1, appends for later pages, then advances
 * page, and onAfter clears loading. A scroll listener that finds the list can no longer scroll
 * down, and the loading view's retry button, both call loadPage.
 */
package com.elveto.forum.activity.Pai;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.elveto.forum.R;
import com.elveto.forum.activity.Pai.adapter.PaiHotVedioAdapter;
import com.elveto.forum.base.BaseActivity;
import com.qianfanyun.base.entity.BaseEntity;
import com.qianfanyun.base.entity.infoflowmodule.base.ModuleDataEntity;

import java.util.ArrayList;

import api.PaiApi;
import callback.HttpCallback;
import http.HttpClient;
import retrofit2.Call;

/**
 * The hot posts in a two-column waterfall; the next page loads when the end is reached.
 */
public class PaiHotActivity extends BaseActivity {
    private PaiHotVedioAdapter adapter;
    /**
     * Number of the next page to request; it only advances on success, so a failed page is
     * requested again on the next attempt.
     */
    private int page = 1;
    /**
     * True while a request is in flight; it stops the repeated scroll callbacks at the bottom from
     * sending duplicate requests.
     */
    private boolean loading;
    /**
     * Turns false once a page returns a null or empty feed; after that loadPage does nothing for
     * the rest of this activity.
     */
    private boolean hasMore = true;

    @Override
    public void setAppTheme() {
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pai_hot);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        adapter = new PaiHotVedioAdapter(R.layout.item_pai_hot_video, new ArrayList<>());
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                // canScrollVertically(1) is false once the bottom edge is reached, so each scroll
                // event there asks for a page and the loading flag drops the repeats.
                if (!view.canScrollVertically(1)) {
                    loadPage();
                }
            }
        });
        // Retry puts the loading state back before asking again for the same page, since page was
        // not advanced on failure.
        mLoadingView.setOnFailedClickListener(v -> {
            mLoadingView.showLoading(false);
            loadPage();
        });
        mLoadingView.showLoading(false);
        loadPage();
    }

    /** Only a failed first page covers the screen; a later page is asked again at the end. */
    private void failed(int code) {
        if (page == 1) {
            mLoadingView.showFailed(code);
        }
    }

    private void loadPage() {
        if (loading || !hasMore) {
            return;
        }
        loading = true;
        HttpClient.getInstance().create(PaiApi.class).getHotList(page).enqueue(new HttpCallback<BaseEntity<ModuleDataEntity.DataEntity>>() {
            @Override
            public void onSuc(BaseEntity<ModuleDataEntity.DataEntity> entity) {
                mLoadingView.dismissLoadingView();
                // An empty or null feed ends paging, yet the result is still set or added below
                // and page still advances.
                hasMore = entity.getData().getFeed() != null && !entity.getData().getFeed().isEmpty();
                if (page == 1) {
                    adapter.setData(entity.getData().getFeed());
                } else {
                    adapter.addData(entity.getData().getFeed());
                }
                // Advanced only after the page == 1 check, so within a request and in failed()
                // page still names the page that was asked for.
                page++;
            }

            @Override
            public void onOtherRet(BaseEntity<ModuleDataEntity.DataEntity> entity, int ret) {
                failed(ret);
            }

            @Override
            public void onFail(Call<BaseEntity<ModuleDataEntity.DataEntity>> call, Throwable t, int httpCode) {
                failed(httpCode);
            }

            @Override
            public void onAfter() {
                // Clearing the flag is what lets the next scroll or retry start another request.
                loading = false;
            }
        });
    }
}
