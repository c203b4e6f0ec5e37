/*
 * Builds a spanned title for list rows from a tag and a title.
 */
package com.qianfanyun.base.util;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;

import com.elveto.forum.R;

/**
 * Titles that begin with a tag, such as "置顶", drawn in white on the app's colour.
 */
public class TitleTagUtil {

    public static CharSequence buildTagTitle(Context context, String tag, String title) {
        // The spaces on each side are inside the spans, so the coloured box is wider than the tag
        // itself; "置顶" gives " 置顶 " with spans over 0–4.
        SpannableStringBuilder builder = new SpannableStringBuilder(" " + tag + " ");
        builder.setSpan(new BackgroundColorSpan(context.getResources().getColor(R.color.color_title_tag)), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Color.WHITE), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Exclusive spans do not grow over appended text, so the space and the title keep the
        // normal colours; a null title adds nothing after the space.
        return builder.append(' ').append(title == null ? "" : title);
    }
}
