/*
 * Turns the ret code of a server response into a user-facing reaction. Some codes are silent, some
 * go to AuthUtil or ErrorCodeUtil, and others build a dialog or toast on whatever activity
 * ActivityStack reports as topmost, sometimes with buttons that open another screen. Codes with no
 * case of their own reach the default branch, which shows the server text as a plain toast unless
 * the request path is on a suppress list. path is read only in that default branch, and the dialog
 * branches depend on ActivityStack holding a live activity at call time.
 */
package com.elveto.forum.base.retrofit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import dialog.TipDialog;

import com.elveto.forum.R;
import com.elveto.forum.activity.Chat.ChatActivity;
import com.elveto.forum.activity.My.PayMakeFriendsActivity;
import com.elveto.forum.activity.My.PersonDetailActivity;
import com.elveto.forum.activity.My.identification.IdentificationInfoActivity;
import com.elveto.forum.util.AuthUtil;
import com.elveto.forum.util.CommonUtil;
import com.elveto.forum.util.ErrorCodeUtil;
import com.elveto.forum.wedgit.BindPhoneDialog;
import com.qianfanyun.base.entity.BaseEntity;
import com.qianfanyun.base.wedgit.dialog.Custom2btnDialog;
import com.wangjing.utilslibrary.ActivityStack;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import config.AppConfig;

import account.FrozenAccountDialog;

public class NetErrorHandler {
    //不弹出错误提示的请求url片段
    private static final String[] noToastPath = new String[]{"user/account-del","evnelope/consume-v2","encourage/view-counts","site/share-sum"};

    /**
     * Call once per parsed response; path must be non-null whenever the code falls to default,
     * since it is searched with contains.
     */
    public static void handleRet(BaseEntity baseEntity, String path) {
        switch (baseEntity.getRet()) {
            // These codes, and the groups below that only break, produce no UI here and also skip
            // the default toast.
            case 2:
                break;
            // 401 and 2005 to 2007 pass the code itself to AuthUtil.handleCode, so one method
            // decides the reaction for all four codes.
            case 401:
                AuthUtil.handleCode(baseEntity.getRet());
                break;

            case 1202:
            case 1203:
            case 1204:
            case 1205:
            case 1211:
                break;
                // The + "" turns a null text into the literal string null, so the dialog never
                // gets a null message.
                case 1009:
                    if (ActivityStack.getTopActivity() != null) {
                        BindPhoneDialog hasBindPhoneDialog = new BindPhoneDialog(ActivityStack.getTopActivity());
                        hasBindPhoneDialog.setContent(baseEntity.getText() + "", "知道了", "联系管理员");
                        hasBindPhoneDialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                hasBindPhoneDialog.dismiss();
                            }
                        });

                        hasBindPhoneDialog.getContactButton().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The chat target is the uid AppConfig holds; when it is 0 or less
                                // no chat opens, but the dialog still closes.
                                int targetUid = AppConfig.getInstance().getUid();
                                if (targetUid > 0) {
                                    Intent intent = new Intent(ActivityStack.getTopActivity(), ChatActivity.class);
                                    intent.putExtra("uid", String.valueOf(targetUid));
                                    intent.putExtra("nickname", AppConfig.getInstance().getNickname());
                                    intent.putExtra("headimagename", AppConfig.getInstance().getAvatar());
                                    // The top activity is read again at click time, so the chat
                                    // opens from whatever screen is topmost then.
                                    ActivityStack.getTopActivity().startActivity(intent);
                                }
                                hasBindPhoneDialog.dismiss();
                            }
                        });
                    }
                    break;
            case 10002:
                // Only the context is null-checked; the message itself is shown on the top
                // activity.
                if (ActivityStack.getContext() != null) {
                    CommonUtil.showMessage(ActivityStack.getTopActivity(), baseEntity.getText() + "");
                }
                break;
            case 404:
            case 705:
            case 815:
            case 1008:
            case 1301:
            case 10001:
            case 70004:
                break;
            // runOnUiThread makes the dialog get built on the main thread whatever thread
            // handleRet runs on, and the top activity is re-read inside the runnable.
            case 4:
                if (ActivityStack.getContext() != null) {
                    ActivityStack.getTopActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Activity topActivity = ActivityStack.getTopActivity();
                            FrozenAccountDialog frozenAccountDialog = new FrozenAccountDialog(topActivity);
                            // Touching outside does not close it; only the confirm button below
                            // dismisses it.
                            frozenAccountDialog.setCanceledOnTouchOutside(false);

                            // Because of the + "", a null text becomes "null" and takes the long
                            // branch; only an empty string gives the short message, while a text
                            // such as "contact support" is appended in bold under two line breaks.
                            frozenAccountDialog.setContent("账号已被冻结", TextUtils.isEmpty(baseEntity.getText() + "") ? Html.fromHtml("您的账号存在异常，为保护账号安全，现已冻结，无法登录") : Html.fromHtml("您的账号存在异常，为保护账号安全，现已冻结，无法登录" + "<br/>" + "<br/>" + "<b>解冻方法：</b><br/>" + baseEntity.getText()), "知道了");

                            frozenAccountDialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    frozenAccountDialog.dismiss();
                                }
                            });
                        }
                    });
                }
                break;
                // A centred toast using the toast_login layout, also posted to the main thread.
                case 5:
                if (ActivityStack.getContext() != null) {
                    ActivityStack.getTopActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Activity topActivity = ActivityStack.getTopActivity();
                            Toast toast = Toast.makeText(topActivity, baseEntity.getText(), Toast.LENGTH_SHORT);
                            View layout = LayoutInflater.from(topActivity).inflate(R.layout.toast_login, null, false);
                            // setView replaces the default toast view, so the text given to
                            // makeText is not shown by itself and must be set on toastTv as well.
                            toast.setView(layout);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            TextView toastTv = toast.getView().findViewById(R.id.toastTv);
                            toastTv.setText(baseEntity.getText());
                            toast.show();
                        }
                    });
                }
                break;
            // 1560 and 1561 run identical code: a TipDialog whose callback ignores its Integer
            // argument and opens PayMakeFriendsActivity from the activity captured here.
            case 1560:
                if (ActivityStack.getContext() != null) {
                    final Context mContext = ActivityStack.getTopActivity();
                    TipDialog dialog = new TipDialog(mContext, 3, baseEntity.getText(), new Function1<Integer, Unit>() {
                        @Override
                        public Unit invoke(Integer integer) {
                            mContext.startActivity(new Intent(mContext, PayMakeFriendsActivity.class));
                            return null;
                        }
                    });
                    dialog.show();
                }
                break;
            case 1561:
                if (ActivityStack.getContext() != null) {
                    final Context mContext = ActivityStack.getTopActivity();
                    TipDialog dialog = new TipDialog(mContext, 3, baseEntity.getText(), new Function1<Integer, Unit>() {
                        @Override
                        public Unit invoke(Integer integer) {
                            mContext.startActivity(new Intent(mContext, PayMakeFriendsActivity.class));
                            return null;
                        }
                    });
                    dialog.show();
                }
                break;

            case 2005:
            case 2006:
            case 2007:
                AuthUtil.handleCode(baseEntity.getRet());
                break;
                // 80001 and 80002 forward the code and text to ErrorCodeUtil.show on the top
                // activity, with no null check of their own.
                case 80001:
                    ErrorCodeUtil.show(ActivityStack.getTopActivity(),80001,baseEntity.getText()+"");
                    break;
            case 80002:
                ErrorCodeUtil.show(ActivityStack.getTopActivity(),80002,baseEntity.getText()+"");
                break;
            // A two-button prompt whose OK button is drawn bold and blue; OK opens
            // IdentificationInfoActivity, cancel only closes.
            case 2008:
                if (ActivityStack.getContext() != null) {
                    Custom2btnDialog faceDialog = new Custom2btnDialog(ActivityStack.getTopActivity());
                    faceDialog.getOkButton().getPaint().setFakeBoldText(true);
                    faceDialog.getOkButton().setTextColor(Color.parseColor("#4B8DFF"));
                    faceDialog.showInfo(baseEntity.getText()+"", "去实名", "取消");
                    faceDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            faceDialog.dismiss();
                        }
                    });

                    faceDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Closing comes first, then the context is fetched again at click
                            // time; FLAG_ACTIVITY_NEW_TASK lets the start work even when that
                            // context is not an Activity.
                            faceDialog.dismiss();
                            Context context = ActivityStack.getContext();
                            if (context != null) {
                                Intent intent = new Intent(context, IdentificationInfoActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                            }
                        }
                    });
                }
                break;
            // Same two-button pattern as 2008 but opening PersonDetailActivity, and here the
            // dialog is dismissed after the launch.
            case 712:
                if (ActivityStack.getContext() != null) {
                    Custom2btnDialog dialog = new Custom2btnDialog(ActivityStack.getTopActivity());
                    dialog.showInfo(baseEntity.getText()+"", "去完善", "取消");
                    dialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Context context = ActivityStack.getContext();
                            if (context != null) {
                                Intent intent = new Intent(context, PersonDetailActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                            }
                            dialog.dismiss();
                        }
                    });

                    dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                }
                break;
            // Checks run in order: suppress list, verification-code screen, empty text; only when
            // all three pass is a toast shown.
            default:
                boolean isNeedFilter = false;
                for (String url : noToastPath
                ) {
                    if(path.contains(url)){
                        isNeedFilter = true;
                        break;
                    }
                }
                // return and break do the same here, as nothing follows the switch.
                if (isNeedFilter) return;
                // Thanks to &&, the top activity is asked for its class name only when the path is
                // a verification-code request, and that activity must exist at that point.
                if (path.contains("user/send-verify-code") && ActivityStack.getTopActivity().getLocalClassName().contains("RegistIdentifyPhoneActivity")) {
                    //发送验证码请求且当前页面是 RegistIdentifyPhoneActivity 时不提示
                    break;
                }
                // TextUtils.isEmpty is true for null as well as an empty string, so neither
                // reaches the toast.
                if (TextUtils.isEmpty(baseEntity.getText())) {
                    break;
                }
                // The toast uses ActivityStack's context rather than the top activity.
                Toast.makeText(ActivityStack.getContext(), baseEntity.getText() + "", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
