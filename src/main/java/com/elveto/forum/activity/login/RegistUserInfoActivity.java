/*
 * Collects a new account's username, password and gender, plus an image captcha when the server
 * asks for one, then registers, logs the user in and opens the avatar upload screen. Setup waits
 * for the app's base settings, requesting them first if they are absent. initData then reads the
 * privacy flag, preselects gender 2, builds the progress dialog and listeners, and fetches a
 * captcha unless verifyMode is 1. The next button runs validateAndSubmit, which may show a privacy
 * dialog before it calls doRegister. The sessKey returned by each captcha fetch is shared state:
 * it goes out with the next captcha request and with the register call.
 */
package com.elveto.forum.activity.login;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import privacy.PrivacyConfirmDialog;

import com.elveto.forum.MyApplication;
import com.elveto.forum.R;
import com.elveto.forum.activity.LoginActivity;
import com.elveto.forum.base.BaseActivity;
import com.elveto.forum.entity.login.v5_0.ImgVerifyCodeEntity;
import com.elveto.forum.util.AccountUtil;
import com.elveto.forum.util.ActivityRegistry;
import com.elveto.forum.util.LoginHelper;
import com.elveto.forum.wedgit.Button.VariableStateButton;
import com.elveto.forum.wedgit.ConfirmDialog;
import com.elveto.forum.wedgit.WarningView;
import com.qianfanyun.base.entity.BaseEntity;
import com.qianfanyun.base.wedgit.LoadingView;
import com.wangjing.dbhelper.model.UserDataEntity;
import com.wangjing.utilslibrary.StringUtil;

import debug.DebugFunction;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import tongdun.TongdunManager;

import config.AppConfig;
import config.BaseSettingListener;

import event.ReloginEvent;

import dialog.DialogFactory;

import callback.HttpCallback;

import account.UserManager;

import api.UserApi;

import http.HttpClient;

import retrofit2.Call;

public class RegistUserInfoActivity extends BaseActivity implements View.OnFocusChangeListener {
    /**
     * Typed captcha code, sent as code by doRegister and cleared after a register error other than
     * 10004.
     */
    @BindView(R.id.et_check)
    EditText et_check;//验证码
    @BindView(R.id.icon_regist_baomi_userinfo)
    ImageView icon_regist_baomi;
    @BindView(R.id.icon_regist_female)
    ImageView icon_regist_female;
    @BindView(R.id.icon_regist_male)
    ImageView icon_regist_male;
    @BindView(R.id.iv_select_privacy_register)
    ImageView iv_isselect_privacy;
    @BindView(R.id.tv_male_label)
    TextView tv_male_label;
    @BindView(R.id.tv_female_label)
    TextView tv_female_label;
    @BindView(R.id.tv_baomi_label_userinfo)
    TextView tv_baomi_label; 
    @BindView(R.id.tv_des_privacy_register)
    TextView tv_des_privacy;
    @BindView(R.id.username)
    EditText mUsernameEditText;
    @BindView(R.id.password)
    EditText mPasswordEditText;
    @BindView(R.id.warningview)
    WarningView mWarningView;
    @BindView(R.id.btn_next)
    VariableStateButton btn_next;
    @BindView(R.id.tv_service)
    TextView tv_service;
    @BindView(R.id.ll_tiaokuan)
    LinearLayout ll_tiaokuan;
    @BindView(R.id.rl_check)
    RelativeLayout rl_check;
    @BindView(R.id.imv_check)
    ImageView imv_check;  //验证码
    @BindView(R.id.v_username_divider)
    View v_username_divider;
    @BindView(R.id.v_password_divider)
    View v_password_divider;
    @BindView(R.id.v_check_divider)
    View v_check_divider;
    /**
     * username and password are captured, trimmed, by validateAndSubmit; doRegister and its
     * success callbacks read them later, and the callbacks save the password with the account.
     */
    private String username;
    private String password;
    /**
     * Filled in initView from the regist_key_phone_number extra, falling back to an empty string
     * when the extra or the extras bundle is absent.
     */
    private String phone;
    /**
     * Flipped by the checkbox icon and set by the privacy dialog; it only gates registration when
     * canShowPrivacy is true.
     */
    private boolean privacySelected = false;
    /**
     * After any choseGender call with 0, 1 or 2, exactly one of these three flags is true;
     * validateAndSubmit refuses to submit when all three are false.
     */
    private boolean maleSelected = false;
    private boolean femaleSelected = false;
    private boolean secretSelected = false;
    private boolean enabled = true;
    /**
     * 1男 2 女 0保密
     */
    private int gender = 2;//默认女哈哈哈
    private int openFlag = 0;//是否打开验证码 0 关闭 1 打开
    private int verifyMode;//验证模式 1 不需要图片验证码，其他需要
    /**
     * Empty until the first captcha response. Each response overwrites it, and doRegister sends
     * whatever value the latest response stored.
     */
    private String sessKey = "";
    private boolean canShowPrivacy=false;//是否显示隐私协议
    /**
     * 进度对话框
     */
    private ProgressDialog progressDialog;

    @Override
    public void setAppTheme() {

    }

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_regist_fill_info);
        ButterKnife.bind(this);
        setSlideBack();
        // initData reads AppConfig values such as verifyMode, so it runs only once base settings
        // exist: directly when they are already loaded, otherwise from the listener, which calls
        // it whether status is true or false.
        if (AppConfig.getInstance().isBaseSettingLoaded()) {
            initData();
        } else {
            mLoadingView.showLoading(true);
            AppConfig.getInstance().requestBaseSetting(new BaseSettingListener() {
                @Override
                public void onBaseSettingReceived(boolean status) {
                    mLoadingView.dismissLoadingView();
                    initData();//打开注册的时候获取config接口
                }
            });
        }
    }
    private void initData(){
        // The canStPrivacy extra decides whether the privacy checkbox is shown and whether submit
        // demands consent; it defaults to false.
        if(getIntent()!=null){
            canShowPrivacy=getIntent().getBooleanExtra("canStPrivacy",false);
            if(canShowPrivacy){
                tv_des_privacy.setText("阅读并同意");
                iv_isselect_privacy.setVisibility(View.VISIBLE);
            }else {
                iv_isselect_privacy.setVisibility(View.GONE);
            }
        }
        // Preselecting female (2) matches the field default, so the gender icons, labels and flags
        // start out consistent.
        choseGender(2);
        initView();
        initListener();
        // Adds a debug action that forces the terms row visible, for instance after verifyMode 1
        // has hidden it.
        addDebugFunction(new DebugFunction("显示条款") {
            @Override
            public String call() throws Exception {
                ll_tiaokuan.setVisibility(View.VISIBLE);
                return null;
            }
        });
        // verifyMode 1 hides both the captcha row and the terms row and fetches no captcha, so
        // sessKey goes out empty. Any other value shows both rows and fetches a captcha with an
        // empty session key.
        verifyMode = AppConfig.getInstance().getVerifyMode();
        if (verifyMode == 1) {
            rl_check.setVisibility(View.GONE);
            ll_tiaokuan.setVisibility(View.GONE);
        } else {
            rl_check.setVisibility(View.VISIBLE);
            ll_tiaokuan.setVisibility(View.VISIBLE);
            // The loading view stays up until the captcha callback dismisses it or turns it into a
            // failure state.
            mLoadingView.showLoading(false);
            getAllowOpenImageVerify_v5("");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 点击注册验证
     */
    private void validateAndSubmit() {
        try {
            // Both values are trimmed before the checks and before sending, so leading or trailing
            // spaces never reach the server.
            username = mUsernameEditText.getText().toString().trim();
            password = mPasswordEditText.getText().toString().trim();
            // Checks run in order, and only the first failing one shows a warning: empty username,
            // empty password, no gender, length under 6, length over 16, then a password made only
            // of digits or only of letters. For example, "12345" stops at the length check,
            // "123456" and "abcdef" fail the style check, and "abc123" passes.
            if (StringUtil.isEmpty(username)) {
                mWarningView.showWarning(getResources().getString(R.string.input_username_empty));
            } else if (StringUtil.isEmpty(password)) {
                mWarningView.showWarning(getResources().getString(R.string.input_password));
            } else if (!femaleSelected && !maleSelected && !secretSelected) {
                mWarningView.showWarning(getString(R.string.warn_regist_select_gender));
            } else if (password.length() < 6) {
                mWarningView.showWarning(getResources().getString(R.string.password_min));
            } else if (password.length() > 16) {
                mWarningView.showWarning(getResources().getString(R.string.password_max));
            } else if(password.matches("[0-9]*")||password.matches("[a-zA-Z]+")){
                mWarningView.showWarning(getResources().getString(R.string.password_style_msg));
            }else {
                // The dialog's confirm sets privacySelected and calls this method again. That
                // second run re-reads the fields and this time falls through to doRegister;
                // without confirmation nothing is submitted.
                if(canShowPrivacy&&!privacySelected){//需要显示隐私协议  且用户还没同意 再去显示隐私协议
                    new PrivacyConfirmDialog(mContext).showConfirm(new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            privacySelected = true;//用户确认后 再注册
                            iv_isselect_privacy.setImageResource(R.mipmap.ic_privacy_selected);
                            // 重新校验后注册
                            validateAndSubmit();
                            return null;
                        }
                    });
                }else {
                    doRegister();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 注册并且登录
     */
    private void doRegister() {
        // The captcha text is sent untrimmed and is empty when nothing was typed, for example when
        // the captcha row is hidden.
        String code = et_check.getText().toString(); //验证码

        String blackBox = TongdunManager.getBlackBox(getApplicationContext());

        // Inputs are disabled here and re-enabled only in onFail or in onOtherRet with a ret other
        // than 10004; the paths that reach the avatar screen finish the activity instead.
        progressDialog.show();
        setViewEnableStatus(false);
        final Map<String, Object> map = new HashMap<>();
        map.put("username", username);
        // The password goes out Base64 encoded, with encode set to 1 alongside it; needBindThird
        // is fixed at 0.
        map.put("password", Base64.encodeToString(password.getBytes(), Base64.DEFAULT));
        map.put("gender", gender);
        map.put("sessKey", sessKey);
        map.put("phone", phone);
        map.put("needBindThird", 0);
        map.put("code", code);
        map.put("black_box", blackBox);
        map.put("encode", 1);

        // The request is asynchronous, and the callbacks below read password and gender from the
        // fields when the response arrives.
        HttpClient.getInstance().create(UserApi.class).register(map).enqueue(new HttpCallback<BaseEntity<UserDataEntity>>() {
            @Override
            public void onFail(Call<BaseEntity<UserDataEntity>> call, Throwable error, int errorCode) {
                try {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    setViewEnableStatus(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuc(BaseEntity<UserDataEntity> baseEntity) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // With ret 0 and data present, the user is logged in through UserManager. Each of
                // the three branches below then saves the account with the plain password,
                // refreshes user info, fetches the IM account and opens RegistUploadAvatarActivity
                // with the chosen gender before finishing.
                if (baseEntity.getRet() == 0) {
                    if(baseEntity.getData()==null){
                        Toast.makeText(mContext, "注册失败...", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    final UserDataEntity user = baseEntity.getData();
                    UserManager.getInstance().login(user);
                    if (UserManager.getInstance().isLogin()) {
                        // IM login is attempted only when UserManager reports a login; onSuccess
                        // and onFailure take the same steps, and onStart does nothing.
                        AccountUtil.loginIm(new AccountUtil.ImLoginCallback() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess() {
                                AccountUtil.saveAccount(user, password);
                                AccountUtil.refreshUserInfo();
                                LoginActivity.getImAccount(false, user.getUser_id());
                                //跳转上传头像
                                Intent intent = new Intent(mContext, RegistUploadAvatarActivity.class);
                                intent.putExtra("regist_key_gender", gender);
                                startActivity(intent);
                                finish();
                            }

                            @Override
                            public void onFailure(String msg) {
                                AccountUtil.saveAccount(user, password);
                                AccountUtil.refreshUserInfo();
                                LoginActivity.getImAccount(false, user.getUser_id());
                                //跳转上传头像
                                Intent intent = new Intent(mContext, RegistUploadAvatarActivity.class);
                                intent.putExtra("regist_key_gender", gender);
                                startActivity(intent);
                                finish();
                            }
                        });
                    } else {
                        AccountUtil.saveAccount(user, password);
                        AccountUtil.refreshUserInfo();
                        LoginActivity.getImAccount(false, user.getUser_id());
                        //跳转上传头像
                        Intent intent = new Intent(mContext, RegistUploadAvatarActivity.class);
                        intent.putExtra("regist_key_gender", gender);
                        startActivity(intent);
                        finish();
                    }

                }
            }

            @Override
            public void onAfter() {
            }

            @Override
            public void onOtherRet(BaseEntity<UserDataEntity> baseEntity, int ret) {
                // ret 10004 shows a dialog whose button posts a ReloginEvent and closes this
                // screen. Any other ret fetches a fresh captcha with the current sessKey, clears
                // the typed code and re-enables the inputs for another attempt.
                progressDialog.dismiss();
                if (ret == 10004) {//验证码失效了 弹出一个提示 让他重新去获取
                    final ConfirmDialog dialog = new ConfirmDialog(mContext);
                    dialog.showInfo("", "验证码已失效，请返回重新获取", "返回去获取");
                    dialog.getConfirmButton().setOnClickListener(v -> {
                        dialog.dismiss();
                        MyApplication.getBus().post(new ReloginEvent());
                        finish();
                    });
                } else {
                    getAllowOpenImageVerify_v5(sessKey);
                    et_check.setText("");
                    setViewEnableStatus(true);
                }
            }
        });
    }

    /**
     * Stores the code that doRegister sends as gender, then restyles all three icons and labels so
     * only the chosen one looks selected. A value outside 0 to 2 is stored but changes no flags or
     * views, so the previous selection's flags stay in place.
     */
    public void choseGender(int gender) {
        this.gender = gender;
        switch (gender) {
            case 0:
                femaleSelected = false;
                maleSelected = false;
                secretSelected = true;
                icon_regist_female.setBackgroundResource(R.mipmap.icon_new_regist_female_normal);
                icon_regist_male.setBackgroundResource(R.mipmap.icon_new_regist_male_normal);
                icon_regist_baomi.setBackgroundResource(R.mipmap.icon_new_regist_baomi_selected);
                tv_female_label.setTextColor(ContextCompat.getColor(mContext, R.color.color_gender_unselected));
                tv_male_label.setTextColor(ContextCompat.getColor(mContext, R.color.color_gender_unselected));
                tv_baomi_label.setTextColor(getResources().getColor(R.color.color_4B8DFF));
                break;
            case 1:
                maleSelected = true;
                femaleSelected = false;
                secretSelected = false;
                icon_regist_male.setBackgroundResource(R.mipmap.icon_new_regist_male_selected);
                icon_regist_female.setBackgroundResource(R.mipmap.icon_new_regist_female_normal);
                icon_regist_baomi.setBackgroundResource(R.mipmap.icon_new_regist_baomi_normal);
                tv_baomi_label.setTextColor(getResources().getColor(R.color.color_gender_unselected));
                tv_male_label.setTextColor(ContextCompat.getColor(mContext, R.color.color_male_selected));
                tv_female_label.setTextColor(ContextCompat.getColor(mContext, R.color.color_gender_unselected));
                break;
            case 2:
                femaleSelected = true;
                maleSelected = false;
                secretSelected = false;
                icon_regist_baomi.setBackgroundResource(R.mipmap.icon_new_regist_baomi_normal);
                tv_baomi_label.setTextColor(getResources().getColor(R.color.color_gender_unselected));
                icon_regist_female.setBackgroundResource(R.mipmap.icon_new_regist_female_selected);
                icon_regist_male.setBackgroundResource(R.mipmap.icon_new_regist_male_normal);
                tv_female_label.setTextColor(ContextCompat.getColor(mContext, R.color.color_female_selected));
                tv_male_label.setTextColor(ContextCompat.getColor(mContext, R.color.color_gender_unselected));
                break;
        }
    }

    /** Inputs and the button take no input while a request runs. */
    private void setViewEnableStatus(boolean enabled) {
        // The field keeps the last state passed in; the captcha image, gender icons and privacy
        // icon are not disabled by this method.
        this.enabled = enabled;
        mUsernameEditText.setEnabled(enabled);
        mPasswordEditText.setEnabled(enabled);
        et_check.setEnabled(enabled);
        btn_next.setEnabled(enabled);
    }

    private void initView() {
        try {
            // getExtras() can return null, so any exception while reading the extra falls back to
            // an empty phone, which doRegister then sends.
            phone = getIntent().getExtras().getString("regist_key_phone_number", "");
        } catch (Exception e) {
            phone = "";
        }

        // setCanceledOnTouchOutside(false) keeps a tap beside the dialog from hiding it while the
        // register request is running.
        progressDialog = DialogFactory.createProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(getString(R.string.registering));
        progressDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void onBackPressed() {
        // Back closes this screen directly, the same as the rl_finish button.
        finish();
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Every bound view routes here. A gender's label and its icon both select that gender, and the
     * privacy icon toggles consent along with its image.
     */
    @OnClick({R.id.rl_finish, R.id.tv_service,R.id.tv_privacy,R.id.btn_next, R.id.tv_male_label, R.id.icon_regist_male, R.id.tv_female_label, R.id.icon_regist_female, R.id.tv_baomi_label_userinfo, R.id.icon_regist_baomi_userinfo,R.id.iv_select_privacy_register})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_finish:
                finish();
                break;
            case R.id.btn_next:
                validateAndSubmit();
                break;
            case R.id.tv_male_label:
            case R.id.icon_regist_male:
                choseGender(1);
                break;
            case R.id.tv_female_label:
            case R.id.icon_regist_female:
                choseGender(2);
                break;
            case R.id.tv_baomi_label_userinfo:
            case R.id.icon_regist_baomi_userinfo:
                choseGender(0);
                break;
            case R.id.iv_select_privacy_register:
                if(privacySelected){
                    privacySelected = false;
                    iv_isselect_privacy.setImageResource(R.mipmap.ic_privacy_noselected);
                }else{
                    privacySelected = true;
                    iv_isselect_privacy.setImageResource(R.mipmap.ic_privacy_selected);
                }
                break;
            case R.id.tv_privacy:
                LoginHelper.openPrivacyPolicy(mContext);
                break;
            case R.id.tv_service:
                LoginHelper.openServiceAgreement(mContext);
                break;
        }
    }

    /**
     * 对失去焦点的控件进行验证
     *
     * @param v
     * @param hasFocus
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only the password field losing focus triggers validation; every other view is ignored.
        switch (v.getId()) {
            case R.id.password:
                if (!hasFocus) {
                    validatePassword();
                }
                break;
        }
    }

    /**
     * 验证密码
     */
    private void validatePassword() {
        // Reads and trims the field itself into a local that shadows the password field, so it
        // works before any submit. An empty value gives no warning here, because validateAndSubmit
        // reports it on submit.
        String password = mPasswordEditText.getText().toString().trim();
        if (!StringUtil.isEmpty(password) ) {
            if(!StringUtil.isValidPassword(password)){
                mWarningView.showWarning(getString(R.string.warn_password));
            }
        }
    }

    private void initListener() {
        mUsernameEditText.setOnFocusChangeListener(this);
        mPasswordEditText.setOnFocusChangeListener(this);
        mUsernameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String username = mUsernameEditText.getText().toString();
            }
        });
        mPasswordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String password = mPasswordEditText.getText().toString();
            }
        });

        // A view keeps only one focus listener, so this call and the two below replace the
        // activity listener set at the top of this method; the password's still validates it.
        mUsernameEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus switches the underline between the selected and unselected colours; the
                // password and captcha listeners below do the same for their own dividers.
                if (hasFocus) {
                    v_username_divider.setBackgroundColor(getResources().getColor(R.color.color_divider_selected));
                } else {
                    v_username_divider.setBackgroundColor(getResources().getColor(R.color.color_divider_unselected));
                }
            }
        });

        mPasswordEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    v_password_divider.setBackgroundColor(getResources().getColor(R.color.color_divider_selected));
                } else {
                    v_password_divider.setBackgroundColor(getResources().getColor(R.color.color_divider_unselected));
                    validatePassword();
                }
            }
        });
        et_check.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    v_check_divider.setBackgroundColor(getResources().getColor(R.color.color_divider_selected));
                } else {
                    v_check_divider.setBackgroundColor(getResources().getColor(R.color.color_divider_unselected));
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Added here and removed in onDestroy, so the ActivityRegistry holds this screen only
        // while it exists.
        ActivityRegistry.getInstance().add(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityRegistry.getInstance().remove(this);
    }

    /**
     * The parameter is the session key to send, empty on the first fetch. The response's key
     * replaces the field, so the tap and retry handlers below read the field rather than this
     * parameter.
     */
    private void getAllowOpenImageVerify_v5(String sessKey) {
        final Map<String, Object> params = new HashMap<>();
        params.put("sessKey", sessKey);
        HttpClient.getInstance().create(UserApi.class).getImageVerifyCode(params).enqueue(new HttpCallback<BaseEntity<ImgVerifyCodeEntity>>() {
                    @Override
                    public void onSuc(BaseEntity<ImgVerifyCodeEntity> baseEntity) {
                        try {
                            // The qualified name is needed because the sessKey parameter shadows
                            // the field.
                            RegistUserInfoActivity.this.sessKey = baseEntity.getData().getSessKey();
                            openFlag = baseEntity.getData().getOpen();
                            // open 1 shows the captcha row with the decoded image; any other value
                            // hides it, even when verifyMode made initData show it.
                            if (openFlag == 1) {
                                rl_check.setVisibility(View.VISIBLE);
                                // The captcha arrives as a data URI. Stripping the JPEG prefix
                                // leaves plain Base64, which is decoded to bytes and then to a
                                // bitmap.
                                byte[] decode = Base64.decode(baseEntity.getData().getCaptcha().replace("data:image/jpeg;base64,", ""), Base64.DEFAULT);
                                Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                                imv_check.setImageBitmap(bitmap);
                                // Tapping the image asks for a new one with the latest key; each
                                // successful response installs this listener again, replacing the
                                // previous one.
                                imv_check.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        getAllowOpenImageVerify_v5(RegistUserInfoActivity.this.sessKey);
                                    }
                                });
                            }else {
                                rl_check.setVisibility(View.GONE);
                            }
                            // This also clears the loading view that initData showed before the
                            // first fetch.
                            mLoadingView.dismissLoadingView();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onAfter() {

                    }

                    @Override
                    public void onFail(Call<BaseEntity<ImgVerifyCodeEntity>> call, Throwable error, int errorCode) { //判断网络失败与否
                        try {
                            // A failed fetch turns the loading view into a failure state. Tapping
                            // it retries with the current key, which is still empty if no fetch
                            // has succeeded yet.
                            if (mLoadingView != null) {
                             mLoadingView.showFailed(errorCode);mLoadingView.setOnFailedClickListener(new View.OnClickListener() {
                                 @Override
                                 public void onClick(View v) {
                                     getAllowOpenImageVerify_v5(RegistUserInfoActivity.this.sessKey);
                                 }
                             });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onOtherRet(BaseEntity<ImgVerifyCodeEntity> t, int ret) { //其他报错
                        // Other return codes only hide the loading view; the captcha row keeps
                        // whatever visibility it already had.
                        mLoadingView.dismissLoadingView();
                    }
                });
    }
}
