/*
 * Reads R.array.meet_privileges once, when the adapter is built, and shows each string as one
 * centered TextView row, so getItemCount is that array's length. Every row's click runs the same
 * optional Runnable set through setOnRuleClick, whatever its position.
 */
package com.elveto.forum.activity.My.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elveto.forum.R;

/**
 * The meet VIP privileges, one cell each; a tap on any of them opens the rules that describe
 * them.
 */
public class PrivilegesDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context mContext;
    private final String[] privileges;
    /**
     * May be null, in which case taps do nothing; it is read at click time, so setting it after
     * rows are bound still takes effect.
     */
    private Runnable onRuleClick;

    public PrivilegesDetailAdapter(Context context) {
        this.mContext = context;
        this.privileges = context.getResources().getStringArray(R.array.meet_privileges);
    }

    public void setOnRuleClick(Runnable onRuleClick) {
        this.onRuleClick = onRuleClick;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(mContext);
        // 10 dp converted to pixels by screen density, e.g. 10 * 2.0 = 20 px on a density-2
        // screen; the cast truncates any fraction.
        int padding = (int) (10 * mContext.getResources().getDisplayMetrics().density);
        view.setPadding(0, padding, 0, padding);
        view.setGravity(Gravity.CENTER);
        // Anonymous subclass because RecyclerView.ViewHolder is abstract; the row needs no extra
        // fields since the TextView is holder.itemView.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(privileges[position]);
        holder.itemView.setOnClickListener(v -> {
            if (onRuleClick != null) {
                onRuleClick.run();
            }
        });
    }

    @Override
    public int getItemCount() {
        return privileges.length;
    }
}
