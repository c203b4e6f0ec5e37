/*
 * Builds the emoji panel as a seven-column grid RecyclerView created in code. initView fills it
 * with the type-0 emoji from DisplayRules plus a trailing delete entry, each shown as a square
 * ImageView. A tap hands that Emojicon to the callback, and the delete entry is handed on the same
 * way.
 */
package com.elveto.forum.newforum.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elveto.forum.R;
import com.qianfan.DisplayRules;
import com.qianfanyun.base.entity.emoji.Emojicon;

import java.util.List;

import callback.PhotoDataCallback;

/**
 * The emoji panel: the app's emoji in rows of seven and, last, the delete key; a tap hands the
 * emoji on.
 */
public class ExpressionView extends FrameLayout {
    public final RecyclerView recyclerView;

    public ExpressionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        // Seven columns, so 20 emoji plus the delete entry make 21 cells, exactly three full rows.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 7));
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void initView(FragmentManager fragmentManager, final PhotoDataCallback<Emojicon> callback) {
        final List<Emojicon> emojis = DisplayRules.getAllByType(0);
        // The delete entry carries the emoji_delete image and empty text, and as the last element
        // it sits in the final cell.
        emojis.add(new Emojicon(R.drawable.emoji_delete, 0, ""));
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                ImageView image = new ImageView(parent.getContext());
                // 40dp converted to pixels, for example 120px at density 3.
                int size = (int) (40 * getResources().getDisplayMetrics().density);
                image.setLayoutParams(new RecyclerView.LayoutParams(size, size));
                return new RecyclerView.ViewHolder(image) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                final Emojicon emoji = emojis.get(position);
                ((ImageView) holder.itemView).setImageResource(emoji.getResId());
                // The emoji is captured at each bind, so a recycled cell hands on the entry it
                // currently shows.
                holder.itemView.setOnClickListener(v -> callback.getData(emoji));
            }

            @Override
            public int getItemCount() {
                return emojis.size();
            }
        });
    }
}
