package com.qianfanyun.base.wedgit;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.qianfanyun.base.util.ImageLoader;

import java.util.List;

/**
 * A user's round avatar.
 */
public class LayerIconsAvatar extends AppCompatImageView {

    public LayerIconsAvatar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param badges the badges drawn over the avatar; none is drawn here
     */
    public void bindAvatar(String avatar, List<String> badges) {
        ImageLoader.INSTANCE.loadAvatar(this, avatar);
    }
}
