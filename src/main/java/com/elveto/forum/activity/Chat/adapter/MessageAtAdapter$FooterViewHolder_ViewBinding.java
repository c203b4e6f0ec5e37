/*
 * Connects the footer row's views to the fields of MessageAtAdapter.FooterViewHolder and later
 * disconnects them. The constructor fills every view field in one pass, and unbind clears them all
 * again. The holder's constructor calls ButterKnife.bind, which creates this class for the holder.
 */
package com.elveto.forum.activity.Chat.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elveto.forum.R;

public class MessageAtAdapter$FooterViewHolder_ViewBinding implements Unbinder
{
  /**
   * Holder whose fields were filled; unbind sets it to null, and that null is how a second unbind
   * is detected.
   */
  public MessageAtAdapter.FooterViewHolder target;

  @UiThread
  public MessageAtAdapter$FooterViewHolder_ViewBinding(MessageAtAdapter.FooterViewHolder paramFooterViewHolder, View paramView)
  {
    this.target = paramFooterViewHolder;
    // Each lookup throws if the id is missing from the footer layout or has the wrong view type,
    // and the quoted description names the field in the error.
    paramFooterViewHolder.proFooter = Utils.findRequiredViewAsType(paramView, R.id.pro_footer, "field 'proFooter'", ProgressBar.class);
    paramFooterViewHolder.tvFooterNomore = Utils.findRequiredViewAsType(paramView, R.id.tv_footer_nomore, "field 'tvFooterNomore'", TextView.class);
    paramFooterViewHolder.tvFooterAgain = Utils.findRequiredViewAsType(paramView, R.id.tv_footer_again, "field 'tvFooterAgain'", TextView.class);
    paramFooterViewHolder.llFooter = Utils.findRequiredViewAsType(paramView, R.id.ll_footer, "field 'llFooter'", LinearLayout.class);
    paramFooterViewHolder.tvFooterLoadmore = Utils.findRequiredViewAsType(paramView, R.id.tv_footer_loadmore, "field 'tvFooterLoadmore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind()
  {
    MessageAtAdapter.FooterViewHolder localFooterViewHolder = this.target;
    // Unbinding twice is an error rather than a silent no-op.
    if (localFooterViewHolder == null)
      throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    localFooterViewHolder.proFooter = null;
    localFooterViewHolder.tvFooterNomore = null;
    localFooterViewHolder.tvFooterAgain = null;
    localFooterViewHolder.llFooter = null;
    localFooterViewHolder.tvFooterLoadmore = null;
  }
}
