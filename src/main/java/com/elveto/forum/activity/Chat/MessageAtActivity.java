/*
 * Loads the messages that mention the user into MessageAtAdapter a page at a time. Pages are keyed
 * by the id of the last row shown, 0 for the first; init asks for page 0 and later pages come from
 * loadMore, reached from the scroll listener or from the handler when the adapter posts
 * STATE_LOADING. The loading flag keeps at most one request in flight, and the footer state
 * decides whether scrolling may ask for more.
 */
package com.elveto.forum.activity.Chat;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elveto.forum.R;
import com.elveto.forum.activity.Chat.adapter.MessageAtAdapter;
import com.elveto.forum.base.BaseActivity;
import com.elveto.forum.entity.chat.ChatMessageEntity;
import com.qianfanyun.base.entity.BaseEntity;

import java.util.ArrayList;
import java.util.List;

import api.MessageApi;
import callback.HttpCallback;
import http.HttpClient;
import retrofit2.Call;

/**
 * The messages that mention me ("@me"), a page at a time: scrolling to the footer loads the next
 * page, and its retry asks the handler for the page that failed.
 */
public class MessageAtActivity extends BaseActivity {
    public MessageAtAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * True from the start of a request until its onAfter; while set, load returns at once, so
     * repeated scrolls or retries start no duplicate request.
     */
    private boolean loading;

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // Only STATE_LOADING reaches loadMore; any other what value is ignored.
            if (msg.what == MessageAtAdapter.STATE_LOADING) {
                loadMore();
            }
        }
    };

    @Override
    public void setAppTheme() {
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_message_at);
        findViewById(R.id.btn_back).setOnClickListener(v -> finish());
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(this);
        adapter = new MessageAtAdapter(this, new ArrayList<>(), handler);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                // Fires only in STATE_LOAD_MORE with the last position, getItemCount() - 1,
                // visible; loadMore switches the footer to STATE_LOADING at once, so further
                // scroll events do nothing until a response sets it back.
                if (adapter.footerState == MessageAtAdapter.STATE_LOAD_MORE
                        && layoutManager.findLastVisibleItemPosition() == adapter.getItemCount() - 1) {
                    loadMore();
                }
            }
        });
        load(0);
    }

    private void loadMore() {
        adapter.setFooterState(MessageAtAdapter.STATE_LOADING);
        // With no rows yet the key is 0, the same as the first page; otherwise it is the adapter's
        // last id.
        load(adapter.dataList.isEmpty() ? 0 : adapter.getLastId());
    }

    private void load(int lastId) {
        if (loading) {
            return;
        }
        loading = true;
        HttpClient.getInstance().create(MessageApi.class).getAtMessages(lastId)
                .enqueue(new HttpCallback<BaseEntity<List<ChatMessageEntity.ChatMessageData>>>() {
                    @Override
                    public void onSuc(BaseEntity<List<ChatMessageEntity.ChatMessageData>> entity) {
                        adapter.addData(entity.getData());
                        // An empty page leaves the footer as it was, so the scroll listener, which
                        // needs STATE_LOAD_MORE, requests nothing further.
                        if (!entity.getData().isEmpty()) {
                            adapter.setFooterState(MessageAtAdapter.STATE_LOAD_MORE);
                        }
                    }

                    @Override
                    public void onOtherRet(BaseEntity<List<ChatMessageEntity.ChatMessageData>> entity, int ret) {
                        // Server refusals and network failures alike set STATE_ERROR, which also
                        // keeps the scroll listener from loading.
                        adapter.setFooterState(MessageAtAdapter.STATE_ERROR);
                    }

                    @Override
                    public void onFail(Call<BaseEntity<List<ChatMessageEntity.ChatMessageData>>> call, Throwable t, int httpCode) {
                        adapter.setFooterState(MessageAtAdapter.STATE_ERROR);
                    }

                    @Override
                    public void onAfter() {
                        // Cleared only here, so a new request can start only after this call has
                        // finished.
                        loading = false;
                    }
                });
    }
}
