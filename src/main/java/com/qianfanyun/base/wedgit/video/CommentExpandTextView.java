/*
 * Shows a comment's text; it adds only the constructor that layout inflation calls.
 */
package com.qianfanyun.base.wedgit.video;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The text of a comment.
 */
public class CommentExpandTextView extends AppCompatTextView {

    public CommentExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
