/*
 * Stacks two image views in a frame: the avatar, which fills the frame, and the badge, which is
 * added later and so drawn on top. setAvatar loads both through ImageLoader.
 */
package com.qianfanyun.base.wedgit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.qianfanyun.base.util.ImageLoader;

import java.util.List;

/**
 * A round avatar with the user's first badge laid over its lower right corner.
 */
public class LayerIconsAvatar extends FrameLayout {
    private final ImageView avatarView;
    private final ImageView badgeView;

    public LayerIconsAvatar(Context context, AttributeSet attrs) {
        super(context, attrs);
        avatarView = new ImageView(context);
        addView(avatarView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        badgeView = new ImageView(context);
        // 16 dp converted to pixels and truncated: at density 2.75 the badge is 44 px.
        int size = (int) (16 * getResources().getDisplayMetrics().density);
        addView(badgeView, new LayoutParams(size, size, Gravity.END | Gravity.BOTTOM));
    }

    public void setAvatar(String avatar, List<String> badges) {
        ImageLoader.INSTANCE.loadAvatar(avatarView, avatar);
        // Null or empty badges hide the badge view; otherwise only the first badge is loaded and
        // any others are ignored.
        if (badges == null || badges.isEmpty()) {
            badgeView.setVisibility(GONE);
        } else {
            badgeView.setVisibility(VISIBLE);
            ImageLoader.INSTANCE.loadImage(badgeView, badges.get(0));
        }
    }
}
