package com.elveto.forum.wedgit.camera.filter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list that loops: its real items repeat without end. Each row is bound with the index of its
 * real item (titlePosition) and its own place in the looping list (linkPosition).
 */
public abstract class SingleLoopAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public abstract int getRealItemCount();

    public abstract void onBindItem(@NonNull VH holder, int titlePosition, int linkPosition);

    /**
     * The place of the real item titlePosition nearest the middle of the list, from where it can
     * be scrolled far both ways.
     */
    public int getMiddlePosition(int titlePosition) {
        int middle = Integer.MAX_VALUE / 2;
        // Rounds the middle down to a multiple of the real count, so position % count gives
        // titlePosition back: with 4 items, 1073741823 becomes 1073741820. Needs at least one real
        // item.
        return middle - middle % getRealItemCount() + titlePosition;
    }

    @Override
    public int getItemCount() {
        // No real items give no rows, so the modulo in onBindViewHolder is never reached with
        // zero.
        return getRealItemCount() == 0 ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        onBindItem(holder, position % getRealItemCount(), position);
    }
}
