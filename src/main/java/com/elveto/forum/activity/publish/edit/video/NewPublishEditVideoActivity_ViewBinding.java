/*
 * Looks up six views by id under a root view and stores each in the matching field of the
 * activity, failing when an id is absent or the view has the wrong type; unbind sets those fields
 * to null and may be called only once.
 */
package com.elveto.forum.activity.publish.edit.video;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elveto.forum.R;
import com.elveto.forum.wedgit.camera.UnClickGLSurfaceView;

public class NewPublishEditVideoActivity_ViewBinding implements Unbinder {
  public NewPublishEditVideoActivity target;

  @UiThread
  public NewPublishEditVideoActivity_ViewBinding(NewPublishEditVideoActivity target) {
    // Uses the activity window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewPublishEditVideoActivity_ViewBinding(NewPublishEditVideoActivity target, View source) {
    this.target = target;

    // Each lookup throws with a message naming the field when the id is not found or the view is
    // not of the given class.
    target.glSurfaceView = Utils.findRequiredViewAsType(source, R.id.glSurfaceView, "field 'glSurfaceView'", UnClickGLSurfaceView.class);
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.llFilter = Utils.findRequiredViewAsType(source, R.id.ll_filter, "field 'llFilter'", LinearLayout.class);
    target.llCover = Utils.findRequiredViewAsType(source, R.id.ll_cover, "field 'llCover'", LinearLayout.class);
    target.btnNextStep = Utils.findRequiredViewAsType(source, R.id.btn_next_step, "field 'btnNextStep'", Button.class);
    target.tvFilterDesc = Utils.findRequiredViewAsType(source, R.id.tv_filter_desc, "field 'tvFilterDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewPublishEditVideoActivity target = this.target;
    // A second unbind fails here, because the first one cleared target.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // target is cleared before the view fields are nulled, so a repeated call throws instead of
    // clearing them again.
    this.target = null;

    target.glSurfaceView = null;
    target.rlBack = null;
    target.llFilter = null;
    target.llCover = null;
    target.btnNextStep = null;
    target.tvFilterDesc = null;
  }
}
