/*
 * Binds the three header views of PersonArticleHeaderAdapter.HeaderHolder by id from a source view
 * and clears them again: the constructor fills the holder's fields, and unbind sets them back to
 * null and works only once.
 */
package com.elveto.forum.activity.My.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.elveto.forum.R;
import com.qianfanyun.qfui.rlayout.RImageView;

import butterknife.internal.Utils;

public class PersonArticleHeaderAdapter$HeaderHolder_ViewBinding implements Unbinder {
  public PersonArticleHeaderAdapter.HeaderHolder target;

  @UiThread
  public PersonArticleHeaderAdapter$HeaderHolder_ViewBinding(PersonArticleHeaderAdapter.HeaderHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws with the quoted field name if the id is missing or the view is
    // not an RImageView, so a layout mismatch fails when the holder is built rather than later.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar_article_head, "field 'ivAvatar'", RImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.name_article_head, "field 'titleTv'", TextView.class);
    target.numTv = Utils.findRequiredViewAsType(source, R.id.num_article_head, "field 'numTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonArticleHeaderAdapter.HeaderHolder target = this.target;
    // The first unbind sets target to null, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.titleTv = null;
    target.numTv = null;
  }
}
