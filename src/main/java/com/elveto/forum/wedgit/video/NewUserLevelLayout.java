/*
 * Holds one small white-on-orange TextView, built in code, that bindTags fills with the level from
 * a reply's tags.
 */
package com.elveto.forum.wedgit.video;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qianfanyun.base.entity.pai.newpai.PaiReplyEntity;

/**
 * A user's level beside the name.
 */
public class NewUserLevelLayout extends LinearLayout {
    private final TextView levelView;

    public NewUserLevelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        levelView = new TextView(context);
        levelView.setTextSize(10);
        levelView.setTextColor(Color.WHITE);
        levelView.setBackgroundColor(Color.parseColor("#F5A623"));
        addView(levelView);
    }

    public void bindTags(PaiReplyEntity.Tags tags) {
        // Null tags set empty text, so a rebound view shows no level from an earlier reply;
        // otherwise a level of 3 reads "Lv.3".
        levelView.setText(tags == null ? "" : "Lv." + tags.level);
    }
}
