/*
 * Edits a reward text. initView loads the current text from MyApplication, falling back to an
 * empty string, and puts it in the input field. A TextWatcher restyles the save button depending
 * on whether the field is empty. saveReward rejects blank input, shows a progress dialog and sends
 * the text through ApiService.updateRewardText. On success it copies the text into MyApplication
 * and closes the screen. ButterKnife.bind must run before initView and initListener, because both
 * use the bound view fields.
 */
package com.elveto.forum.activity.Setting;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elveto.forum.MyApplication;
import com.elveto.forum.R;
import com.elveto.forum.base.BaseActivity;
import com.qianfanyun.base.entity.BaseEntity;
import com.qianfanyun.skinlibrary.resource.ResourcesHelper;
import com.wangjing.utilslibrary.StringUtil;

import callback.HttpCallback;

import api.ApiService;

import retrofit2.Call;

import http.HttpClient;

import dialog.DialogFactory;

public class SettingRewardActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.rl_finish)
    public RelativeLayout rl_finish;
    @BindView(R.id.tv_toolbar_title)
    public TextView tv_toolbar_title;
    @BindView(R.id.btn_save)
    public Button btn_save;
    @BindView(R.id.reward_content)
    public EditText reward_content;
    public String rewardText;
    public ProgressDialog progressDialog;

    @Override
    public void setAppTheme() {

    }

    @Override
    public void init(Bundle bundle) {
        setContentView(R.layout.activity_setting_reward);

        // Must come before initView and initListener, which dereference the @BindView fields.
        ButterKnife.bind(this);

        setSlideBack();

        initView();

        initListener();

    }

    /**
     * Static entry point that opens this screen from any Context, without extras.
     */
    public static void navToActivity(Context context) {
        Intent intent = new Intent(context, SettingRewardActivity.class);
        context.startActivity(intent);
    }

    public final void initListener() {
        rl_finish.setOnClickListener(this);
        btn_save.setOnClickListener(this);
    }

    public final void initView() {

        // An exception from getRewardTxt leaves an empty text instead of ending init.
        try {
            rewardText = MyApplication.getRewardTxt();
        } catch (Exception e) {
            rewardText = "";
        }

        // Null, empty and whitespace-only text, for example "   ", all become "".
        if (StringUtil.isEmpty(rewardText) || StringUtil.isEmpty(rewardText.trim())) {
            rewardText = "";
        }

        // The watcher is added before setText below, so filling in the loaded text also runs
        // afterTextChanged and gives the button its first style.
        reward_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Checks the untrimmed text, so "  " gets the active style even though saveReward
                // rejects it.
                if (StringUtil.isEmpty(s.toString())) {
                    btn_save.setBackgroundResource(R.drawable.bg_pai_detail_coner);
                    btn_save.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
                } else {
                    btn_save.setBackgroundResource(R.drawable.shape_can_send_btn);
                    // The skin helper's drawable replaces the background resource set on the line
                    // above.
                    btn_save.setBackground(ResourcesHelper.getSkinDrawableByAppResId(mContext, R.drawable.shape_can_send_btn));
                    btn_save.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                }
            }
        });
        reward_content.setText(rewardText);

        // Created once here and reused for every save attempt.
        progressDialog = DialogFactory.createProgressDialog(mContext);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("正在修改...");

        tv_toolbar_title.setText("打赏设置");
        btn_save.setText("保存");

    }


    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_finish:
                finish();
                break;
            case R.id.btn_save:
                saveReward();
                break;
        }
    }

    public final void saveReward() {
        rewardText = reward_content.getText().toString();
        // Same rule as initView: null, empty or whitespace-only input shows a toast and sends no
        // request.
        if (StringUtil.isEmpty(rewardText) || StringUtil.isEmpty(rewardText.trim())) {
            Toast.makeText(mContext, "请输入文案", Toast.LENGTH_SHORT).show();
            return;
        }

        // Dismissing before show resets a dialog that is already open. With a null dialog the
        // request still goes out, just without a spinner.
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog.show();
        }

        // The request runs asynchronously through enqueue. On success the value stored is whatever
        // rewardText holds when the callback runs.
        HttpClient.getInstance().create(ApiService.class)
                .updateRewardText(rewardText)
                .enqueue(new HttpCallback<BaseEntity<String>>() {
                    @Override
                    public void onAfter() {
                        // Hides the dialog if it is still showing.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onSuc(BaseEntity<String> data) {
                        // The app-wide copy is updated and the screen closed only inside this null
                        // check, so both depend on the dialog created in initView.
                        if (progressDialog != null) {
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            MyApplication.setRewardTxt(rewardText);
                            SettingRewardActivity.this.finish();
                        }
                    }

                    // Failure and other return codes do nothing here, so the screen stays open
                    // with the entered text.
                    @Override
                    public void onFail(Call<BaseEntity<String>> call, Throwable t, int code) {

                    }

                    @Override
                    public void onOtherRet(BaseEntity<String> data, int code) {

                    }
                });


    }
}
