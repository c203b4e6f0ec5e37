/*
 * Builds a vertical two-button dialog in code. The constructor lays out the male and female
 * buttons with default labels, and setGenderTexts may relabel them. The caller reaches each button
 * through its getter to add click handling, then shows the dialog.
 */
package com.elveto.forum.wedgit;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * Two buttons, male and female; the caller wires them.
 */
public class GenderSelectDialog extends Dialog {
    private final Button maleButton;
    private final Button femaleButton;

    public GenderSelectDialog(Context context, int themeResId) {
        // The theme id goes straight to Dialog, so the caller picks the window style.
        super(context, themeResId);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        maleButton = new Button(context);
        femaleButton = new Button(context);
        maleButton.setText("男");
        femaleButton.setText("女");
        // Both buttons fill the dialog's width and stack in the order added, male above female.
        root.addView(maleButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(femaleButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    /**
     * The site's own words for the genders; an empty one keeps "男" or "女".
     */
    public void setGenderTexts(String male, String female) {
        if (!TextUtils.isEmpty(male)) {
            maleButton.setText(male);
        }
        if (!TextUtils.isEmpty(female)) {
            femaleButton.setText(female);
        }
    }

    public Button getMaleButton() {
        return maleButton;
    }

    public Button getFemaleButton() {
        return femaleButton;
    }
}
