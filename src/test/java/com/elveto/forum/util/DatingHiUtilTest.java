/*
 * Exercises DatingHiUtil's dating features against the ServerRule fake server: the rename prompt
 * when meet mode requires one, loading greeting templates, and sending greetings until the free
 * ones run out. Before each test a user with id 1 and a token is saved, and a bare Activity is
 * built so that started activities and dialogs have a host. meetMode changes the server setting
 * and waits until AppConfig has reloaded it. The server's request count shows whether a call went
 * to the network, and a QfImCore listener captures the message that a greeting hands to the chat.
 */
package com.elveto.forum.util;

import static com.elveto.forum.ServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import com.elveto.forum.ServerRule;
import com.elveto.forum.activity.My.EditDatingNameActivity;
import com.elveto.forum.activity.My.PayMakeFriendsActivity;
import com.elveto.forum.entity.pai.PaiHiEntity;
import com.qianfan.qfim.core.QfImCore;
import com.qianfan.qfim.db.dbhelper.model.im.QfMessage;
import com.qianfanyun.base.entity.BaseEntity;
import com.qianfanyun.base.wedgit.dialog.Custom2btnDialog;
import com.wangjing.dbhelper.model.UserDataEntity;
import config.AppConfig;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DatingHiUtilTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    private Activity screen;

    @Before
    public void signIn() {
        UserDataEntity user = new UserDataEntity();
        // User id 1 matters later: asking for greeting templates for user 1 is refused as greeting
        // oneself.
        user.setUser_id(1);
        user.setToken("token-alice");
        userstore.UserDataStore.getInstance().saveUser(user);
        // Started activities are read from this screen's shadow, so DatingHiUtil's navigation must
        // go through it.
        screen = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void signOut() {
        account.UserManager.getInstance().clearUser();
    }

    private void meetMode(int mode) throws Exception {
        // Changing only the server state is not enough: requestBaseSetting fetches it again, and
        // the wait ends once AppConfig reports the new mode, so later calls see it.
        serverRule.server.state.getJSONObject("setting").put("meet_mode", mode);
        AppConfig.getInstance().requestBaseSetting(null);
        waitUntil(() -> AppConfig.getInstance().getMeetMode() == mode);
    }

    @Test
    public void userWhoMustRenameIsLedToTheNameScreenOnce() throws Exception {
        meetMode(1);
        DatingHiUtil.INSTANCE.checkNameChange();
        // The dialog appears only after a request has been answered, hence the wait.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Custom2btnDialog dialog = (Custom2btnDialog) ShadowDialog.getLatestDialog();
        // OK opens the rename screen with the current name and the server's suggested names as
        // extras.
        dialog.getOkButton().performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(EditDatingNameActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("alice", intent.getStringExtra("name"));
        assertEquals(Arrays.asList("晚风", "星河入梦", "半夏", "南栀"), intent.getStringArrayListExtra("list"));

        // A second check makes no request at all, so once the user has been led to rename, the
        // prompt is not repeated.
        int requests = serverRule.server.web.getRequestCount();
        DatingHiUtil.INSTANCE.checkNameChange();
        assertEquals(requests, serverRule.server.web.getRequestCount());
    }

    @Test
    public void noPromptOutsideMeetModeOrWhenTheNameMayStay() throws Exception {
        meetMode(0);
        // In mode 0 the check returns before sending any request.
        int requests = serverRule.server.web.getRequestCount();
        DatingHiUtil.INSTANCE.checkNameChange();
        assertEquals(requests, serverRule.server.web.getRequestCount());

        meetMode(1);
        // need_change 0 is the server saying the current name may stay.
        serverRule.server.state.getJSONObject("meet").getJSONObject("names").getJSONObject("1").put("need_change", 0);
        DatingHiUtil.INSTANCE.checkNameChange();
        // requests was taken before meetMode(1), so the count includes that settings reload as
        // well as the check's own request; the sleep and the looper drain then give a late dialog
        // its chance to appear before the test asserts that none did.
        waitUntil(() -> serverRule.server.web.getRequestCount() == requests + 2);
        Thread.sleep(200);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void greetingTemplatesLoadForAnotherUserAndAreRefusedForOneself() throws Exception {
        // Slot 0 receives the entity and slot 1 the result type; a non-null slot 1 marks that the
        // callback has run.
        Object[] result = new Object[2];
        DatingHiUtil.INSTANCE.loadHiList(2, (entity, type) -> {
            result[0] = entity;
            result[1] = type;
            // The callback is a Kotlin function type, so the Java lambda must return Unit.
            return kotlin.Unit.INSTANCE;
        });
        waitUntil(() -> result[1] != null);
        // Type 0 is the success case, and the entity's data holds the templates.
        assertEquals(0, result[1]);
        List<PaiHiEntity.PaiHiData> templates = ((BaseEntity<List<PaiHiEntity.PaiHiData>>) result[0]).getData();
        assertEquals("你好，很高兴认识你", templates.get(0).getText());

        // Cleared so that the next wait sees the second callback rather than the first.
        result[1] = null;
        DatingHiUtil.INSTANCE.loadHiList(1, (entity, type) -> {
            result[0] = entity;
            result[1] = type;
            return kotlin.Unit.INSTANCE;
        });
        waitUntil(() -> result[1] != null);
        // Target id 1 is the signed-in user, so the callback gets type 1 and the refusal text
        // instead of templates.
        assertEquals(1, result[1]);
        assertEquals("不能和自己打招呼", ((BaseEntity<?>) result[0]).getText());
    }

    /**
     * Keeps only the last message passed to onMessageChanged, which is how a sent greeting
     * arrives; the other callbacks do nothing.
     */
    public static class ChatListener implements QfImCore.MessageListener {
        QfMessage changed;

        public void onOfflineMessage(QfMessage m) {}

        public void onMessageReceived(QfMessage m) {}

        public void onCmdMessageReceived(QfMessage m) {}

        public void onRefresh() {}

        public void onMessageChanged(QfMessage m) {
            changed = m;
        }
    }

    @Test
    public void greetingIsSentAndHandedToTheChatUntilTheFreeGreetingsRunOut() throws Exception {
        meetMode(0);
        ChatListener chat = new ChatListener();
        QfImCore.INSTANCE.addMessageListener(chat);
        // Outside meet mode the greeting goes out as a message from user 1 to user 2 with the
        // greeting text, the success toast is shown, and the server records one greeting.
        DatingHiUtil.INSTANCE.sayHiDating(2, 2);
        waitUntil(() -> chat.changed != null);
        assertEquals("1", chat.changed.getFrom());
        assertEquals("2", chat.changed.getStringExt("to"));
        assertEquals("嗨，可以交个朋友吗？", chat.changed.getStringExt("text"));
        assertEquals("打招呼成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, serverRule.server.state.getJSONObject("meet").getJSONArray("greetings").size());

        meetMode(1);
        chat.changed = null;
        // In meet mode the greeting is still recorded by the server and a toast is shown, but no
        // message reaches the chat listener.
        DatingHiUtil.INSTANCE.sayHiDating(2, 1);
        waitUntil(() -> ShadowToast.shownToastCount() == 2);
        assertNull(chat.changed);
        assertEquals(2, serverRule.server.state.getJSONObject("meet").getJSONArray("greetings").size());

        // A further greeting is not sent: the server count stays at two and an AlertDialog appears
        // instead.
        DatingHiUtil.INSTANCE.sayHiDating(2, 1);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog tip = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(2, serverRule.server.state.getJSONObject("meet").getJSONArray("greetings").size());
        tip.getButton(Dialog.BUTTON_POSITIVE).performClick();
        // The positive button's work is drained from the looper before the started activity is
        // read, and that activity is the paid friends screen.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(PayMakeFriendsActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
