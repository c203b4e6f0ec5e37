/*
 * Drives the app's IM listeners under Robolectric: each test sets up the IM state held by the
 * ForumServer that ServerRule starts, signs the test user in, connects the IM core and then polls
 * with waitUntil until the app's reaction shows. The first test delivers a user-info command and
 * an ordinary text, the second a logout command with the activity stack emptied, and the third a
 * sign-in with a new token from a second socket. The after-method clears the user and the conflict
 * flag so that each test starts signed out.
 */
package com.elveto.forum;

import static com.elveto.forum.ServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.qianfan.qfim.ImTest;
import com.qianfan.qfim.core.QfImCore;
import com.qianfanyun.base.entity.event.chat.UpdateUnreadLabelEvent;
import java.util.ArrayList;
import java.util.List;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** What MyApplication's IM listeners do with what the IM server delivers. */
@RunWith(RobolectricTestRunner.class)
public class ImListenersTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    @After
    public void signOut() {
        account.UserManager.getInstance().clearUser();
        // The conflict flag is static and would outlive the test that sets it.
        appinfo.LoginState.setConflict(false);
    }

    /**
     * Registered on the app bus, it records each unread-label event so the test can check that at
     * least one was posted.
     */
    public static class UnreadCounter {
        final List<Object> events = new ArrayList<>();

        public void onEvent(UpdateUnreadLabelEvent event) {
            events.add(event);
        }
    }

    @Test
    public void aCommandActsAsItSaysAndOtherMessagesNotify() throws Exception {
        JSONArray messages = serverRule.server.state.getJSONObject("im").getJSONArray("messages");
        // Clearing the existing messages leaves only the two added below to deliver: a type 0
        // command from uid 0 and a type 1 text from uid 2.
        messages.clear();
        messages.add(JSON.parseObject("{id:'c-1',from:'0',to:'1',chat_type:1,type:0,delivered:false,ext:{action:'userinfo',"
                + "username:'alice',faceurl:'',phone:'13800000001',sign:'周末打球',gender:2,birthday:'2000-01-01',email:'a@example.com'}}"));
        messages.add(JSON.parseObject("{id:'m-9',from:'2',to:'1',chat_type:1,type:1,delivered:false,content:{text:'在吗'}}"));
        UnreadCounter counter = new UnreadCounter();
        MyApplication.getBus().register(counter);
        ImTest.signInAlice();
        QfImCore.INSTANCE.connect();
        // The sign changes only once the command has been handled; it is then checked in the
        // in-memory user and in the first stored database row.
        waitUntil(() -> "周末打球".equals(account.UserManager.getInstance().getUserDataEntity().getSign()));
        assertEquals("周末打球", database.UserDataStore.getCurrent().loadAll().get(0).getSign());
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification is expected, for the text and not for the command.
        waitUntil(() -> shadowOf(notifications).getAllNotifications().size() == 1);
        assertTrue(!counter.events.isEmpty());
        MyApplication.getBus().unregister(counter);
    }

    @Test
    public void aLogoutCommandSignsOutWithNoScreenOpen() throws Exception {
        // Emptying the private list of the activity stack makes the logout command run as if no
        // screen were open.
        java.lang.reflect.Field stack = com.wangjing.utilslibrary.ActivityStack.class.getDeclaredField("activities");
        stack.setAccessible(true);
        ((List<?>) stack.get(null)).clear();
        JSONArray messages = serverRule.server.state.getJSONObject("im").getJSONArray("messages");
        messages.clear();
        messages.add(JSON.parseObject("{id:'c-2',from:'0',to:'1',chat_type:1,type:0,delivered:false,ext:{action:'logout'}}"));
        ImTest.signInAlice();
        QfImCore.INSTANCE.connect();
        waitUntil(() -> !account.UserManager.getInstance().isLogin());
    }

    @Test
    public void aSignInOnAnotherDeviceSignsOutWhenTheServerSaysSo() throws Exception {
        ImTest.signInAlice();
        QfImCore.INSTANCE.connect();
        waitUntil(QfImCore.INSTANCE::isConnected);
        // The other device's sign-in gets alice a new token; this device's is no longer valid.
        serverRule.server.user(1).put("token", "token-alice-2");
        // This second socket, authorised with the new token, is the other device's sign-in; the
        // app is then expected to sign out, set the conflict flag and disconnect.
        WebSocket other = new OkHttpClient().newWebSocket(new Request.Builder().url("ws://127.0.0.1:8765/im")
                .header("Authorization", "token-alice-2").build(), new WebSocketListener() {
        });
        waitUntil(() -> !account.UserManager.getInstance().isLogin());
        assertTrue(appinfo.LoginState.isConflict());
        assertTrue(!QfImCore.INSTANCE.isConnected());
        other.close(1000, null);
    }
}
