/*
 * Tests the gift-income screen's cash and gold balances, its tips and its cash-out, against the
 * server's gift_income state. The open helper signs in user 1, builds GiftIncomeActivity without
 * extras and waits for loading to end. The income helper returns the state object that tests
 * change before opening and read back after acting. Clicks go through click so ButterKnife's
 * shared debounce flag cannot drop them.
 */
package com.elveto.forum.activity.My.gift;

import static com.elveto.forum.ServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import butterknife.internal.DebouncingOnClickListener;
import java.lang.reflect.Field;
import android.view.View;
import android.widget.TextView;
import com.alibaba.fastjson.JSONObject;
import com.elveto.forum.R;
import com.elveto.forum.ServerRule;
import com.elveto.forum.wedgit.ConfirmDialog;
import com.wangjing.dbhelper.model.UserDataEntity;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GiftIncomeActivityTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    @After
    public void signOut() {
        account.UserManager.getInstance().clearUser();
    }

    private GiftIncomeActivity open() throws InterruptedException {
        UserDataEntity user = new UserDataEntity();
        user.setUser_id(1);
        user.setToken("token-alice");
        userstore.UserDataStore.getInstance().saveUser(user);
        // User 1 is saved before the screen is built, so the first load already runs as alice.
        GiftIncomeActivity screen = Robolectric.buildActivity(GiftIncomeActivity.class).setup().get();
        waitUntil(() -> !screen.mLoadingView.isShowing());
        return screen;
    }

    /** ButterKnife's debouncing re-enables clicks on the looper of the first test that clicked. */
    private static void click(View view) throws Exception {
        // The flag is static and shared across tests. Resetting it to true before each click keeps
        // an earlier click from blocking this one.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        view.performClick();
    }

    private JSONObject income() {
        return serverRule.server.state.getJSONObject("gift_income");
    }

    private static String text(GiftIncomeActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void showsBothIncomesWithTheirTips() throws Exception {
        GiftIncomeActivity screen = open();
        // The money balance is shown with two decimals, as 12.50, and the gold balance as the
        // whole number 300.
        assertEquals("12.50", text(screen, R.id.tv_money));
        assertEquals("300", text(screen, R.id.tv_gold));
        assertEquals("个金币", text(screen, R.id.tv_gold_unit));
        assertTrue(screen.tv_cash_money.isEnabled());
        click(screen.findViewById(R.id.iv_gold_tips));
        ConfirmDialog tip = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        // The tip dialog's message must equal the text in the server's gold section, so nothing is
        // hard-coded here.
        assertEquals(income().getJSONObject("gold").getString("text"), tip.getMessageView().getText().toString());
    }

    @Test
    public void cashOutEmptiesTheBalanceAndShowsTheResult() throws Exception {
        GiftIncomeActivity screen = open();
        click(screen.tv_cash_money);
        // After cashing out, the server records the old 12.50 as a cash-out and sets the cash
        // balance to 0.00. The screen then disables the money button but leaves the gold button
        // enabled.
        waitUntil(() -> "0.00".equals(text(screen, R.id.tv_money)));
        assertEquals("0.00", income().getJSONObject("balances").getJSONObject("1").getString("cash"));
        assertEquals("12.50", income().getJSONArray("cash_outs").getJSONObject(0).getString("amount"));
        assertTrue(screen.resultDialog.isShowing());
        assertEquals("已提现 12.50 元", screen.resultDialog.getMessageView().getText().toString());
        assertFalse(screen.tv_cash_money.isEnabled());
        assertTrue(screen.tv_cash_gold.isEnabled());
    }

    @Test
    public void refusedCashOutChangesNothing() throws Exception {
        // Setting is_open to 0 hides the gold row, so requestCash is called directly rather than
        // through a click.
        income().getJSONObject("gold").put("is_open", 0);
        GiftIncomeActivity screen = open();
        assertEquals(View.GONE, screen.ll_gold.getVisibility());
        screen.requestCash(GiftIncomeActivity.CASH_TYPE_GOLD);
        // The server refuses here, so the screen shows a toast. The result dialog stays closed,
        // the gold balance stays at 300 and no cash-out is recorded.
        waitUntil(() -> "暂无可提现的收益".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.resultDialog.isShowing());
        assertEquals("300", income().getJSONObject("balances").getJSONObject("1").getString("gold"));
        assertEquals(0, income().getJSONArray("cash_outs").size());
    }

    @Test
    public void detailOpensWithItsCashType() throws Exception {
        GiftIncomeActivity screen = open();
        click(screen.findViewById(R.id.tv_money_cash_detail));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(CashDetailActivity.class.getName(), next.getComponent().getClassName());
        // Reading the extra with a default of -1 makes a missing CASH_TYPE fail the comparison.
        assertEquals(GiftIncomeActivity.CASH_TYPE_MONEY, next.getIntExtra(GiftIncomeActivity.CASH_TYPE, -1));
    }
}
