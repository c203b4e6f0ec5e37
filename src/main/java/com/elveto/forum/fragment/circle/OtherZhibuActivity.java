/*
 * Starts a screen whose layout holds a single container, into which init loads the list fragment.
 */
package com.elveto.forum.fragment.circle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.elveto.forum.R;
import com.elveto.forum.base.BaseActivity;

public class OtherZhibuActivity extends BaseActivity {

    public static void navToActivity(Context context) {
        Intent intent = new Intent(context, OtherZhibuActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void setAppTheme() {

    }

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_other_zhibu);
        // False tells the fragment it is not on the main screen, so its back row shows and
        // finishes this activity.
        loadRootFragment(R.id.fl_container, ZhiBuListFragment.newInstance(false));
    }
}
