package com.elveto.forum.activity.Pai;

import android.os.Bundle;

import com.elveto.forum.R;
import com.elveto.forum.base.BaseActivity;
import com.elveto.forum.fragment.pai.Pai_Publish_EmojiPageFragment;

/**
 * The text of a new post, with a page of emoji to type into it.
 */
public class Pai_PublishActivity extends BaseActivity {

    @Override
    public void setAppTheme() {
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pai_publish);
        // The emoji page goes into pai_publish_emoji, which exists only after setContentView
        // above.
        loadRootFragment(R.id.pai_publish_emoji, new Pai_Publish_EmojiPageFragment(0, 0));
    }
}
