package com.qianfanyun.base.util;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.elveto.forum.util.SmileUtils;
import com.qianfanyun.skinlibrary.helper.ConfigHelper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Post and reply texts as shown: emoji names ("[微笑]") as their pictures, #topics# in the main
 * colour, and a reply's addressee before its text.
 */
public class TextUtil {
    /**
     * A topic is # with at least one character before the next #, and no # or whitespace inside:
     * "#ab#" is a topic, "#a b#" is not.
     */
    private static final Pattern TOPIC = Pattern.compile("#[^#\\s]+#");

    public static SpannableStringBuilder buildSpannable(Context context, TextView textView, String content) {
        return SmileUtils.getSmiledText(context, content);
    }

    /**
     * The text of a post, with its #topics# marked; the other arguments choose the forms of the
     * site's link tags, which this text does not have.
     */
    public static SpannableStringBuilder buildSpannableWithTags(Context context, TextView textView, String content, String rawContent,
                                                                boolean clickable, Object tags, int linkType, int maxLines, boolean collapse) {
        SpannableStringBuilder text = buildSpannable(context, textView, content);
        // The match runs on the emoji-converted text, because the spans are set on that text and
        // its positions must match.
        Matcher matcher = TOPIC.matcher(text);
        while (matcher.find()) {
            // Each match gets a new span, because setting one span object again moves it instead
            // of adding a second range.
            text.setSpan(new ForegroundColorSpan(ConfigHelper.getColorMainInt(context)), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }

    /**
     * A reply's text, after "回复 name：" when it answers someone (toUsername not null).
     */
    public static SpannableStringBuilder formatContent(Context context, TextView textView, String toUsername, String content,
                                                       boolean showReply, boolean showEmoji) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        // An empty toUsername still gets the prefix, with no name in it.
        if (toUsername != null) {
            text.append("回复 ");
            // Only the name takes the main colour, not "回复 " or the colon after it.
            int start = text.length();
            text.append(toUsername);
            text.setSpan(new ForegroundColorSpan(ConfigHelper.getColorMainInt(context)), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.append("：");
        }
        // The content goes through the same emoji conversion and follows the prefix.
        return text.append(buildSpannable(context, textView, content));
    }
}
