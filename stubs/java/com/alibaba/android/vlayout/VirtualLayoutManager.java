// Stand-in for vlayout's VirtualLayoutManager (vlayout is built on the old support library and
// cannot be used here): a vertical list, handed on to RecyclerView's LinearLayoutManager.
package com.alibaba.android.vlayout;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public class VirtualLayoutManager extends LinearLayoutManager {

    public VirtualLayoutManager(Context context) {
        super(context);
    }
}
