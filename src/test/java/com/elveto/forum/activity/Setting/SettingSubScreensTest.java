/*
 * Robolectric tests for the settings sub-screens: video autoplay, elder mode, dark theme, the
 * legal pages and the credentials row. Each test opens a screen, taps its views and checks what
 * was stored in PrefsUtil, what was posted on the app bus and which activity was started next, and
 * it sometimes builds that next activity from the captured intent to check the applied
 * configuration. The credentials test edits the ServerRule state and fetches base settings again.
 * Night mode is process-wide static state, so it is reset after every test.
 */
package com.elveto.forum.activity.Setting;

import static com.elveto.forum.ServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import androidx.appcompat.app.AppCompatDelegate;
import com.alibaba.fastjson.JSONArray;
import com.elveto.forum.MainTabActivity;
import com.elveto.forum.MyApplication;
import com.elveto.forum.ServerRule;
import com.elveto.forum.base.retrofit.HostManager;
import com.elveto.forum.webviewlibrary.SystemWebviewActivity;
import com.qianfanyun.base.entity.event.pai.AutoPlayVideoEvent;
import config.AppConfig;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import prefs.PrefsUtil;

@RunWith(RobolectricTestRunner.class)
public class SettingSubScreensTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    /**
     * Records each event the app bus delivers to it; it is registered only around a single tap, so
     * the count is exact.
     */
    public static class Subscriber {
        final List<AutoPlayVideoEvent> events = new ArrayList<>();

        public void onEvent(AutoPlayVideoEvent event) {
            events.add(event);
        }
    }

    @After
    public void resetNightMode() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    private static <T extends Activity> T open(Class<T> cls) {
        return Robolectric.buildActivity(cls).setup().get();
    }

    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void videoAutoplayChoiceIsStoredPostedAndShownOnReopening() {
        Subscriber subscriber = new Subscriber();
        MyApplication.getBus().register(subscriber);
        // A tap on the toggle stores the wifi_video preference and posts one autoplay event.
        open(SettingVideoActivity.class).btn_video.performClick();
        MyApplication.getBus().unregister(subscriber);
        assertTrue(PrefsUtil.getInstance().getBoolean("wifi_video", false));
        assertEquals(1, subscriber.events.size());

        // Reopened, the toggle shows on, so a tap turns autoplay off.
        open(SettingVideoActivity.class).btn_video.performClick();
        // The default passed is true, so reading false proves that false was stored rather than
        // that the key is missing.
        assertEquals(false, PrefsUtil.getInstance().getBoolean("wifi_video", true));
    }

    @Test
    public void elderModeIsStoredScaledAndRestartsTheHomeScreen() {
        SettingOlderModeActivity screen = open(SettingOlderModeActivity.class);
        assertEquals(View.VISIBLE, screen.ic_arrow_standard.getVisibility());
        // Choosing the older row moves the check mark off the standard row; rl_finish then stores
        // the choice and starts the restart of home.
        screen.rl_older.performClick();
        assertEquals(View.GONE, screen.ic_arrow_standard.getVisibility());
        screen.rl_finish.performClick();

        assertTrue(PrefsUtil.getInstance().getBoolean("is_old_mode", false));
        assertTrue(PrefsUtil.getInstance().getBoolean("isUserEditFont", false));
        Intent intent = next(screen);
        assertEquals(MainTabActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("restart", false));
        // FLAG_ACTIVITY_CLEAR_TOP, together with the restart extra, makes the start a relaunch of
        // home instead of a new screen on top of it.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        MainTabActivity home = Robolectric.buildActivity(MainTabActivity.class, intent).setup().get();
        // The relaunched home applies the elder font scale of 1.48, compared with a tolerance of
        // 0.001.
        assertEquals(1.48f, home.getResources().getConfiguration().fontScale, 0.001f);
    }

    @Test
    public void olderModeUnchangedOrSwipedBack() {
        SettingOlderModeActivity screen = open(SettingOlderModeActivity.class);
        // Choosing standard, which was already the mode, and going back finishes the screen
        // without a restart and leaves isUserEditFont unset.
        screen.rl_standard.performClick();
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        assertNull(next(screen));
        assertEquals(false, PrefsUtil.getInstance().getBoolean("isUserEditFont", false));

        // A swipe from the left edge saves the choice as the back key does.
        screen = open(SettingOlderModeActivity.class);
        screen.rl_older.performClick();
        int width = screen.getWindow().getDecorView().getWidth();
        long t = SystemClock.uptimeMillis();
        // The touch goes down 2 px from the left edge and up at 80% of the width on the same row
        // 200 px down, 100 ms later, which the screen takes as a swipe back that saves the choice
        // and restarts home.
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 2, 200, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, width * 0.8f, 200, 0));
        assertTrue(screen.isFinishing());
        assertTrue(PrefsUtil.getInstance().getBoolean("is_old_mode", false));
        assertEquals(MainTabActivity.class.getName(), next(screen).getComponent().getClassName());
    }

    @Test
    public void confirmedDarkModeRestartsTheHomeScreenInIt() throws Exception {
        // A new night mode recreates every live AppCompat screen; those of earlier tests are never
        // destroyed under Robolectric, so they are forgotten first.
        Field delegates = AppCompatDelegate.class.getDeclaredField("sActivityDelegates");
        delegates.setAccessible(true);
        ((Collection<?>) delegates.get(null)).clear();
        ActivityController<DarkThemeActivity> controller = Robolectric.buildActivity(DarkThemeActivity.class).setup();
        DarkThemeActivity screen = controller.get();
        // Nothing set yet: the app follows the system.
        assertEquals(View.GONE, screen.llChoose.getVisibility());
        screen.tlbFollowSystem.performClick();
        assertEquals(View.VISIBLE, screen.llChoose.getVisibility());
        // Turning follow-system off shows the mode choices and sets newMode to 1; choosing night
        // sends 2 in the restart intent.
        assertEquals(1, screen.newMode);
        screen.tvNight.performClick();
        screen.btnSure.performClick();
        // The confirm dialog must be accepted before the restart intent is sent.
        ShadowDialog.getLatestDialog().findViewById(com.elveto.forum.R.id.base_dialog_ok).performClick();

        Intent intent = next(screen);
        // Destroyed because the screen finished when it sent the restart.
        controller.destroy(); // finished
        assertEquals(MainTabActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("new_mode", 0));
        assertTrue(intent.getBooleanExtra("restart", false));
        ActivityController<MainTabActivity> home = Robolectric.buildActivity(MainTabActivity.class, intent).setup();
        // The night bits are masked out of uiMode to check that the rebuilt home runs in night
        // mode.
        assertEquals(Configuration.UI_MODE_NIGHT_YES, home.get().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
        home.destroy();

        // Reopened, the screen shows night chosen.
        DarkThemeActivity again = open(DarkThemeActivity.class);
        assertEquals(View.VISIBLE, again.llChoose.getVisibility());
        // Index 2 of getCompoundDrawables is the right drawable, which marks the chosen row; night
        // has one and white has none.
        assertTrue(again.tvNight.getCompoundDrawables()[2] != null);
        assertNull(again.tvWhite.getCompoundDrawables()[2]);
    }

    @Test
    public void darkThemeUnchangedOrCancelledRestartsNothing() {
        DarkThemeActivity screen = open(DarkThemeActivity.class);
        // With nothing changed, confirming just finishes, with no dialog shown and no restart.
        screen.btnSure.performClick();
        assertTrue(screen.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());

        // Back to following the system is no change either.
        screen = open(DarkThemeActivity.class);
        screen.tlbFollowSystem.performClick();
        // Two taps turn follow-system off and on again, which counts as no change.
        screen.tlbFollowSystem.performClick();
        screen.btnSure.performClick();
        assertTrue(screen.isFinishing());

        screen = open(DarkThemeActivity.class);
        screen.tlbFollowSystem.performClick();
        screen.btnSure.performClick();
        // Cancel keeps the screen open and starts nothing.
        ShadowDialog.getLatestDialog().findViewById(com.elveto.forum.R.id.base_dialog_cancel).performClick();
        assertTrue(!screen.isFinishing());
        assertNull(next(screen));
    }

    @Test
    public void legalRowsOpenTheirPages() throws Exception {
        ExplainActivity screen = open(ExplainActivity.class);
        screen.agreementLayout.performClick();
        // Each legal row puts a page URL built on HostManager.HOST into the "url" extra.
        assertEquals(HostManager.HOST + "wap/agreement/service", next(screen).getStringExtra("url"));
        screen.privacyLayout.performClick();
        assertEquals(HostManager.HOST + "wap/agreement/privacy", next(screen).getStringExtra("url"));
        screen.sdkLayout.performClick();
        assertEquals(HostManager.HOST + "wap/download/third-party-sdk-instruction", next(screen).getStringExtra("url"));
        screen.permissionLayout.performClick();
        Intent intent = next(screen);
        assertEquals(SystemWebviewActivity.class.getName(), intent.getComponent().getClassName());

        SystemWebviewActivity page = Robolectric.buildActivity(SystemWebviewActivity.class, intent).setup().get();
        // The permission page loads a bundled asset; reading a first byte above 0 shows that the
        // asset is present and not empty.
        assertEquals("file:///android_asset/apppermissiondes.html", shadowOf(page.webView).getLastLoadedUrl());
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("apppermissiondes.html")) {
            assertTrue(in.read() > 0);
        }
    }

    @Test
    public void credentialsRowOnlyWithCredentialImages() throws Exception {
        // The server's setting state has no credentials at the start, so the row is hidden.
        assertEquals(View.GONE, open(ExplainActivity.class).credentialsLayout.getVisibility());

        serverRule.server.state.getJSONObject("setting").put("credentials", new JSONArray());
        AppConfig.getInstance().requestBaseSetting(null);
        // An empty list from the server still hides the row; waiting for a non-null list shows
        // that the new settings have arrived.
        waitUntil(() -> AppConfig.getInstance().getCredentials() != null);
        assertEquals(View.GONE, open(ExplainActivity.class).credentialsLayout.getVisibility());

        // With one image URL the row shows, and tapping it opens the credentials image screen.
        serverRule.server.state.getJSONObject("setting").getJSONArray("credentials").add("http://127.0.0.1:8765/licence.png");
        AppConfig.getInstance().requestBaseSetting(null);
        waitUntil(() -> AppConfig.getInstance().getCredentials().size() == 1);
        ExplainActivity screen = open(ExplainActivity.class);
        assertEquals(View.VISIBLE, screen.credentialsLayout.getVisibility());
        screen.credentialsLayout.performClick();
        assertEquals(CredentialsImageActivity.class.getName(), next(screen).getComponent().getClassName());
    }
}
