/*
 * Finds the sign-up form's views under a root view, puts them in the activity's fields and sends
 * taps on clickable views to the activity's onClick with the tapped view. Fields and click targets
 * overlap but are not the same set: some views are fields only, while rl_finish and tv_privacy are
 * click targets with no field. Clickable views are also kept here so unbind can remove their
 * listeners. The one-argument constructor takes the decor view, so the content layout must already
 * be set, and unbind may run only once.
 */
package com.elveto.forum.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.elveto.forum.wedgit.Button.VariableStateButton;
import com.elveto.forum.wedgit.WarningView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.elveto.forum.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the sign-up form's views by id and its clickable views to onClick; unbind clears them.
 */
public class RegistUserInfoActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, which makes a second unbind throw.
   */
  public RegistUserInfoActivity target;

  /**
   * All eleven click targets, including the two that have no activity field; for those two, these
   * are the only references unbind has.
   */
  public View viewRlFinish;
  public View viewTvService;
  public View viewTvPrivacy;
  public View viewBtnNext;
  public View viewTvMaleLabel;
  public View viewIconRegistMale;
  public View viewTvFemaleLabel;
  public View viewIconRegistFemale;
  public View viewTvBaomiLabelUserinfo;
  public View viewIconRegistBaomiUserinfo;
  public View viewIvSelectPrivacyRegister;

  @UiThread
  public RegistUserInfoActivity_ViewBinding(RegistUserInfoActivity target) {
    // The decor view is the whole window, so any id in the content layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegistUserInfoActivity_ViewBinding(final RegistUserInfoActivity target, View source) {
    this.target = target;

    View view;
    // et_check is a field only; nothing about its input is wired here.
    target.et_check = Utils.findRequiredViewAsType(source, R.id.et_check, "field 'et_check'", EditText.class);
    // Id icon_regist_baomi_userinfo fills icon_regist_baomi. A missing id or a wrong type throws
    // an exception that names the quoted field and method.
    view = Utils.findRequiredView(source, R.id.icon_regist_baomi_userinfo, "field 'icon_regist_baomi' and method 'onClick'");
    target.icon_regist_baomi = Utils.castView(view, R.id.icon_regist_baomi_userinfo, "field 'icon_regist_baomi'", ImageView.class);
    viewIconRegistBaomiUserinfo = view;
    // The listener captures target, so the view keeps the activity reachable until unbind; the
    // debouncing base ignores clicks that arrive before its posted re-enable has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The female, male and baomi icons and their text labels all call the one onClick, which must
    // tell icon from label by the view it receives.
    view = Utils.findRequiredView(source, R.id.icon_regist_female, "field 'icon_regist_female' and method 'onClick'");
    target.icon_regist_female = Utils.castView(view, R.id.icon_regist_female, "field 'icon_regist_female'", ImageView.class);
    viewIconRegistFemale = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_regist_male, "field 'icon_regist_male' and method 'onClick'");
    target.icon_regist_male = Utils.castView(view, R.id.icon_regist_male, "field 'icon_regist_male'", ImageView.class);
    viewIconRegistMale = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Id iv_select_privacy_register fills iv_isselect_privacy.
    view = Utils.findRequiredView(source, R.id.iv_select_privacy_register, "field 'iv_isselect_privacy' and method 'onClick'");
    target.iv_isselect_privacy = Utils.castView(view, R.id.iv_select_privacy_register, "field 'iv_isselect_privacy'", ImageView.class);
    viewIvSelectPrivacyRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The labels are TextViews and take clicks alongside their icons.
    view = Utils.findRequiredView(source, R.id.tv_male_label, "field 'tv_male_label' and method 'onClick'");
    target.tv_male_label = Utils.castView(view, R.id.tv_male_label, "field 'tv_male_label'", TextView.class);
    viewTvMaleLabel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_female_label, "field 'tv_female_label' and method 'onClick'");
    target.tv_female_label = Utils.castView(view, R.id.tv_female_label, "field 'tv_female_label'", TextView.class);
    viewTvFemaleLabel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_baomi_label_userinfo, "field 'tv_baomi_label' and method 'onClick'");
    target.tv_baomi_label = Utils.castView(view, R.id.tv_baomi_label_userinfo, "field 'tv_baomi_label'", TextView.class);
    viewTvBaomiLabelUserinfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Id tv_des_privacy_register fills tv_des_privacy, which takes no clicks.
    target.tv_des_privacy = Utils.findRequiredViewAsType(source, R.id.tv_des_privacy_register, "field 'tv_des_privacy'", TextView.class);
    // The username and password inputs use the plain ids username and password.
    target.mUsernameEditText = Utils.findRequiredViewAsType(source, R.id.username, "field 'mUsernameEditText'", EditText.class);
    target.mPasswordEditText = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPasswordEditText'", EditText.class);
    // The view at warningview must be the app's WarningView, or the type check throws.
    target.mWarningView = Utils.findRequiredViewAsType(source, R.id.warningview, "field 'mWarningView'", WarningView.class);
    // btn_next must be a VariableStateButton.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'onClick'");
    target.btn_next = Utils.castView(view, R.id.btn_next, "field 'btn_next'", VariableStateButton.class);
    viewBtnNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_service, "field 'tv_service' and method 'onClick'");
    target.tv_service = Utils.castView(view, R.id.tv_service, "field 'tv_service'", TextView.class);
    viewTvService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These containers, the check image and the dividers are fields only.
    target.ll_tiaokuan = Utils.findRequiredViewAsType(source, R.id.ll_tiaokuan, "field 'll_tiaokuan'", LinearLayout.class);
    target.rl_check = Utils.findRequiredViewAsType(source, R.id.rl_check, "field 'rl_check'", RelativeLayout.class);
    target.imv_check = Utils.findRequiredViewAsType(source, R.id.imv_check, "field 'imv_check'", ImageView.class);
    target.v_username_divider = Utils.findRequiredViewAsType(source, R.id.v_username_divider, "field 'v_username_divider'", View.class);
    target.v_password_divider = Utils.findRequiredViewAsType(source, R.id.v_password_divider, "field 'v_password_divider'", View.class);
    target.v_check_divider = Utils.findRequiredViewAsType(source, R.id.v_check_divider, "field 'v_check_divider'", View.class);
    // rl_finish only takes clicks; no activity field is set for it, so viewRlFinish is its only
    // reference here.
    view = Utils.findRequiredView(source, R.id.rl_finish, "method 'onClick'");
    viewRlFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_privacy is likewise a click target only.
    view = Utils.findRequiredView(source, R.id.tv_privacy, "method 'onClick'");
    viewTvPrivacy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets this.target be nulled first while the fields are still cleared through it.
    RegistUserInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once this runs, the activity must not touch these fields again.
    target.et_check = null;
    target.icon_regist_baomi = null;
    target.icon_regist_female = null;
    target.icon_regist_male = null;
    target.iv_isselect_privacy = null;
    target.tv_male_label = null;
    target.tv_female_label = null;
    target.tv_baomi_label = null;
    target.tv_des_privacy = null;
    target.mUsernameEditText = null;
    target.mPasswordEditText = null;
    target.mWarningView = null;
    target.btn_next = null;
    target.tv_service = null;
    target.ll_tiaokuan = null;
    target.rl_check = null;
    target.imv_check = null;
    target.v_username_divider = null;
    target.v_password_divider = null;
    target.v_check_divider = null;

    // Each listener captured target, so one left attached would keep the activity reachable from
    // its view.
    viewRlFinish.setOnClickListener(null);
    viewRlFinish = null;
    viewTvService.setOnClickListener(null);
    viewTvService = null;
    viewTvPrivacy.setOnClickListener(null);
    viewTvPrivacy = null;
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
    viewTvMaleLabel.setOnClickListener(null);
    viewTvMaleLabel = null;
    viewIconRegistMale.setOnClickListener(null);
    viewIconRegistMale = null;
    viewTvFemaleLabel.setOnClickListener(null);
    viewTvFemaleLabel = null;
    viewIconRegistFemale.setOnClickListener(null);
    viewIconRegistFemale = null;
    viewTvBaomiLabelUserinfo.setOnClickListener(null);
    viewTvBaomiLabelUserinfo = null;
    viewIconRegistBaomiUserinfo.setOnClickListener(null);
    viewIconRegistBaomiUserinfo = null;
    viewIvSelectPrivacyRegister.setOnClickListener(null);
    viewIvSelectPrivacyRegister = null;
  }
}
