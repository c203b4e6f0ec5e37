package com.elveto.forum.wedgit.Button;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * A button whose look follows its enabled and pressed states (from its background selector).
 */
public class VariableStateButton extends AppCompatButton {

    public VariableStateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
