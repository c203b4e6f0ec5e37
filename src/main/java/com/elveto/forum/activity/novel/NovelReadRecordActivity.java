/*
 * Shows the reading history in a vertical list. init builds the list and its adapter, shows the
 * loading view, and then asks the novel service for read records. The reply sets the loading
 * view's final state: an empty list shows the empty state, a list with records hides the loading
 * view and gives them to the adapter, and a non-success return or a failed request shows the
 * failed state with its code.
 */
package com.elveto.forum.activity.novel;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elveto.forum.R;
import com.elveto.forum.activity.adapter.NovelReadRecordAdapter;
import com.elveto.forum.base.BaseActivity;
import com.qianfanyun.base.entity.BaseEntity;
import com.qianfanyun.base.wedgit.LoadingView;

import java.util.List;

import api.NovelService;
import callback.HttpCallback;
import http.HttpClient;
import novel.NovelRecord;
import retrofit2.Call;

/**
 * The signed-in user's reading history; a book opens through the novel helper.
 */
public class NovelReadRecordActivity extends BaseActivity {
    /**
     * Created in init before the request is enqueued, so it always exists when onSuc hands it
     * data.
     */
    public NovelReadRecordAdapter adapter;

    @Override
    public void setAppTheme() {
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_novel_read_record);
        setSlideBack();
        RecyclerView list = findViewById(R.id.rv_novel_read_record);
        LoadingView loadingView = findViewById(R.id.loading_novel_read_record);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new NovelReadRecordAdapter(this);
        list.setAdapter(adapter);
        // Loading shows while the request runs, and one of the callbacks below then replaces it.
        loadingView.showLoading();
        HttpClient.getInstance().create(NovelService.class).getReadRecords().enqueue(new HttpCallback<BaseEntity<List<NovelRecord>>>() {
            @Override
            public void onSuc(BaseEntity<List<NovelRecord>> entity) {
                // No records shows the empty state instead of a blank list.
                if (entity.getData().isEmpty()) {
                    loadingView.showEmpty();
                } else {
                    loadingView.dismissLoadingView();
                    adapter.setData(entity.getData());
                }
            }

            @Override
            public void onOtherRet(BaseEntity<List<NovelRecord>> entity, int ret) {
                // The reply arrived but was not handled by onSuc, and its return code goes to the
                // failed state.
                loadingView.showFailed(ret);
            }

            @Override
            public void onFail(Call<BaseEntity<List<NovelRecord>>> call, Throwable t, int httpCode) {
                // A request that fails passes its HTTP code to the same failed state.
                loadingView.showFailed(httpCode);
            }

            @Override
            public void onAfter() {
            }
        });
    }
}
