/*
 * Supplies an ActionPopup dismiss callback whose onDone does nothing.
 */
package com.elveto.forum.wedgit.video

import com.qianfanyun.base.wedgit.ActionPopup

class EmptyReplyCallback : ActionPopup.DismissCallback {
    override fun onDone() {}
}
