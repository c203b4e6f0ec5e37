/*
 * load requests one page of the current type. Its callback replaces the list for page 1 or appends
 * otherwise, then sets the footer to 1104 when more may follow or 1105 when not, and to 1106 on
 * failure. shareType, page, loading and hasMore are shared by the scroll listener, the handler and
 * the callback, all on the main thread. The scroll listener loads when the last item is visible
 * and no load is running. The handler switches type by resetting page to 1, and any other code
 * reloads the same page.
 */
package com.elveto.forum.activity.redpacket;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elveto.forum.R;
import com.elveto.forum.base.BaseActivity;
import com.elveto.forum.fragment.adapter.RedPacketShareAdapter;
import com.qianfanyun.base.entity.BaseEntity;
import com.qianfanyun.base.entity.packet.RedPacketShareEntity;

import api.ApiService;
import callback.HttpCallback;
import http.HttpClient;
import retrofit2.Call;

/**
 * The signed-in user's red packets, received (type 1) or sent (type 2), a page at a time as the
 * list scrolls to its footer. The adapter asks through the handler: 1 or 2 for the other list,
 * 1103 to retry.
 */
public class RedPacketShareActivity extends BaseActivity {
    /**
     * A page shorter than this counts as the last one. For example, 10 items means more may follow
     * and 7 means none.
     */
    private static final int PAGE_SIZE = 10;

    public RedPacketShareAdapter adapter;
    /**
     * 1 means received and 2 means sent. Only the handler changes it.
     */
    private int shareType = 1;
    /**
     * The next page to request. The callback sets it to one past the page that succeeded, so a
     * failure keeps the same page for a retry.
     */
    private int page = 1;
    /**
     * Set by each load and cleared in onAfter. The scroll listener does not load while it is true.
     */
    private boolean loading;
    private boolean hasMore = true;

    /**
     * Bound to the main looper, so messages from the adapter run on the UI thread alongside the
     * scroll listener.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // A type message restarts at page 1. 1103 or any other code reloads the current page.
            if (msg.what == 1 || msg.what == 2) {
                shareType = msg.what;
                page = 1;
            }
            load();
        }
    };

    @Override
    public void setAppTheme() {
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_red_packet_share);
        findViewById(R.id.rl_finish).setOnClickListener(v -> finish());
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        RecyclerView recyclerView = findViewById(R.id.rv_red_packet_share);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new RedPacketShareAdapter(this, handler);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                // This runs on every scroll step. loading blocks a second request while one is
                // running, and hasMore stops requests after the last page. The last visible
                // position must equal itemCount - 1, for example 9 for 10 items.
                if (!loading && hasMore && layoutManager.findLastVisibleItemPosition() == adapter.getItemCount() - 1) {
                    load();
                }
            }
        });
        load();
    }

    private void load() {
        loading = true;
        // Type and page are copied into finals so the callback applies the reply to what was
        // requested, even if the handler changes the fields meanwhile.
        final int type = shareType;
        final int requested = page;
        // The footer shows 1103 while the request runs.
        adapter.setFooterState(1103);
        HttpClient.getInstance().create(ApiService.class).getRedPacketShare(type, requested)
                .enqueue(new HttpCallback<BaseEntity<RedPacketShareEntity.DataBean>>() {
                    @Override
                    public void onSuc(BaseEntity<RedPacketShareEntity.DataBean> entity) {
                        RedPacketShareEntity.DataBean data = entity.getData();
                        // Page 1 replaces the list together with its type, and later pages append.
                        if (requested == 1) {
                            adapter.setData(type, data);
                        } else {
                            adapter.addData(data.getList());
                        }
                        // A null list counts as the end.
                        hasMore = data.getList() != null && data.getList().size() >= PAGE_SIZE;
                        // Advances from the requested page, not the field, so after a type switch
                        // page 1 is followed by page 2.
                        page = requested + 1;
                        adapter.setFooterState(hasMore ? 1104 : 1105);
                    }

                    @Override
                    public void onOtherRet(BaseEntity<RedPacketShareEntity.DataBean> entity, int ret) {
                        // A non-success return sets footer 1106 and leaves page and hasMore as
                        // they were, so a retry message reloads the same page.
                        adapter.setFooterState(1106);
                    }

                    @Override
                    public void onFail(Call<BaseEntity<RedPacketShareEntity.DataBean>> call, Throwable t, int httpCode) {
                        adapter.setFooterState(1106);
                    }

                    @Override
                    public void onAfter() {
                        // Cleared here so the next scroll or message can load again.
                        loading = false;
                    }
                });
    }
}
