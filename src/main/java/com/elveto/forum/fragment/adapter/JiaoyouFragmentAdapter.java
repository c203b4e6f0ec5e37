/*
 * Shows feed items as cards in a grid, followed by one footer whose look follows footerState.
 * setData replaces the cards and addData appends to them. Each card is converted from a feed
 * item's data into a JSONObject, which onBindViewHolder reads by key. The footer always sits at
 * index cards.size(), so it exists even when there are no cards, and onAttachedToRecyclerView
 * widens it to the full row.
 */
package com.elveto.forum.fragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.elveto.forum.R;
import com.elveto.forum.activity.DatingHomeActivity;
import com.elveto.forum.activity.infoflowmodule.delegateadapter.BaseQfDelegateAdapter;
import com.elveto.forum.util.DatingHiUtil;
import com.qianfanyun.base.entity.infoflowmodule.base.ModuleDataEntity;
import com.qianfanyun.base.entity.infoflowmodule.base.ModuleItemEntity;
import com.qianfanyun.base.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import meet.HiListHelper;

/**
 * The make-friends grid: a card per person of the feed (avatar, name, age, height, residence), a
 * tap opens the person's dating home, "say hi" offers the greetings; then the paging footer
 * (1103 loading, 1104 load more, 1105 no more, 1106 retry), a whole row wide.
 */
public class JiaoyouFragmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * This is the view type of the footer; every card uses type 0.
     */
    private static final int TYPE_FOOTER = 1;
    private final Context mContext;
    private final List<JSONObject> cards = new ArrayList<>();
    /**
     * The footer starts in the loading state, so it shows its progress bar before any state is
     * set.
     */
    private int footerState = 1103;
    private OnLoadMoreListener onLoadMoreListener;

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public JiaoyouFragmentAdapter(Context context) {
        this.mContext = context;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    public void setData(ModuleDataEntity.DataEntity data) {
        cards.clear();
        addData(data);
    }

    /**
     * A null data or a null feed adds nothing but still notifies, so the footer redraws. The cast
     * relies on getInfoFlowEntity returning a JSONObject when it is given JSONObject.class.
     */
    public void addData(ModuleDataEntity.DataEntity data) {
        if (data != null && data.getFeed() != null) {
            for (ModuleItemEntity item : data.getFeed()) {
                cards.add((JSONObject) BaseQfDelegateAdapter.getInfoFlowEntity(item.getData(), JSONObject.class));
            }
        }
        notifyDataSetChanged();
    }

    public void setFooterState(int state) {
        footerState = state;
        // cards.size() is the footer's position, so only the footer is rebound; for example, with
        // 10 cards, position 10 redraws.
        notifyItemChanged(cards.size());
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Only a GridLayoutManager that is present at attach time gets the lookup; any other
        // layout manager leaves the footer one cell wide.
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) manager;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // With a span count of 2, each card takes one cell and the footer takes both
                    // cells, a whole row.
                    return getItemViewType(position) == TYPE_FOOTER ? grid.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The extra item is the footer, so an empty list still has one item.
        return cards.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == cards.size() ? TYPE_FOOTER : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        if (viewType == TYPE_FOOTER) {
            return new FooterHolder(inflater.inflate(R.layout.item_footer, parent, false));
        }
        return new CardHolder(inflater.inflate(R.layout.item_jiaoyou_card, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FooterHolder) {
            FooterHolder footer = (FooterHolder) holder;
            // Exactly one of the four footer views is visible for a known state; any other value
            // hides all four.
            footer.progressBar.setVisibility(footerState == 1103 ? View.VISIBLE : View.GONE);
            footer.loadMoreView.setVisibility(footerState == 1104 ? View.VISIBLE : View.GONE);
            footer.noMoreView.setVisibility(footerState == 1105 ? View.VISIBLE : View.GONE);
            footer.againView.setVisibility(footerState == 1106 ? View.VISIBLE : View.GONE);
            // Load-more and retry both switch the footer to loading first, which rebinds it to the
            // progress bar, and then ask the listener for more; with no listener set, the footer
            // stays in loading.
            View.OnClickListener loadMore = v -> {
                setFooterState(1103);
                if (onLoadMoreListener != null) {
                    onLoadMoreListener.onLoadMore();
                }
            };
            footer.loadMoreView.setOnClickListener(loadMore);
            footer.againView.setOnClickListener(loadMore);
            return;
        }
        CardHolder card = (CardHolder) holder;
        JSONObject user = cards.get(position);
        // user_id is read as a string here for the intent extra, and as an int through getIntValue
        // for the greeting calls below.
        String userId = user.getString("user_id");
        card.nameView.setText(user.getString("username"));
        // The info line keeps only the non-empty values; for example, age 25, height 170cm and an
        // empty habitation give "25岁 · 170cm".
        List<String> info = new ArrayList<>();
        if (!TextUtils.isEmpty(user.getString("age"))) {
            info.add(user.getString("age") + "岁");
        }
        for (String key : new String[]{"height", "habitation"}) {
            if (!TextUtils.isEmpty(user.getString(key))) {
                info.add(user.getString(key));
            }
        }
        card.infoView.setText(TextUtils.join(" · ", info));
        ImageLoader.INSTANCE.loadImage(card.avatarView, user.getString("avatar"));
        card.itemView.setOnClickListener(v -> mContext.startActivity(new Intent(mContext, DatingHomeActivity.class).putExtra("user_id", userId)));
        // The greeting list is requested for this user. A result with code 0 and a non-empty list
        // opens it through HiListHelper, passing is_vip 1 as true. Any other non-null result shows
        // the entity's text as a toast.
        card.hiView.setOnClickListener(v -> DatingHiUtil.INSTANCE.loadHiList(user.getIntValue("user_id"), (entity, code) -> {
            if (code == 0 && entity.getData() != null && !entity.getData().isEmpty()) {
                new HiListHelper(mContext, "TopJiaoYouFragment").showHiList(user.getIntValue("user_id"), entity.getData(),
                        user.getString("avatar"), user.getString("username"), user.getIntValue("is_vip") == 1);
            } else if (entity != null) {
                Toast.makeText(mContext, entity.getText(), Toast.LENGTH_SHORT).show();
            }
            // The callback is a Kotlin function type, so the Java lambda must return
            // Unit.INSTANCE.
            return kotlin.Unit.INSTANCE;
        }));
    }

    /**
     * Holds the card's child views, which are looked up once when the holder is created and reused
     * on every bind.
     */
    static class CardHolder extends RecyclerView.ViewHolder {
        final ImageView avatarView;
        final TextView nameView;
        final TextView infoView;
        final TextView hiView;

        CardHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.iv_avatar_jiaoyou);
            nameView = itemView.findViewById(R.id.tv_name_jiaoyou);
            infoView = itemView.findViewById(R.id.tv_info_jiaoyou);
            hiView = itemView.findViewById(R.id.tv_hi_jiaoyou);
        }
    }

    /**
     * Holds the footer's four state views, which are found once per holder.
     */
    static class FooterHolder extends RecyclerView.ViewHolder {
        final ProgressBar progressBar;
        final TextView loadMoreView;
        final TextView noMoreView;
        final TextView againView;

        FooterHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.pro_footer);
            loadMoreView = itemView.findViewById(R.id.tv_footer_loadmore);
            noMoreView = itemView.findViewById(R.id.tv_footer_nomore);
            againView = itemView.findViewById(R.id.tv_footer_again);
        }
    }
}
