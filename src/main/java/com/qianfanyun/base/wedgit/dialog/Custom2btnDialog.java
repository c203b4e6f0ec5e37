/*
 * A two-button dialog: the constructor inflates the layout and looks up the title, message and
 * both buttons once, and showInfo fills the texts and then shows the dialog. Callers reach the
 * buttons through the getters to set their click listeners.
 */
package com.qianfanyun.base.wedgit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.elveto.forum.R;

/**
 * A message with an OK and a cancel button. showInfo fills it and shows it; callers set each
 * button's click listener.
 */
public class Custom2btnDialog extends Dialog {
    private final TextView titleView;
    private final TextView contentView;
    private final Button okButton;
    private final Button cancelButton;

    public Custom2btnDialog(Context context) {
        // A theme id of 0 makes Dialog use the default dialog theme.
        this(context, 0);
    }

    public Custom2btnDialog(Context context, int themeResId) {
        super(context, themeResId);
        // This has to come before setContentView, because window features cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.base_dialog_custom_2btn);
        titleView = findViewById(R.id.base_dialog_title);
        contentView = findViewById(R.id.base_dialog_content);
        okButton = findViewById(R.id.base_dialog_ok);
        cancelButton = findViewById(R.id.base_dialog_cancel);
    }

    public void showInfo(String content, String okText, String cancelText) {
        contentView.setText(content);
        okButton.setText(okText);
        cancelButton.setText(cancelText);
        show();
    }

    /**
     * Only this overload sets the title and makes it visible; the three-argument form leaves the
     * title view as the layout defines it.
     */
    public void showInfo(String title, String content, String okText, String cancelText) {
        titleView.setText(title);
        titleView.setVisibility(android.view.View.VISIBLE);
        showInfo(content, okText, cancelText);
    }

    public Button getOkButton() {
        return okButton;
    }

    public Button getCancelButton() {
        return cancelButton;
    }
}
