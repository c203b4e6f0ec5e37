package com.elveto.forum.activity.infoflowmodule.delegateadapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.VirtualLayoutManager;

import java.util.Collections;
import java.util.List;

/**
 * Base of the info-flow adapters that DelegateAdapterFactory creates for a list laid out by
 * layoutManager; getAdapters lists the adapters that show its rows, here the adapter itself.
 */
public abstract class BaseQfDelegateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context mContext;

    /**
     * Only the context is kept here.
     */
    public BaseQfDelegateAdapter(Context context, RecyclerView.RecycledViewPool viewPool, VirtualLayoutManager layoutManager) {
        this.mContext = context;
    }

    /** An item's data (JSON as the server sent it) read as the given entity class. */
    public static Object getInfoFlowEntity(Object data, Class<?> entityClass) {
        return ra.JsonUtil.fromJson(data, entityClass);
    }

    /** A row of text across the list, for the adapters that show their items as text. */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(mContext);
        // 12dp in pixels; at density 3 that is 36px.
        int padding = (int) (12 * mContext.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        // Full width and as tall as the text.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    public List<RecyclerView.Adapter> getAdapters() {
        // singletonList cannot be added to or changed.
        return Collections.<RecyclerView.Adapter>singletonList(this);
    }
}
