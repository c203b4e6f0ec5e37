/*
 * Shows one user's home page. init sets up three lists, two horizontal for level badges and works
 * and one vertical, then calls getData, which shows the loading view and requests the page for the
 * "uid" extra. On success each part gets a new adapter; on any failure the loading view shows the
 * error and a tap on it calls getData again, repeating the whole request.
 */
package com.elveto.forum.activity.My;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elveto.forum.R;
import com.elveto.forum.activity.My.adapter.PersonArticleHeaderAdapter;
import com.elveto.forum.activity.My.adapter.PersonArticleItemAdapter;
import com.elveto.forum.activity.My.adapter.PersonLevelAdapter;
import com.elveto.forum.activity.My.adapter.PersonWorksItemAdapter;
import com.elveto.forum.base.BaseActivity;
import com.qianfanyun.base.entity.BaseEntity;
import com.qianfanyun.base.entity.infoflowmodule.InfoFlowListEntity;
import com.qianfanyun.base.entity.my.PayListEntity;

import java.util.ArrayList;
import java.util.List;

import api.ApiService;
import callback.HttpCallback;
import http.HttpClient;
import retrofit2.Call;

/**
 * A user's home page (extra "uid", a String): their level badges, the categories of their works
 * and their articles under a header with their avatar and post count.
 */
public class PersonHomeActivity extends BaseActivity {
    public RecyclerView levelRecycler;
    public RecyclerView worksRecycler;
    /**
     * Vertical list holding the header followed by the articles, joined in one ConcatAdapter.
     */
    public RecyclerView recyclerView;

    @Override
    public void setAppTheme() {

    }

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_person_home);
        levelRecycler = findViewById(R.id.rv_level_person_home);
        levelRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        worksRecycler = findViewById(R.id.rv_works_person_home);
        worksRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView = findViewById(R.id.rv_person_home);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        getData();
    }

    public void getData() {
        // Stays up until a result arrives; it is dismissed only on success, while failures turn it
        // into the failed view.
        mLoadingView.showLoading(false);
        HttpClient.getInstance().create(ApiService.class).getUserHome(getIntent().getStringExtra("uid"))
                .enqueue(new HttpCallback<BaseEntity<PayListEntity.DataEntity>>() {
                    @Override
                    public void onSuc(BaseEntity<PayListEntity.DataEntity> entity) {
                        mLoadingView.dismissLoadingView();
                        PayListEntity.DataEntity data = entity.getData();
                        // Tags and works may be absent; then that list is left as it was, which on
                        // a retry means an earlier load's adapter stays.
                        if (data.getTags() != null) {
                            levelRecycler.setAdapter(new PersonLevelAdapter(mContext, data.getTags().getGroups()));
                        }
                        if (data.getWorks() != null) {
                            worksRecycler.setAdapter(new PersonWorksItemAdapter(mContext, data.getWorks().getNums()));
                        }
                        // The header adapter comes first and each article gets its own adapter;
                        // ConcatAdapter shows them in list order, so three articles give four
                        // parts: header, then articles 0, 1 and 2.
                        List<RecyclerView.Adapter<? extends RecyclerView.ViewHolder>> adapters = new ArrayList<>();
                        adapters.add(new PersonArticleHeaderAdapter(mContext, data.getUser()));
                        // A null list leaves only the header.
                        if (data.getList() != null) {
                            for (InfoFlowListEntity item : data.getList()) {
                                adapters.add(new PersonArticleItemAdapter(mContext, item));
                            }
                        }
                        // Each load sets a fresh ConcatAdapter, replacing the previous one rather
                        // than adding to it.
                        recyclerView.setAdapter(new ConcatAdapter(adapters));
                    }

                    @Override
                    public void onOtherRet(BaseEntity<PayListEntity.DataEntity> entity, int ret) {
                        // A server refusal passes its ret code and a network failure its HTTP code
                        // to the same failed view.
                        mLoadingView.showFailed(ret);
                    }

                    @Override
                    public void onFail(Call<BaseEntity<PayListEntity.DataEntity>> call, Throwable t, int httpCode) {
                        mLoadingView.showFailed(httpCode);
                    }

                    @Override
                    public void onAfter() {

                    }
                });
        // Set on every getData call, each time replacing the earlier listener with the same retry.
        mLoadingView.setOnFailedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });
    }
}
