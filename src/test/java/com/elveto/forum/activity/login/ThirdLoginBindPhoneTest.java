/*
 * Robolectric tests for the screen that binds a phone number after a third-party sign-in, run
 * against the fake server in ServerRule. The tests read that server's JSON state to get captchas
 * and SMS codes, and they also change it. Each test first calls open(), which sets the server's
 * captcha switch, builds the activity and waits until a captcha has been issued and loading has
 * ended. The test then fills fields and presses views through click(). Finally it checks toasts,
 * dialogs, started intents and which codes the server still holds.
 */
package com.elveto.forum.activity.login;

import static com.elveto.forum.ServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSONObject;
import com.elveto.forum.R;
import com.elveto.forum.ServerRule;
import com.elveto.forum.wedgit.TipDialog;

import java.lang.reflect.Field;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import butterknife.internal.DebouncingOnClickListener;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThirdLoginBindPhoneTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    /** Lets each click through ButterKnife's debouncing (see SignUpTest). */
    private static void click(View view) throws Exception {
        // ButterKnife keeps this flag static, shared by every debouncing listener. It clears the
        // flag after a click and posts its reset to the main thread, so without forcing it back to
        // true a second click in the same looper turn would be ignored.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        view.performClick();
    }

    private JSONObject state(String area, String key) {
        // Nested lookup in the server state, such as state("phone", "sms_codes"), the map from
        // "code number" keys like "+852 51234567" to sent codes. A missing area gives a
        // NullPointerException.
        return serverRule.server.state.getJSONObject(area).getJSONObject(key);
    }

    private String captcha() {
        // Returns the value of the first captcha entry. It throws NoSuchElementException when none
        // has been issued yet, which is why open() waits for the map to be non-empty.
        return (String) state("signup", "captchas").values().iterator().next();
    }

    /** Opens the screen after a third-party sign-in and waits for the server's captcha setting. */
    private ThirdLoginBindPhoneActivity open(boolean captchaOn) throws Exception {
        // Written before the activity is built, so the screen's first request already gets this
        // setting. With 1 the captcha row is shown, with 0 it is hidden.
        serverRule.server.state.getJSONObject("signup").put("captcha_open", captchaOn ? 1 : 0);
        // These extras describe the third-party identity. The tests later check that some of them
        // reach the fill-info and bind-account screens unchanged.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThirdLoginBindPhoneActivity.class)
                .putExtra("third_login_unionId", "u-1").putExtra("third_login_username", "wx_carol")
                .putExtra("third_login_type", "weixin").putExtra("third_login_open_id", "o-1")
                .putExtra("third_login_nickname", "Carol").putExtra("third_login_gender", "2")
                .putExtra("third_login_usericon", "http://127.0.0.1:8765/avatar/pink.png");
        ThirdLoginBindPhoneActivity screen = Robolectric.buildActivity(ThirdLoginBindPhoneActivity.class, intent).setup().get();
        // The test waits for all three conditions: a captcha exists, the loading view is gone and
        // the tip is shown. Reading fields before this point would race the screen's startup
        // requests.
        waitUntil(() -> !state("signup", "captchas").isEmpty() && screen.mLoadingView.getVisibility() == View.GONE
                && screen.tv_tip.getVisibility() == View.VISIBLE);
        return screen;
    }

    @Test
    public void newPhoneOfAPickedCountryIsVerifiedAndGoesOnToFillUserInfo() throws Exception {
        ThirdLoginBindPhoneActivity screen = open(true);
        assertEquals(View.VISIBLE, screen.rl_check.getVisibility());
        assertEquals("+86", screen.tvPhone.getText().toString());
        // The country picker is started as a separate activity. The test builds it from the intent
        // the screen started and taps the row at position 1, the second row. The screen must then
        // show that row's code and name without the test passing any result back.
        click(screen.tvCountryName);
        Intent pick = shadowOf(screen).getNextStartedActivity();
        SelectCountryActivity countries = Robolectric.buildActivity(SelectCountryActivity.class, pick).setup().get();
        ListView rows = (ListView) ((ViewGroup) countries.findViewById(android.R.id.content)).getChildAt(0);
        rows.performItemClick(null, 1, 1);
        assertEquals("+852", screen.tvPhone.getText().toString());
        assertEquals("中国香港", screen.tvCountryName.getText().toString());

        screen.etPhone.setText("51234567");
        screen.etCheck.setText(captcha());
        click(screen.tvGetMessage);
        // The server stores the sent code under the country code, a space and the number, for
        // example "+852" with "51234567".
        waitUntil(() -> state("phone", "sms_codes").containsKey("+852 51234567"));
        // After a send the button stops being clickable and shows a countdown starting at 90
        // seconds.
        waitUntil(() -> !screen.tvGetMessage.isClickable());
        assertEquals("90秒后重获", screen.tvGetMessage.getText().toString());

        screen.etChecksms.setText(state("phone", "sms_codes").getString("+852 51234567"));
        click(screen.btnNext);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ThirdLoginFillUserInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("+852 51234567", next.getStringExtra("phone"));
        assertEquals("phone", next.getStringExtra("comeType"));
        assertEquals("u-1", next.getStringExtra("third_login_unionId"));
        assertEquals("http://127.0.0.1:8765/avatar/pink.png", next.getStringExtra("third_login_usericon"));
        // After a successful check the server has removed the SMS code, so the same code cannot be
        // used twice.
        assertTrue(state("phone", "sms_codes").isEmpty());
    }

    @Test
    public void phoneWithAnAccountIsToldSoAndBindingTheAccountCarriesTheIdentity() throws Exception {
        ThirdLoginBindPhoneActivity screen = open(true);
        // This number already belongs to an account in the server state. Asking for a code
        // therefore brings up a TipDialog instead of sending an SMS.
        screen.etPhone.setText("13800000002"); // bob's
        String code = captcha();
        screen.etCheck.setText(code);
        click(screen.tvGetMessage);
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof TipDialog && ShadowDialog.getLatestDialog().isShowing());
        TipDialog tip = (TipDialog) ShadowDialog.getLatestDialog();
        assertTrue(state("phone", "sms_codes").isEmpty());
        assertTrue(screen.tvGetMessage.isClickable());
        // Confirming the tip closes it and clears the phone field, so the user has to type a new
        // number.
        tip.getConfirmButton().performClick();
        assertFalse(tip.isShowing());
        assertEquals("", screen.etPhone.getText().toString());

        click(screen.tvBindAccount);
        Intent bind = shadowOf(screen).getNextStartedActivity();
        assertEquals(BindAccountActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals("wx_carol", bind.getStringExtra("third_login_username"));
        assertEquals("o-1", bind.getStringExtra("third_login_open_id"));
    }

    @Test
    public void emptyOrMalformedPhoneIsRefusedWithItsMessage() throws Exception {
        ThirdLoginBindPhoneActivity screen = open(false);
        assertEquals(View.GONE, screen.rl_check.getVisibility());
        click(screen.tvGetMessage);
        assertEquals("请填写手机号", ShadowToast.getTextOfLatestToast());

        // A ten-digit number fails the length check before any request is made, and the error
        // appears in warningView rather than in a toast.
        screen.etPhone.setText("2380000000"); // ten digits, not a mainland number
        screen.etChecksms.setText("123456");
        click(screen.btnNext);
        assertEquals(screen.getString(R.string.mobile_num_no_full), screen.warningView.getText().toString());
        // Gives any background work a moment to start an activity before the test asserts that
        // none was started.
        Thread.sleep(200);
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void withoutCaptchaTheSmsIsSentAndAWrongCodeIsRefusedWithANewCaptcha() throws Exception {
        ThirdLoginBindPhoneActivity screen = open(false);
        screen.etPhone.setText("13800000009");
        click(screen.tvGetMessage);
        waitUntil(() -> state("phone", "sms_codes").containsKey("+86 13800000009"));

        String sessKey = state("signup", "captchas").keySet().iterator().next();
        // The captcha is overwritten with a known value, so a refreshed captcha can be detected by
        // the change from "0000".
        state("signup", "captchas").put(sessKey, "0000"); // a new captcha differs
        click(screen.iv_privacy);
        screen.etCheck.setText("x");
        screen.etChecksms.setText("000000");
        click(screen.btnNext);
        // A wrong SMS code makes the screen fetch a new captcha and clear the captcha field. The
        // stored SMS code stays, because verification failed.
        waitUntil(() -> !"0000".equals(state("signup", "captchas").getString(sessKey)));
        waitUntil(() -> screen.etCheck.getText().length() == 0);
        assertEquals("短信验证码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertTrue(state("phone", "sms_codes").containsKey("+86 13800000009"));
    }

    @Test
    public void wrongImageCodeSendsNoSmsAndClearsTheCodes() throws Exception {
        ThirdLoginBindPhoneActivity screen = open(true);
        screen.etPhone.setText("13800000009");
        screen.etCheck.setText("0");
        click(screen.tvGetMessage);
        // A wrong image code stops the SMS send. The field is cleared, no code is stored and the
        // send button stays usable.
        waitUntil(() -> screen.etCheck.getText().length() == 0);
        assertEquals("图片验证码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(state("phone", "sms_codes").isEmpty());
        assertTrue(screen.tvGetMessage.isClickable());
    }
}
