/*
 * Connects the views of one message row to the fields of MessageAtAdapter.MyViewHolder and later
 * clears them again. The constructor looks up each id in the inflated row view and casts it to its
 * field's type. unbind releases those references and may run only once per binding. The holder's
 * constructor calls ButterKnife.bind, which creates this class.
 */
package com.elveto.forum.activity.Chat.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elveto.forum.R;
import com.qianfanyun.base.wedgit.LayerIconsAvatar;

public class MessageAtAdapter$MyViewHolder_ViewBinding implements Unbinder
{
  /**
   * Bound holder; unbind sets it to null so that a second call can be detected.
   */
  public MessageAtAdapter.MyViewHolder target;

  @UiThread
  public MessageAtAdapter$MyViewHolder_ViewBinding(MessageAtAdapter.MyViewHolder paramMyViewHolder, View paramView)
  {
    this.target = paramMyViewHolder;
    // The row layout must contain every id listed here with the matching view type, or
    // construction throws, naming the field from the description string.
    paramMyViewHolder.customAvatar = Utils.findRequiredViewAsType(paramView, R.id.ca_avatar, "field 'customAvatar'", LayerIconsAvatar.class);
    paramMyViewHolder.name = Utils.findRequiredViewAsType(paramView, R.id.message_at_name, "field 'name'", TextView.class);
    paramMyViewHolder.replay = Utils.findRequiredViewAsType(paramView, R.id.message_at_replay, "field 'replay'", TextView.class);
    paramMyViewHolder.time = Utils.findRequiredViewAsType(paramView, R.id.message_like_time, "field 'time'", TextView.class);
    paramMyViewHolder.txt = Utils.findRequiredViewAsType(paramView, R.id.message_like_txt, "field 'txt'", TextView.class);
    paramMyViewHolder.img = Utils.findRequiredViewAsType(paramView, R.id.message_like_img, "field 'img'", ImageView.class);
    paramMyViewHolder.container = Utils.findRequiredViewAsType(paramView, R.id.container, "field 'container'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind()
  {
    MessageAtAdapter.MyViewHolder localMyViewHolder = this.target;
    // A second unbind fails here, because target was already set to null by the first call.
    if (localMyViewHolder == null)
      throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    localMyViewHolder.customAvatar = null;
    localMyViewHolder.name = null;
    localMyViewHolder.replay = null;
    localMyViewHolder.time = null;
    localMyViewHolder.txt = null;
    localMyViewHolder.img = null;
    localMyViewHolder.container = null;
  }
}
