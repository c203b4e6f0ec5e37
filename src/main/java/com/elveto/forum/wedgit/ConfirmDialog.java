package com.elveto.forum.wedgit;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.elveto.forum.R;

/**
 * A message with a title and one confirm button; the caller sets what the button does.
 */
public class ConfirmDialog extends Dialog {
    private final TextView titleView;
    private final TextView messageView;
    private final Button confirmButton;

    public ConfirmDialog(Context context) {
        super(context);
        // dialog_confirm must hold tv_title, tv_message and btn_confirm, or the fields are null.
        setContentView(R.layout.dialog_confirm);
        titleView = findViewById(R.id.tv_title);
        messageView = findViewById(R.id.tv_message);
        confirmButton = findViewById(R.id.btn_confirm);
    }

    /**
     * Unlike setContent, this also shows the dialog.
     */
    public void showInfo(String title, String message, String confirmText) {
        setContent(title, message, confirmText);
        show();
    }

    /** Fills the dialog without showing it; no title hides the title line. */
    public void setContent(String title, String message, String confirmText) {
        titleView.setText(title);
        titleView.setVisibility(title == null || title.isEmpty() ? View.GONE : View.VISIBLE);
        messageView.setText(message);
        confirmButton.setText(confirmText);
    }

    /** A message without a title. */
    public void setInfo(String message, String confirmText) {
        setContent(null, message, confirmText);
    }

    /**
     * The dialog never dismisses itself on confirm; the listener has to.
     */
    public void setOnConfirmClickListener(View.OnClickListener listener) {
        confirmButton.setOnClickListener(listener);
    }

    public TextView getMessageView() {
        return messageView;
    }

    public Button getConfirmButton() {
        return confirmButton;
    }
}
