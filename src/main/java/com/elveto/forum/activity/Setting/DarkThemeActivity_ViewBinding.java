/*
 * Binds the dark-theme screen's seven views into the activity's public fields by resource id, and
 * clears them again on unbind. Each lookup requires the view to exist and have the stated type, so
 * a layout missing one of these ids fails during binding rather than later.
 */
package com.elveto.forum.activity.Setting;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.elveto.forum.R;
import com.elveto.forum.wedgit.ToggleButton;

import butterknife.internal.Utils;

public class DarkThemeActivity_ViewBinding implements Unbinder {
  public DarkThemeActivity target;

  @UiThread
  public DarkThemeActivity_ViewBinding(DarkThemeActivity target) {
    // With no source view given, the whole window's decor view is searched, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DarkThemeActivity_ViewBinding(DarkThemeActivity target, View source) {
    this.target = target;

    // The quoted field name appears only in the error raised when the id is missing or the view
    // has another type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
    target.rlFinish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rlFinish'", RelativeLayout.class);
    target.btnSure = Utils.findRequiredViewAsType(source, R.id.btn_sure, "field 'btnSure'", Button.class);
    target.tlbFollowSystem = Utils.findRequiredViewAsType(source, R.id.tlb_follow_system, "field 'tlbFollowSystem'", ToggleButton.class);
    target.llChoose = Utils.findRequiredViewAsType(source, R.id.ll_choose, "field 'llChoose'", LinearLayout.class);
    target.tvWhite = Utils.findRequiredViewAsType(source, R.id.tv_white, "field 'tvWhite'", TextView.class);
    target.tvNight = Utils.findRequiredViewAsType(source, R.id.tv_night, "field 'tvNight'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DarkThemeActivity target = this.target;
    // unbind works once; a second call throws, because target is cleared before the fields are
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.rlFinish = null;
    target.btnSure = null;
    target.tlbFollowSystem = null;
    target.llChoose = null;
    target.tvWhite = null;
    target.tvNight = null;
  }
}
