/*
 * Tests the paid dating-membership screen against ServerRule's fake server, whose vip state holds
 * prices, members and orders. The open helper signs a user in, registers a bus subscriber for
 * RewardSuccessEvent, resets ClickThrottle and waits until the prices have arrived. Choosing an
 * option and tapping the buy button makes the screen start PayActivity. The pay helper then builds
 * that activity, so that PaySdk's test answer decides whether the order counts as paid. Teardown
 * sets PaySdk back to unpaid and undoes the sign-in, subscription and throttle state so tests do
 * not leak into each other.
 */
package com.elveto.forum.activity.My;

import static com.elveto.forum.ServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import androidx.viewpager.widget.ViewPager;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elveto.forum.MyApplication;
import com.elveto.forum.R;
import com.elveto.forum.ServerRule;
import com.elveto.forum.activity.PrivilegeDescripActivity;
import com.elveto.forum.activity.My.wallet.PayActivity;
import com.elveto.forum.activity.LoginActivity;
import com.elveto.forum.databinding.ActivityPayDatingBinding;
import com.qianfanyun.base.entity.event.pai.RewardSuccessEvent;
import com.qianfanyun.base.wedgit.dialog.Custom2btnDialog;
import com.wangjing.utilslibrary.ClickThrottle;
import com.wangjing.dbhelper.model.UserDataEntity;
import java.lang.reflect.Field;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import pay.PaySdk;

@RunWith(RobolectricTestRunner.class)
public class PayMakeFriendsActivityTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    public static class Subscriber {
        /**
         * Holds the latest reward event from the bus; null means no payment was announced.
         */
        RewardSuccessEvent event;

        public void onEvent(RewardSuccessEvent event) {
            this.event = event;
        }
    }

    private final Subscriber subscriber = new Subscriber();
    /**
     * Set by open, or directly by a test, and read by pay for the intent the screen started.
     */
    private PayMakeFriendsActivity screen;

    @After
    public void signOut() throws Exception {
        // A test that switches PaySdk to paid would otherwise leave it that way for the next test.
        PaySdk.answerForTest(PaySdk.UNPAID);
        MyApplication.getBus().unregister(subscriber);
        account.UserManager.getInstance().clearUser();
        forgetLastTap();
    }

    /** The clock starts again with each test, and ClickThrottle drops a tap within 500 ms of the last. */
    private static void forgetLastTap() throws Exception {
        // lastClickTime is a private static field, so null is passed as the instance.
        Field last = ClickThrottle.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        // With the last tap at -500, a tap at clock time 0 is already 500 ms later, so the first
        // tap of a test is not dropped.
        last.setLong(null, -500);
    }

    private ActivityPayDatingBinding open(int uid, String token) throws Exception {
        UserDataEntity user = new UserDataEntity();
        user.setUser_id(uid);
        user.setToken(token);
        userstore.UserDataStore.getInstance().saveUser(user);
        MyApplication.getBus().register(subscriber);
        forgetLastTap();
        // Built with no extras.
        screen = Robolectric.buildActivity(PayMakeFriendsActivity.class).setup().get();
        ActivityPayDatingBinding binding = screen.getBinding();
        // An empty month price means the server's answer has not been shown yet.
        waitUntil(() -> binding.timeMonth.getText().length() > 0);
        return binding;
    }

    private JSONArray orders() {
        // The orders the fake server stored for purchases.
        return serverRule.server.state.getJSONObject("vip").getJSONArray("orders");
    }

    /** Opens the order's PayActivity as the screen started it, so the payment answers. */
    private void pay() throws Exception {
        // The start can follow an asynchronous order request, so the test peeks without consuming
        // until it appears, then takes it.
        waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), intent.getComponent().getClassName());
        // The default of 0 makes a missing extra fail this check.
        assertEquals(1, intent.getIntExtra("pay_info", 0));
        // Running PayActivity from the recorded intent lets it answer with the PaySdk result set
        // for the test.
        Robolectric.buildActivity(PayActivity.class, intent).setup();
    }

    @Test
    public void pricesCardsAndVipStateShowFromTheServer() throws Exception {
        ActivityPayDatingBinding binding = open(1, "token-alice");
        assertEquals("\uffe530", binding.timeMonth.getText().toString());
        assertEquals("\uffe578", binding.timeSeason.getText().toString());
        assertEquals("\uffe5258", binding.timeYear.getText().toString());
        assertEquals("日均0.87元", binding.seasonPayTag.getText().toString());
        assertEquals("\uffe525", binding.timeCard5Price.getText().toString());
        assertEquals("日均4.50元", binding.timeCard10PayTag.getText().toString());
        assertEquals("未开通会员", binding.userVipInfo.getText().toString());
        assertEquals("聊天卡剩余0次", binding.cardTime.getText().toString());
        // The card count stays hidden until the meet style option is chosen, which swaps it with
        // the VIP info.
        assertEquals(View.GONE, binding.cardTime.getVisibility());
        binding.meetStyleLayout.performClick();
        assertEquals(View.VISIBLE, binding.cardTime.getVisibility());
        assertEquals(View.GONE, binding.userVipInfo.getVisibility());
    }

    @Test
    public void vipMemberSeesValidityAndCardsLeft() throws Exception {
        JSONObject member = new JSONObject();
        // User 1's member record is in place before open, so the screen shows its validity and
        // three chat cards.
        member.put("vip_validity_time", 4102488000L);
        member.put("cards", 3);
        serverRule.server.state.getJSONObject("vip").getJSONObject("members").put("1", member);
        ActivityPayDatingBinding binding = open(1, "token-alice");
        assertEquals("有效期至：2100-01-01", binding.userVipInfo.getText().toString());
        assertEquals("聊天卡剩余3次", binding.cardTime.getText().toString());
    }

    @Test
    public void payingStoresTheOrderButLeavesTheUserUnpaid() throws Exception {
        ActivityPayDatingBinding binding = open(1, "token-alice");
        binding.meetStyleLayout.performClick();
        // Selects the five-card option under the meet style section.
        binding.timeCard5BackLayout.performClick();
        binding.buttonIcon.performClick();
        pay();
        JSONObject order = orders().getJSONObject(0);
        assertEquals(4, order.getIntValue("buy_price"));
        assertEquals(5, order.getIntValue("buy_time"));
        // The order is stored unpaid, and with PaySdk still unpaid no reward event or member
        // record appears and the screen stays open.
        assertEquals(0, order.getIntValue("paid"));
        assertFalse(screen.isFinishing());
        assertNull(subscriber.event);
        assertTrue(serverRule.server.state.getJSONObject("vip").getJSONObject("members").isEmpty());
    }

    @Test
    public void paidAnswerAnnouncesTheRewardAndClosesTheScreen() throws Exception {
        ActivityPayDatingBinding binding = open(1, "token-alice");
        binding.timeMonthBackLayout.performClick();
        // Set before the buy tap so PayActivity answers paid.
        PaySdk.answerForTest(PaySdk.PAID);
        binding.buttonIcon.performClick();
        pay();
        assertEquals(1, orders().getJSONObject(0).getIntValue("buy_price"));
        assertTrue(subscriber.event != null);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void userWithoutDatingProfileIsSentToCompleteItAndOrdersNothing() throws Exception {
        // User 2 gets a dialog on buying instead of an order, and its OK button leads to the
        // profile editor.
        ActivityPayDatingBinding binding = open(2, "token-bob");
        binding.buttonIcon.performClick();
        Custom2btnDialog dialog = (Custom2btnDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getOkButton().performClick();
        assertEquals(EditPersonInfoActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, orders().size());
    }

    @Test
    public void signedOutUserIsSentToLogin() {
        // No user is saved, so the screen finishes at once and starts the login screen.
        screen = Robolectric.buildActivity(PayMakeFriendsActivity.class).setup().get();
        assertTrue(screen.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void privilegeRulesOpenOnFourPages() throws Exception {
        ActivityPayDatingBinding binding = open(1, "token-alice");
        // Measuring and laying out creates the privilege rows so the first one can be clicked.
        binding.recycle.measure(0, 0);
        binding.recycle.layout(0, 0, 480, 400);
        binding.recycle.getChildAt(0).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(PrivilegeDescripActivity.class.getName(), intent.getComponent().getClassName());
        // Building the rules screen from the recorded intent shows its pager with four pages.
        PrivilegeDescripActivity rules = Robolectric.buildActivity(PrivilegeDescripActivity.class, intent).setup().get();
        assertEquals(4, ((ViewPager) rules.findViewById(R.id.view_pager)).getAdapter().getCount());
        rules.findViewById(R.id.btn_back).performClick();
        assertTrue(rules.isFinishing());
    }
}
