/*
 * Sets up the post editor screen: PostDetailBottomTextNav is bound to the RichEditor with a
 * PublishInitConfig, its emoji panel starts hidden, and the tv_emoji button toggles that panel.
 */
package com.elveto.forum.newforum.activity;

import android.os.Bundle;

import com.elveto.forum.R;
import com.elveto.forum.base.BaseActivity;
import com.elveto.forum.newforum.widget.PostDetailBottomTextNav;
import com.elveto.forum.newforum.widget.RichEditor;
import com.qianfanyun.base.entity.forum.newforum.PublishInitConfig;

/**
 * The post's rich-text editor with its formatting toolbar and emoji panel.
 */
public class ForumDetailEditActivity extends BaseActivity {
    public RichEditor editor;
    public PostDetailBottomTextNav bottomNav;

    @Override
    public void setAppTheme() {
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_forum_detail_edit);
        editor = findViewById(R.id.editor);
        bottomNav = findViewById(R.id.bottom_nav);
        PublishInitConfig config = new PublishInitConfig();
        config.smile_prefix = "file:///android_res/drawable/";
        bottomNav.bindWithEditor(this, editor, config);
        bottomNav.showEmoje(false);
        findViewById(R.id.tv_emoji).setOnClickListener(v -> bottomNav.showOrHideExpresssView());
    }
}
