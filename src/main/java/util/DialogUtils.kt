package util

import android.app.Dialog

object DialogUtils {
    /** Closes the dialog when it is showing; null is ignored. */
    @JvmStatic
    fun dismiss(dialog: Dialog?) {
        // Checking isShowing first means a second call does nothing.
        if (dialog != null && dialog.isShowing) {
            dialog.dismiss()
        }
    }
}
