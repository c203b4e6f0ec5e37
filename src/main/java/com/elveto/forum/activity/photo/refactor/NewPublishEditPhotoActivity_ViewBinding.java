/*
 * Binds the four views of the photo-editing screen into NewPublishEditPhotoActivity's fields and
 * clears them on unbind. These are the fields that the activity's init fills through
 * ButterKnife.bind before it attaches its click listeners. Each lookup throws if its id is missing
 * or has the wrong view type.
 */
package com.elveto.forum.activity.photo.refactor;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.elveto.forum.R;

import butterknife.internal.Utils;

public class NewPublishEditPhotoActivity_ViewBinding implements Unbinder {
  public NewPublishEditPhotoActivity target;

  @UiThread
  public NewPublishEditPhotoActivity_ViewBinding(NewPublishEditPhotoActivity target) {
    // Searches the window's decor view, so the layout must already be set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewPublishEditPhotoActivity_ViewBinding(NewPublishEditPhotoActivity target,
      View source) {
    this.target = target;

    target.simpleDraweeView = Utils.findRequiredViewAsType(source, R.id.simpleDraweeView, "field 'simpleDraweeView'", ImageView.class);
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.imvBack = Utils.findRequiredViewAsType(source, R.id.imv_back, "field 'imvBack'", ImageView.class);
    target.imvNextStep = Utils.findRequiredViewAsType(source, R.id.imv_next_step, "field 'imvNextStep'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewPublishEditPhotoActivity target = this.target;
    // The second unbind finds target null and throws, because the first one cleared the field
    // before nulling the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.simpleDraweeView = null;
    target.rlBack = null;
    target.imvBack = null;
    target.imvNextStep = null;
  }
}
