/*
 * Finds the avatar step's views under a root view, stores them in the activity's fields and sends
 * taps on the clickable ones to the activity's single onClick, which receives the tapped view.
 * Each clickable view is also kept in a field here, so unbind can take its listener off after the
 * activity's fields are cleared. The one-argument constructor uses the window's decor view as the
 * root, so it must run after the activity's layout is set. unbind reverses the constructor and may
 * run only once.
 */
package com.elveto.forum.activity.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.elveto.forum.wedgit.Button.VariableStateButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.elveto.forum.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the avatar step's views by id and its clickable views to onClick; unbind clears them.
 */
public class RegistUploadAvatarActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets it to null, and that is how a second unbind
   * is detected.
   */
  public RegistUploadAvatarActivity target;

  /**
   * The nine click targets, kept so unbind can remove their listeners.
   */
  public View viewRlStepOver;
  public View viewRlAvatar1;
  public View viewRlAvatar2;
  public View viewRlAvatar3;
  public View viewIconAvatar3Twoline;
  public View viewIconAvatar4;
  public View viewLlChangeRegist;
  public View viewBtnFinishRegist;
  public View viewBtnCameraRegist;

  @UiThread
  public RegistUploadAvatarActivity_ViewBinding(RegistUploadAvatarActivity target) {
    // The decor view spans the whole window, so ids anywhere in the content are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegistUploadAvatarActivity_ViewBinding(final RegistUploadAvatarActivity target, View source) {
    this.target = target;

    View view;
    // A missing id makes the lookup throw with the quoted field and method in its message;
    // castView then checks the view's type and reports failure the same way.
    view = Utils.findRequiredView(source, R.id.btn_finish_regist, "field 'btn_finish_regist' and method 'onClick'");
    target.btn_finish_regist = Utils.castView(view, R.id.btn_finish_regist, "field 'btn_finish_regist'", VariableStateButton.class);
    viewBtnFinishRegist = view;
    // Each listener captures the final target, so the view keeps the activity reachable until
    // unbind clears it. The debouncing base ignores further clicks on any view that uses it until
    // the re-enable it posts has run on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Id ll_change_regist fills the field ll_change. Field and id names differ in several places
    // below, so match the layout by id.
    view = Utils.findRequiredView(source, R.id.ll_change_regist, "field 'll_change' and method 'onClick'");
    target.ll_change = Utils.castView(view, R.id.ll_change_regist, "field 'll_change'", LinearLayout.class);
    viewLlChangeRegist = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The three avatar containers share onClick, and the activity tells them apart by the view it
    // receives.
    view = Utils.findRequiredView(source, R.id.rl_avatar1, "field 'rl_avatar1' and method 'onClick'");
    target.rl_avatar1 = Utils.castView(view, R.id.rl_avatar1, "field 'rl_avatar1'", RelativeLayout.class);
    viewRlAvatar1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_avatar2, "field 'rl_avatar2' and method 'onClick'");
    target.rl_avatar2 = Utils.castView(view, R.id.rl_avatar2, "field 'rl_avatar2'", RelativeLayout.class);
    viewRlAvatar2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_avatar3, "field 'rl_avatar3' and method 'onClick'");
    target.rl_avatar3 = Utils.castView(view, R.id.rl_avatar3, "field 'rl_avatar3'", RelativeLayout.class);
    viewRlAvatar3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Id icon_avatar1 fills the field icon_avatar; these three images are fields only and take no
    // clicks.
    target.icon_avatar = Utils.findRequiredViewAsType(source, R.id.icon_avatar1, "field 'icon_avatar'", ImageView.class);
    target.icon_avatar2 = Utils.findRequiredViewAsType(source, R.id.icon_avatar2, "field 'icon_avatar2'", ImageView.class);
    target.icon_avatar3 = Utils.findRequiredViewAsType(source, R.id.icon_avatar3, "field 'icon_avatar3'", ImageView.class);
    // The step-over container is a click target like the others.
    view = Utils.findRequiredView(source, R.id.rl_step_over, "field 'rl_step_over' and method 'onClick'");
    target.rl_step_over = Utils.castView(view, R.id.rl_step_over, "field 'rl_step_over'", RelativeLayout.class);
    viewRlStepOver = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The _st images are looked up only for their fields.
    target.icon_avatar1_st = Utils.findRequiredViewAsType(source, R.id.icon_avatar1_st, "field 'icon_avatar1_st'", ImageView.class);
    target.icon_avatar2_st = Utils.findRequiredViewAsType(source, R.id.icon_avatar2_st, "field 'icon_avatar2_st'", ImageView.class);
    target.icon_avatar3_st = Utils.findRequiredViewAsType(source, R.id.icon_avatar3_st, "field 'icon_avatar3_st'", ImageView.class);
    // Id btn_camera_regist is bound to tv_local as a TextView, so the layout view there must be a
    // TextView or a subclass of it.
    view = Utils.findRequiredView(source, R.id.btn_camera_regist, "field 'tv_local' and method 'onClick'");
    target.tv_local = Utils.castView(view, R.id.btn_camera_regist, "field 'tv_local'", TextView.class);
    viewBtnCameraRegist = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ll_four_img is a field only, with no click.
    target.ll_four_img = Utils.findRequiredViewAsType(source, R.id.ll_four_img, "field 'll_four_img'", LinearLayout.class);
    // icon_avatar3_twoline and icon_avatar4 are images that take clicks, unlike the other icons.
    view = Utils.findRequiredView(source, R.id.icon_avatar3_twoline, "field 'icon_avatar3_twoline' and method 'onClick'");
    target.icon_avatar3_twoline = Utils.castView(view, R.id.icon_avatar3_twoline, "field 'icon_avatar3_twoline'", ImageView.class);
    viewIconAvatar3Twoline = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.icon_avatar3_twoline_st = Utils.findRequiredViewAsType(source, R.id.icon_avatar3_twoline_st, "field 'icon_avatar3_twoline_st'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.icon_avatar4, "field 'icon_avatar4' and method 'onClick'");
    target.icon_avatar4 = Utils.castView(view, R.id.icon_avatar4, "field 'icon_avatar4'", ImageView.class);
    viewIconAvatar4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.icon_avatar4_st = Utils.findRequiredViewAsType(source, R.id.icon_avatar4_st, "field 'icon_avatar4_st'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets this.target be nulled first while the fields are still cleared through it.
    RegistUploadAvatarActivity target = this.target;
    // A second call finds target null and fails instead of working on cleared bindings.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity must not use these fields; nulling them lets the views be collected
    // even if the activity lives on.
    target.btn_finish_regist = null;
    target.ll_change = null;
    target.rl_avatar1 = null;
    target.rl_avatar2 = null;
    target.rl_avatar3 = null;
    target.icon_avatar = null;
    target.icon_avatar2 = null;
    target.icon_avatar3 = null;
    target.rl_step_over = null;
    target.icon_avatar1_st = null;
    target.icon_avatar2_st = null;
    target.icon_avatar3_st = null;
    target.tv_local = null;
    target.ll_four_img = null;
    target.icon_avatar3_twoline = null;
    target.icon_avatar3_twoline_st = null;
    target.icon_avatar4 = null;
    target.icon_avatar4_st = null;

    // Removing each listener breaks the link from the view to the listener that holds the
    // activity. These references are used without null checks, which holds because the constructor
    // set every one of them.
    viewRlStepOver.setOnClickListener(null);
    viewRlStepOver = null;
    viewRlAvatar1.setOnClickListener(null);
    viewRlAvatar1 = null;
    viewRlAvatar2.setOnClickListener(null);
    viewRlAvatar2 = null;
    viewRlAvatar3.setOnClickListener(null);
    viewRlAvatar3 = null;
    viewIconAvatar3Twoline.setOnClickListener(null);
    viewIconAvatar3Twoline = null;
    viewIconAvatar4.setOnClickListener(null);
    viewIconAvatar4 = null;
    viewLlChangeRegist.setOnClickListener(null);
    viewLlChangeRegist = null;
    viewBtnFinishRegist.setOnClickListener(null);
    viewBtnFinishRegist = null;
    viewBtnCameraRegist.setOnClickListener(null);
    viewBtnCameraRegist = null;
  }
}
