/*
 * Binds a list of items to rows that all use one layout. onCreateViewHolder inflates that layout
 * into a plain BaseView, and onBindViewHolder passes each holder and its item to the subclass's
 * convert. The row count is always the size of mData.
 */
package com.qianfanyun.qfui.recycleview.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.qianfanyun.base.BaseView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter with one row layout: subclasses fill each row in convert.
 */
public abstract class BaseQuickAdapter<T, K extends BaseView> extends RecyclerView.Adapter<K> {

    private final int layoutResId;
    protected final List<T> mData;
    public android.content.Context mContext;

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, new ArrayList<>());
    }

    /** The rows are the given list itself. */
    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        // The list is stored without copying, so changes made by the caller show up after a notify
        // call.
        this.mData = data;
    }

    public abstract void convert(@NonNull K helper, T item);

    /**
     * The rows shown; change it, then notify.
     */
    public List<T> getData() {
        return mData;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Stays null until the first row is created, so it cannot be used before the list has been
        // laid out.
        mContext = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        // The cast is unchecked, so K has to be BaseView itself; a subclass of BaseView as K would
        // fail with a ClassCastException when convert receives the holder.
        return (K) new BaseView(view);
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        convert(holder, mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
