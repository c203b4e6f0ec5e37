/*
 * Binds the published-post fragment's swipe-refresh and list fields from a given view and clears
 * them on unbind. A second unbind throws.
 */
package com.elveto.forum.activity.My.mypai;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.elveto.forum.R;

import butterknife.internal.Utils;

public class MyPublishPaiFragment_ViewBinding implements Unbinder {
  public MyPublishPaiFragment target;

  @UiThread
  public MyPublishPaiFragment_ViewBinding(MyPublishPaiFragment target, View source) {
    this.target = target;

    // A missing or mistyped view makes this throw at bind time, naming the field in the message,
    // rather than leaving the field null until it is first used.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPublishPaiFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recyclerView = null;
  }
}
