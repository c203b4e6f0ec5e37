/*
 * Binds the ten views of the video-viewing screen into NewViewVideoActivity's fields, searching a
 * root view by id and checking each view's class. One constructor takes the activity alone and
 * searches its window's decor view, and the other takes an explicit root. unbind nulls the same
 * ten fields and clears the stored target, so it can run only once per binding. Any missing or
 * mistyped view throws during construction, and the quoted field text names the field that failed.
 */
package com.elveto.forum.activity.photo.refactor;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.elveto.forum.R;
import com.elveto.forum.wedgit.FixedViewPager;

import butterknife.internal.Utils;

public class NewViewVideoActivity_ViewBinding implements Unbinder {
  public NewViewVideoActivity target;

  @UiThread
  public NewViewVideoActivity_ViewBinding(NewViewVideoActivity target) {
    // The decor view covers the whole window, so every id below must be present in the activity's
    // current layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewViewVideoActivity_ViewBinding(NewViewVideoActivity target, View source) {
    this.target = target;

    target.rlFinish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rlFinish'", RelativeLayout.class);
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tvPosition'", TextView.class);
    target.btnCommit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btnCommit'", Button.class);
    // The view is bound as the AndroidX Toolbar, so the layout's toolbar must be of that class or
    // a subclass, or the lookup throws.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The id here is R.id.viewPager, not R.id.viewpager, which the preview binding uses for its
    // pager.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", FixedViewPager.class);
    target.tvEdit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    target.tvReasonTitle = Utils.findRequiredViewAsType(source, R.id.tv_reason_title, "field 'tvReasonTitle'", TextView.class);
    target.tvReasonDetail = Utils.findRequiredViewAsType(source, R.id.tv_reason_detail, "field 'tvReasonDetail'", TextView.class);
    target.tvEditRight = Utils.findRequiredViewAsType(source, R.id.tv_edit_right, "field 'tvEditRight'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewViewVideoActivity target = this.target;
    // Copying to a local, checking it and then clearing the field makes a repeated unbind throw
    // instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field bound in the constructor is set to null here, so the activity stops holding the
    // view tree.
    target.rlFinish = null;
    target.tvPosition = null;
    target.btnCommit = null;
    target.toolbar = null;
    target.viewPager = null;
    target.tvEdit = null;
    target.rlBottom = null;
    target.tvReasonTitle = null;
    target.tvReasonDetail = null;
    target.tvEditRight = null;
  }
}
