package com.elveto.forum.newforum.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.elveto.forum.R;
import com.elveto.forum.base.BaseActivity;
import com.elveto.forum.newforum.entity.AddLinkEntity;

import callback.PhotoDataCallback;

/**
 * Asks for a link's address and text; confirming hands them to the screen that opened it.
 */
public class AddFormLinkActivity extends BaseActivity {
    /**
     * Held by the class, so a later navToActivity replaces the listener of an earlier one.
     */
    private static PhotoDataCallback<AddLinkEntity> callback;

    /** Opens the screen (its caller gives no link to fill it with); callback hears the link entered. */
    public static void navToActivity(Context context, AddLinkEntity link, PhotoDataCallback<AddLinkEntity> callback) {
        AddFormLinkActivity.callback = callback;
        context.startActivity(new Intent(context, AddFormLinkActivity.class));
    }

    @Override
    public void setAppTheme() {
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_form_link);
        EditText url = findViewById(R.id.et_url);
        EditText introduce = findViewById(R.id.et_introduce);
        findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            // Both fields go as typed, possibly empty. The caller hears the link before this
            // screen finishes.
            callback.getData(new AddLinkEntity(url.getText().toString(), introduce.getText().toString()));
            finish();
        });
    }
}
