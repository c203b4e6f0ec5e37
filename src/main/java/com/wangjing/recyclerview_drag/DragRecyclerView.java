/*
 * Reorders list items by dragging. An ItemTouchHelper is attached in the constructor, its callback
 * reports each move to the listener, and the adapter is then told to animate it.
 */
package com.wangjing.recyclerview_drag;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list whose items are dragged to a new place after a long press; the listener moves the item
 * in its data.
 */
public class DragRecyclerView extends RecyclerView {
    private OnItemMoveListener onItemMoveListener;

    public DragRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Dragging is allowed in all four directions, and the swipe flags are 0, so onSwiped is
        // never reached. ItemTouchHelper starts a drag on long press by default.
        int directions = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT | ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(directions, 0) {
            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull ViewHolder from, @NonNull ViewHolder to) {
                if (onItemMoveListener == null) {
                    // Without a listener the move is refused and the rows stay where they are.
                    return false;
                }
                // The listener must reorder the adapter's data before the notify call below, or
                // the rows shown would no longer match the data.
                onItemMoveListener.onItemMove(from.getAdapterPosition(), to.getAdapterPosition());
                getAdapter().notifyItemMoved(from.getAdapterPosition(), to.getAdapterPosition());
                return true;
            }

            @Override
            public void onSwiped(@NonNull ViewHolder viewHolder, int direction) {
            }
        }).attachToRecyclerView(this);
    }

    public void setOnItemMoveListener(OnItemMoveListener onItemMoveListener) {
        this.onItemMoveListener = onItemMoveListener;
    }

    public interface OnItemMoveListener {
        void onItemMove(int from, int to);
    }
}
