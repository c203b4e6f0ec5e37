package com.elveto.forum.wedgit;

import android.content.Context;
import android.widget.Button;

import com.qianfanyun.base.wedgit.dialog.Custom2btnDialog;

/**
 * A titled tip with a confirm and a cancel button; setContent fills it and shows it, and callers
 * set each button's click listener.
 */
public class TipDialog extends Custom2btnDialog {

    public TipDialog(Context context) {
        super(context);
    }

    public void setContent(String title, String content, String confirmText, String cancelText) {
        showInfo(title, content, confirmText, cancelText);
    }

    /** Shows the content with the confirm button alone. */
    public void showTip(String content, String confirmText) {
        // The cancel button is hidden before the dialog shows.
        getCancelButton().setVisibility(android.view.View.GONE);
        showInfo(content, confirmText, "");
    }

    /**
     * The same button as getOkButton, under the name the other dialogs use.
     */
    public Button getConfirmButton() {
        return getOkButton();
    }
}
