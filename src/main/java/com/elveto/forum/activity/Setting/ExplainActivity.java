/*
 * Shows a list of information rows: service agreement, privacy policy, permission description,
 * third-party SDK notice and, when configured, credentials images. initViews finds each row and
 * registers this activity as the single click listener, and onClick routes by view id to a helper
 * or web page. The credentials row is shown only when the app config holds at least one
 * credential.
 */
package com.elveto.forum.activity.Setting;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import com.elveto.forum.R;
import com.elveto.forum.base.BaseActivity;
import com.elveto.forum.base.retrofit.HostManager;
import com.elveto.forum.util.LoginHelper;
import com.elveto.forum.webviewlibrary.SystemWebviewActivity;

import config.AppConfig;

public class ExplainActivity extends BaseActivity implements View.OnClickListener {

    public Toolbar toolbar;
    public RelativeLayout backButton;
    public RelativeLayout agreementLayout;
    public RelativeLayout privacyLayout;
    public RelativeLayout permissionLayout;
    public RelativeLayout sdkLayout;
    public RelativeLayout credentialsLayout;

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_explain);
        initViews();
    }

    @Override
    public void setAppTheme() {

    }

    /**
     * Every row that gets this listener has a matching case in onClick; the toolbar gets no
     * listener.
     */
    public final void initViews() {
        backButton = findViewById(R.id.rl_finish);
        toolbar = findViewById(R.id.tool_bar);
        agreementLayout = findViewById(R.id.explain_xieyi);
        privacyLayout = findViewById(R.id.explain_yinsi);
        permissionLayout = findViewById(R.id.explain_permission);
        sdkLayout = findViewById(R.id.explain_sdk);
        credentialsLayout = findViewById(R.id.explain_credentials);

        backButton.setOnClickListener(this);
        agreementLayout.setOnClickListener(this);
        privacyLayout.setOnClickListener(this);
        permissionLayout.setOnClickListener(this);
        sdkLayout.setOnClickListener(this);
        credentialsLayout.setOnClickListener(this);

        // A null list and an empty list are treated alike: both hide the credentials row, so it
        // can never be tapped.
        if (AppConfig.getInstance().getCredentials() != null && AppConfig.getInstance().getCredentials().size() > 0) {
            credentialsLayout.setVisibility(View.VISIBLE);
        } else {
            credentialsLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // Ids without a case fall through and do nothing.
        switch (view.getId()) {
            case R.id.explain_xieyi:
                LoginHelper.openServiceAgreement(this);
                break;
            case R.id.explain_yinsi:
                LoginHelper.openPrivacyPolicy(this);
                break;
            case R.id.explain_permission:
                // The permission description is a page bundled in the app's assets, so it loads
                // without the network.
                SystemWebviewActivity.jump(this, "file:///android_asset/apppermissiondes.html", "", false, false, true, 0, false, "");
                break;
            case R.id.explain_sdk:
                // The SDK notice is loaded from the current HostManager.HOST, so it follows
                // whichever server host is configured.
                SystemWebviewActivity.jump(this, HostManager.HOST + "wap/download/third-party-sdk-instruction", "", false, false, true, 0, false, "");
                break;
            case R.id.explain_credentials:
                CredentialsImageActivity.navToActivity(this);
                break;
            case R.id.rl_finish:
                onBackPressed();
                break;
        }
    }
}
