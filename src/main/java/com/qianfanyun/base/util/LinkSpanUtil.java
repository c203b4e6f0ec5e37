/*
 * Adds a clickable span to the caller's builder for each occurrence of a name. A tap opens the URL
 * through JumpUtil, and the linked text is drawn in the given colour without an underline.
 */
package com.qianfanyun.base.util;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.elveto.forum.util.JumpUtil;

/**
 * Makes each place where a name stands in a text a link, in the given colour, that opens its
 * address.
 */
public class LinkSpanUtil {

    public static void addLink(Context context, TextView textView, SpannableStringBuilder text, String name, String url, int colorRes) {
        // An empty name has to stop here: the next search starts name.length() past the last
        // match, so it would find index 0 forever.
        if (name == null || name.isEmpty()) {
            return;
        }
        int color = ContextCompat.getColor(context, colorRes);
        // Each search starts after the whole previous match, so overlapping matches are skipped;
        // in "see Bob and Bob" the spans cover 4–7 and 12–15.
        for (int i = text.toString().indexOf(name); i >= 0; i = text.toString().indexOf(name, i + name.length())) {
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    JumpUtil.jump(context, url, false);
                }

                @Override
                public void updateDrawState(TextPaint paint) {
                    paint.setColor(color);
                    paint.setUnderlineText(false);
                }
            }, i, i + name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
