/*
 * Shows and edits the signed-in user's profile: avatar, gender, birthday, signature, phone,
 * username, verification rows and a server-driven action button. init binds the views, registers
 * on the application bus, fetches the user entity, and requests base settings; the base-settings
 * callback sets up the rename controls and redraws the user fields. onResume reloads the server
 * profile, which drives the completeness badge, the button, the verification list, the
 * registration line, the enterprise chat row and the face-verification status. Edits go through
 * updateProfileField or uploadAvatar, which on success update userData and UserManager's entity,
 * save them, clear cookies and reload the profile. Bus events from other screens redraw single
 * fields, and going back posts the shown gender and birthday in a ProfileUpdateEvent.
 */
package com.elveto.forum.activity.My;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import event.ProfileUpdateEvent;

import com.elveto.forum.MyApplication;
import com.elveto.forum.R;
import com.elveto.forum.activity.Chat.CompanyChatActivity;
import com.elveto.forum.activity.LoginActivity;
import com.elveto.forum.activity.My.identification.IdentificationInfoActivity;
import com.elveto.forum.activity.My.identification.VerifiedResultActivity;
import com.elveto.forum.activity.My.wallet.MyShippingAddressActivity;
import com.elveto.forum.base.BaseActivity;
import com.elveto.forum.entity.my.BasicInfoEntity;
import com.elveto.forum.js.system.SystemCookieUtil;
import com.elveto.forum.util.JumpUtil;
import com.elveto.forum.util.AccountUtil;
import com.elveto.forum.wedgit.GenderSelectDialog;
import com.qianfan.qfim.qiniu.uploadtoken.Position;
import com.qianfanyun.base.entity.BaseEntity;
import com.qianfanyun.base.entity.cmd.UpdateUserInfoEvent;
import com.qianfanyun.base.entity.my.AuthPersonListEntity;
import com.qianfanyun.base.entity.my.ProfileEntity;
import com.qianfanyun.base.entity.my.ResultUploadAvatarEntity;
import com.qianfanyun.base.entity.photo.FileEntity;
import com.qianfanyun.base.util.ApiRequest;
import com.qianfanyun.base.util.ImageLoader;
import com.qianfanyun.base.util.PhoneBindGuard;
import com.qianfanyun.base.wedgit.LoadingView;
import com.qianfanyun.base.wedgit.dialog.Custom2btnDialog;
import com.qianfanyun.skinlibrary.ConfigProvider;
import com.wangjing.dbhelper.model.UserDataEntity;
import com.wangjing.utilslibrary.ClickThrottle;
import com.wangjing.utilslibrary.LogUtil;
import com.wangjing.utilslibrary.StringUtil;

import userstore.UserDataStore;

import event.AvatarUpdateEvent;
import avatarevent.AvatarUploadFailedEvent;

import account.UserManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import api.ApiService;

import config.AppConfig;

import config.BaseSettingListener;

import imagepicker.ImagePickCallback;
import imagepicker.ImagePicker;

import http.HttpClient;

import retrofit2.Call;

import userevent.BirthdayChangedEvent;
import userevent.GenderChangedEvent;
import userevent.PhoneChangedEvent;
import userevent.UserInfoRefreshEvent;
import userevent.UsernameChangedEvent;

import dateutil.DateUtil;

import dialog.DialogFactory;

import callback.HttpCallback;

import profileevent.AuthStatusEvent;

/**
 * Implements BaseSettingListener so that AppConfig.requestBaseSetting(this), called from init,
 * from onResume and from the failed-view retry, reports back through onBaseSettingReceived.
 */
public class PersonDetailActivity extends BaseActivity implements BaseSettingListener {

    @BindView(R.id.phone_view)
    public RelativeLayout phone_view;
    @BindView(R.id.birthday_view)
    public RelativeLayout birthday_view;
    @BindView(R.id.rl_username)
    public RelativeLayout rlUsername;
    @BindView(R.id.signature_view)
    public RelativeLayout signature_view;
    @BindView(R.id.ll_auth_list)
    public LinearLayout ll_auth_list;
    @BindView(R.id.tv_phone_num)
    public TextView tvPhoneNum;
    @BindView(R.id.tv_gender)
    public TextView tv_gender;
    @BindView(R.id.tv_birthday)
    public TextView tv_birthday;
    @BindView(R.id.tv_username)
    public TextView tv_username;
    @BindView(R.id.tv_signature)
    public TextView tv_signature;
    @BindView(R.id.img_head)
    public ImageView img_head;
    @BindView(R.id.btn_next)
    public Button btn_next;
    @BindView(R.id.iv_audit_person_detail)
    public ImageView ivAudit;
    @BindView(R.id.register_time)
    public RelativeLayout register_time;
    @BindView(R.id.rl_item_chat)
    public RelativeLayout rl_item_chat;
    @BindView(R.id.tv_register_time)
    public TextView tv_register_time;
    @BindView(R.id.tv_register_name)
    public TextView tv_register_name;
    @BindView(R.id.tv_percent)
    public TextView tv_percent;
    @BindView(R.id.v_long_line)
    public View v_long_line;
    @BindView(R.id.v_short_line)
    public View v_short_line;
    @BindView(R.id.tv_rename)
    public TextView tvRename;
    @BindView(R.id.icon_username_forward)
    public ImageView imvUserNameForward;
    @BindView(R.id.icon_auth)
    public ImageView ivAuth;
    @BindView(R.id.tv_auth)
    public TextView tvAuth;
    @BindView(R.id.auth_line)
    public View lineAuth;
    @BindView(R.id.auth_view)
    public RelativeLayout rlAuth;
    @BindView(R.id.rl_address)
    public RelativeLayout rlAddress;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_phone)
    public TextView tvPhone;
    /**
     * Set in init only when the activity was launched with ACTION_VIEW as the root of its task;
     * onBackPressed then calls finishAndGoToMain instead of finish.
     */
    public boolean openedFromView = false;

    /**
     * Spinner dialog built in init and shown for the whole avatar upload; uploadAvatar's callbacks
     * or onEvent(AvatarUploadFailedEvent) dismiss it.
     */
    public ProgressDialog uploadDialog;
    /**
     * Created in init; used by uploadAvatar to send the picked image for the current uid.
     */
    public ApiRequest<ResultUploadAvatarEntity> avatarRequest;
    /**
     * Collects sign, phone and avatar as they change; saveBasicInfo adds gender and birthday from
     * the labels and posts it when the user goes back.
     */
    public BasicInfoEntity basicInfo;
    /**
     * Taken from UserManager by refreshUserInfo and the gender and birthday events; showGender,
     * the signature and phone clicks and updateProfileField read or write it.
     */
    public UserDataEntity userData;
    public File photoFile;
    public Uri photoUri;
    /**
     * Created in init; carries the single-field edits sent by updateProfileField.
     */
    public ApiRequest<ProfileEntity> profileRequest;
    /**
     * is_join_meet from the last successful profile load; 1 makes the gender row redirect to
     * EditPersonInfoActivity instead of editing here, and it stays 0 until loadProfile succeeds.
     */
    public int joinMeetStatus;
    /**
     * The initial 2 falls into updateAuthStatus's last branch and, until a profile load or
     * AuthStatusEvent replaces it, makes a tap on the verification row open
     * VerifiedResultActivity.
     */
    public int authStatus = 2; //认证状态的初始值，赋值给了2

    /**
     * @param d 时间参数
     * @return 时间
     * @function android日期转换为所需格式（yyyy-MM-dd）
     */
    public static String formatDate(Date d) {
        // Builds a new SimpleDateFormat on each call, using the default locale and time zone; for
        // example, 12 May 1990 becomes "1990-05-12". Any exception yields an empty string.
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            return dateFormat.format(d);
        } catch (Exception ex) {
            ex.printStackTrace();
            return "";
        }
    }

    /**
     * Cuts a timestamp at the first 'T', so "1990-05-12T08:00:00" becomes "1990-05-12"; text
     * without 'T' is returned unchanged, and a null input throws inside the try and is returned as
     * null.
     */
    public static String trimDateTime(String oridate) {
        try {
            if (oridate.contains("T")) {
                return oridate.substring(0, oridate.indexOf("T"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return oridate;
        }
        return oridate;
    }

    /**
     * 发送包含当前性别和生日的基本信息事件
     */
    public final void saveBasicInfo() {
        ProfileUpdateEvent updateEvent = new ProfileUpdateEvent();
        updateEvent.setType(18);
        // Gender and birthday are read from the label text, so the event carries the configured
        // male or female wording or the privacy label, not the numeric gender code.
        basicInfo.setSex(tv_gender.getText().toString());
        basicInfo.setBirthday(tv_birthday.getText().toString());
        updateEvent.setData(basicInfo);
        MyApplication.getBus().post(updateEvent);
    }

    /**
     * 按当前生日打开日期选择框，生日为空时用今天，年份为1970时改用当前年份减23
     *
     * @param l
     */
    public final void showBirthdayPicker(DatePickerDialog.OnDateSetListener l) {

        // Reads what refreshUserInfo or updateProfileField last put on the label; only positions
        // 0-4, 5-7 and 8-10 are parsed, so both "1990-05-12" and the picker's "1990/05/12" work.
        String date = tv_birthday.getText().toString();
        try {
            date = trimDateTime(date);
            // An empty label falls back to today's date from formatDate.
            if (TextUtils.isEmpty(date))
                date = formatDate(new Date());
            String yearStr = date.substring(0, 4);
            LogUtil.printLog("yangchen", "year:" + yearStr);
            // Example: "1970-03-05" opens at the current year minus 23, month index 2, day 5; any
            // other year is kept as written.
            if (yearStr.equals("1970")) {
                yearStr = "" + (DateUtil.getCurrentYear() - 23);
                LogUtil.printLog("yangchen", "new year:" + yearStr);
            }
            String monthStr = date.substring(5, 7);
            String dayStr = date.substring(8, 10);

            // DatePickerDialog wants a zero-based month, so "05" becomes 4. Text shorter than ten
            // characters or holding non-digits throws in substring or parseInt, and the catch then
            // shows no dialog.
            showDatePicker(l, Integer.parseInt(yearStr), Integer.parseInt(monthStr) - 1, Integer.parseInt(dayStr));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void loadProfile() {
        // Fetches the profile for the signed-in uid; called on every logged-in resume and after
        // each successful field edit. Only onSuc acts, so a failure or any other ret leaves the
        // screen as it was.
        HttpClient.getInstance().create(ApiService.class)
                .getProfile(UserManager.getInstance().getUid())
                .enqueue(new HttpCallback<BaseEntity<ProfileEntity.DataEntity>>() {
                    @Override
                    public void onAfter() {
                    }

                    @Override
                    public void onOtherRet(BaseEntity<ProfileEntity.DataEntity> entity, int ret) {
                    }

                    @Override
                    public void onSuc(BaseEntity<ProfileEntity.DataEntity> entity) {
                        String percentText = "";
                        try {
                            // All steps below share one try, so an exception at any step (a null
                            // data entity, an unparsable color) skips every later step for this
                            // response.
                            final ProfileEntity.DataEntity profile = entity.getData();
                            joinMeetStatus = profile.getIs_join_meet();
                            // The completeness badge is only touched when profile_done is 0; when
                            // the profile is done the badge keeps whatever visibility it already
                            // had.
                            if (profile.getProfile_done() == 0) {
                                String percent = entity.getData().getProfile_percent() + "";
                                if (StringUtil.isEmpty(percent)) {
                                    tv_percent.setVisibility(View.GONE);
                                } else {
                                    tv_percent.setVisibility(View.VISIBLE);
                                    percentText = percent;
                                }
                                tv_percent.setText(percentText);
                                // The listener captures this response's profile, so the badge
                                // opens the profile_url from the latest load.
                                tv_percent.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        JumpUtil.openUrl(mContext, profile.getProfile_url(), false);
                                    }
                                });
                            }
                            setupButton(profile.getButtonInfo());
                            showAuthList(profile.getList());
                            // Only the first profile_info entry is shown; a null or empty list
                            // hides the registration row.
                            if (profile.getProfile_info() != null && profile.getProfile_info().size() > 0) {
                                register_time.setVisibility(View.VISIBLE);
                                ProfileEntity.DataEntity.ProfileInfo profileInfo = profile.getProfile_info().get(0);
                                tv_register_name.setText(profileInfo.getName());
                                tv_register_time.setText(profileInfo.getText());
                                String color = profileInfo.getColor();
                                // The color may arrive with or without '#': "ff7a40" is parsed as
                                // "#ff7a40", while "#ff7a40" is used as given.
                                if (!StringUtil.isEmpty(color)) {
                                    if (color.contains("#")) {
                                        tv_register_time.setTextColor(Color.parseColor(color));
                                    } else {
                                        tv_register_time.setTextColor(Color.parseColor("#" + color));
                                    }
                                }
                            } else {
                                register_time.setVisibility(View.GONE);
                            }
                            // is_enterprise == 1 shows the company chat row, whose click listener
                            // is set again on every load.
                            if (profile.getIs_enterprise() == 1) {
                                rl_item_chat.setVisibility(View.VISIBLE);
                                rl_item_chat.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(PersonDetailActivity.this, CompanyChatActivity.class);
                                        startActivity(intent);
                                    }
                                });
                            } else {
                                rl_item_chat.setVisibility(View.GONE);
                            }
                            // Stored so that onClick routes the verification row by the same value
                            // the row displays.
                            authStatus = profile.getFace_auth_status();
                            updateAuthStatus(authStatus);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(Call<BaseEntity<ProfileEntity.DataEntity>> call, Throwable t, int httpCode) {
                    }

                });
    }

    /**
     * Redraws avatar, phone, signature, username, birthday, rename card and gender from
     * UserManager's current entity; called after loadUserData, after base settings arrive and on
     * the user-info events.
     */
    public final void refreshUserInfo() {
        try {
            userData = UserManager.getInstance().getUserDataEntity();
            if (userData != null) {
                ImageLoader.INSTANCE.loadAvatar(img_head, userData.getAvatar());
                tvPhoneNum.setText(userData.getPhone());
            }
            // An empty phone replaces the number with an orange bind prompt; a set phone is shown
            // formatted, in black.
            if (userData != null && TextUtils.isEmpty(userData.getPhone())) {
                tvPhoneNum.setText("安全等级低马上绑定手机");
                tvPhoneNum.setTextColor(ContextCompat.getColor(mContext, R.color.orange_ff7a40));
            } else {
                tvPhoneNum.setText(StringUtil.formatPhone(userData.getPhone()));
                tvPhoneNum.setTextColor(ContextCompat.getColor(mContext, R.color.black));
            }
            String sign = userData.getSign();
            // An empty sign shows the placeholder string but stores "" in basicInfo, so the
            // placeholder is never posted as the user's signature.
            if (StringUtil.isEmpty(sign)) {
                sign = getString(R.string.user_sign_empty);
                basicInfo.setSign("");
            } else {
                basicInfo.setSign(sign);
            }

            tv_signature.setText(sign);
            tv_username.setText("" + userData.getUsername());
            tv_birthday.setText("" + userData.getBirthday());
            // The rename card is only overwritten by a non-empty value, so an empty one leaves the
            // previous text.
            if (!StringUtil.isEmpty(userData.getRename_card())) {
                tvRename.setText("" + userData.getRename_card());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Called outside the try, so the gender label is still refreshed when an earlier step
        // threw.
        showGender();
    }

    /**
     * Fetches the user entity behind a loading overlay that onAfter removes. On success it stores
     * the entity in UserManager, redraws through refreshUserInfo, and sets the avatar-audit badge
     * from is_avatar_verify.
     */
    public final void loadUserData() {
        if (mLoadingView != null)
            mLoadingView.showLoading(false);
        HttpClient.getInstance().create(ApiService.class)
                .getUserInfo(0)
                .enqueue(new HttpCallback<BaseEntity<UserDataEntity>>() {
                    @Override
                    public void onAfter() {
                        if (mLoadingView != null)
                            mLoadingView.dismissLoadingView();
                    }

                    @Override
                    public void onOtherRet(BaseEntity<UserDataEntity> entity, int ret) {

                    }

                    @Override
                    public void onSuc(BaseEntity<UserDataEntity> entity) {
                        // The entity is stored first because refreshUserInfo reads UserManager,
                        // not this response.
                        UserManager.getInstance().setUserDataEntity(entity.getData());
                        refreshUserInfo();
                        setAuditVisible(entity.getData().getIs_avatar_verify() == 1);
                    }

                    @Override
                    public void onFail(Call<BaseEntity<UserDataEntity>> call, Throwable t, int httpCode) {
                    }

                });
    }

    /**
     * Rebuilds the verification list from the server entries; it runs on every profile load, so
     * removeAllViews keeps rows from piling up across resumes.
     */
    public final void showAuthList(List<AuthPersonListEntity> list) {
        // A non-empty list shows the short separator and hides the long one; a null or empty list
        // does the reverse and hides the list.
        if (list != null && list.size() > 0) {
            ll_auth_list.setVisibility(View.VISIBLE);
            v_short_line.setVisibility(View.VISIBLE);
            v_long_line.setVisibility(View.GONE);

            ll_auth_list.removeAllViews();

            for (int i = 0; i < list.size(); i++) {
                // Inflated with a null parent, so the item root's layout_* attributes are ignored
                // and the LinearLayout's default params apply on addView.
                View view = LayoutInflater.from(this).inflate(R.layout.item_auth_detail_list, null);
                final TextView tv_go_auth = view.findViewById(R.id.tv_go_auth);
                TextView tv_auth = view.findViewById(R.id.tv_auth_name);
                View long_line = view.findViewById(R.id.long_line);
                View short_line = view.findViewById(R.id.short_line);

                tv_auth.setText(list.get(i).getName());
                final String direct = list.get(i).getDirect();
                tv_go_auth.setText(list.get(i).getText());
                // The entry's color is expected without '#': "999999" is parsed as "#999999".
                tv_go_auth.setTextColor(Color.parseColor("#" + list.get(i).getColor()));

                ll_auth_list.addView(view);

                // The last row gets the long divider and every other row the short one; with three
                // entries, rows 0 and 1 are short and row 2 is long.
                if (i == list.size() - 1) {
                    long_line.setVisibility(View.VISIBLE);
                    short_line.setVisibility(View.GONE);
                } else {
                    long_line.setVisibility(View.GONE);
                    short_line.setVisibility(View.VISIBLE);
                }

                // direct is captured per row, so each row jumps to its own target.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JumpUtil.jump(mContext, direct, false);
                    }
                });
            }

        } else {
            ll_auth_list.setVisibility(View.GONE);
            v_short_line.setVisibility(View.GONE);
            v_long_line.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets up btn_next from the server's button info. Null info or type -1 hides it, and types 0
     * to 5 each attach a throttled click action. Any other type shows the button with text and
     * color applied but keeps whatever listener it already had.
     */
    public final void setupButton(final ProfileEntity.DataEntity.ButtonInfo buttonInfo) {
        if (buttonInfo != null) {
            if (buttonInfo.getType() == -1) {
                btn_next.setVisibility(View.GONE);
            } else {
                btn_next.setVisibility(View.VISIBLE);

                switch (buttonInfo.getType()) {
                    case 0:
                        btn_next.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (ClickThrottle.isFastClick()) return;
                                // Enterprise accounts get a message instead of the edit screen.
                                if (AppConfig.getInstance().getIsEnterprise() == 1) {
                                    Toast.makeText(mContext, mContext.getResources().getString(R.string.is_enterprise_message), Toast.LENGTH_LONG).show();
                                    return;
                                }
                                Intent intent = new Intent(mContext, EditPersonInfoActivity.class);
                                // The same type 1 extra that the gender dialog passes when it
                                // redirects to EditPersonInfoActivity.
                                intent.putExtra("type", 1);
                                startActivity(intent);
                            }
                        });
                        break;
                    case 1:
                        btn_next.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (ClickThrottle.isFastClick()) return;
                                // Types 1 to 4 build a scheme URL from the app_name_pinyin string
                                // plus a fixed path; type 5 uses the URL sent with the button.
                                JumpUtil.jump(mContext, getString(R.string.app_name_pinyin) + "://authcenter?type=3", false);
                            }
                        });
                        break;
                    case 2:
                        btn_next.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (ClickThrottle.isFastClick()) return;
                                JumpUtil.jump(mContext, getString(R.string.app_name_pinyin) + "://authcenter?type=1", false);
                            }
                        });
                        break;
                    case 3:
                        btn_next.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (ClickThrottle.isFastClick()) return;
                                JumpUtil.jump(mContext, getString(R.string.app_name_pinyin) + "://friend", false);
                            }
                        });
                        break;
                    case 4:
                        btn_next.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (ClickThrottle.isFastClick()) return;
                                JumpUtil.jump(mContext, getString(R.string.app_name_pinyin) + "://encounter", false);
                            }
                        });
                        break;
                    case 5:
                        btn_next.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (ClickThrottle.isFastClick()) return;
                                JumpUtil.jump(mContext, buttonInfo.getUrl(), false);
                            }
                        });
                        break;
                }
                // An empty txt falls back to a fixed prompt; getTxt is dereferenced, so the text
                // must be non-null here.
                if (buttonInfo.getTxt().equals("")) {
                    btn_next.setText("完善资料，遇见有缘人");
                } else {
                    btn_next.setText(buttonInfo.getTxt());
                }
                String color = buttonInfo.getColor();
                // A non-empty color is parsed as given, so it needs a leading '#' or a named
                // color. PorterDuff SRC then replaces the background drawable's pixels with that
                // color.
                if (!TextUtils.isEmpty(color)) {
                    btn_next.getBackground().setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC);
                }
            }
        } else {
            btn_next.setVisibility(View.GONE);
        }
    }

    /**
     * The labels come from the skin config's copywriting, and 1 and 2 are the codes the gender
     * dialog sends through updateProfileField. The config lookup sits outside the try, while a
     * null userData is caught inside it.
     */
    public final void showGender() {
        String male = ConfigProvider.getInstance(this).getConfig().getOther_setting().getCopywriting().getMale();
        String female = ConfigProvider.getInstance(this).getConfig().getOther_setting().getCopywriting().getFemale();
        try {
            if (userData.getGender() == 1) {
                tv_gender.setText(male);
            } else if (userData.getGender() == 2) {
                tv_gender.setText(female);
            } else {
                // Any other code, including 0, shows the fixed privacy label.
                tv_gender.setText("保密");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void showPhoneLabel() {
        tvPhone.setText("手机");
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // The layout is set, then ButterKnife binds, then the activity registers on the bus, so
        // the views exist before any event handler or callback can touch them.
        setContentView(R.layout.activity_person_detail);
        setSlideBack();
        ButterKnife.bind(this);

        MyApplication.getBus().register(this);
        // Created before any request, so refreshUserInfo, the phone event and saveBasicInfo always
        // have an object to write into.
        basicInfo = new BasicInfoEntity();
        loadUserData();
        profileRequest = new ApiRequest<>();
        avatarRequest = new ApiRequest<>();
        uploadDialog = DialogFactory.createProgressDialog(this);
        uploadDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        uploadDialog.setMessage("正在上传头像...");
        // buttonType stays -1 only when getIntent() is null; a missing "detail" extra gives 0 and
        // shows the button. setupButton, called from loadProfile, later decides the final
        // visibility.
        int buttonType = -1;
        if (getIntent() != null) {
            buttonType = getIntent().getIntExtra("detail", 0);

            if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
                if (isTaskRoot()) {
                    //作为任务栈根页面打开时，返回需回到首页
                    openedFromView = true;
                } else {
                    openedFromView = false;
                }
            }
        }
        if (buttonType == -1) {
            btn_next.setVisibility(View.GONE);
        } else {
            btn_next.setVisibility(View.VISIBLE);
        }

        // The login redirect sits inside this check, so it only runs when the base class provides
        // a loading view.
        if (mLoadingView != null) {
            mLoadingView.showLoading(false);

            if (!UserManager.getInstance().isLogin()) {
                startActivity(new Intent(mContext, LoginActivity.class));
                finish();
                return;
            }
        }
        showPhoneLabel();
        setUniversalTitle(tvTitle);
        // Asynchronous: onBaseSettingReceived finishes setup or shows a retryable failure.
        AppConfig.getInstance().requestBaseSetting(this);
    }

    @Override
    public void onBackPressed() {
        // The profile summary is posted on every back press, whether or not anything changed.
        saveBasicInfo();
        if (openedFromView) {
            finishAndGoToMain();
        } else {
            finish();
        }
    }

    @Override
    public void onBaseSettingReceived(boolean isHandled) {
        if (isHandled) {
            if (null != mLoadingView) {
                mLoadingView.dismissLoadingView();
            }
            // A getCanRename value of 1 shows both the forward arrow and the rename-card text; the
            // username row click checks the same flag.
            if (AppConfig.getInstance().getCanRename() == 1) {
                imvUserNameForward.setVisibility(View.VISIBLE);
                tvRename.setVisibility(View.VISIBLE);
            } else {
                imvUserNameForward.setVisibility(View.GONE);
                tvRename.setVisibility(View.GONE);
            }
            refreshUserInfo();
        } else {
            if (null != mLoadingView) {
                // Tapping the failed view requests base settings again, which calls back here;
                // onResume also retries while the failed view shows and the user is logged in.
                mLoadingView.showFailed(9998);
                mLoadingView.setOnFailedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppConfig.getInstance().requestBaseSetting(PersonDetailActivity.this);
                    }
                });
            }
        }

    }

    @Override
    public void setAppTheme() {
    }

    /**
     * Sends one field change. In this class, code 2 is gender ("1" or "2"), 4 is birthday
     * ("yyyy/MM/dd") and 3 is handled as the signature. Only ret 0 in onSuc updates anything;
     * failures and other rets are silent.
     */
    public final void updateProfileField(final int field, final String newValue) {
        profileRequest.updateUserInfo(field, newValue, new HttpCallback<BaseEntity<ResultUploadAvatarEntity.AvatarEntity>>() {
            @Override
            public void onAfter() {

            }

            @Override
            public void onOtherRet(BaseEntity<ResultUploadAvatarEntity.AvatarEntity> entity, int ret) {

            }

            @Override
            public void onSuc(BaseEntity<ResultUploadAvatarEntity.AvatarEntity> entity) {
                try {
                    if (entity.getRet() == 0) {
                        Toast.makeText(mContext, "修改成功", Toast.LENGTH_SHORT).show();
                        switch (field) {
                            case 2:
                                // Both userData and UserManager's entity are set before saving, so
                                // the screen and the stored copy agree. A non-numeric value throws
                                // here after the success toast, and the catch then skips the cache
                                // clearing and the reload.
                                userData.setGender(Integer.valueOf(newValue));

                                UserManager.getInstance().getUserDataEntity().setGender(Integer.valueOf(newValue));
                                showGender();
                                // This activity is itself registered for GenderChangedEvent, so
                                // its own handler redraws the label from UserManager too.
                                MyApplication.getBus().post(new GenderChangedEvent());
                                UserDataStore.getInstance().saveUser(UserManager.getInstance().getUserDataEntity());
                                break;
                            case 3:
                                userData.setSign(newValue);
                                tv_signature.setText(userData.getSign());

                                UserManager.getInstance().getUserDataEntity().setSign(newValue);
                                UserDataStore.getInstance().saveUser(UserManager.getInstance().getUserDataEntity());
                                break;
                            case 4:
                                userData.setBirthday(newValue);
                                tv_birthday.setText(userData.getBirthday());

                                UserManager.getInstance().getUserDataEntity().setBirthday(newValue);
                                UserDataStore.getInstance().saveUser(UserManager.getInstance().getUserDataEntity());
                                break;
                        }
                        //修改成功后清除cookie并重新加载资料
                        AppConfig.getInstance().onUserInfoChanged();
                        SystemCookieUtil.removeCookie();
                        // Reloading makes the completeness badge, the button and the verification
                        // rows reflect the saved change.
                        loadProfile();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(Call<BaseEntity<ResultUploadAvatarEntity.AvatarEntity>> call, Throwable t, int httpCode) {

            }
        });
    }

    /**
     * Opens the Holo light picker with a transparent window background; however it closes,
     * onDismiss re-enables the birthday row that the click handler disabled.
     */
    public final void showDatePicker(DatePickerDialog.OnDateSetListener listener, int year, int month, int day) {
        DatePickerDialog datePickerDialog = new DatePickerDialog(mContext, android.R.style.Theme_Holo_Light_Dialog,
                listener, year, month, day);
        if (datePickerDialog.getWindow() != null)
            datePickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        datePickerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                birthday_view.setClickable(true);
            }
        });
        datePickerDialog.show();
    }

    /**
     * Maps the face-verification status onto the row. -2 hides the row and its divider, -1 is
     * unverified in grey, 0 is under review, 1 is verified and 4 is forbidden. Every other value,
     * including the initial 2, shows the failed state.
     */
    public final void updateAuthStatus(int authStatus) {
        if (authStatus == -2) {
            lineAuth.setVisibility(View.GONE);
            rlAuth.setVisibility(View.GONE);
        } else {
            lineAuth.setVisibility(View.VISIBLE);
            rlAuth.setVisibility(View.VISIBLE);
            if (authStatus == -1) {
                ivAuth.setImageResource(R.mipmap.points);
                tvAuth.setText("未认证");
                tvAuth.setTextColor(getResources().getColor(R.color.color_999999));
            } else if (authStatus == 0) {
                ivAuth.setImageResource(R.mipmap.ic_auth_check);
                tvAuth.setText("审核中");
                tvAuth.setTextColor(Color.parseColor("#FEB02A"));
            } else if (authStatus == 1) {
                ivAuth.setImageResource(R.mipmap.icon_authed);
                tvAuth.setText("已认证");
                tvAuth.setTextColor(Color.parseColor("#4ABF5A"));
            } else if (authStatus == 4) {
                ivAuth.setImageResource(R.mipmap.icon_auth_forbid);
                tvAuth.setText("被禁止");
                tvAuth.setTextColor(Color.parseColor("#FF0000"));
            } else {
                ivAuth.setImageResource(R.mipmap.icon_auth_fail);
                tvAuth.setText("未通过");
                tvAuth.setTextColor(Color.parseColor("#FE4E2A"));
            }
        }
    }

    /**
     * Shows the spinner, uploads the file at filePath for the current uid and applies the result;
     * onOtherRet and onFail close the spinner and show a toast.
     */
    public final void uploadAvatar(String filePath) {
        uploadDialog.show();
        avatarRequest.uploadAvatar("" + UserManager.getInstance().getUid(), filePath, new HttpCallback<BaseEntity<ResultUploadAvatarEntity.AvatarEntity>>() {

            @Override
            public void onAfter() {
            }


            @Override
            public void onOtherRet(BaseEntity<ResultUploadAvatarEntity.AvatarEntity> entity, int ret) {
                Toast.makeText(PersonDetailActivity.this, entity.getText(), Toast.LENGTH_SHORT).show();
                uploadDialog.dismiss();
            }


            @Override
            public void onSuc(BaseEntity<ResultUploadAvatarEntity.AvatarEntity> entity) {
                // Only ret 0 with non-null data updates anything.
                if (entity.getRet() == 0) {
                    if (entity.getData() != null) {
                        //上传成功后清除cookie并更新头像
                        AppConfig.getInstance().onUserInfoChanged();
                        SystemCookieUtil.removeCookie();
                        // The returned avatar URL is loaded straight into img_head;
                        // is_avatar_verify == 1 shows the audit badge and switches the toast to
                        // the pending-review message.
                        Uri newUri = Uri.parse(entity.getData().getAvatar());
                        ImageLoader.INSTANCE.loadAvatarUri(img_head, newUri);
                        setAuditVisible(entity.getData().getIs_avatar_verify() == 1);
                        basicInfo.setHeader(entity.getData().getAvatar());
                        // Set on UserManager's entity before AccountUtil.refreshUserInfo and
                        // saveUser, so both see the new URL.
                        UserManager.getInstance().getUserDataEntity().setAvatar(entity.getData().getAvatar());
                        AccountUtil.refreshUserInfo();
                        UserDataStore.getInstance().saveUser(UserManager.getInstance().getUserDataEntity());
                        uploadDialog.dismiss();
                        LogUtil.e("UploadUserAvatarEvent", "faceUrl===>" + entity.getData().getAvatar());
                        Toast.makeText(PersonDetailActivity.this, entity.getData().getIs_avatar_verify() == 1 ? "已提交修改头像申请，请耐心等待管理员审核" : "上传头像成功", Toast.LENGTH_SHORT).show();
                        // This activity is registered for AvatarUpdateEvent as well, so after the
                        // post its handler reloads img_head from UserManager's faceurl.
                        AvatarUpdateEvent avatarUpdateEvent = new AvatarUpdateEvent();
                        avatarUpdateEvent.setAvatar(entity.getData().getAvatar());
                        avatarUpdateEvent.setIsAvatarVerify(entity.getData().getIs_avatar_verify());
                        MyApplication.getBus().post(avatarUpdateEvent);
                    } else {
                        Toast.makeText(PersonDetailActivity.this, entity.getText(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFail(Call<BaseEntity<ResultUploadAvatarEntity.AvatarEntity>> call, Throwable t, int httpCode) {
                uploadDialog.dismiss();
                Toast.makeText(PersonDetailActivity.this, "上传头像失败", Toast.LENGTH_SHORT).show();
            }

        });
    }


    /**
     * ButterKnife routes these nine views here. The phone, birthday and signature branches disable
     * their row before opening another screen or dialog, so a second tap cannot open it twice.
     * onResume, or the picker's onDismiss, turns them back on.
     */
    @OnClick({R.id.avatar_view, R.id.gender_view, R.id.birthday_view, R.id.rl_finish, R.id.rl_address,
            R.id.signature_view, R.id.rl_username, R.id.phone_view, R.id.auth_view})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.avatar_view:
                if (UserManager.getInstance().isLogin()) {
                    // Picks one image with the camera allowed, cropped and tagged Position.USER;
                    // the first result's file name is passed to uploadAvatar as the path.
                    ImagePicker.getInstance().setMediaType(0).setShowCamera(true).setMaxCount(1).setCrop(true).setPosition(Position.USER).start(new ImagePickCallback() {
                        @Override
                        public void onResult(List<FileEntity> list) {
                            if (list.size() > 0) {
                                String filePath = list.get(0).getFileResponse().name;
                                uploadAvatar(filePath);
                            } else {
                                Toast.makeText(mContext, "获取图片失败", Toast.LENGTH_SHORT).show();

                            }
                        }
                    });
                } else {
                    startActivity(new Intent(mContext, LoginActivity.class));
                }
                break;
            case R.id.gender_view:
                // joinMeetStatus comes from the latest loadProfile, so until the first load
                // succeeds it is 0 and the gender dialog is used.
                if (joinMeetStatus == 1) {
                    //关联在线交友不能编辑
                    final Custom2btnDialog confirmDialog = new Custom2btnDialog(mContext);
                    confirmDialog.showInfo("您当前参与了在线交友，修改性别需前往交友编辑资料", "前往", "取消");
                    confirmDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmDialog.dismiss();
                            Intent intent = new Intent(mContext, EditPersonInfoActivity.class);
                            intent.putExtra("type", 1); //交友编辑资料
                            startActivity(intent);
                        }
                    });
                    confirmDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmDialog.dismiss();
                        }
                    });
                } else {
                    // The dialog sends code 1 or 2, matching showGender's mapping.
                    final GenderSelectDialog genderDialog = new GenderSelectDialog(mContext, R.style.DialogTheme);
                    String male = ConfigProvider.getInstance(this).getConfig().getOther_setting().getCopywriting().getMale();
                    String female = ConfigProvider.getInstance(this).getConfig().getOther_setting().getCopywriting().getFemale();
                    genderDialog.setGenderTexts(male, female);
                    genderDialog.show();
                    genderDialog.getMaleButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            updateProfileField(2, "1");
                            genderDialog.dismiss();
                        }
                    });
                    genderDialog.getFemaleButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            updateProfileField(2, "2");
                            genderDialog.dismiss();
                        }
                    });
                }
                break;
            case R.id.birthday_view:
                // Logged-out users get no reaction from this row, nor from the signature and phone
                // rows.
                if (!UserManager.getInstance().isLogin()) {
                    break;
                }
                birthday_view.setClickable(false);
                showBirthdayPicker(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // Only acts while the picker's view is on screen, so a callback arriving
                        // after the view has gone sends no update.
                        if (view.isShown()) {
                            try {
                                // Builds yyyy/MM/dd with zero padding from a zero-based month; for
                                // example, year 1990, month 4, day 7 gives "1990/05/07".
                                String selectedDate = year + "/";
                                int realMonth = month + 1;
                                if (realMonth < 10) {
                                    selectedDate = selectedDate + "0" + realMonth + "/";
                                } else {
                                    selectedDate = selectedDate + realMonth + "/";
                                }
                                if (dayOfMonth < 10) {
                                    selectedDate = selectedDate + "0" + dayOfMonth;
                                } else {
                                    selectedDate += dayOfMonth;
                                }
                                updateProfileField(4, selectedDate);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
                break;
            case R.id.rl_address:
                startActivity(new Intent(mContext, MyShippingAddressActivity.class));
                break;
            case R.id.signature_view:
                if (!UserManager.getInstance().isLogin()) {
                    break;
                }
                signature_view.setClickable(false);
                Intent intentSign = new Intent(mContext, SignatureActivity.class);
                intentSign.putExtra("signature", userData.getSign());
                mContext.startActivity(intentSign);
                break;
            case R.id.rl_finish:
                onBackPressed();
                break;
            case R.id.phone_view:
                if (!UserManager.getInstance().isLogin()) {
                    break;
                }
                phone_view.setClickable(false);
                // A bound phone opens the verify-bind screen; a missing or empty phone shows the
                // bind prompt instead.
                if (userData != null && !TextUtils.isEmpty(userData.getPhone())) {
                    startActivity(new Intent(mContext, VerifyBindPhoneActivity.class));
                } else {
                    PhoneBindGuard.showBindPhone(mContext);
                }
                break;
            case R.id.rl_username:
                // The same getCanRename flag that onBaseSettingReceived uses to show the arrow;
                // with any other value the tap does nothing.
                if (AppConfig.getInstance().getCanRename() == 1) {
                    JumpUtil.openUrl(this, AppConfig.getInstance().getRenameUrl(), false);
                }
                break;
            case R.id.auth_view:
                // A status of -1 starts verification and 1 does nothing; any other status,
                // including 0 and 4, opens the result screen.
                if (authStatus == -1) {
                    startActivity(new Intent(mContext, IdentificationInfoActivity.class));
                } else if (authStatus != 1) {
                    startActivity(new Intent(mContext, VerifiedResultActivity.class));
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters so the bus stops calling the onEvent handlers once the activity is
        // destroyed.
        MyApplication.getBus().unregister(this);
    }

    /**
     * A full redraw from UserManager's entity.
     */
    public void onEvent(UserInfoRefreshEvent event) {
        refreshUserInfo();
    }

    @Override
    public void onResume() {
        // Restores the rows that the click handlers disabled before leaving for another screen.
        phone_view.setClickable(true);
        birthday_view.setClickable(true);
        signature_view.setClickable(true);

        // Retries base settings when the last attempt failed and the user is now logged in, for
        // example after returning from the login screen.
        if (mLoadingView != null && mLoadingView.isFailedShowing() && UserManager.getInstance().isLogin()) {
            mLoadingView.showLoading(false);
            AppConfig.getInstance().requestBaseSetting(this);
        }

        // The profile reload runs on every logged-in resume, so returning from verification or
        // edit screens shows fresh state.
        if (UserManager.getInstance().isLogin()) {
            loadProfile();
        }
        super.onResume();
    }

    public void onEvent(PhoneChangedEvent event) {
        // Reads the new phone from UserManager, not from the event, and keeps basicInfo in step
        // for the back-press post.
        tvPhoneNum.setText(StringUtil.formatPhone(UserManager.getInstance().getPhone()));
        basicInfo.setPhone(UserManager.getInstance().getPhone());
    }

    public void onEvent(UsernameChangedEvent event) {
        // The username and rename card come from the event itself, not from UserManager.
        tv_username.setText("" + event.getUsername());
        tvRename.setText("" + event.getRenameCard());
    }

    public void onEvent(GenderChangedEvent event) {
        // Takes the entity from UserManager again so that showGender uses the current gender.
        userData = UserManager.getInstance().getUserDataEntity();
        showGender();
    }

    public void onEvent(BirthdayChangedEvent event) {
        userData = UserManager.getInstance().getUserDataEntity();
        tv_birthday.setText("" + userData.getBirthday());
    }

    /**
     * Closes the spinner only if it is still showing, so it does no harm when uploadAvatar's own
     * callbacks already dismissed it.
     */
    public void onEvent(AvatarUploadFailedEvent event) {
        String error = event.getMessage();
        if (uploadDialog != null && uploadDialog.isShowing()) {
            uploadDialog.dismiss();
        }
        LogUtil.e("PersonDetailActivity", "uploadUserAvatarFailed===>" + error);
        Toast.makeText(this, "" + error, Toast.LENGTH_SHORT).show();
    }

    public void onEvent(AvatarUpdateEvent event) {
        // Reloads the avatar from UserManager's faceurl, and only while logged in.
        if (UserManager.getInstance().isLogin()) {
            ImageLoader.INSTANCE.loadAvatarUri(img_head, Uri.parse("" + UserManager.getInstance().getFaceurl()));
        }
    }

    public void onEvent(UpdateUserInfoEvent event) {
        refreshUserInfo();
    }

    /**
     * Shows the badge while the avatar awaits review, as reported by is_avatar_verify from
     * loadUserData or uploadAvatar.
     */
    public final void setAuditVisible(boolean isVisible) {
        if (isVisible) {
            ivAudit.setVisibility(View.VISIBLE);
        } else {
            ivAudit.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps the stored status in step with the row, so later taps on auth_view route by the new
     * value.
     */
    public void onEvent(AuthStatusEvent event) {
        authStatus = event.getStatus();
        updateAuthStatus(authStatus);
    }
}
