package com.qianfanyun.base.module.base;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutHelper;

/**
 * One module of a list made of several adapters: it holds its data (getData), says how its rows
 * are laid out (onCreateLayoutHelper) and binds each row through bindData.
 */
public abstract class QfModuleAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public abstract LayoutHelper onCreateLayoutHelper();

    public abstract T getData();

    public abstract void bindData(@NonNull VH holder, int position, int offsetTotal);

    /**
     * Both arguments get the same position, so a bindData that uses offsetTotal sees the adapter's
     * own position here.
     */
    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        bindData(holder, position, position);
    }
}
