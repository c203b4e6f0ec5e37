/*
 * Lists nickname suggestions as tappable text rows and passes the tapped name back to the screen
 * through onPick. setData copies the given names into the adapter's own list, so later changes to
 * the caller's list don't reach the rows until setData is called again. Each row's root view is
 * the text itself.
 */
package com.elveto.forum.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elveto.forum.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The suggested dating nicknames; tapping one hands it to the screen.
 */
public class EditDatingNameAdapter extends RecyclerView.Adapter<EditDatingNameAdapter.NameHolder> {
    private final Context mContext;
    private final Function1<String, Unit> onPick;
    /**
     * The adapter owns this list, and setData refills it in place rather than replacing it.
     */
    private final List<String> names = new ArrayList<>();

    public EditDatingNameAdapter(Context context, Function1<String, Unit> onPick) {
        this.mContext = context;
        this.onPick = onPick;
    }

    public void setData(ArrayList<String> list) {
        names.clear();
        names.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public NameHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new NameHolder(LayoutInflater.from(mContext).inflate(R.layout.item_edit_datingname, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull NameHolder holder, int position) {
        // The name is captured per bind, so a recycled row reports the name it currently shows.
        final String name = names.get(position);
        holder.nameView.setText(name);
        holder.nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPick.invoke(name);
            }
        });
    }

    @Override
    public int getItemCount() {
        return names.size();
    }

    static class NameHolder extends RecyclerView.ViewHolder {
        final TextView nameView;

        NameHolder(View itemView) {
            super(itemView);
            // The item layout's root view must be a TextView, since the holder casts it directly.
            nameView = (TextView) itemView;
        }
    }
}
