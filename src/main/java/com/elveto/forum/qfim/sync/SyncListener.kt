package com.elveto.forum.qfim.sync

/** Hears the end of SyncHxManager.syncHxDB, and whether it is reported as done. */
fun interface SyncListener {
    /**
     * isSuccess is false when the sync is not reported as done.
     */
    fun onSyncFinished(isSuccess: Boolean)
}
