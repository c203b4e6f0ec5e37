/*
 * Connects PersonDetailActivity to its layout. The constructor looks up each view by id, stores 29
 * of them in the activity's fields and, for nine clickable views, installs a listener that
 * forwards the click to the activity's onClick. Each clickable view is also kept in this object so
 * unbind can detach its listener. unbind nulls the activity's fields and those listeners and
 * clears target, after which a second call throws; both constructors are meant for the UI thread.
 */
package com.elveto.forum.activity.My;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elveto.forum.R;

/**
 * Binds the profile rows of PersonDetailActivity and routes the clickable rows to its onClick.
 */
public class PersonDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which marks the binding as cleared.
   */
  public PersonDetailActivity target;
  /**
   * Clickable views kept only so unbind can remove their listeners; avatar, gender and finish have
   * no field in the activity.
   */
  public View viewAvatarView;
  public View viewGenderView;
  public View viewBirthdayView;
  public View viewRlFinish;
  public View viewRlAddress;
  public View viewSignatureView;
  public View viewRlUsername;
  public View viewPhoneView;
  public View viewAuthView;

  @UiThread
  public PersonDetailActivity_ViewBinding(PersonDetailActivity target) {
    // Searches the whole window from the decor view, so every id must exist once the activity's
    // content view is set.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every id is searched under source; an id not found, or found with another type, makes
   * ButterKnife throw IllegalStateException quoting the string argument.
   */
  @UiThread
  public PersonDetailActivity_ViewBinding(final PersonDetailActivity target, View source) {
    this.target = target;

    // Reused for each clickable lookup below; each value is copied to its own field before the
    // next lookup overwrites it.
    View view;
    // Plain bindings: each found view goes straight into the activity field named in the message
    // string.
    target.ll_auth_list = Utils.findRequiredViewAsType(source, R.id.ll_auth_list, "field 'll_auth_list'", LinearLayout.class);
    target.tvPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_phone_num, "field 'tvPhoneNum'", TextView.class);
    target.tv_gender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tv_gender'", TextView.class);
    target.tv_birthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tv_birthday'", TextView.class);
    target.tv_username = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tv_username'", TextView.class);
    target.tv_signature = Utils.findRequiredViewAsType(source, R.id.tv_signature, "field 'tv_signature'", TextView.class);
    target.img_head = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'img_head'", ImageView.class);
    target.btn_next = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btn_next'", Button.class);
    target.ivAudit = Utils.findRequiredViewAsType(source, R.id.iv_audit_person_detail, "field 'ivAudit'", ImageView.class);
    target.register_time = Utils.findRequiredViewAsType(source, R.id.register_time, "field 'register_time'", RelativeLayout.class);
    target.rl_item_chat = Utils.findRequiredViewAsType(source, R.id.rl_item_chat, "field 'rl_item_chat'", RelativeLayout.class);
    target.tv_register_time = Utils.findRequiredViewAsType(source, R.id.tv_register_time, "field 'tv_register_time'", TextView.class);
    target.tv_register_name = Utils.findRequiredViewAsType(source, R.id.tv_register_name, "field 'tv_register_name'", TextView.class);
    target.tv_percent = Utils.findRequiredViewAsType(source, R.id.tv_percent, "field 'tv_percent'", TextView.class);
    // These are stored as plain View, so no cast is made.
    target.v_long_line = Utils.findRequiredView(source, R.id.v_long_line, "field 'v_long_line'");
    target.v_short_line = Utils.findRequiredView(source, R.id.v_short_line, "field 'v_short_line'");
    target.tvRename = Utils.findRequiredViewAsType(source, R.id.tv_rename, "field 'tvRename'", TextView.class);
    target.imvUserNameForward = Utils.findRequiredViewAsType(source, R.id.icon_username_forward, "field 'imvUserNameForward'", ImageView.class);
    target.ivAuth = Utils.findRequiredViewAsType(source, R.id.icon_auth, "field 'ivAuth'", ImageView.class);
    target.tvAuth = Utils.findRequiredViewAsType(source, R.id.tv_auth, "field 'tvAuth'", TextView.class);
    target.lineAuth = Utils.findRequiredView(source, R.id.auth_line, "field 'lineAuth'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    // Clickable views start here; avatar gets only a listener, no activity field.
    view = Utils.findRequiredView(source, R.id.avatar_view, "method 'onClick'");
    viewAvatarView = view;
    // DebouncingOnClickListener drops clicks that arrive before its re-enable runs on the main
    // thread, so a double tap reaches onClick once; every row passes the tapped view itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gender_view, "method 'onClick'");
    viewGenderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view is both a field and clickable, so it is found once, cast once, and kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.birthday_view, "field 'birthday_view' and method 'onClick'");
    target.birthday_view = Utils.castView(view, R.id.birthday_view, "field 'birthday_view'", RelativeLayout.class);
    viewBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Like avatar and gender, the finish row only gets a listener.
    view = Utils.findRequiredView(source, R.id.rl_finish, "method 'onClick'");
    viewRlFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_address, "field 'rlAddress' and method 'onClick'");
    target.rlAddress = Utils.castView(view, R.id.rl_address, "field 'rlAddress'", RelativeLayout.class);
    viewRlAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.signature_view, "field 'signature_view' and method 'onClick'");
    target.signature_view = Utils.castView(view, R.id.signature_view, "field 'signature_view'", RelativeLayout.class);
    viewSignatureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_username, "field 'rlUsername' and method 'onClick'");
    target.rlUsername = Utils.castView(view, R.id.rl_username, "field 'rlUsername'", RelativeLayout.class);
    viewRlUsername = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_view, "field 'phone_view' and method 'onClick'");
    target.phone_view = Utils.castView(view, R.id.phone_view, "field 'phone_view'", RelativeLayout.class);
    viewPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The auth row lands in the field rlAuth though its id is auth_view; unbind clears it under
    // the same field name.
    view = Utils.findRequiredView(source, R.id.auth_view, "field 'rlAuth' and method 'onClick'");
    target.rlAuth = Utils.castView(view, R.id.auth_view, "field 'rlAuth'", RelativeLayout.class);
    viewAuthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * A subclass that overrides unbind must call this one.
   */
  @Override
  @CallSuper
  public void unbind() {
    PersonDetailActivity target = this.target;
    // A null target means unbind already ran, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other step, so the binding counts as done even if a later line throws.
    this.target = null;

    // All 29 fields the constructor filled are nulled, so the activity keeps no views after
    // unbind.
    target.phone_view = null;
    target.birthday_view = null;
    target.rlUsername = null;
    target.signature_view = null;
    target.ll_auth_list = null;
    target.tvPhoneNum = null;
    target.tv_gender = null;
    target.tv_birthday = null;
    target.tv_username = null;
    target.tv_signature = null;
    target.img_head = null;
    target.btn_next = null;
    target.ivAudit = null;
    target.register_time = null;
    target.rl_item_chat = null;
    target.tv_register_time = null;
    target.tv_register_name = null;
    target.tv_percent = null;
    target.v_long_line = null;
    target.v_short_line = null;
    target.tvRename = null;
    target.imvUserNameForward = null;
    target.ivAuth = null;
    target.tvAuth = null;
    target.lineAuth = null;
    target.rlAuth = null;
    target.rlAddress = null;
    target.tvTitle = null;
    target.tvPhone = null;

    // Listeners are removed before the references go: each one holds target, so a view left with
    // its listener would keep the activity reachable.
    viewAvatarView.setOnClickListener(null);
    viewAvatarView = null;
    viewGenderView.setOnClickListener(null);
    viewGenderView = null;
    viewBirthdayView.setOnClickListener(null);
    viewBirthdayView = null;
    viewRlFinish.setOnClickListener(null);
    viewRlFinish = null;
    viewRlAddress.setOnClickListener(null);
    viewRlAddress = null;
    viewSignatureView.setOnClickListener(null);
    viewSignatureView = null;
    viewRlUsername.setOnClickListener(null);
    viewRlUsername = null;
    viewPhoneView.setOnClickListener(null);
    viewPhoneView = null;
    viewAuthView.setOnClickListener(null);
    viewAuthView = null;
  }
}
