package com.elveto.forum.webviewlibrary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

/**
 * Shows the web page of its "url" extra in the system WebView, under the "title" extra if one is
 * given.
 */
public class SystemWebviewActivity extends Activity {
    public WebView webView;

    /**
     * Opens the page; the flags, type and extra of the call are options this page does not use.
     */
    public static void jump(Context context, String url, String title, boolean flag1, boolean flag2, boolean flag3, int type, boolean flag4, String extra) {
        // Only url and title travel in the intent; the flags, type and extra are dropped here.
        Intent intent = new Intent(context, SystemWebviewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("title");
        // A missing or empty title keeps the activity's default title.
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        // The WebView is built in code, so this activity needs no layout resource.
        webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
