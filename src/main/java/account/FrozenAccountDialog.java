package account;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.elveto.forum.R;

/**
 * Tells the user that the account is frozen: a title, the reason, one button. setContent fills it
 * and shows it; the caller sets the button's click listener.
 */
public class FrozenAccountDialog extends Dialog {
    private final TextView titleView;
    private final TextView contentView;
    private final Button confirmButton;

    public FrozenAccountDialog(Context context) {
        super(context);
        // Request the no-title feature before setContentView. The platform throws if a feature is
        // requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_frozen_account);
        titleView = findViewById(R.id.frozen_title);
        contentView = findViewById(R.id.frozen_content);
        confirmButton = findViewById(R.id.frozen_confirm);
    }

    public void setContent(String title, CharSequence content, String confirmText) {
        titleView.setText(title);
        contentView.setText(content);
        confirmButton.setText(confirmText);
        show();
    }

    /**
     * The dialog sets no click listener and does not dismiss itself, so the caller's listener on
     * this button decides what a tap does.
     */
    public Button getConfirmButton() {
        return confirmButton;
    }
}
