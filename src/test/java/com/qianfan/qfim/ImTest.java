/*
 * Robolectric tests that drive the app's IM client against the local server that ServerRule
 * provides. Each test puts user 1 into the app's user store, calls QfImCore connect, and then uses
 * waitUntil to wait for results that arrive asynchronously. The first test checks the stored
 * messages that arrive and the send callbacks. The second has a second user talk to the client
 * over a raw OkHttp WebSocket. The third shows that a stale token ends with the account signed
 * out. The signed-in user is cleared after every test.
 */
package com.qianfan.qfim;

import static com.elveto.forum.ServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.elveto.forum.MyApplication;
import com.elveto.forum.ServerRule;
import com.qianfan.qfim.core.ConversationManager;
import com.qianfan.qfim.core.ImClient;
import com.qianfan.qfim.core.MessageSender;
import com.qianfan.qfim.core.QfImCore;
import com.qianfan.qfim.db.dbhelper.model.im.QfMessage;
import com.qianfan.qfim.db.dbhelper.model.im.content.QfLocationMessageContent;
import com.wangjing.dbhelper.model.UserDataEntity;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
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

@RunWith(RobolectricTestRunner.class)
public class ImTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    @After
    public void signOut() {
        // Runs after every test, pass or fail, so no test starts with the previous test's
        // signed-in user.
        account.UserManager.getInstance().clearUser();
    }

    /** Signs alice (uid 1) in through the app's store and starts the app's IM. */
    public static void signInAlice() {
        ((MyApplication) RuntimeEnvironment.getApplication()).initChat();
        // The second test addresses its message to IM id "1", the id given here.
        UserDataEntity user = new UserDataEntity();
        user.setUser_id(1);
        user.setToken("token-alice");
        user.setIm_id("1");
        userstore.UserDataStore.getInstance().saveUser(user);
    }

    public static QfMessage text(String to, String text) {
        QfMessage message = new QfMessage();
        // Each message gets a unique random id, and the tests later look the message up in
        // MessageStore by this id.
        message.setId(UUID.randomUUID().toString());
        message.setTo(to);
        message.setType(1);
        // The content is the bare text; the first test expects the server to record exactly
        // "hello".
        message.setContent(text);
        return message;
    }

    private static class Callback implements MessageSender.SendCallback {
        /**
         * Results are kept in arrival order, so the test can compare the list's string form, with
         * each failure written as "code reason".
         */
        final List<String> results = new ArrayList<>();

        public void onSendSuccess(QfMessage message) {
            results.add("sent");
        }

        public void onSendFailed(QfMessage message, int code, String reason) {
            results.add(code + " " + reason);
        }
    }

    @Test
    public void storedMessagesArriveAndSendsAreAcknowledged() throws Exception {
        signInAlice();
        QfImCore.INSTANCE.connect();
        // Blocks until the conversation with "2" (chat type 1) holds the five messages that arrive
        // after connecting.
        waitUntil(() -> ConversationManager.INSTANCE.getConversation("2", 1).getMessageList().size() == 5);
        List<QfMessage> stored = ConversationManager.INSTANCE.getConversation("2", 1).getMessageList();
        assertEquals("m-1", stored.get(0).getId());
        assertEquals(0, stored.get(4).getDirect());
        assertEquals("人民广场篮球场", ((QfLocationMessageContent) stored.get(4).getContentObject()).getAddress());

        Callback callback = new Callback();
        QfMessage hello = text("2", "hello");
        ImClient.INSTANCE.getMessageSender().sendText(1, hello, callback);
        // Status is 1 as soon as sendText returns, before any answer. It later becomes 2 on
        // success and 3 on failure.
        assertEquals(1, hello.getSend_status());
        QfMessage lost = text("99", "nobody");
        ImClient.INSTANCE.getMessageSender().sendText(1, lost, callback);
        // Both answers come back asynchronously, and hello's success is expected before the
        // failure for "99".
        waitUntil(() -> callback.results.size() == 2);
        assertEquals("[sent, 1 对方不存在]", callback.results.toString());
        assertEquals(2, messagestore.MessageStore.INSTANCE.getMessageById(hello.getId()).getSend_status());
        assertEquals(3, messagestore.MessageStore.INSTANCE.getMessageById(lost.getId()).getSend_status());
        // Index 5 is the sixth entry in the server's message log, right after the five stored
        // ones, so it is hello.
        JSONObject reached = (JSONObject) serverRule.server.state.getJSONObject("im").getJSONArray("messages").get(5);
        assertEquals("1", reached.getString("from"));
        assertEquals("hello", reached.getString("content"));
    }

    @Test
    public void aMessageFromAnotherUserArrivesAndReadReceiptsGoBack() throws Exception {
        signInAlice();
        QfImCore.INSTANCE.connect();
        waitUntil(QfImCore.INSTANCE::isConnected);
        List<String> bobGot = new ArrayList<>();
        // Bob is a second, raw client on the same server. The assertion on from "2" shows that the
        // server treats token-bob as user 2.
        WebSocket bob = new OkHttpClient().newWebSocket(new Request.Builder().url("ws://127.0.0.1:8765/im")
                .header("Authorization", "token-bob").build(), new WebSocketListener() {
            @Override
            public void onMessage(WebSocket socket, String text) {
                bobGot.add(text);
            }
        });
        // The content field is itself a JSON string, hence the doubly escaped quotes.
        bob.send("{\"cmd\":\"send\",\"msg\":{\"id\":\"b-1\",\"to\":\"1\",\"chat_type\":1,\"type\":1,\"content\":\"{\\\"text\\\":\\\"hi\\\"}\"}}");
        waitUntil(() -> messagestore.MessageStore.INSTANCE.getMessageById("b-1") != null);
        QfMessage received = messagestore.MessageStore.INSTANCE.getMessageById("b-1");
        assertEquals("2", received.getFrom());

        ImClient.INSTANCE.sendReadReceipt(received);
        // Bob must receive exactly this read frame: the message id, addressed back to sender "2".
        waitUntil(() -> bobGot.contains("{\"cmd\":\"read\",\"id\":\"b-1\",\"to\":\"2\"}"));
        // After the receipt, the local copy of b-1 has status 2.
        assertEquals(2, messagestore.MessageStore.INSTANCE.getMessageById("b-1").getStatus());
        // 1000 is the WebSocket normal-closure code.
        bob.close(1000, null);
    }

    @Test
    public void aRefusedTokenGetsNoConnectionAndTheAppChecksTheAccount() throws Exception {
        // Unlike signInAlice, the user is saved before initChat and has no IM id.
        UserDataEntity user = new UserDataEntity();
        user.setUser_id(1);
        user.setToken("stale");
        userstore.UserDataStore.getInstance().saveUser(user);
        ((MyApplication) RuntimeEnvironment.getApplication()).initChat();
        QfImCore.INSTANCE.connect();
        waitUntil(() -> !account.UserManager.getInstance().isLogin());
        assertTrue(!QfImCore.INSTANCE.isConnected());
        // takeRequest gives the earliest request the server's HTTP side received: the connect
        // attempt, with key qianfan_1.
        assertEquals("/im?key=qianfan_1", serverRule.server.web.takeRequest().getPath());
    }
}
