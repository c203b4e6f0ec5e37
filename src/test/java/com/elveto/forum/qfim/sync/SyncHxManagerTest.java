/*
 * Checks the one-time move of chat history from an older SQLite chat database into the app's
 * message store, which runs while the start screen is open. Each test signs a user in, writes one
 * or more older databases under the app's files directory, presets privacy consent and launches
 * StartActivity, then waits for it to finish or to show a Custom2btnDialog. The fake server from
 * ServerRule answers the sync's requests and collects its reports. One test slows the group-id
 * endpoint so the sync runs long, and another supplies a message with empty bodies and goes down
 * the failure path. After each test, shared singleton state is reset so the next sign-in starts
 * from scratch.
 */
package com.elveto.forum.qfim.sync;

import static com.elveto.forum.ServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import com.alibaba.fastjson.JSONObject;
import com.elveto.forum.ServerRule;
import com.elveto.forum.activity.Chat.ChatActivity;
import com.elveto.forum.activity.Chat.ChatActivityTest;
import com.elveto.forum.activity.StartActivity;
import com.qianfan.qfim.ImTest;
import com.qianfan.qfim.db.dbhelper.model.im.QfMessage;
import com.qianfanyun.base.wedgit.dialog.Custom2btnDialog;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import messagestore.MessageStore;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SyncHxManagerTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    @After
    public void signOut() {
        // Both calls reset process-wide state reached through static accessors, so a test cannot
        // inherit the previous test's database or signed-in user.
        config.AppConfig.releaseDatabase();
        account.UserManager.getInstance().clearUser();
    }

    /** An older (Easemob) chat database of IM account 1 with the given message bodies. */
    private static void olderDatabase(String... rows) {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "easemobDB");
        dir.mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(new File(dir, "1.db"), null);
        db.execSQL("CREATE TABLE conversation (id TEXT, type INTEGER)");
        db.execSQL("CREATE TABLE message (msgid TEXT, msgtime INTEGER, msgdirection INTEGER, conversation TEXT, "
                + "isread INTEGER, status INTEGER, msgbody TEXT, msgtype INTEGER)");
        // Conversation '2' is a one-to-one chat with type 0 and the long id is a group with type
        // 1; each message row points at one of these two.
        db.execSQL("INSERT INTO conversation VALUES ('2', 0), ('121708993380353', 1)");
        // Rows come in triples of direction, kind and body: a kind starting with 'g' puts the
        // message in the group conversation with msgtype 1, and any other kind puts it in chat '2'
        // with msgtype 0. The id is 'e-' plus i and the time is the base plus i, so the second
        // triple, at i = 3, becomes 'e-3'.
        for (int i = 0; i < rows.length; i += 3) {
            // isread is fixed at 1 and status at 2 for every row; only the six placeholders vary.
            db.execSQL("INSERT INTO message VALUES (?, ?, ?, ?, 1, 2, ?, ?)", new Object[]{"e-" + i, 1765400000000L + i,
                    Integer.parseInt(rows[i]), rows[i + 1].startsWith("g") ? "121708993380353" : "2", rows[i + 2], rows[i + 1].startsWith("g") ? 1 : 0});
        }
        db.close();
    }

    @Test
    public void theOlderMessagesMoveIntoTheStoreAndShowInTheChat() throws Exception {
        // The server's own message list is emptied, so only migrated messages can appear in the
        // store and in the chat checked below.
        serverRule.server.state.getJSONObject("im").getJSONArray("messages").clear();
        ImTest.signInAlice();
        olderDatabase("1", "c", "{from:'2',to:'1',bodies:[{type:'txt',msg:'以前的消息'}],ext:[{from:'bob'},{fromid:'2'}]}",
                "0", "c", "{from:'1',to:'2',bodies:[{type:'loc',addr:'西湖',lat:30.25,lng:120.15}],ext:[]}",
                "1", "g", "{from:'2',to:'121708993380353',bodies:[{type:'txt',msg:'群里的消息'}],ext:[{fromid:'2'}]}",
                "1", "c", "{from:'2',to:'1',bodies:[{type:'cmd',action:'x'}],ext:[]}");
        config.AppConfig.privacyAgreed = true; // asked on the first start
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The store is read only after the start screen has finished, so the assertions below rely
        // on the migration having run by then.
        waitUntil(start::isFinishing);

        List<QfMessage> chat = MessageStore.INSTANCE.getMessages("2", 1);
        // Three rows were written for chat '2', but only the text and the location message are
        // stored; the cmd message is not carried over.
        assertEquals(2, chat.size());
        // The stored message carries from_uid '2', which matches the fromid in the rows' ext
        // arrays.
        assertEquals("2", chat.get(0).getStringExt("from_uid"));
        // The group conversation is stored under 'g-1' rather than under its old long id, and its
        // text is kept.
        List<QfMessage> group = MessageStore.INSTANCE.getMessages("g-1", 2);
        assertEquals("群里的消息", group.get(0).getContent());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("uid", "2").putExtra("nickname", "bob").putExtra("headimagename", "").putExtra("chatType", 1);
        ChatActivity screen = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        // The chat adapter fills asynchronously, and exactly two items, the two migrated chat
        // messages, are expected.
        waitUntil(() -> screen.adapter.getItemCount() == 2);
        assertEquals(4, screen.adapter.getItemViewType(1));
        // Laying the list out by hand creates its rows, so ChatActivityTest.texts can collect
        // their texts, which must include the migrated text and the location's address.
        screen.listView.measure(0, 0);
        screen.listView.layout(0, 0, 480, 2000);
        List<String> shown = ChatActivityTest.texts(screen.listView, new ArrayList<>());
        assertTrue(shown.toString(), shown.contains("以前的消息") && shown.contains("西湖"));
    }

    @Test
    public void aSyncPastItsTimeOnlyOffersToGiveUp() throws Exception {
        ImTest.signInAlice();
        olderDatabase("1", "c", "{from:'2',to:'1',bodies:[{type:'txt',msg:'以前的消息'}],ext:[]}");
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "easemobDB");
        // The two copies give three older databases to sync, and each one sends its own group-id
        // request.
        Files.copy(new File(dir, "1.db").toPath(), new File(dir, "2.db").toPath());
        Files.copy(new File(dir, "1.db").toPath(), new File(dir, "3.db").toPath());
        // Each of the three databases asks for its group ids, and each answer takes 7 s.
        AtomicInteger answered = new AtomicInteger();
        // groupIds keeps the endpoint returned here, and the wrapper registered next hands each
        // request to it after the delay.
        server.ForumServer.Endpoint groupIds = serverRule.server.on("im/group-ids", null);
        serverRule.server.on("im/group-ids", exchange -> {
            try {
                // At 7 s per answer the three requests take about 21 s together, long enough for
                // the give-up dialog to appear while they are still pending.
                Thread.sleep(7000);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            answered.incrementAndGet();
            return groupIds.handle(exchange);
        });
        config.AppConfig.privacyAgreed = true; // asked on the first start
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof Custom2btnDialog && ShadowDialog.getLatestDialog().isShowing());
        // Once all three answers are in and the queued main-thread work has run, the start screen
        // is still open: late answers neither dismiss the dialog nor finish the screen.
        waitUntil(() -> answered.get() == 3);
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        assertFalse(start.isFinishing());
        ((Custom2btnDialog) ShadowDialog.getLatestDialog()).getOkButton().performClick();
        // Only the OK button, the give-up choice, lets the start screen finish.
        waitUntil(start::isFinishing);
    }

    @Test
    public void aFailedSyncOffersToUploadItsLog() throws Exception {
        ImTest.signInAlice();
        // The only message has an empty bodies array; with this input the sync ends on its failure
        // dialog.
        olderDatabase("1", "c", "{from:'2',to:'1',bodies:[],ext:[]}");
        config.AppConfig.privacyAgreed = true; // asked on the first start
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof Custom2btnDialog && ShadowDialog.getLatestDialog().isShowing());
        ((Custom2btnDialog) ShadowDialog.getLatestDialog()).getCancelButton().performClick();
        // Cancel on the failure dialog lets the start screen finish and, as the next wait shows,
        // sends two reports to the server.
        waitUntil(start::isFinishing);
        // Of the two reports, the one titled 'log' carries the sync log, which must contain the
        // entry written when syncing starts.
        waitUntil(() -> serverRule.server.state.getJSONArray("reports").size() == 2);
        JSONObject log = (JSONObject) serverRule.server.state.getJSONArray("reports").stream()
                .filter(report -> "log".equals(((JSONObject) report).getString("title"))).findFirst().get();
        assertTrue(log.getString("body").contains("开始同步"));
    }
}
