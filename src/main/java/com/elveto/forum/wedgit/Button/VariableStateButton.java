package com.elveto.forum.wedgit.Button;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * The app's button; its background tells its states apart.
 */
public class VariableStateButton extends AppCompatButton {

    /**
     * Only the XML constructor exists, so this button is declared in layouts.
     */
    public VariableStateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
