/*
 * Binds the five views of PersonWorksItemAdapter.ItemViewHolder by id: a spacer, title and count
 * texts, an icon and a marker image. unbind sets all five back to null and can run only once.
 */
package com.elveto.forum.activity.My.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.elveto.forum.R;

import butterknife.internal.Utils;

public class PersonWorksItemAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  public PersonWorksItemAdapter.ItemViewHolder target;

  @UiThread
  public PersonWorksItemAdapter$ItemViewHolder_ViewBinding(
      PersonWorksItemAdapter.ItemViewHolder target, View source) {
    this.target = target;

    // The spacer is looked up without a type check because its holder field is a plain View. The
    // other four are checked against their declared classes and throw with the field name if
    // absent or of another class.
    target.space = Utils.findRequiredView(source, R.id.space_person_home, "field 'space'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_content_person_home, "field 'tvTitle'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.num_content_person_home, "field 'tvNum'", TextView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv_content_person_home, "field 'iv'", ImageView.class);
    target.ivSub = Utils.findRequiredViewAsType(source, R.id.iv_pay_person_home, "field 'ivSub'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonWorksItemAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.space = null;
    target.tvTitle = null;
    target.tvNum = null;
    target.iv = null;
    target.ivSub = null;
  }
}
