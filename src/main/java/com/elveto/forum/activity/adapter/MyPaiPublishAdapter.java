/*
 * Lists feeds followed by one footer row, which is always last, so the count is always one more
 * than the feeds. clear, appendData and setFooterState update the list and tell the RecyclerView
 * exactly which rows changed. The owner drives paging through setFooterState and receives retry
 * taps as message 1 on its Handler. Calling release when the screen closes drops any pending
 * messages. Each feed row chooses between a drawable and a network image from its first image URL,
 * and that same choice sets where a tap goes.
 */
package com.elveto.forum.activity.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elveto.forum.R;
import com.elveto.forum.activity.Pai.Pai_PublishActivity;
import com.elveto.forum.util.JumpUtil;
import com.qianfanyun.base.entity.my.NewMyPublishOrReplyEntity;
import com.qianfanyun.base.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import dateutil.DateUtil;
import image.ImageOptions;

/**
 * The signed-in user's "pai" feeds, one row each (first image, text, date), then a footer whose
 * state is 1 loading, 2 no more, 3 failed (a tap sends message 1 to the handler to try again) or
 * 4 load more. A tap on a feed opens it; a feed whose image is a resource id in digits is the
 * "publish" row and opens the publish screen.
 */
public class MyPaiPublishAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    public final Context mContext;
    private final Handler handler;
    private final List<NewMyPublishOrReplyEntity.FeedEntity> feeds = new ArrayList<>();
    /**
     * The footer starts in the loading state, 1.
     */
    private int footerState = 1;

    public MyPaiPublishAdapter(Context context, Activity activity, Handler handler) {
        this.mContext = context;
        this.handler = handler;
    }

    public void clear() {
        feeds.clear();
        notifyDataSetChanged();
    }

    public void appendData(List<NewMyPublishOrReplyEntity.FeedEntity> list) {
        int start = feeds.size();
        feeds.addAll(list);
        // Feeds sit before the footer, so the new rows start at the old size; with 10 feeds,
        // appending 5 inserts positions 10 to 14 and the footer moves from 10 to 15.
        notifyItemRangeInserted(start, list.size());
    }

    public void setFooterState(int state) {
        footerState = state;
        // The footer is always the last position, so only that row is redrawn.
        notifyItemChanged(getItemCount() - 1);
    }

    public int getFooterState() {
        return footerState;
    }

    /** Drops the handler's pending messages, so no reload reaches a closed screen. */
    public void release() {
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public int getItemCount() {
        // The extra row is the footer, which is present even when there are no feeds.
        return feeds.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the position just past the last feed is the footer.
        return position == feeds.size() ? TYPE_FOOTER : TYPE_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_FOOTER ? R.layout.item_footer : R.layout.item_my_pai;
        return new RecyclerView.ViewHolder(LayoutInflater.from(mContext).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        if (getItemViewType(position) == TYPE_FOOTER) {
            // Exactly one footer view shows for states 1 to 4; any other value hides all four.
            view.findViewById(R.id.pro_footer).setVisibility(footerState == 1 ? View.VISIBLE : View.GONE);
            view.findViewById(R.id.tv_footer_nomore).setVisibility(footerState == 2 ? View.VISIBLE : View.GONE);
            view.findViewById(R.id.tv_footer_again).setVisibility(footerState == 3 ? View.VISIBLE : View.GONE);
            view.findViewById(R.id.tv_footer_loadmore).setVisibility(footerState == 4 ? View.VISIBLE : View.GONE);
            // The retry listener is set on each bind, but it only matters while state 3 shows that
            // text.
            view.findViewById(R.id.tv_footer_again).setOnClickListener(v -> handler.sendEmptyMessage(1));
            return;
        }
        final NewMyPublishOrReplyEntity.DataEntity data = feeds.get(position).getData();
        ImageView image = view.findViewById(R.id.iv_image);
        // Only the first image is used; no images, or an empty list, gives a null URL.
        String url = data.getImages() == null || data.getImages().isEmpty() ? null : data.getImages().get(0).getUrl();
        // For example, a URL of "2131230890" is all digits, so it is treated as a drawable
        // resource id; a null URL is never a publish row.
        final boolean publishRow = url != null && TextUtils.isDigitsOnly(url);
        if (publishRow) {
            // parseInt turns the digit string into the resource id that the loader draws.
            ImageLoader.INSTANCE.loadResource(image, Integer.parseInt(url), ImageOptions.Companion.newBuilder().build());
        } else {
            ImageLoader.INSTANCE.loadImage(image, url);
        }
        ((TextView) view.findViewById(R.id.tv_content)).setText(data.getContent());
        ((TextView) view.findViewById(R.id.tv_time)).setText(DateUtil.formatTime(Long.parseLong(data.getDateline()) * 1000, "yyyy-MM-dd"));
        // The publish flag is captured at bind, so the tap follows the same choice the image made.
        view.setOnClickListener(v -> {
            if (publishRow) {
                mContext.startActivity(new Intent(mContext, Pai_PublishActivity.class));
            } else {
                JumpUtil.jump(mContext, data.getDirect(), false);
            }
        });
    }
}
