/*
 * Finds the phone binding screen's views under a root view, puts them in the activity's fields and
 * sends taps on the seven clickable ones to the activity's onClick with the tapped view.
 * tv_privacy is the only click target without an activity field. References to the click targets
 * are kept here, so unbind can take their listeners off after clearing the fields. The
 * one-argument form uses the decor view, so it runs after the layout is set, and unbind may be
 * called only once.
 */
package com.elveto.forum.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
 * Binds the phone binding screen's views by id and its clickable views to onClick; unbind clears them.
 */
public class ThirdLoginBindPhoneActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, and a second unbind then throws.
   */
  public ThirdLoginBindPhoneActivity target;

  /**
   * The click targets, kept for unbind; viewTvPrivacy is the only reference to its view.
   */
  public View viewRlFinish;
  public View viewBtnNext;
  public View viewTvGetMessage;
  public View viewTvBindAccount;
  public View viewTvService;
  public View viewIvSelectPrivacyLogin;
  public View viewTvPrivacy;

  @UiThread
  public ThirdLoginBindPhoneActivity_ViewBinding(ThirdLoginBindPhoneActivity target) {
    // Uses the decor view as the root, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ThirdLoginBindPhoneActivity_ViewBinding(final ThirdLoginBindPhoneActivity target, View source) {
    this.target = target;

    View view;
    // Id rl_finish fills rlFinish and takes clicks. A missing id or a wrong type throws an
    // exception that names the quoted field and method.
    view = Utils.findRequiredView(source, R.id.rl_finish, "field 'rlFinish' and method 'onClick'");
    target.rlFinish = Utils.castView(view, R.id.rl_finish, "field 'rlFinish'", RelativeLayout.class);
    viewRlFinish = view;
    // The listener captures target, so the view keeps the activity reachable until unbind; the
    // debouncing base ignores clicks until its posted re-enable has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The country row, its labels and both inputs are fields only; no click is wired to rl_country
    // here.
    target.rlCountry = Utils.findRequiredViewAsType(source, R.id.rl_country, "field 'rlCountry'", RelativeLayout.class);
    target.tvCountryName = Utils.findRequiredViewAsType(source, R.id.tv_country_name, "field 'tvCountryName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvSmsCode = Utils.findRequiredViewAsType(source, R.id.tv_sms_code, "field 'tvSmsCode'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    // Id et_check_sms fills etChecksms, spelled as it stands.
    target.etChecksms = Utils.findRequiredViewAsType(source, R.id.et_check_sms, "field 'etChecksms'", EditText.class);
    // btn_next must be a VariableStateButton, or the cast check throws.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", VariableStateButton.class);
    viewBtnNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_get_message is a TextView that takes clicks.
    view = Utils.findRequiredView(source, R.id.tv_get_message, "field 'tvGetMessage' and method 'onClick'");
    target.tvGetMessage = Utils.castView(view, R.id.tv_get_message, "field 'tvGetMessage'", TextView.class);
    viewTvGetMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The check row, its input and image, and the dividers are fields only.
    target.rl_check = Utils.findRequiredViewAsType(source, R.id.rl_check, "field 'rl_check'", RelativeLayout.class);
    target.etCheck = Utils.findRequiredViewAsType(source, R.id.et_check, "field 'etCheck'", EditText.class);
    target.imv_check = Utils.findRequiredViewAsType(source, R.id.imv_check, "field 'imv_check'", ImageView.class);
    target.v_phone_divider = Utils.findRequiredViewAsType(source, R.id.v_phone_divider, "field 'v_phone_divider'", View.class);
    target.v_check_divider = Utils.findRequiredViewAsType(source, R.id.v_check_divider, "field 'v_check_divider'", View.class);
    target.v_sms_divider = Utils.findRequiredViewAsType(source, R.id.v_sms_divider, "field 'v_sms_divider'", View.class);
    target.countryDivider = Utils.findRequiredViewAsType(source, R.id.country_divider, "field 'countryDivider'", View.class);
    // tv_bind_account shares onClick with the rest, and the activity receives the tapped view to
    // pick the action.
    view = Utils.findRequiredView(source, R.id.tv_bind_account, "field 'tvBindAccount' and method 'onClick'");
    target.tvBindAccount = Utils.castView(view, R.id.tv_bind_account, "field 'tvBindAccount'", TextView.class);
    viewTvBindAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The view at warningview must be the app's WarningView.
    target.warningView = Utils.findRequiredViewAsType(source, R.id.warningview, "field 'warningView'", WarningView.class);
    view = Utils.findRequiredView(source, R.id.tv_service, "field 'tvService' and method 'onClick'");
    target.tvService = Utils.castView(view, R.id.tv_service, "field 'tvService'", TextView.class);
    viewTvService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    // Id iv_select_privacy_login fills iv_privacy.
    view = Utils.findRequiredView(source, R.id.iv_select_privacy_login, "field 'iv_privacy' and method 'onClick'");
    target.iv_privacy = Utils.castView(view, R.id.iv_select_privacy_login, "field 'iv_privacy'", ImageView.class);
    viewIvSelectPrivacyLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_privacy only takes clicks; no activity field is set for it.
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
    ThirdLoginBindPhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity must not use these fields; their views can then be collected.
    target.rlFinish = null;
    target.rlCountry = null;
    target.tvCountryName = null;
    target.tvPhone = null;
    target.tvSmsCode = null;
    target.etPhone = null;
    target.etChecksms = null;
    target.btnNext = null;
    target.tvGetMessage = null;
    target.rl_check = null;
    target.etCheck = null;
    target.imv_check = null;
    target.v_phone_divider = null;
    target.v_check_divider = null;
    target.v_sms_divider = null;
    target.countryDivider = null;
    target.tvBindAccount = null;
    target.warningView = null;
    target.tvService = null;
    target.tv_tip = null;
    target.iv_privacy = null;

    // Removing each listener drops the view's hold on the activity that the listener captured.
    viewRlFinish.setOnClickListener(null);
    viewRlFinish = null;
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
    viewTvGetMessage.setOnClickListener(null);
    viewTvGetMessage = null;
    viewTvBindAccount.setOnClickListener(null);
    viewTvBindAccount = null;
    viewTvService.setOnClickListener(null);
    viewTvService = null;
    viewIvSelectPrivacyLogin.setOnClickListener(null);
    viewIvSelectPrivacyLogin = null;
    viewTvPrivacy.setOnClickListener(null);
    viewTvPrivacy = null;
  }
}
