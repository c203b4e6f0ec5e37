/*
 * A frame holding one centred white title of 17 sp; applyModule copies a Module's title into it
 * and can be called again whenever the module changes.
 */
package com.elveto.forum.wedgit.MainTabBar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qianfanyun.skinlibrary.bean.config.Module;

/**
 * Title bar of a main tab; its title comes from the tab's module.
 */
public class MainTabBar extends FrameLayout {
    private final TextView titleView;

    public MainTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(17);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void applyModule(Module module) {
        // The module must not be null; its title replaces whatever was shown.
        titleView.setText(module.getTitle());
    }
}
