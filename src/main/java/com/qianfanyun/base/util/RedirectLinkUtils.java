/*
 * Turns each occurrence of a name in a text into a link, then shows the result in the TextView.
 */
package com.qianfanyun.base.util;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.widget.TextView;

/**
 * Shows a text with the link that its name stands for.
 */
public class RedirectLinkUtils {

    public static void setRedirectLink(Context context, TextView textView, CharSequence content, String name, String url, int colorRes) {
        // A SpannableStringBuilder is used as given, so the caller's own object gains the spans;
        // any other text is copied into a new builder first.
        SpannableStringBuilder text = content instanceof SpannableStringBuilder
                ? (SpannableStringBuilder) content : new SpannableStringBuilder(content);
        LinkSpanUtil.addLink(context, textView, text, name, url, colorRes);
        textView.setText(text);
    }
}
