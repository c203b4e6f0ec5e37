package dialog;

import android.content.Context;

import com.elveto.forum.wedgit.ConfirmDialog;

/**
 * The result of a request (a title, a message and one confirm button); setContent fills it and
 * show() shows it.
 */
public class ResultDialog extends ConfirmDialog {

    /**
     * Only a constructor: all behavior comes from ConfirmDialog.
     */
    public ResultDialog(Context context) {
        super(context);
    }
}
