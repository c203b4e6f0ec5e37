/*
 * Checks the notification banner in ChatActivity and the two authorization dialogs,
 * CcbWhiteConfirmDialog and WhiteConfirmDialog. The banner test switches the shadow
 * NotificationManager's enabled flag and the stored close date, and builds a new chat screen for
 * each check so the banner decision is made again from the current flag and date. The dialog tests
 * save a signed-in user with a name and phone, open ForumDetailEditActivity as the host, and read
 * the dialog's binding to check the user data shown and the privacy box.
 */
package com.elveto.forum.wedgit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import com.elveto.forum.R;
import com.elveto.forum.ServerRule;
import com.elveto.forum.activity.Chat.ChatActivity;
import com.elveto.forum.newforum.activity.ForumDetailEditActivity;
import com.elveto.forum.webviewlibrary.SystemWebviewActivity;
import com.elveto.forum.wedgit.dialog.CcbWhiteConfirmDialog;
import com.elveto.forum.wedgit.dialog.WhiteConfirmDialog;
import com.qianfan.qfim.ImTest;
import com.wangjing.dbhelper.model.UserDataEntity;
import account.UserManager;
import dateutil.DateUtil;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import prefs.PrefsUtil;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    @After
    public void signOut() {
        UserManager.getInstance().clearUser();
    }

    private static ChatActivity chat() {
        // Opens a chat with user 2 and chat type 1; it is rebuilt for every visibility check
        // below.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("uid", "2").putExtra("chatType", 1);
        return Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
    }

    @Test
    public void withNotificationsOffTheChatOffersThemUntilClosedForTheDay() {
        ImTest.signInAlice();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // With notifications off, the banner must be visible as soon as the chat opens.
        shadowOf(manager).setNotificationsEnabled(false);
        ChatActivity screen = chat();
        View banner = screen.findViewById(R.id.guide_push_line);
        assertEquals(View.VISIBLE, banner.getVisibility());
        banner.findViewById(R.id.tv_open_push).performClick();
        // The open-push link leads to the system notification settings for this app's package.
        Intent settings = shadowOf(screen).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals("com.elveto.forum", settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));

        // Closing hides the banner and stores today's date under the pref key in yyyy-MM-dd
        // format, so a chat opened again on the same day keeps the banner hidden.
        banner.findViewById(R.id.iv_guide_push_close).performClick();
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(DateUtil.getCurrentDate("yyyy-MM-dd"), PrefsUtil.getInstance().getString("notification_chatactivity_dialog_close_date", ""));
        assertEquals(View.GONE, chat().findViewById(R.id.guide_push_line).getVisibility());

        // Closed on another day, or with notifications on: shown, or not.
        PrefsUtil.getInstance().putString("notification_chatactivity_dialog_close_date", "2000-01-01");
        assertEquals(View.VISIBLE, chat().findViewById(R.id.guide_push_line).getVisibility());
        shadowOf(manager).setNotificationsEnabled(true);
        // With notifications on, the banner stays hidden even though the stored close date is an
        // old one.
        assertEquals(View.GONE, chat().findViewById(R.id.guide_push_line).getVisibility());
    }

    /**
     * Also serves as the dialogs' host; the username and the phone are what the dialogs display.
     */
    private static ForumDetailEditActivity signedInScreen() {
        UserDataEntity user = new UserDataEntity();
        user.setUser_id(2);
        user.setToken("token-bob"); // else the server's "not signed in" signs the user out
        user.setUsername("bob");
        user.setPhone("13800000002");
        userstore.UserDataStore.getInstance().saveUser(user);
        return Robolectric.buildActivity(ForumDetailEditActivity.class).setup().get();
    }

    @Test
    public void theCcbConfirmationShowsTheUserAndNeedsThePrivacyBoxTicked() {
        ForumDetailEditActivity screen = signedInScreen();
        CcbWhiteConfirmDialog dialog = new CcbWhiteConfirmDialog(screen);
        dialog.setContent("惠民缴费", "申请获取你的昵称、头像和手机号");
        dialog.show();
        // The title is fixed text and is not taken from either setContent argument.
        assertEquals("Forum用户信息", dialog.getBinding().tvTitle.getText().toString());
        assertEquals("bob", dialog.getBinding().tvUsername.getText().toString());
        // The phone 13800000002 is shown with only its first three and last four digits.
        assertEquals("138****0002", dialog.getBinding().tvPhone.getText().toString());
        // The first setContent argument fills the H5 name and the second the description.
        assertEquals("惠民缴费", dialog.getBinding().tvH5Name.getText().toString());
        assertEquals("申请获取你的昵称、头像和手机号", dialog.getBinding().tvDescription.getText().toString());

        // The privacy box starts unticked, and each tap on it flips it.
        assertFalse(dialog.isPrivacyChecked());
        dialog.getBinding().imvPrivacyCheck.performClick();
        assertTrue(dialog.isPrivacyChecked());
        dialog.getBinding().imvPrivacyCheck.performClick();
        assertFalse(dialog.isPrivacyChecked());

        // The agreement link opens the web view screen on a page bundled in the assets.
        dialog.getBinding().tvAgreement.performClick();
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(SystemWebviewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("file:///android_asset/ccbagreement.html", page.getStringExtra("url"));
    }

    @Test
    public void theWhiteConfirmationShowsTheUserAndTheGivenText() {
        // Uses the same content setter as the other dialog; only the user data, the H5 name and
        // the OK label are checked.
        WhiteConfirmDialog dialog = new WhiteConfirmDialog(signedInScreen());
        dialog.setContent("社区服务", "申请获取你的昵称");
        dialog.show();
        assertEquals("bob", dialog.getBinding().tvUsername.getText().toString());
        assertEquals("138****0002", dialog.getBinding().tvPhone.getText().toString());
        assertEquals("社区服务", dialog.getBinding().tvH5Name.getText().toString());
        assertEquals("确认授权", dialog.getOkButton().getText().toString());
    }
}
