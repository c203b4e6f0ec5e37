/*
 * Scans the text once for each smiley name the EmojiHelper provider knows and lays an ImageSpan
 * over each match, leaving the characters themselves in place. The linked form then runs Android's
 * WEB_URL pattern over the result and adds a URLSpan and a colour span to each address it finds.
 */
package com.elveto.forum.util;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.util.Patterns;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.qianfanyun.base.util.EmojiHelper;

import java.util.Map;
import java.util.regex.Matcher;

/**
 * Chat text with its smiley names ("[微笑]") shown as the app's smiley images; the long form also
 * makes the web addresses in it links in the given colour.
 */
public class SmileUtils {

    public static SpannableStringBuilder getSmiledText(Context context, CharSequence text) {
        // A null text becomes an empty builder rather than failing.
        SpannableStringBuilder ssb = new SpannableStringBuilder(text == null ? "" : text);
        EmojiHelper.Provider provider = EmojiHelper.getProvider();
        // With no provider registered, the text comes back without any smiley images.
        if (provider == null) {
            return ssb;
        }
        for (Map.Entry<String, Integer> smiley : provider.getMapAll().entrySet()) {
            // Spans do not change the characters, so found indices stay valid; the search resumes
            // at i + 1, so "[微笑][微笑]" gets spans at 0 and 4. Work grows with the number of smileys
            // times the text length.
            for (int i = ssb.toString().indexOf(smiley.getKey()); i >= 0; i = ssb.toString().indexOf(smiley.getKey(), i + 1)) {
                ssb.setSpan(new ImageSpan(context, smiley.getValue()), i, i + smiley.getKey().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return ssb;
    }

    public static SpannableStringBuilder getSmiledText(Context context, CharSequence text, TextView textView, int linkColorRes) {
        SpannableStringBuilder ssb = getSmiledText(context, text);
        Matcher matcher = Patterns.WEB_URL.matcher(ssb);
        while (matcher.find()) {
            ssb.setSpan(new URLSpan(matcher.group()), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, linkColorRes)), matcher.start(), matcher.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Set only when at least one address is found; without this movement method, the
            // URLSpans would not respond to taps.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        return ssb;
    }
}
