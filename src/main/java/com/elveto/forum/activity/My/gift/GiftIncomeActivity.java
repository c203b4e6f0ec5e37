/*
 * Shows the user's gift income as a cash balance and a gold balance, and lets the user withdraw
 * either one. init builds the two dialogs, shows the loading view and calls loadIncome.
 * loadIncome's success callback fills each section, hides any section the server marks as not
 * open, and enables or greys out each withdraw button based on the returned amount string. Clicks
 * go through onClick to a tip dialog, to requestCash or to CashDetailActivity. A successful
 * withdrawal shows the server's title and message, reloads the income and posts a CashEvent on the
 * application bus.
 */
package com.elveto.forum.activity.My.gift;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elveto.forum.MyApplication;
import com.elveto.forum.R;
import com.elveto.forum.base.BaseActivity;
import com.elveto.forum.wedgit.ConfirmDialog;
import com.qianfanyun.base.entity.BaseEntity;
import com.qianfanyun.base.entity.gift.GiftCashEntity;
import com.qianfanyun.base.entity.gift.GiftIncomeDetailEntity;
import com.qianfanyun.base.entity.gift.GiftIncomeEntity;
import com.wangjing.utilslibrary.ClickThrottle;

import callback.HttpCallback;

import api.ApiService;

import config.AppConfig;

import http.HttpClient;

import retrofit2.Call;

import dialog.ResultDialog;

import event.CashEvent;

public class GiftIncomeActivity extends BaseActivity {
    @BindView(R.id.ll_money)
    public LinearLayout ll_money;//现金模块
    @BindView(R.id.ll_gold)
    public LinearLayout ll_gold;//金币模块
    @BindView(R.id.tv_money)
    public TextView tv_money;//数量
    @BindView(R.id.tv_money_unit)
    public TextView tv_money_unit;//单位
    @BindView(R.id.tv_gold)
    public TextView tv_gold;//数量
    @BindView(R.id.tv_gold_unit)
    public TextView tv_gold_unit;//单位
    @BindView(R.id.tv_cash_gold)
    public TextView tv_cash_gold;
    @BindView(R.id.tv_cash_money)
    public TextView tv_cash_money;
    @BindView(R.id.tv_gold_text)
    public TextView tv_gold_text; //金币文本
    /**
     * One dialog serves both tip icons, so each click resets its text and confirm listener before
     * it is shown.
     */
    public ConfirmDialog tipsDialog;//对话框
    /**
     * Shows the outcome of a withdrawal; with outside touches disabled, only the confirm listener
     * set in requestCash closes it.
     */
    public ResultDialog resultDialog;
    /**
     * Filled only from a successful income response, so it stays null until loadIncome succeeds
     * and keeps its old value if that section is later closed.
     */
    public String moneyTipText;
    public String goldTipText;

    /**
     * The same value is sent to cashGiftIncome and passed to CashDetailActivity under the
     * CASH_TYPE extra, so both sides must agree on 0 for gold and 1 for cash.
     */
    public static final int CASH_TYPE_GOLD = 0;//金币
    public static final int CASH_TYPE_MONEY = 1;//现金
    public static final String CASH_TYPE = "cash_type";


    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_gift_income);
        ButterKnife.bind(this);
        setSlideBack();
        tipsDialog = new ConfirmDialog(this);
        // Recolours the shared confirm button once here, so both tip texts use the same button
        // style.
        tipsDialog.getConfirmButton().setTextColor(getResources().getColor(R.color.color_007aff));
        tipsDialog.setCanceledOnTouchOutside(false);
        resultDialog = new ResultDialog(this);
        resultDialog.setCanceledOnTouchOutside(false);
        resultDialog.getMessageView().setGravity(Gravity.CENTER);

        // The loading view stays up until a loadIncome callback dismisses it or replaces it with
        // the empty or failed state.
        mLoadingView.showLoading();
        loadIncome();
    }

    @Override
    public void setAppTheme() {

    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @OnClick({R.id.rl_finish, R.id.iv_money_tips, R.id.iv_gold_tips, R.id.tv_cash_money, R.id.tv_cash_gold,
            R.id.tv_money_cash_detail, R.id.tv_gold_cash_detail})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_finish:
                finish();
                break;
            case R.id.iv_money_tips:
                // Whatever text the last load stored is shown, and the listener only dismisses the
                // dialog.
                tipsDialog.setInfo(moneyTipText, getResources().getString(R.string.i_know));
                tipsDialog.show();
                tipsDialog.setOnConfirmClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        tipsDialog.dismiss();
                    }
                });
                break;
            case R.id.iv_gold_tips:
                tipsDialog.setInfo(goldTipText, getResources().getString(R.string.i_know));
                tipsDialog.show();
                tipsDialog.setOnConfirmClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        tipsDialog.dismiss();
                    }
                });
                break;
            case R.id.tv_cash_money:
                requestCash(CASH_TYPE_MONEY);
                break;
            case R.id.tv_cash_gold:
                requestCash(CASH_TYPE_GOLD);
                break;
            case R.id.tv_gold_cash_detail:
                // ClickThrottle.isFastClick drops a tap that follows another too quickly, so
                // repeated taps do not stack several detail screens.
                if (ClickThrottle.isFastClick()) {
                    return;
                }
                Intent goldDetailIntent = new Intent(GiftIncomeActivity.this, CashDetailActivity.class);
                goldDetailIntent.putExtra(CASH_TYPE, CASH_TYPE_GOLD);
                startActivity(goldDetailIntent);
                break;
            case R.id.tv_money_cash_detail:
                if (ClickThrottle.isFastClick()) {
                    return;
                }
                Intent moneyDetailIntent = new Intent(GiftIncomeActivity.this, CashDetailActivity.class);
                moneyDetailIntent.putExtra(CASH_TYPE, CASH_TYPE_MONEY);
                startActivity(moneyDetailIntent);
                break;
            default:
                break;
        }
    }

    //提现请求
    public final void requestCash(int type) {
        // The server acts only on the type argument, either CASH_TYPE_MONEY or CASH_TYPE_GOLD.
        // Only a response with ret 0 and non-null data changes the screen; other ret values and
        // network failures leave it as it is.
        HttpClient.getInstance()
                .create(ApiService.class)
                .cashGiftIncome(type)
                .enqueue(new HttpCallback<BaseEntity<GiftCashEntity.DataEntity>>() {
                    @Override
                    public void onSuc(BaseEntity<GiftCashEntity.DataEntity> baseEntity) {
                        if (baseEntity.getRet() == 0 && baseEntity.getData() != null) {
                            // Title and message come from the server's data, and the button label
                            // comes from local resources.
                            resultDialog.setContent(baseEntity.getData().getTitle(), baseEntity.getData().getMsg(), getResources().getString(R.string.i_know));
                            resultDialog.show();
                            resultDialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    resultDialog.dismiss();
                                }
                            });

                            //提现成功后，刷新数据
                            loadIncome();
                            // The bus event lets other screens react to the withdrawal. loadIncome
                            // above only enqueues its request, so this post happens before the
                            // refreshed numbers arrive.
                            MyApplication.getBus().post(new CashEvent());
                        }
                    }

                    @Override
                    public void onOtherRet(BaseEntity<GiftCashEntity.DataEntity> response, int ret) {

                    }

                    @Override
                    public void onAfter() {

                    }

                    @Override
                    public void onFail(Call<BaseEntity<GiftCashEntity.DataEntity>> call, Throwable t, int errCode) {

                    }
                });
    }

    /**
     * Called from init, after each successful withdrawal, and from the retry click on the failed
     * view; every call rewrites both sections from the latest response.
     */
    public final void loadIncome() {
        HttpClient.getInstance()
                .create(ApiService.class)
                .getGiftIncome()
                .enqueue(new HttpCallback<BaseEntity<GiftIncomeEntity.DataEntity>>() {
                    @Override
                    public void onSuc(BaseEntity<GiftIncomeEntity.DataEntity> baseEntity) {
                        // Exceptions raised while filling views are printed and swallowed, and the
                        // loading view has already been dismissed, so the screen keeps whatever it
                        // showed.
                        try {
                            mLoadingView.dismissLoadingView();
                            if (baseEntity.getRet() == 0 && baseEntity.getData() != null) {
                                // No null check here: a missing cash block makes getIs_open throw,
                                // and the catch below stops the gold section from being filled.
                                GiftIncomeDetailEntity money = baseEntity.getData().getCash();
                                if (money.getIs_open() == 1) {
                                    ll_money.setVisibility(View.VISIBLE);
                                    tv_money.setText(money.getNum());
                                    // The amount is compared as text, so only "0", "0.0" and
                                    // "0.00" disable the button; any other string, such as
                                    // "12.50", enables it.
                                    if (!"0.00".equals(money.getNum()) && !"0.0".equals(money.getNum()) && !"0".equals(money.getNum())) {
                                        tv_cash_money.setEnabled(true);
                                        tv_cash_money.setBackgroundResource(R.drawable.corner_transparent_25);
                                        tv_cash_money.setTextColor(getResources().getColor(R.color.color_222222));
                                    } else {
                                        tv_cash_money.setEnabled(false);
                                        tv_cash_money.setBackgroundResource(R.drawable.corner_unenable_25);
                                        tv_cash_money.setTextColor(getResources().getColor(R.color.color_999999));
                                    }
                                    moneyTipText = money.getText();
                                } else {
                                    // GONE removes the section from layout; moneyTipText is not
                                    // touched, so its icon could still show earlier text if it
                                    // became visible.
                                    ll_money.setVisibility(View.GONE);
                                }
                                GiftIncomeDetailEntity gold = baseEntity.getData().getGold();
                                // The gold label is set from the configured gold name even when
                                // the gold section ends up hidden.
                                tv_gold_text.setText(getResources().getString(R.string.cash_gold_text, AppConfig.getInstance().getGoldName()));
                                if (gold.getIs_open() == 1) {
                                    ll_gold.setVisibility(View.VISIBLE);
                                    tv_gold.setText(gold.getNum());
                                    // Only the gold unit is filled here; tv_money_unit is never
                                    // changed by this code and keeps its layout value.
                                    tv_gold_unit.setText(getResources().getString(R.string.cash_gold_unit, AppConfig.getInstance().getGoldName()));
                                    if (!"0.00".equals(gold.getNum()) && !"0.0".equals(gold.getNum()) && !"0".equals(gold.getNum())) {
                                        tv_cash_gold.setEnabled(true);
                                        tv_cash_gold.setBackgroundResource(R.drawable.corner_transparent_25);
                                        tv_cash_gold.setTextColor(getResources().getColor(R.color.color_222222));
                                    } else {
                                        tv_cash_gold.setEnabled(false);
                                        tv_cash_gold.setBackgroundResource(R.drawable.corner_unenable_25);
                                        tv_cash_gold.setTextColor(getResources().getColor(R.color.color_999999));
                                    }
                                    // Updated only while gold is open, matching how moneyTipText
                                    // is handled.
                                    goldTipText = gold.getText();
                                } else {
                                    ll_gold.setVisibility(View.GONE);
                                }
                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onOtherRet(BaseEntity<GiftIncomeEntity.DataEntity> response, int ret) {
                        // A non-zero ret is handled here rather than in onSuc, and it replaces the
                        // screen with an empty state that has blank text.
                        mLoadingView.dismissLoadingView();
                        mLoadingView.showEmpty("");
                    }

                    @Override
                    public void onAfter() {

                    }

                    @Override
                    public void onFail(Call<BaseEntity<GiftIncomeEntity.DataEntity>> call, Throwable t, int errCode) {
                        // The failed state shows errCode, and tapping it runs loadIncome again
                        // with the same callbacks.
                        mLoadingView.showFailed(errCode);
                        mLoadingView.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadIncome();
                            }
                        });

                    }
                });
    }
}
