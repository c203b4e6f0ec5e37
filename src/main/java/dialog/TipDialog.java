package dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A tip with a confirm and a cancel button; confirming hands the tip's type to the action.
 */
public class TipDialog extends AlertDialog {

    /**
     * type is never shown; it is only handed back to onConfirm.
     */
    public TipDialog(Context context, final int type, String text, final Function1<Integer, Unit> onConfirm) {
        super(context);
        setMessage(text);
        setButton(BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Returns Unit so a Kotlin lambda fits, and the dialog then closes by itself.
                onConfirm.invoke(type);
            }
        });
        // With a null listener, cancel just closes the dialog.
        setButton(BUTTON_NEGATIVE, "取消", (DialogInterface.OnClickListener) null);
    }
}
