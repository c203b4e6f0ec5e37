/*
 * Turns each refresh callback into handler message 100 unless the activity is stopped.
 */
package com.elveto.forum.activity.live

import util.ShareDialog

class BarrageRefreshCallback(
    private val activity: LookLiveActivity
) : ShareDialog {

    override fun onRefresh() {
        if (!activity.isStopped) {
            activity.mHandler?.sendEmptyMessage(100)
        }
    }
}
