/*
 * Binds each DebugBean to one row layout, switching between two looks by whether the bean has
 * copyText. A plain row shows the title and content, and the content is selectable when the bean
 * is copyable. A copy row hides both texts and shows only a button that puts copyText on the
 * system clipboard and confirms with a short toast. setData swaps in the caller's list and redraws
 * every row.
 */
package com.elveto.forum.activity.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elveto.forum.R;
import com.elveto.forum.entity.DebugBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a debug page: a title and its value (selectable where copyable), or, for a row with
 * copyText, a button that copies that text.
 */
public class DebugDetailInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private List<DebugBean> rows = new ArrayList<>();

    public DebugDetailInfoAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<DebugBean> rows) {
        // The caller's list is kept as the adapter's own, so it is read again on each bind.
        this.rows = rows;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_debug_info, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        DebugBean row = rows.get(position);
        TextView title = holder.itemView.findViewById(R.id.tv_title_debug_info);
        TextView content = holder.itemView.findViewById(R.id.tv_content_debug_info);
        View copy = holder.itemView.findViewById(R.id.btn_copy_debug_info);
        // Any non-null copyText, even an empty one, makes this a copy row.
        boolean copyRow = row.getCopyText() != null;
        title.setText(row.getTitle());
        content.setText(row.getContent());
        content.setTextIsSelectable(row.getCopyable());
        // Visibility is set in both directions on each bind because recycled views may still carry
        // the other look.
        title.setVisibility(copyRow ? View.GONE : View.VISIBLE);
        content.setVisibility(copyRow ? View.GONE : View.VISIBLE);
        copy.setVisibility(copyRow ? View.VISIBLE : View.GONE);
        // The listener is replaced on each bind and captures this position's bean, so a recycled
        // view copies the text of the row it now shows.
        copy.setOnClickListener(v -> {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // The title becomes the clip's label and copyText its content.
            clipboard.setPrimaryClip(ClipData.newPlainText(row.getTitle(), row.getCopyText()));
            Toast.makeText(context, R.string.debug_copied, Toast.LENGTH_SHORT).show();
        });
    }
}
