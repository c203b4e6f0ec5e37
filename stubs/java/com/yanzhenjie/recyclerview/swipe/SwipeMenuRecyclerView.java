// Stand-in for recyclerview-swipe's SwipeMenuRecyclerView (the library is built on the old support
// library and cannot be used here): a RecyclerView whose rows, where the menu creator gives their
// view type a right menu, scroll sideways to show its buttons; a tap on one reaches the listener.
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class SwipeMenuRecyclerView extends RecyclerView {
    /** The side reported for a right menu's buttons. */
    public static final int RIGHT_DIRECTION = -1;

    private SwipeMenuCreator swipeMenuCreator;
    private SwipeMenuItemClickListener swipeMenuItemClickListener;

    public SwipeMenuRecyclerView(Context context) {
        super(context);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeMenuCreator(SwipeMenuCreator swipeMenuCreator) {
        this.swipeMenuCreator = swipeMenuCreator;
    }

    public void setSwipeMenuItemClickListener(SwipeMenuItemClickListener listener) {
        this.swipeMenuItemClickListener = listener;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    static class MenuHolder extends ViewHolder {
        final ViewHolder inner;

        MenuHolder(View itemView, ViewHolder inner) {
            super(itemView);
            this.inner = inner;
        }
    }

    /** Wraps each row of the given adapter, with its menu when it has one. */
    class MenuAdapter extends Adapter<MenuHolder> {
        private final Adapter<ViewHolder> adapter;

        @SuppressWarnings("unchecked")
        MenuAdapter(Adapter<?> adapter) {
            this.adapter = (Adapter<ViewHolder>) adapter;
            adapter.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    // Every kind of change becomes a full refresh, so inserts, removals and moves
                    // lose the per-item animations RecyclerView would give the adapter directly.
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int start, int count) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeInserted(int start, int count) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeRemoved(int start, int count) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeMoved(int from, int to, int count) {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return adapter.getItemCount();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @NonNull
        @Override
        public MenuHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ViewHolder inner = adapter.onCreateViewHolder(parent, viewType);
            // The creator may fill a left menu, but it is never shown here, unlike in the library.
            SwipeMenu leftMenu = new SwipeMenu();
            SwipeMenu rightMenu = new SwipeMenu();
            if (swipeMenuCreator != null) {
                swipeMenuCreator.onCreateMenu(leftMenu, rightMenu, viewType);
            }
            if (rightMenu.items.isEmpty()) {
                return new MenuHolder(inner.itemView, inner);
            }
            // A HorizontalScrollView stands in for the library's swipe layout, so the buttons
            // appear by plain sideways scrolling.
            final HorizontalScrollView row = new HorizontalScrollView(getContext());
            row.setHorizontalScrollBarEnabled(false);
            row.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            LinearLayout content = new LinearLayout(getContext());
            int height = inner.itemView.getLayoutParams() == null ? LayoutParams.WRAP_CONTENT : inner.itemView.getLayoutParams().height;
            // The row takes the parent's measured width, which keeps the buttons off screen until
            // the row is scrolled.
            content.addView(inner.itemView, new LinearLayout.LayoutParams(parent.getMeasuredWidth(), height));
            final MenuHolder holder = new MenuHolder(row, inner);
            for (int i = 0; i < rightMenu.items.size(); i++) {
                final int index = i;
                View button = rightMenu.items.get(i).createView();
                button.setOnClickListener(v -> {
                    if (swipeMenuItemClickListener != null) {
                        swipeMenuItemClickListener.onItemClick(new SwipeMenuBridge(row), holder.getAdapterPosition(), index, RIGHT_DIRECTION);
                    }
                });
                content.addView(button);
            }
            row.addView(content);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull MenuHolder holder, int position) {
            // A recycled row is scrolled back so it doesn't show another row's open menu.
            holder.itemView.scrollTo(0, 0);
            adapter.onBindViewHolder(holder.inner, position);
        }
    }
}
