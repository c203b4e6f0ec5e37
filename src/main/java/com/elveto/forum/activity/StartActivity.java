package com.elveto.forum.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.elveto.forum.MainTabActivity;

/**
 * The launcher: goes straight on to the home screen.
 */
public class StartActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, MainTabActivity.class));
        finish();
    }
}
