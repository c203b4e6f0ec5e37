/*
 * Robolectric tests that drive SettingActivity against the test server from ServerRule, whose JSON
 * state several tests edit before or during a run. start() registers a Subscriber on the app bus
 * so tests can check the events the screen posts, and stop() unregisters it and clears any
 * signed-in user. Each test opens the screen through open(), which waits for the sign-in row's
 * label before returning. From there, tests click rows and read back the activity that was
 * started, the dialog that was shown, or what changed in prefs, files and the message store.
 */
package com.elveto.forum.activity;

import static com.elveto.forum.ServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import com.elveto.forum.MyApplication;
import com.elveto.forum.ServerRule;
import com.elveto.forum.activity.Forum.ForumPlateActivity;
import com.elveto.forum.activity.My.PrivateProtectActivity;
import com.elveto.forum.activity.My.SetPrivateInfoActivity;
import com.elveto.forum.activity.Setting.DarkThemeActivity;
import com.elveto.forum.activity.Setting.ExplainActivity;
import com.elveto.forum.activity.Setting.ManagerAccountActivity;
import com.elveto.forum.activity.Setting.SettingAccountActivity;
import com.elveto.forum.activity.Setting.SettingAppFontSizeActivity;
import com.elveto.forum.activity.Setting.SettingEMChatActivity;
import com.elveto.forum.activity.Setting.SettingNotificationActivity;
import com.elveto.forum.activity.Setting.SettingOlderModeActivity;
import com.elveto.forum.activity.Setting.SettingRewardActivity;
import com.elveto.forum.activity.Setting.SettingVideoActivity;
import com.elveto.forum.activity.Setting.help.HelpActivity;
import com.qianfan.qfim.ImTest;
import com.qianfan.qfim.db.dbhelper.model.im.QfMessage;
import com.qianfanyun.base.entity.event.LoginOutEvent;
import com.qianfanyun.base.entity.event.chat.RefreshChatEvent;
import com.qianfanyun.base.wedgit.dialog.Custom2btnDialog;
import account.UserManager;
import appinfo.StorageConfig;
import event.NightModeChangeEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import messagestore.MessageStore;
import okhttp3.mockwebserver.MockResponse;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import prefs.PrefsUtil;

/**
 * Each test method gets a new instance of this class, so the rule, the subscriber and its event
 * list start fresh for every test.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    /**
     * Keeps every LoginOutEvent, RefreshChatEvent and NightModeChangeEvent handed to it, in
     * arrival order, so the tests can assert on what the screen posted and in which order.
     */
    public static class Subscriber {
        /**
         * The tests read get(0) and size(), so the order of arrival and the count both matter
         * here.
         */
        final List<Object> events = new ArrayList<>();

        public void onEvent(LoginOutEvent event) {
            events.add(event);
        }

        public void onEvent(RefreshChatEvent event) {
            events.add(event);
        }

        public void onEvent(NightModeChangeEvent event) {
            events.add(event);
        }
    }

    private final Subscriber subscriber = new Subscriber();

    @Before
    public void start() {
        StorageConfig.initPaths(); // as after the privacy consent at start
        // Registered before any screen is built, so events posted while the screen starts up are
        // recorded too.
        MyApplication.getBus().register(subscriber);
    }

    @After
    public void stop() {
        // Unregistered after every test, so a subscriber from an earlier test never collects
        // events from a later one.
        MyApplication.getBus().unregister(subscriber);
        // Clears the user signed in by ImTest.signInAlice(), so the next test's screen starts out
        // signed out unless it signs in again.
        UserManager.getInstance().clearUser();
    }

    /** The screen once the base setting is there and the rows are set up. */
    private static SettingActivity open() throws InterruptedException {
        // setup() takes the activity through create, start and resume, so its click listeners are
        // live once this returns.
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The login/logout label is the readiness signal: tests that click rows rely on them being
        // set up once it has text.
        waitUntil(() -> screen.tv_setting_login_or_logout.getText().length() > 0);
        return screen;
    }

    private static Intent next(SettingActivity screen) {
        // getNextStartedActivity removes the intent from Robolectric's queue, so calling it twice
        // for one click returns null the second time.
        return shadowOf(screen).getNextStartedActivity();
    }

    /**
     * Returns the class name of the activity that the click started, or null if the click started
     * nothing.
     */
    private static String opened(SettingActivity screen, View row) {
        row.performClick();
        Intent intent = next(screen);
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static Custom2btnDialog confirm() {
        // Assumes the latest dialog is a Custom2btnDialog; any other dialog type throws
        // ClassCastException here.
        Custom2btnDialog dialog = (Custom2btnDialog) ShadowDialog.getLatestDialog();
        dialog.getOkButton().performClick();
        return dialog;
    }

    private static AlertDialog checkUpdate(SettingActivity screen) throws InterruptedException {
        // Resetting first ensures getLatestAlertDialog below can only return a dialog shown by
        // this check, not one left over from an earlier check.
        ShadowAlertDialog.reset();
        screen.setting_update.performClick();
        // checkUpdateDialog is the progress dialog of the check; once it closes, the server's
        // answer has been handled.
        waitUntil(() -> !screen.checkUpdateDialog.isShowing());
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        // When the check showed no other alert dialog, the latest one is the progress dialog
        // itself; null then means no offer was made, which is what the up-to-date cases assert.
        return shown == screen.checkUpdateDialog ? null : shown;
    }

    @Test
    public void aNewerVersionIsDownloadedWithItsProgressAndHandedToTheInstaller() throws Exception {
        SettingActivity screen = open();
        AlertDialog offer = checkUpdate(screen);
        // These are the release notes from the server's "version" state, shown as the offer's
        // message.
        assertEquals("1. 新增夜间模式\n2. 修复已知问题", shadowOf(offer).getMessage().toString());
        assertEquals("去下载", offer.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // Tapping "去下载" starts the download; the install intent only appears after the download
        // finishes.
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // peekNextStartedActivity leaves the intent in the queue, so next(screen) can still take
        // it on the following line.
        waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent install = next(screen);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The download is expected to land in StorageConfig.DOWNLOAD_PATH under the name
        // forum_1.1.0.apk, and it must be non-empty.
        File apk = new File(StorageConfig.DOWNLOAD_PATH, "forum_1.1.0.apk");
        assertTrue(install.getData().toString().endsWith("forum_1.1.0.apk"));
        assertTrue(Files.readAllBytes(apk.toPath()).length > 0);
        NotificationManager notifications = (NotificationManager) screen.getSystemService(Context.NOTIFICATION_SERVICE);
        // The completion notice is looked up under notification id 2.
        Notification done = shadowOf(notifications).getNotification(2);
        assertEquals("forum 1.1.0", shadowOf(done).getContentTitle().toString());
        assertEquals("下载完成", shadowOf(done).getContentText().toString());

        // The same version again: the download is there to install.
        AlertDialog again = checkUpdate(screen);
        // Because the file is already present, the second offer for version 1.1.0 shows "去安装"
        // instead of "去下载".
        assertEquals("去安装", again.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The install start is run from the main looper, so the looper is idled before the started
        // intent is read.
        ShadowLooper.idleMainLooper();
        // The second install points at the same file URI as the first, so nothing is downloaded
        // again.
        assertEquals(install.getData(), next(screen).getData());
    }

    @Test
    public void anUpToDateAppIsOfferedNothingAndAClosedSiteShowsItsText() throws Exception {
        SettingActivity screen = open();
        // With the server reporting version_name 1.0.0, the check shows no offer dialog.
        serverRule.server.state.getJSONObject("version").put("version_name", "1.0.0");
        assertNull(checkUpdate(screen));

        // With open set to 0, the check also shows no offer; instead it shows a toast with the
        // text asserted next.
        serverRule.server.state.getJSONObject("version").put("open", 0);
        assertNull(checkUpdate(screen));
        assertEquals("本站暂未开放在线更新", ShadowToast.getTextOfLatestToast());

        // A server that leaves the notes null has no new version either.
        serverRule.server.on("site/check-version", exchange -> new MockResponse().setBody(
                "{\"ret\":0,\"text\":\"\",\"data\":{\"version_name\":\"1.0.0\",\"content\":null,\"force_upgrade_reminder\":null,\"url\":null}}"));
        // This reply has content, force_upgrade_reminder and url all null, and it must still lead
        // to no offer rather than an error dialog.
        assertNull(checkUpdate(screen));
    }

    @Test
    public void aClosedChatHidesTheRewardAndChatRows() throws Exception {
        // close_chat is set on the server before the screen opens, because the rows read the
        // setting while the screen is being built.
        serverRule.server.state.getJSONObject("setting").put("close_chat", "1");
        // Clearing AppConfig's cache makes it fetch the changed setting instead of reusing a value
        // cached by an earlier test.
        config.AppConfig.getInstance().clearCache();
        SettingActivity screen = open();
        assertEquals(View.GONE, screen.rl_setting_reward.getVisibility());
        assertEquals(View.GONE, screen.setting_clear_chat.getVisibility());
        // Cleared again so the closed-chat setting does not stay cached for the next test.
        config.AppConfig.getInstance().clearCache();
    }

    @Test
    public void clearingTheCacheEmptiesItsFoldersAndShowsTheSizeBeforeAndAfter() throws Exception {
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.html");
        // 3000 zero bytes in the app cache dir give the screen a known size to report.
        Files.write(cached.toPath(), new byte[3000]);
        SettingActivity screen = open();
        waitUntil(() -> screen.setting_cache_num.getVisibility() == View.VISIBLE);
        // The 3000 bytes are shown as 3000 / 1000 = 3.00, with a 1000-based kB unit and two
        // decimals.
        assertEquals("3.00 kB", screen.setting_cache_num.getText().toString());

        screen.setting_clear_cache.performClick();
        // The cache is cleared only after the two-button confirm dialog's OK is pressed.
        confirm();
        waitUntil(() -> "0 B".equals(screen.setting_cache_num.getText().toString()));
        assertFalse(cached.exists());
        // Each poll moves the main looper's clock on by one second, so main-thread work posted
        // with a delay, such as closing deleteProgressDialog, gets to run.
        waitUntil(() -> {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            return !screen.deleteProgressDialog.isShowing();
        });
    }

    @Test
    public void clearingChatRecordsEmptiesTheSignedInUsersMessages() throws Exception {
        ImTest.signInAlice();
        // This saves a text message "hello" with ImTest, stored for the signed-in alice, which the
        // clear must remove.
        QfMessage hello = ImTest.text("2", "hello");
        MessageStore.INSTANCE.saveMessage(hello);
        SettingActivity screen = open();
        screen.setting_clear_chat.performClick();
        // The chat clear is confirmed through a plain AlertDialog, unlike the cache clear, which
        // uses Custom2btnDialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The delete and the refresh event are run from the main looper, so it is idled before the
        // checks.
        ShadowLooper.idleMainLooper();
        assertNull(MessageStore.INSTANCE.getMessageById(hello.getId()));
        // A RefreshChatEvent must be the first event recorded after the clear.
        assertTrue(subscriber.events.get(0) instanceof RefreshChatEvent);
    }

    @Test
    public void nightModeIsStoredAndAnnounced() throws Exception {
        SettingActivity screen = open();
        screen.tb_night.performClick();
        // The first toggle stores isShowNight as true; reading with a default of false proves that
        // the value was actually written.
        assertTrue(PrefsUtil.getInstance().getBoolean("isShowNight", false));
        screen.tb_night.performClick();
        // Reading with a default of true proves that false was actually written by the second
        // toggle.
        assertFalse(PrefsUtil.getInstance().getBoolean("isShowNight", true));
        // Each of the two toggles posts one event.
        assertEquals(2, subscriber.events.size());
    }

    @Test
    public void signingOutClosesTheScreenWhichThenOffersToSignIn() throws Exception {
        ImTest.signInAlice();
        SettingActivity screen = open();
        // When someone is signed in, the row reads "退出当前账号" and acts as sign-out.
        assertEquals("退出当前账号", screen.tv_setting_login_or_logout.getText().toString());
        screen.rl_setting_login_or_logout.performClick();
        confirm();
        assertFalse(UserManager.getInstance().isLogin());
        // After sign-out, the screen finishes itself, and the first recorded event is a
        // LoginOutEvent.
        assertTrue(screen.isFinishing());
        assertTrue(subscriber.events.get(0) instanceof LoginOutEvent);

        // A new screen opened after sign-out must show the signed-out layout.
        SettingActivity signedOut = open();
        assertEquals("登录", signedOut.tv_setting_login_or_logout.getText().toString());
        assertEquals(View.GONE, signedOut.rl_manager_account.getVisibility());
        // While signed out, each of these rows, the login row included, leads to LoginActivity
        // instead of its own screen.
        for (View row : new View[]{signedOut.setting_clear_chat, signedOut.setting_message, signedOut.rl_setting_reward,
                signedOut.rl_setting_private, signedOut.rl_setting_account, signedOut.setting_feed_back, signedOut.rl_setting_login_or_logout}) {
            assertEquals(LoginActivity.class.getName(), opened(signedOut, row));
        }
    }

    @Test
    public void eachRowOpensItsScreen() throws Exception {
        ImTest.signInAlice();
        SettingActivity s = open();
        // Each pair holds a row view and the activity class its click must start while alice is
        // signed in.
        Object[][] rows = {{s.setting_font, SettingAppFontSizeActivity.class}, {s.settingOlderMode, SettingOlderModeActivity.class},
                {s.setting_app_info, AboutUsActivity.class}, {s.setting_read_history, ViewHistoryActivity.class},
                {s.setting_notification, SettingNotificationActivity.class}, {s.setting_message, SettingEMChatActivity.class},
                {s.rl_setting_reward, SettingRewardActivity.class}, {s.rl_manager_account, ManagerAccountActivity.class},
                {s.rl_setting_private, SetPrivateInfoActivity.class}, {s.rl_setting_private_protect, PrivateProtectActivity.class},
                {s.rl_setting_account, SettingAccountActivity.class}, {s.rlSettingHelp, HelpActivity.class},
                {s.rlSettingDarkMode, DarkThemeActivity.class}, {s.rl_setting_video, SettingVideoActivity.class},
                {s.settingAppExplain, ExplainActivity.class}, {s.setting_feed_back, ForumPlateActivity.class}};
        for (Object[] row : rows) {
            assertEquals(((Class<?>) row[1]).getName(), opened(s, (View) row[0]));
        }
        // Runs any main-looper work the clicks left pending before the test ends.
        ShadowLooper.idleMainLooper();
    }
}
