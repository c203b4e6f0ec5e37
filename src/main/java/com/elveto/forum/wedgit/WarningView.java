package com.elveto.forum.wedgit;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A bar above a form that shows what is wrong with its input; hidden until a warning comes.
 */
public class WarningView extends AppCompatTextView {

    public WarningView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showWarning(String warning) {
        setText(warning);
        // Nothing here hides the bar again; it stays up once a warning is shown.
        setVisibility(VISIBLE);
    }
}
