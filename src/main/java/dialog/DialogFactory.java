package dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Builds the app's common dialogs.
 */
public class DialogFactory {

    /**
     * A progress dialog that a touch outside does not close; callers set its style and message.
     */
    public static ProgressDialog createProgressDialog(Context context) {
        ProgressDialog dialog = new ProgressDialog(context);
        // Only outside touches are ignored; Back still cancels it.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
