/*
 * Connects GiftIncomeActivity's views and click handling through ButterKnife. The two-argument
 * constructor looks up each id under source and stores the view in the matching activity field. It
 * also wires every clickable id to target.onClick through a DebouncingOnClickListener. Clickable
 * views are kept in this object's own fields so unbind can remove their listeners; unbind nulls
 * the activity fields and then clears those listeners. The object is usable once: after unbind,
 * target is null and any further unbind throws.
 */
package com.elveto.forum.activity.My.gift;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.elveto.forum.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class GiftIncomeActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and the first unbind.
     */
    public GiftIncomeActivity target;

    /**
     * Same view instance as target.tv_cash_gold, kept here so unbind can still clear its listener
     * after the activity field is nulled.
     */
    public View viewCashGold;
    public View viewCashMoney;
    public View viewMoneyTips;
    public View viewGoldTips;
    public View viewMoneyCashDetail;
    public View viewGoldCashDetail;
    public View viewFinish;

    @UiThread
    public GiftIncomeActivity_ViewBinding(GiftIncomeActivity target) {
        // The window's decor view is the root, so every id is searched across the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GiftIncomeActivity_ViewBinding(final GiftIncomeActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view has another type, and the
        // quoted text names the field in that error.
        target.ll_money = Utils.findRequiredViewAsType(source, R.id.ll_money, "field 'll_money'", LinearLayout.class);
        target.ll_gold = Utils.findRequiredViewAsType(source, R.id.ll_gold, "field 'll_gold'", LinearLayout.class);
        target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
        target.tv_money_unit = Utils.findRequiredViewAsType(source, R.id.tv_money_unit, "field 'tv_money_unit'", TextView.class);
        target.tv_gold = Utils.findRequiredViewAsType(source, R.id.tv_gold, "field 'tv_gold'", TextView.class);
        target.tv_gold_unit = Utils.findRequiredViewAsType(source, R.id.tv_gold_unit, "field 'tv_gold_unit'", TextView.class);
        // Found and cast in two steps because the one view both fills a field and receives a
        // listener.
        view = Utils.findRequiredView(source, R.id.tv_cash_gold, "field 'tv_cash_gold' and method 'onClick'");
        target.tv_cash_gold = Utils.castView(view, R.id.tv_cash_gold, "field 'tv_cash_gold'", TextView.class);
        viewCashGold = view;
        // DebouncingOnClickListener drops a click that arrives before the previous one has been
        // reset, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cash_money, "field 'tv_cash_money' and method 'onClick'");
        target.tv_cash_money = Utils.castView(view, R.id.tv_cash_money, "field 'tv_cash_money'", TextView.class);
        viewCashMoney = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tv_gold_text = Utils.findRequiredViewAsType(source, R.id.tv_gold_text, "field 'tv_gold_text'", TextView.class);
        // The tip icons, detail links and finish row are bound only for clicks, so no activity
        // field receives them.
        view = Utils.findRequiredView(source, R.id.iv_money_tips, "method 'onClick'");
        viewMoneyTips = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_gold_tips, "method 'onClick'");
        viewGoldTips = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_money_cash_detail, "method 'onClick'");
        viewMoneyCashDetail = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_gold_cash_detail, "method 'onClick'");
        viewGoldCashDetail = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_finish, "method 'onClick'");
        viewFinish = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GiftIncomeActivity target = this.target;
        // A second unbind throws IllegalStateException instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before any other work so that a repeated call hits the check above.
        this.target = null;

        target.ll_money = null;
        target.ll_gold = null;
        target.tv_money = null;
        target.tv_money_unit = null;
        target.tv_gold = null;
        target.tv_gold_unit = null;
        target.tv_cash_gold = null;
        target.tv_cash_money = null;
        target.tv_gold_text = null;

        // Listeners are removed before the references are dropped, because each anonymous listener
        // holds the activity through target.
        viewCashGold.setOnClickListener(null);
        viewCashGold = null;
        viewCashMoney.setOnClickListener(null);
        viewCashMoney = null;
        viewMoneyTips.setOnClickListener(null);
        viewMoneyTips = null;
        viewGoldTips.setOnClickListener(null);
        viewGoldTips = null;
        viewMoneyCashDetail.setOnClickListener(null);
        viewMoneyCashDetail = null;
        viewGoldCashDetail.setOnClickListener(null);
        viewGoldCashDetail = null;
        viewFinish.setOnClickListener(null);
        viewFinish = null;
    }
}
