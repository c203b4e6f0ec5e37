package com.elveto.forum.wedgit;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tells the user why a phone binding is needed, with a confirm button and a button to contact the
 * admin; the caller wires both buttons.
 */
public class BindPhoneDialog extends Dialog {
    private final TextView contentView;
    private final Button confirmButton;
    private final Button contactButton;

    public BindPhoneDialog(Context context) {
        super(context);
        // 16dp in pixels; at density 2 this gives 32.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        contentView = new TextView(context);
        root.addView(contentView);
        LinearLayout buttons = new LinearLayout(context);
        confirmButton = new Button(context);
        contactButton = new Button(context);
        // Width 0 with weight 1 splits the row evenly between the two buttons.
        buttons.addView(confirmButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(contactButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        setContentView(root);
    }

    /**
     * Sets the message and the two button labels, then shows the dialog.
     */
    public void setContent(String content, String confirmText, String contactText) {
        contentView.setText(content);
        confirmButton.setText(confirmText);
        contactButton.setText(contactText);
        // Filling the dialog also shows it, so callers need no separate show call.
        show();
    }

    /**
     * The dialog sets no listener on either button, so a tap does nothing, not even dismiss, until
     * the caller wires it.
     */
    public Button getConfirmButton() {
        return confirmButton;
    }

    public Button getContactButton() {
        return contactButton;
    }
}
