/*
 * Butter Knife binder for MyPublishForumListFragment. It finds the swipe-refresh container and the
 * RecyclerView in the fragment's view and stores them in its public fields, failing if either id
 * is missing or has another type. unbind clears both fields.
 */
package com.elveto.forum.activity.My.myforums;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.elveto.forum.R;

import butterknife.internal.Utils;

public class MyPublishForumListFragment_ViewBinding implements Unbinder {
  public MyPublishForumListFragment target;

  /**
   * The view to search must be passed in, because this binder has no window-based constructor.
   */
  @UiThread
  public MyPublishForumListFragment_ViewBinding(MyPublishForumListFragment target, View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPublishForumListFragment target = this.target;
    // Calling unbind twice throws, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recyclerView = null;
  }
}
