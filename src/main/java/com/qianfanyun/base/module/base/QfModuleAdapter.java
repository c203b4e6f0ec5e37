package com.qianfanyun.base.module.base;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutHelper;

/**
 * One section of an info flow, showing the model it holds; sections are joined into one list.
 */
public abstract class QfModuleAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public abstract T getModel();

    public abstract LayoutHelper onCreateLayoutHelper();

    /**
     * @param offsetTotal the row's position in the whole list
     */
    public abstract void onBindViewHolder(@NonNull VH holder, int position, int offsetTotal);

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        onBindViewHolder(holder, position, holder.getAbsoluteAdapterPosition());
    }
}
