package com.elveto.forum.wedgit;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.elveto.forum.R;

/**
 * A small menu of two choices; the caller sets each item's text and what a tap on it does.
 */
public class SharePopup extends Dialog {
    private final TextView firstItem;
    private final TextView secondItem;

    public SharePopup(Context context) {
        super(context);
        // popup_share must hold tv_first_item and tv_second_item.
        setContentView(R.layout.popup_share);
        firstItem = findViewById(R.id.tv_first_item);
        secondItem = findViewById(R.id.tv_second_item);
    }

    public void setItemTexts(String first, String second) {
        firstItem.setText(first);
        secondItem.setText(second);
    }

    /**
     * The popup does not dismiss on a tap; each listener has to.
     */
    public void setItemClickListeners(View.OnClickListener first, View.OnClickListener second) {
        firstItem.setOnClickListener(first);
        secondItem.setOnClickListener(second);
    }
}
