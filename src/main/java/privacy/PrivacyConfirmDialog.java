package privacy;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.elveto.forum.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Asks the user to agree to the user agreement and the privacy policy before going on.
 */
public class PrivacyConfirmDialog {
    private final Context context;

    public PrivacyConfirmDialog(Context context) {
        this.context = context;
    }

    /** Shows the question; onAgree runs when the user agrees, nothing when the user declines. */
    public void showConfirm(final Function0<Unit> onAgree) {
        // Building an androidx AlertDialog needs a context with an AppCompat theme.
        new AlertDialog.Builder(context)
                .setMessage(R.string.privacy_confirm_message)
                .setPositiveButton(R.string.privacy_agree, (dialog, which) -> onAgree.invoke())
                .setNegativeButton(R.string.privacy_disagree, null)
                .show();
    }
}
