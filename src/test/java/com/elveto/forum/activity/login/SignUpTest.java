/*
 * Robolectric tests for registration against the ServerRule test server: the form in
 * RegistUserInfoActivity, then the avatar step in RegistUploadAvatarActivity, which starts
 * UpLoadService. fill opens the form, waits for the captcha the server issued, and types it in
 * from the server's state. Tests then check the server's user list, the signed-in user, bus events
 * and the next activity started. The avatar tests sign in user 2 directly, run the upload service
 * by hand, and fetch the uploaded file back over HTTP.
 */
package com.elveto.forum.activity.login;

import static com.elveto.forum.ServerRule.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSONObject;
import com.elveto.forum.MainTabActivity;
import com.elveto.forum.MyApplication;
import com.elveto.forum.R;
import com.elveto.forum.ServerRule;
import com.elveto.forum.service.UpLoadService;
import com.wangjing.dbhelper.model.UserDataEntity;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import account.UserManager;
import appinfo.StorageConfig;
import butterknife.internal.DebouncingOnClickListener;
import event.ReloginEvent;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Every test here runs in Robolectric's native graphics mode, so Bitmap and Canvas calls do real
 * drawing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SignUpTest {
    /**
     * A new server per test, so users and captchas added by one test are not seen by the next.
     */
    @Rule
    public ServerRule serverRule = new ServerRule();

    @Before
    public void storage() {
        StorageConfig.initPaths(); // as after the privacy consent at start
    }

    @After
    public void signOut() {
        // Clears the user that registration or avatarStep signed in.
        UserManager.getInstance().clearUser();
    }

    /**
     * ButterKnife's click debouncing re-enables clicks from a handler on the main looper of the
     * first test that clicked; later tests run on another, so each click is let through here.
     */
    private static void click(View view) throws Exception {
        // Sets ButterKnife's static "enabled" flag before every click; the reflection lookup fails
        // if that library field is renamed.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        view.performClick();
    }

    /**
     * The server's map from session key to captcha code, read live from its state.
     */
    private JSONObject captchas() {
        return serverRule.server.state.getJSONObject("signup").getJSONObject("captchas");
    }

    /** Opens the form and fills it once the server's captcha is shown. */
    private RegistUserInfoActivity fill(String username, String password, boolean privacy) throws Exception {
        // canStPrivacy is passed through as given; only the first test passes true and then
        // accepts a dialog before the form finishes.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegistUserInfoActivity.class).putExtra("canStPrivacy", privacy);
        RegistUserInfoActivity screen = Robolectric.buildActivity(RegistUserInfoActivity.class, intent).setup().get();
        // Waits until the captcha row is visible and the server has issued a code, so the code
        // typed in matches the current session.
        waitUntil(() -> screen.rl_check.getVisibility() == View.VISIBLE && !captchas().isEmpty());
        screen.mUsernameEditText.setText(username);
        screen.mPasswordEditText.setText(password);
        // The first code in the map is used, which assumes only this form's session has a code.
        screen.et_check.setText((String) captchas().values().iterator().next());
        return screen;
    }

    private JSONObject serverUser(String username) {
        // Returns the first server user with that username, or null if none matches.
        for (Object o : serverRule.server.users()) {
            if (username.equals(((JSONObject) o).getString("username"))) return (JSONObject) o;
        }
        return null;
    }

    @Test
    public void newUserRegistersAfterConsentIsSignedInAndGoesToTheAvatarStep() throws Exception {
        RegistUserInfoActivity screen = fill("carol", "abc123", true);
        click(screen.icon_regist_male);
        click(screen.btn_next);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(screen::isFinishing);

        JSONObject stored = serverUser("carol");
        assertEquals("abc123", stored.getString("password"));
        // Choosing the male icon stores gender 1 on the server and passes the same value on to the
        // avatar step.
        assertEquals(1, stored.getIntValue("gender"));
        // The new account is signed in on the device with the server's uid and token.
        assertEquals(stored.getIntValue("uid"), UserManager.getInstance().getUid());
        assertEquals(stored.getString("token"), UserManager.getInstance().getToken());
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(RegistUploadAvatarActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("regist_key_gender", -1));
    }

    @Test
    public void passwordBreakingTheRuleIsRefusedAndWarnedOnLeavingTheField() throws Exception {
        // A letters-only password is refused when Next is pressed, with the password style
        // message.
        RegistUserInfoActivity screen = fill("dave", "abcdefgh", false);
        int users = serverRule.server.users().size();
        click(screen.btn_next);
        assertEquals(screen.getString(R.string.password_style_msg), screen.mWarningView.getText().toString());

        // A digits-only password is warned about as soon as focus leaves the password field,
        // before any submission.
        screen.mPasswordEditText.setText("12345678");
        screen.mPasswordEditText.requestFocus();
        screen.mUsernameEditText.requestFocus();
        assertEquals(screen.getString(R.string.warn_password), screen.mWarningView.getText().toString());
        // The short wait gives any request time to arrive; the user count must stay the same.
        Thread.sleep(300);
        assertEquals(users, serverRule.server.users().size());
    }

    @Test
    public void wrongCaptchaGetsANewOneAndTakenNameIsRefused() throws Exception {
        RegistUserInfoActivity screen = fill("alice", "abc123", false);
        String sessKey = captchas().keySet().iterator().next();
        // The stored code is replaced, so the typed code is now wrong.
        captchas().put(sessKey, "0000"); // the server makes codes of 1000-9999: a new one differs
        click(screen.btn_next);
        // A wrong code clears the field, the server issues a new code for the same session, and
        // Next stays enabled.
        waitUntil(() -> screen.et_check.getText().length() == 0 && !"0000".equals(captchas().getString(sessKey)));
        assertTrue(screen.btn_next.isEnabled());

        // With the right code, the taken name "alice" is refused: the server's two users stay, and
        // nobody is signed in.
        screen.et_check.setText(captchas().getString(sessKey));
        click(screen.btn_next);
        waitUntil(() -> screen.et_check.getText().length() == 0);
        assertEquals(2, serverRule.server.users().size());
        assertFalse(UserManager.getInstance().isLogin());
    }

    /**
     * Counts ReloginEvents from the bus; expiredSessionAsksToGoBackAndPostsRelogin registers it
     * itself.
     */
    public static class Subscriber {
        int relogins;

        public void onEvent(ReloginEvent event) {
            relogins++;
        }
    }

    @Test
    public void expiredSessionAsksToGoBackAndPostsRelogin() throws Exception {
        Subscriber subscriber = new Subscriber();
        MyApplication.getBus().register(subscriber);
        RegistUserInfoActivity screen = fill("erin", "abc123", false);
        // With every captcha gone, the server no longer knows the session, and the screen answers
        // with a ConfirmDialog.
        captchas().clear();
        click(screen.btn_next);
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof com.elveto.forum.wedgit.ConfirmDialog);
        ((com.elveto.forum.wedgit.ConfirmDialog) ShadowDialog.getLatestDialog()).getConfirmButton().performClick();
        assertEquals(1, subscriber.relogins);
        assertTrue(screen.isFinishing());
        MyApplication.getBus().unregister(subscriber);
    }

    private RegistUploadAvatarActivity avatarStep(int gender) throws Exception {
        UserDataEntity user = new UserDataEntity();
        user.setUser_id(2);
        user.setToken("token-bob");
        // User 2 is signed in directly, so the avatar step runs without going through the form.
        UserManager.getInstance().login(user);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegistUploadAvatarActivity.class).putExtra("regist_key_gender", gender);
        return Robolectric.buildActivity(RegistUploadAvatarActivity.class, intent).setup().get();
    }

    /** Runs the upload service that the screen started, as the system would. */
    private void runUploadService(RegistUploadAvatarActivity screen) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric records started services but does not run them, so this waits for the start
        // and then creates and starts UpLoadService by hand.
        waitUntil(() -> shadowOf(app).peekNextStartedService() != null);
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(UpLoadService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(UpLoadService.class, service).create().startCommand(0, 1);
        // The avatar screen finishes once the upload is done.
        waitUntil(screen::isFinishing);
    }

    private static byte[] fetch(String url) throws Exception {
        // A blocking GET that returns the whole response body; it is used to read the uploaded
        // avatar back from the server.
        return new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().bytes();
    }

    @Test
    public void chosenDefaultAvatarIsUploadedAndBecomesTheUsersAvatar() throws Exception {
        RegistUploadAvatarActivity screen = avatarStep(2);
        // The default avatars are shown once rl_avatar3 is visible.
        waitUntil(() -> screen.rl_avatar3.getVisibility() == View.VISIBLE);
        assertEquals("完成注册", screen.btn_finish_regist.getText().toString());
        click(screen.rl_avatar2);
        click(screen.btn_finish_regist);
        runUploadService(screen);

        // The server saved the upload under /uploads/ with the user's id, and the signed-in user's
        // face url is the same address.
        String avatar = serverRule.server.user(2).getString("avatar");
        assertTrue(avatar.contains("/uploads/2-"));
        assertEquals(avatar, UserManager.getInstance().getFaceurl());
        // The served file must match the stub's gray.png byte for byte.
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/data/avatar/gray.png").toPath()), fetch(avatar));
        // Finishing registration leads on to MainTabActivity.
        assertEquals(MainTabActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pickedPhotoIsUploadedAsTheAvatar() throws Exception {
        RegistUploadAvatarActivity screen = avatarStep(1);
        // "tv_local" opens the photo picker; the picker activity is then built from the intent it
        // was started with.
        click(screen.tv_local);
        Intent pickerIntent = shadowOf(screen).getNextStartedActivity();
        com.elveto.forum.activity.photo.refactor.NewPhotoActivity picker =
                Robolectric.buildActivity(com.elveto.forum.activity.photo.refactor.NewPhotoActivity.class, pickerIntent).setup().get();
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        Files.copy(new File("stubs/server/data/avatar/pink.png").toPath(), photo.toPath());
        // The picker is handed a RESULT_OK with the copied file's URI, as if the user had chosen
        // it in the activity the picker started.
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivity(), android.app.Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // A picked photo hides the second default avatar.
        assertEquals(View.GONE, screen.rl_avatar2.getVisibility());

        click(screen.btn_finish_regist);
        runUploadService(screen);
        String avatar = serverRule.server.user(2).getString("avatar");
        assertTrue(avatar.contains("/uploads/2-"));
        // Only checks that the served file is non-empty, not that it equals pink.png.
        assertNotEquals(0, fetch(avatar).length);
        assertEquals(avatar, UserManager.getInstance().getFaceurl());
    }
}
