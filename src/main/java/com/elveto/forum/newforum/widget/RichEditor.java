package com.elveto.forum.newforum.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The post editor: richeditor-android's editor, which can also insert an emoji as an image
 * that keeps the emoji's text.
 */
public class RichEditor extends jp.wasabeef.richeditor.RichEditor {

    public RichEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Inserts the emoji image at path, shown width x height, with alt and the emoji's text. */
    public void insertExpression(String path, String alt, String value, int width, int height) {
        // Saves the cursor position first, so the image goes in at the cursor.
        exec("javascript:RE.prepareInsert();");
        // data-emoji keeps the emoji's text with the image; width and height set its displayed
        // size.
        exec("javascript:RE.insertHTML('<img src=\"" + path + "\" alt=\"" + alt + "\" data-emoji=\"" + value
                + "\" width=\"" + width + "\" height=\"" + height + "\" />');");
    }
}
