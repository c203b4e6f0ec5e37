/*
 * Adds paging to the plate-top list: each page's top, head and feed items are appended through the
 * parent's addData, and a footer row always sits after the last item. The owner sets the footer
 * state as loading progresses, and canLoadMore tells it whether to ask for the next page. Items
 * bind and create exactly as in the parent class, while the footer uses its own layout and view
 * type.
 */
package com.elveto.forum.activity.infoflowmodule.delegateadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.elveto.forum.R;
import com.qianfanyun.base.entity.infoflowmodule.base.ModuleDataEntity;

/**
 * A paged info flow: the items of each page (top, head, then feed; a tap opens the item's link)
 * followed by a footer whose state is 1103 loading, 1104 load more, 1105 no more or 1106 failed;
 * any other state hides it.
 */
public class InfoFlowDelegateAdapter extends ForumPlateTopDelegateAdapter {
    /**
     * This value sets the footer apart from item rows, which use the default view type.
     */
    private static final int TYPE_FOOTER = 1203;
    /**
     * A new list starts in the load-more state, so canLoadMore is true before any page arrives.
     */
    private int footerState = 1104;

    public InfoFlowDelegateAdapter(Context context, RecyclerView.RecycledViewPool viewPool, VirtualLayoutManager layoutManager) {
        super(context, viewPool, layoutManager);
    }

    /**
     * The three groups are appended in the order top, head, feed, and each group's call notifies
     * its own inserted range; a null group is skipped.
     */
    public void addData(ModuleDataEntity.DataEntity data) {
        if (data.getTop() != null) {
            addData(data.getTop());
        }
        if (data.getHead() != null) {
            addData(data.getHead());
        }
        if (data.getFeed() != null) {
            addData(data.getFeed());
        }
    }

    /**
     * Clearing calls the parent's cleanData, which already notifies; the footer remains as the
     * only row.
     */
    public void cleanDataWithNotify() {
        cleanData();
    }

    public void setFooterState(int state) {
        footerState = state;
        // The footer is always the last position, so only that row is redrawn.
        notifyItemChanged(getItemCount() - 1);
    }

    /** Only a footer that offers more asks for the next page. */
    public boolean canLoadMore() {
        // Loading, no-more and failed states, and any other value, all stop further page requests.
        return footerState == 1104;
    }

    @Override
    public int getItemCount() {
        // One row more than the items, for the footer.
        return super.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position before the last defers to the parent's item type.
        return position == getItemCount() - 1 ? TYPE_FOOTER : super.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_footer, parent, false)) {
            };
        }
        // Item rows get the parent's padded text view.
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Non-footer rows bind as plate-top items.
        if (getItemViewType(position) != TYPE_FOOTER) {
            super.onBindViewHolder(holder, position);
            return;
        }
        // Exactly one footer view shows for states 1103 to 1106; any other value hides all four.
        holder.itemView.findViewById(R.id.pro_footer).setVisibility(footerState == 1103 ? View.VISIBLE : View.GONE);
        holder.itemView.findViewById(R.id.tv_footer_loadmore).setVisibility(footerState == 1104 ? View.VISIBLE : View.GONE);
        holder.itemView.findViewById(R.id.tv_footer_nomore).setVisibility(footerState == 1105 ? View.VISIBLE : View.GONE);
        holder.itemView.findViewById(R.id.tv_footer_again).setVisibility(footerState == 1106 ? View.VISIBLE : View.GONE);
    }
}
