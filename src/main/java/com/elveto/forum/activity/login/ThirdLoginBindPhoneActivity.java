/*
 * Lets a user who arrives from a third-party login bind a phone number with an SMS code. init
 * reads the third-party identity extras. Once base settings are loaded, it asks the server whether
 * an image captcha is required, which sets sessKey and captchaMode, and sets up the country and
 * phone inputs. The get-code button sends either a plain or a captcha-backed SMS request handled
 * by BindPhoneCallback, which moves the button through idle, ready and a 90-second countdown. Next
 * validates the number, asks for privacy consent if needed and verifies the code, then opens the
 * user-info screen with the same extras; sessKey and captchaMode are refreshed after errors and on
 * ImageCodeRefreshEvent.
 */
package com.elveto.forum.activity.login;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import privacy.PrivacyConfirmDialog;

import com.elveto.forum.MyApplication;
import com.elveto.forum.R;
import com.elveto.forum.base.BaseActivity;
import com.elveto.forum.entity.login.CountryDetailEntity;
import com.elveto.forum.entity.login.v5_0.ImgVerifyCodeEntity;
import com.elveto.forum.util.ActivityRegistry;
import com.elveto.forum.util.LoginHelper;
import com.elveto.forum.util.PhoneNumberUtil;
import com.elveto.forum.wedgit.Button.VariableStateButton;
import com.elveto.forum.wedgit.TipDialog;
import com.elveto.forum.wedgit.WarningView;
import com.qianfanyun.base.entity.BaseEntity;
import com.qianfanyun.base.entity.user.FindPwdEntity;
import com.qianfanyun.base.util.ValidateUtil;
import com.wangjing.utilslibrary.StringUtil;
import com.wangjing.utilslibrary.LogUtil;
import com.wangjing.utilslibrary.ResUtil;

import callback.HttpCallback;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import loginapi.LoginService;

import userapi.UserService;

import config.AppConfig;
import config.BaseSettingListener;

import dialog.DialogFactory;

import event.ImageCodeRefreshEvent;

import http.HttpClient;

import retrofit2.Call;

/**
 * @Description: 第三方登录填充手机号
 */
public class ThirdLoginBindPhoneActivity extends BaseActivity implements View.OnClickListener {


    public static final String KEY_PHONE = "phone";

    /**
     * These states are passed to updateGetMessageState. IDLE and READY both leave the button
     * clickable with the normal label. COUNTDOWN disables the button and starts the timer.
     */
    public static final int STATE_IDLE = 1;
    public static final int STATE_READY = 2;
    public static final int STATE_COUNTDOWN = 3;

    public static final int MAX_PHONE_LENGTH = 11;
    /**
     * startCountDown turns this into a 90 000 ms timer ticking every 1 000 ms.
     */
    public static final int COUNTDOWN_SECONDS = 90;

    /**
     * Non-null only while a countdown runs. updateGetMessageState ignores every call while it is
     * set, so the text watchers can't re-enable the button mid-countdown.
     */
    public CountDownTimer countDownTimer;

    @BindView(R.id.rl_finish)
    public RelativeLayout rlFinish;
    @BindView(R.id.rl_country)
    public RelativeLayout rlCountry;
    @BindView(R.id.tv_country_name)
    public TextView tvCountryName;
    @BindView(R.id.tv_phone)
    public TextView tvPhone;
    @BindView(R.id.tv_sms_code)
    public TextView tvSmsCode;
    @BindView(R.id.et_phone)
    public EditText etPhone;
    @BindView(R.id.et_check_sms)
    public EditText etChecksms;
    @BindView(R.id.btn_next)
    public VariableStateButton btnNext;
    @BindView(R.id.tv_get_message)
    public TextView tvGetMessage;
    @BindView(R.id.rl_check)
    public RelativeLayout rl_check;
    @BindView(R.id.et_check)
    public EditText etCheck;
    @BindView(R.id.imv_check)
    public ImageView imv_check;
    @BindView(R.id.v_phone_divider)
    public View v_phone_divider;
    @BindView(R.id.v_check_divider)
    public View v_check_divider;
    @BindView(R.id.v_sms_divider)
    public View v_sms_divider;
    @BindView(R.id.country_divider)
    public View countryDivider;
    @BindView(R.id.tv_bind_account)
    public TextView tvBindAccount;
    @BindView(R.id.warningview)
    public WarningView warningView;

    /**
     * Shown just before each SMS request; BindPhoneCallback.onAfter dismisses it through
     * getSendingDialog.
     */
    public ProgressDialog sendingDialog;
    /**
     * Shown while bindPhoneWithCode verifies the SMS code and dismissed in that request's onAfter.
     */
    public ProgressDialog requestDialog;
    /**
     * The captcha session key from the last image-verify response. It is sent with every SMS
     * request and passed back when a new captcha is requested; it stays null until the first
     * response arrives.
     */
    public String sessKey;
    /**
     * Set from getOpen() in each image-verify response. A value of 1 means an image code must be
     * entered before an SMS can be requested.
     */
    public int captchaMode = 0; // 默认初始化不显示图片验证码
    /**
     * BindPhoneCallback reuses this one dialog for the already-registered tip and rewires its
     * confirm button each time.
     */
    public TipDialog captchaDialog; // 显示错误用的提示框


    /**
     * Read from the intent extras in init and forwarded unchanged to BindAccountActivity and
     * ThirdLoginFillUserInfoActivity.
     */
    public String unionId, username, loginType, openId, nickname, gender, userIcon;
    @BindView(R.id.tv_service)
    public TextView tvService;
    @BindView(R.id.tv_tip)
    public TextView tv_tip;
    @BindView(R.id.iv_select_privacy_login)
    public ImageView iv_privacy;
    /**
     * Toggled by the checkbox image. While it is false, Next shows a consent dialog instead of
     * binding straight away.
     */
    public boolean privacyAgreed = false;

    /**
     * 根据输入框文字更新“下一步”文字背景状态
     */
    public final void updateNextButtonState() {

        String phone = etPhone.getText().toString();
        String code = etCheck.getText().toString();

        String phonecode = etChecksms.getText().toString();
        // In both captcha modes, Next is clickable only when the phone and SMS code fields are
        // both non-empty. The image code field doesn't affect it.
        if (captchaMode == 0) {
            if (StringUtil.isEmpty(phone) || StringUtil.isEmpty(phonecode)) {
                btnNext.setClickable(false);
            } else {
                btnNext.setClickable(true);
            }
        } else {
            if (StringUtil.isEmpty(phone) || StringUtil.isEmpty(phonecode)) {
                btnNext.setClickable(false);
            } else {
                btnNext.setClickable(true);
            }
        }

    }

    public final void initCountryInfo() {
        // Country-code mode 1 shows the country picker and fills it with the configured default
        // country and prefix. Any other mode hides the picker.
        if (AppConfig.getInstance().getCountryCodeMode() == 1) {
            rlCountry.setVisibility(View.VISIBLE);
            countryDivider.setVisibility(View.VISIBLE);
            tvCountryName.setText(AppConfig.getInstance().getDefaultCountryName());
            // In mode 1, tvPhone holds the dialing prefix. sendSmsCode, sendCaptchaSms and
            // onNextClicked read it back and put it before the number with a space.
            tvPhone.setText(AppConfig.getInstance().getDefaultPhonePrefix());
            tvCountryName.setOnClickListener(this);
            // Caps how many characters can be typed into the phone field, using the maximum length
            // PhoneNumberUtil gives for the configured prefix.
            InputFilter[] filters = {new InputFilter.LengthFilter(PhoneNumberUtil.getMaxLength(AppConfig.getInstance().getDefaultPhonePrefix()))};
            etPhone.setFilters(filters);
        } else {
            rlCountry.setVisibility(View.GONE);
            countryDivider.setVisibility(View.GONE);
            tvPhone.setText(ResUtil.getString(R.string.login_sms_account));
            // Without country mode, the cap comes from PhoneNumberUtil's default prefix, the same
            // prefix onNextClicked validates against.
            InputFilter[] filters = {new InputFilter.LengthFilter(PhoneNumberUtil.getMaxLength(PhoneNumberUtil.DEFAULT_PREFIX))};
            etPhone.setFilters(filters);
        }
    }

    public final void startCountDown() {
        // Each tick shows the whole seconds left, truncated by integer division; for example, 45
        // 800 ms left shows 45.
        countDownTimer = new CountDownTimer(COUNTDOWN_SECONDS * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvGetMessage.setText(millisUntilFinished / 1000 + "秒后重获");
            }

            @Override
            public void onFinish() {
                // Must be cleared before the state update, because updateGetMessageState returns
                // early while a timer is set and READY would otherwise be ignored.
                countDownTimer = null;
                updateGetMessageState(STATE_READY);
            }
        }.start();
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_regist_identify_phone);
        setSlideBack();
        ButterKnife.bind(this);
        // Registering on the bus lets the two onEvent methods below receive country selections and
        // captcha refresh events. The check avoids registering the same object twice; onDestroy
        // unregisters it.
        if (!MyApplication.getBus().isRegistered(this)) {
            MyApplication.getBus().register(this);
        }
        // Views and listeners are set up before the extras are read and before any request can
        // reply into them.
        initView();

        unionId = getIntent().getStringExtra("third_login_unionId");
        LogUtil.e("ThirdLoginBindPhoneActivity", "init===>>mUnionId: " + unionId);
        username = getIntent().getStringExtra("third_login_username");
        loginType = getIntent().getStringExtra("third_login_type");
        openId = getIntent().getStringExtra("third_login_open_id");
        nickname = getIntent().getStringExtra("third_login_nickname");
        gender = getIntent().getStringExtra("third_login_gender");
        userIcon = getIntent().getStringExtra("third_login_usericon");
        LogUtil.e("ThirdLoginBindPhoneActivity", "init===>mNickname==>" + nickname + "\nthird_login_gender===>" + gender);


        // The image-verify request and the country setup depend on base settings such as
        // country-code mode. When the settings aren't loaded yet, they wait for that request.
        // loadInitialState runs whether or not the request succeeded.
        if (AppConfig.getInstance().isBaseSettingLoaded()) {
            loadInitialState();
        } else {
            mLoadingView.showLoading(true);
            AppConfig.getInstance().requestBaseSetting(new BaseSettingListener() {
                @Override
                public void onBaseSettingReceived(boolean success) {
                    mLoadingView.dismissLoadingView();
                    loadInitialState();
                }
            });
        }
        // Runs in parallel with the setup above and only affects the tip text.
        getTip(this);
    }

    public final void initView() {

        // The screen starts with privacy unticked, Next disabled and the captcha row hidden until
        // the image-verify response says otherwise.
        iv_privacy.setImageResource(R.mipmap.ic_privacy_noselected);
        captchaDialog = new TipDialog(mContext);
        btnNext.setClickable(false);
        rl_check.setVisibility(View.GONE);
        sendingDialog = DialogFactory.createProgressDialog(mContext);
        sendingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        sendingDialog.setMessage(getString(R.string.sending));

        requestDialog = DialogFactory.createProgressDialog(mContext);
        requestDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        requestDialog.setMessage("请求中...");

        // Gives the get-code button its initial label and colour before any text is typed.
        updateGetMessageState(STATE_IDLE);

        rlFinish.setOnClickListener(this);
        etPhone.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Warns on each edit that leaves non-digit characters, but doesn't reject the
                // input.
                if (!ValidateUtil.isNumeric(s.toString())) {
                    Toast.makeText(mContext, "手机号码必须为纯数字", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both captcha modes choose READY for a non-empty phone and IDLE for an empty one.
                // Either state keeps the button clickable, and neither has an effect during a
                // countdown.
                if (captchaMode == 0) {
                    if (!StringUtil.isEmpty(s.toString())) {
                        updateGetMessageState(STATE_READY);
                    } else {
                        updateGetMessageState(STATE_IDLE);
                    }
                } else {
                    if (!StringUtil.isEmpty(s.toString())) {
                        updateGetMessageState(STATE_READY);
                    } else {
                        updateGetMessageState(STATE_IDLE);
                    }
                }
                updateNextButtonState();
            }
        });
        etCheck.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Editing the image code sets READY when a phone is entered or captcha is off, and
                // IDLE otherwise.
                if (!StringUtil.isEmpty(etPhone.getText().toString()) || captchaMode == 0) {
                    updateGetMessageState(STATE_READY);
                } else {
                    updateGetMessageState(STATE_IDLE);
                }
                updateNextButtonState();
            }
        });
        etChecksms.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateNextButtonState();
            }
        });
        // The three focus listeners highlight the divider under whichever field has focus.
        etPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (hasFocus) {
                    v_phone_divider.setBackgroundColor(getResources().getColor(R.color.color_divider_selected));
                } else {
                    v_phone_divider.setBackgroundColor(getResources().getColor(R.color.color_divider_unselected));
                }

            }
        });
        etCheck.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (hasFocus) {
                    v_check_divider.setBackgroundColor(getResources().getColor(R.color.color_divider_selected));
                } else {
                    v_check_divider.setBackgroundColor(getResources().getColor(R.color.color_divider_unselected));
                }

            }
        });
        etChecksms.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (hasFocus) {
                    v_sms_divider.setBackgroundColor(getResources().getColor(R.color.color_divider_selected));
                } else {
                    v_sms_divider.setBackgroundColor(getResources().getColor(R.color.color_divider_unselected));
                }

            }
        });
    }

    public final void loadInitialState() {
        // Hides any loading view left over from the base-setting wait.
        mLoadingView.showLoading(false);
        // This first image-verify request fills sessKey and captchaMode, which every later SMS
        // request depends on.
        getAllowOpenImageVerify_v5("");
        initCountryInfo();
        // Must run after initCountryInfo, because in non-country mode it replaces the label that
        // initCountryInfo set on tvPhone.
        initPhoneInput();
    }

    @Override
    public void setAppTheme() {
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @OnClick({R.id.rl_finish, R.id.tv_get_message, R.id.btn_next, R.id.tv_bind_account,
            R.id.tv_service, R.id.iv_select_privacy_login, R.id.tv_privacy})
    @Override
    public void onClick(View v) {
        // Clicks arrive from the ButterKnife bindings above and from setOnClickListener(this).
        // tv_country_name is reachable only the second way, wired in initCountryInfo when country
        // mode is 1.
        switch (v.getId()) {
            case R.id.tv_country_name:
                startActivity(new Intent(this, SelectCountryActivity.class));
                break;
            case R.id.tv_get_message:

                if (StringUtil.isEmpty(etPhone.getText().toString())) {

                    Toast.makeText(mContext, "请填写手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                // With captcha on, the SMS request carries the typed image code. With captcha off,
                // it carries whatever is in the SMS code field.
                if (captchaMode == 1) { // 如果开启了验证码，请先输入验证码
                    if (StringUtil.isEmpty(etCheck.getText().toString())) {
                        Toast.makeText(mContext, "请先输入图片验证码", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        sendCaptchaSms();
                    }
                } else if (captchaMode == 0) {
                    sendSmsCode();
                }
                break;
            case R.id.btn_next:
                onNextClicked();
                break;
            case R.id.rl_finish:
                finish();
                break;
            case R.id.tv_bind_account:
                // Hands the third-party identity to the bind-existing-account screen. userIcon is
                // not forwarded.
                Intent intent = new Intent(mContext, BindAccountActivity.class);
                intent.putExtra("third_login_username", username);
                intent.putExtra("third_login_unionId", unionId);
                intent.putExtra("third_login_open_id", openId);
                intent.putExtra("third_login_type", loginType);
                intent.putExtra("third_login_nickname", nickname);
                intent.putExtra("third_login_gender", gender);
                mContext.startActivity(intent);
                break;
            case R.id.tv_service:
                LoginHelper.openServiceAgreement(mContext);
                break;
            case R.id.tv_privacy:
                LoginHelper.openPrivacyPolicy(mContext);
                break;
            case R.id.iv_select_privacy_login:
                // Tapping the checkbox image flips consent and swaps the icon to match.
                if (privacyAgreed) {
                    privacyAgreed = false;
                    iv_privacy.setImageResource(R.mipmap.ic_privacy_noselected);
                } else {
                    privacyAgreed = true;
                    iv_privacy
                            .setImageResource(R.mipmap.ic_privacy_selected);
                }
                break;
        }
    }

    public final void sendSmsCode() {
        // With country mode 1, the prefix from tvPhone and a number of 5550100 are sent as "+1
        // 5550100"; otherwise the bare number is sent.
        String phoneNum = etPhone.getText().toString().trim();
        String verifyCode = etChecksms.getText().toString();

        String userPhone = phoneNum;
        if (AppConfig.getInstance().getCountryCodeMode() == 1) {
            userPhone = tvPhone.getText().toString().trim() + " " + phoneNum;
        }

        sendingDialog.show();

        // true tells BindPhoneCallback not to refresh the captcha when this request fails.
        postSendSmsRequest(userPhone, verifyCode, true);
    }

    public final void sendCaptchaSms() {
        String username = etPhone.getText().toString().trim();
        String imageCode = etCheck.getText().toString();

        // This repeats the check in onClick, so the method can't send an empty image code
        // whichever way it is called.
        if (StringUtil.isEmpty(imageCode)) {
            warningView.showWarning("请先填写图片验证码");
            return;
        }

        // Any previously typed SMS code is cleared whenever a new one is requested on the captcha
        // path.
        etChecksms.setText("");
        sendingDialog.show();

        if (AppConfig.getInstance().getCountryCodeMode() == 1) {
            username = tvPhone.getText().toString().trim() + " " + etPhone.getText().toString().trim();
        }

        // false makes BindPhoneCallback fetch a new captcha and clear the code fields on any error
        // ret.
        postSendSmsRequest(username, imageCode, false);
    }

    public final void postSendSmsRequest(String username, String code, boolean smsSend) {
        // type is always 0 here. sessKey ties the request to the last captcha session received,
        // whatever path sent it.
        Map<String, Object> map = new HashMap<>();
        map.put("phone", username);
        map.put("code", code);
        map.put("type", 0);
        map.put("sessKey", sessKey);
        HttpClient.getInstance()
                .create(LoginService.class)
                .sendSmsCode(map)
                .enqueue(new BindPhoneCallback(this, smsSend));
    }

    /**
     * 下一步按钮点击事件
     */
    public final void onNextClicked() {
        String username;
        // The prefixed form is what gets verified. The validity check below looks only at the
        // number field, paired with the shown prefix or the default one.
        if (AppConfig.getInstance().getCountryCodeMode() == 1) {
            username = tvPhone.getText().toString().trim() + " " + etPhone.getText().toString().trim();
        } else {
            username = etPhone.getText().toString().trim();
        }
        String code = etChecksms.getText().toString();
        if (AppConfig.getInstance().getCountryCodeMode() == 1) {
            if (!PhoneNumberUtil.isValid(tvPhone.getText().toString().trim(), etPhone.getText().toString())) {
                warningView.showWarning(getResources().getString(R.string.mobile_num_no_full));
                return;
            }
        } else { // 未开启国家区号时使用默认区号校验
            if (!PhoneNumberUtil.isValid(PhoneNumberUtil.DEFAULT_PREFIX, etPhone.getText().toString())) {
                warningView.showWarning(getResources().getString(R.string.mobile_num_no_full));
                return;
            }
        }

        // Validation runs in order: number validity, then empty username, then empty code. The
        // first failure shows its warning and stops.
        if (StringUtil.isEmpty(username)) {
            warningView.showWarning("手机号不能为空！");
            return;
        }
        if (StringUtil.isEmpty(code)) {
            warningView.showWarning("验证码不能为空！");
            return;
        }
        // Without prior consent, the bind runs only if the user confirms the privacy dialog, which
        // also ticks the checkbox. The phone and code are captured as they were at click time.
        if (!privacyAgreed) {
            String finalUsername = username;
            String finalCode = code;
            new PrivacyConfirmDialog(mContext).showConfirm(new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    privacyAgreed = true;
                    iv_privacy.setImageResource(R.mipmap.ic_privacy_selected);
                    bindPhoneWithCode(finalUsername, finalCode);
                    return null;
                }
            });
        } else {
            bindPhoneWithCode(username, code);
        }

    }

    /**
     * 更新“获取短信验证码”的状态：可点击或者不可点击。
     *
     * @param state 状态参数
     */
    public final void updateGetMessageState(int state) {
        // Returning while a timer is set also stops a second COUNTDOWN call from starting another
        // timer alongside the first.
        if (countDownTimer != null) {
            return;
        }
        switch (state) {
            case STATE_IDLE:
                tvGetMessage.setClickable(true);
                tvGetMessage.setTextColor(Color.parseColor("#507daf"));
                tvGetMessage.setText(R.string.get_sms_code_with_space);
                break;
            case STATE_READY:
                tvGetMessage.setClickable(true);
                tvGetMessage.setTextColor(Color.parseColor("#507DAF"));
                tvGetMessage.setText(R.string.get_sms_code_with_space);
                break;
            case STATE_COUNTDOWN:
                tvGetMessage.setClickable(false);
                tvGetMessage.setTextColor(Color.parseColor("#507daf"));
                // The label is set at once, and the running timer then overwrites it on each tick.
                tvGetMessage.setText("90秒后重获");
                startCountDown();
                break;
        }
    }

    /**
     * 初始化ui控件
     */
    public final void initPhoneInput() {
        // In mode 1, tvPhone keeps the prefix set by initCountryInfo. Any other mode replaces its
        // label with verify_phone.
        boolean addCountryCode = AppConfig.getInstance().getCountryCodeMode() == 1;
        if (!addCountryCode) {
            tvPhone.setText(getString(R.string.verify_phone));
        }

        etPhone.setHint("输入" + getString(R.string.verify_phone));
        tvSmsCode.setText("短信验证码");
        // Uses the phone keypad. Non-digit characters can still reach the field and only trigger
        // the toast in the text watcher.
        etPhone.setInputType(InputType.TYPE_CLASS_PHONE);
    }

    /**
     * 点击“下一步”上传当前页面数据(手机验证码校验)
     *
     * @param phone 手机号
     * @param code  验证码
     */
    public final void bindPhoneWithCode(String phone, String code) {
        // The dialog stays up until onAfter, whatever the outcome.
        requestDialog.show();
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("verifyCode", code);
        HttpClient.getInstance()
                .create(LoginService.class)
                .verifyPhoneCode(map)
                .enqueue(new HttpCallback<BaseEntity<String>>() {
                    @Override
                    public void onFail(Call<BaseEntity<String>> call, Throwable t, int errCode) {

                    }

                    @Override
                    public void onSuc(BaseEntity<String> result) {
                        if (result.getRet() == 0) {
                            // The logged-in flag is saved as soon as verification returns ret 0,
                            // before the user-info screen is filled in. This activity stays open
                            // behind it.
                            prefs.PrefsUtil.getInstance().putBoolean("is_logined", true);
                            Intent intent = new Intent(mContext, ThirdLoginFillUserInfoActivity.class);
                            intent.putExtra("comeType", "phone");
                            intent.putExtra("phone", phone);
                            intent.putExtra("third_login_unionId", unionId);
                            intent.putExtra("third_login_open_id", openId);
                            intent.putExtra("third_login_type", loginType);
                            intent.putExtra("third_login_username", username);
                            intent.putExtra("third_login_nickname", nickname);
                            intent.putExtra("third_login_gender", gender);
                            intent.putExtra("third_login_usericon", userIcon);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onOtherRet(BaseEntity<String> result, int ret) {
                        // Any non-zero ret asks for a new captcha with the current key and clears
                        // the typed image code. The SMS code field is kept.
                        getAllowOpenImageVerify_v5(sessKey);
                        etCheck.setText("");
                    }

                    @Override
                    public void onAfter() {
                        requestDialog.dismiss();
                    }
                });

    }

    //是否开启验证码
    public void getAllowOpenImageVerify_v5(String key) {

        // Each call asks the server for captcha settings and, when a captcha is on, a new image;
        // sessKey and captchaMode are replaced from the reply.
        Map<String, Object> map = new HashMap<>();
        map.put("sessKey", key);

        HttpClient.getInstance()
                .create(LoginService.class)
                .getImageVerifyCode(map)
                .enqueue(new HttpCallback<BaseEntity<ImgVerifyCodeEntity>>() {
                    @Override
                    public void onFail(Call<BaseEntity<ImgVerifyCodeEntity>> call, Throwable t, int errCode) {
                        // On network failure, the loading view shows an error, and tapping it
                        // repeats this request with the current sessKey.
                        try {
                            if (mLoadingView!=null){
                                mLoadingView.showFailed(errCode);

                                mLoadingView.setOnFailedClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        getAllowOpenImageVerify_v5(sessKey);
                                    }
                                });
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onOtherRet(BaseEntity<ImgVerifyCodeEntity> result, int ret) {
                        mLoadingView.dismissLoadingView();
                    }

                    @Override
                    public void onSuc(BaseEntity<ImgVerifyCodeEntity> result) {
                        try {
                            // sessKey is stored before captchaMode. If reading the reply throws,
                            // the exception is only printed, any value already stored stays, and
                            // the loading view isn't dismissed.
                            sessKey = result.getData().getSessKey();
                            captchaMode = result.getData().getOpen();
                            if (captchaMode == 1) {
                                rl_check.setVisibility(View.VISIBLE);
                                String captchaBase64 = result.getData().getCaptcha();
                                // Strips the data-URI header so only the Base64 payload is decoded
                                // into the JPEG bitmap.
                                captchaBase64 = captchaBase64.replace("data:image/jpeg;base64,", "");
                                byte[] decode = android.util.Base64.decode(captchaBase64, android.util.Base64.DEFAULT);
                                Bitmap mBitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                                imv_check.setImageBitmap(mBitmap);
                                // Tapping the image fetches a new captcha in the same session.
                                imv_check.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        getAllowOpenImageVerify_v5(sessKey);
                                    }
                                });
                            } else {
                                // When captcha is off, the row is hidden; any text in etCheck
                                // stays, but the get-code path no longer sends it.
                                rl_check.setVisibility(View.GONE);
                            }
                            mLoadingView.dismissLoadingView();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onAfter() {

                    }
                });
    }

    /**
     * A country chosen elsewhere arrives as a bus event. Its prefix replaces tvPhone, so later
     * requests and validation use it.
     */
    public void onEvent(CountryDetailEntity entity) {
        if (entity == null) return;
        tvCountryName.setText(entity.getCountry());
        String prefix = entity.getMobile_prefix();
        tvPhone.setText(prefix);
    }


    /**
     * Fetches an optional login tip and renders it as HTML. LinkMovementMethod replaces the
     * scrolling method set just before it, so links are clickable. An empty tip hides the view but
     * keeps its space.
     */
    public void getTip(Context context) {
        HttpClient.getInstance()
                .create(UserService.class)
                .getLoginTip()
                .enqueue(new HttpCallback<BaseEntity<FindPwdEntity>>() {
                    @Override
                    public void onFail(Call<BaseEntity<FindPwdEntity>> call, Throwable t, int errCode) {

                    }

                    @Override
                    public void onSuc(BaseEntity<FindPwdEntity> result) {
                        if (!TextUtils.isEmpty(result.getData().getLogin_tip())) {
                            tv_tip.setVisibility(View.VISIBLE);
                            tv_tip.setMovementMethod(ScrollingMovementMethod.getInstance());
                            tv_tip.setMovementMethod(LinkMovementMethod.getInstance());
                            CharSequence text = Html.fromHtml(result.getData().getLogin_tip());
                            tv_tip.setText(text);
                        } else {
                            tv_tip.setVisibility(View.INVISIBLE);
                        }
                    }

                    @Override
                    public void onOtherRet(BaseEntity<FindPwdEntity> result, int ret) {

                    }

                    @Override
                    public void onAfter() {

                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Added to the activity registry here and removed in onDestroy.
        ActivityRegistry.getInstance().add(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MyApplication.getBus().unregister(this);
        // Cancelling the timer stops later ticks and onFinish from touching this destroyed
        // screen's views.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        ActivityRegistry.getInstance().remove(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void onEvent(ImageCodeRefreshEvent event) {
        // Fetches a new captcha and clears both code fields, so no code typed for the old image is
        // sent.
        getAllowOpenImageVerify_v5(sessKey);
        etCheck.setText("");
        etChecksms.setText("");
    }

    /**
     * These static accessors give BindPhoneCallback and ExistingPhoneDialogListener access to the
     * dialogs, session key and button state.
     */
    public static ProgressDialog getSendingDialog(ThirdLoginBindPhoneActivity activity) {
        return activity.sendingDialog;
    }

    public static TipDialog getCaptchaDialog(ThirdLoginBindPhoneActivity activity) {
        return activity.captchaDialog;
    }

    public static String getSessKey(ThirdLoginBindPhoneActivity activity) {
        return activity.sessKey;
    }

    public static void setGetMessageState(ThirdLoginBindPhoneActivity activity, int state) {
        activity.updateGetMessageState(state);
    }

}
