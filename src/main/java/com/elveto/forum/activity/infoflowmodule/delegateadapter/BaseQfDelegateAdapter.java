package com.elveto.forum.activity.infoflowmodule.delegateadapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.fastjson.JSON;

import java.util.Collections;
import java.util.List;

/**
 * Base of the info-flow adapters that DelegateAdapterFactory creates for a list laid out by
 * layoutManager; getAdapters lists the adapters that show its rows, here the adapter itself.
 */
public abstract class BaseQfDelegateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context mContext;

    public BaseQfDelegateAdapter(Context context, RecyclerView.RecycledViewPool viewPool, VirtualLayoutManager layoutManager) {
        this.mContext = context;
    }

    /** An item's data (JSON as the server sent it) read as the given entity class. */
    public static Object getInfoFlowEntity(Object data, Class<?> entityClass) {
        return JSON.parseObject(JSON.toJSONString(data), entityClass);
    }

    public List<RecyclerView.Adapter> getAdapters() {
        return Collections.<RecyclerView.Adapter>singletonList(this);
    }
}
