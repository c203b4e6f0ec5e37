/*
 * Builds one spannable line and sets it on the TextView at once; for a gift, the picture is filled
 * in later, once Glide has loaded it. The view's tag holds the builder last set on it, so a late
 * image lands only on the line it was made for.
 */
package com.qianfanyun.base.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.wangjing.utilslibrary.DensityUtils;

/**
 * The text of a live chat line: the level as a badge at its start, the user name in colour, and
 * for a gift its picture and count at the end.
 */
public class BarrageTextUtils {

    public static void setBarrageText(Context context, String level, String userName, String content, boolean isReward, String giftUrl, String rewardCount, TextView textView) {
        SpannableStringBuilder text = new SpannableStringBuilder(content == null ? "" : content);
        int from = 0;
        // Only a leading level is badged; the name search then starts after it, so a name that
        // equals the level text is not coloured inside the badge.
        if (!TextUtils.isEmpty(level) && text.toString().startsWith(level)) {
            text.setSpan(new BackgroundColorSpan(Color.parseColor("#FF9800")), 0, level.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setSpan(new ForegroundColorSpan(Color.WHITE), 0, level.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            from = level.length();
        }
        // Only the first match is coloured; with no name or no match, nameStart stays -1 and no
        // span is set.
        int nameStart = TextUtils.isEmpty(userName) ? -1 : text.toString().indexOf(userName, from);
        if (nameStart >= 0) {
            text.setSpan(new ForegroundColorSpan(Color.parseColor("#7FC4FF")), nameStart, nameStart + userName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setTag(text);
        if (!isReward) {
            textView.setText(text);
            return;
        }
        // The space appended at this index is what the ImageSpan later covers: for content "Lv3
        // Amy: hi" (11 chars) and count "x2", the text becomes "Lv3 Amy: hi x2" and index 11 turns
        // into the gift picture.
        int pictureStart = text.length();
        text.append(" ").append(rewardCount);
        textView.setText(text);
        int size = DensityUtils.dp2px(context, 20);
        Glide.with(context).asBitmap().load(giftUrl).into(new CustomTarget<Bitmap>(size, size) {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                // The row may show another line by now.
                if (textView.getTag() == text) {
                    text.setSpan(new ImageSpan(context, resource), pictureStart, pictureStart + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // The view kept its own copy of the text at the earlier setText, so the new
                    // span shows only once the text is set again.
                    textView.setText(text);
                }
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
    }
}
