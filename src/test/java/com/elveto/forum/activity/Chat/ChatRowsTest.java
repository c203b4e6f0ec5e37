/*
 * Drives the chat screen's message list with Robolectric against the test server held by
 * ServerRule. Each test signs alice in, seeds the app's message store through store, opens the
 * chat with bob through open, and waits for the adapter to fill. shown lays the list out tall
 * enough to bind every row, and row then fetches holders by adapter position so the tests can tap,
 * long-press or rebind them. Results are read back from started intents, the clipboard, popup
 * menus, the shared message store and the server's state, and in one test from a second WebSocket
 * client signed in as bob.
 */
package com.elveto.forum.activity.Chat;

import static com.elveto.forum.ServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import androidx.recyclerview.widget.RecyclerView;
import com.alibaba.fastjson.JSONArray;
import com.elveto.forum.R;
import com.elveto.forum.ServerRule;
import com.elveto.forum.activity.Chat.adapter.ChatActivityAdapter;
import com.elveto.forum.activity.My.PersonHomeActivity;
import com.elveto.forum.webviewlibrary.SystemWebviewActivity;
import com.elveto.forum.activity.redpacket.RedPacketDetailsActivity;
import com.qianfan.qfim.ImTest;
import com.qianfan.qfim.db.dbhelper.model.im.QfMessage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import messagestore.MessageStore;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

@RunWith(RobolectricTestRunner.class)
public class ChatRowsTest {
    @Rule
    public ServerRule serverRule = new ServerRule();
    /**
     * Base for send times. Each store call adds ten minutes (600000 ms) before using the value, so
     * stored messages keep their call order. The id is built before the addition: the first call
     * gets id "s-1765500300000" and send time 1765500900000, and the second gets id
     * "s-1765500900000". JUnit makes a new instance for each test, so the count starts over every
     * time.
     */
    private long time = 1765500300000L;

    /**
     * Every test signs alice in through ImTest, so each one ends by clearing that user.
     */
    @After
    public void signOut() {
        account.UserManager.getInstance().clearUser();
    }

    /** A message of the conversation with bob (uid 2), stored as the app's store keeps it. */
    private QfMessage store(int direct, int type, int sendStatus, String content, String ext) throws Exception {
        // direct 1 makes alice (uid "1") the sender to bob, and any other value makes bob the
        // sender. ext is parsed by org.json, which accepts the unquoted keys and single-quoted
        // strings the callers pass.
        QfMessage message = new QfMessage();
        message.setId("s-" + time);
        message.setFrom(direct == 1 ? "1" : "2");
        message.setTo(direct == 1 ? "2" : "1");
        message.setChat_type(1);
        message.setType(type);
        message.setDirect(direct);
        message.setSend_status(sendStatus);
        message.setSend_time(time += 600000);
        message.setContent(content);
        message.setExt(new JSONObject(ext));
        // The message is saved before open is called, so the screen finds it when it loads.
        MessageStore.INSTANCE.saveMessage(message);
        return message;
    }

    private static ChatActivity open(boolean meetTips) {
        // meetTips is passed as isShowMeetTips. setup() runs the activity through create, start
        // and resume before it is returned.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("uid", "2")
                .putExtra("nickname", "bob").putExtra("headimagename", "").putExtra("chatType", 1).putExtra("isShowMeetTips", meetTips);
        return Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
    }

    private static List<String> shown(ChatActivity screen) {
        // At 12000 pixels high the RecyclerView lays out and binds every row at once. A row left
        // unlaid would have no holder, and row would return null for it. ChatActivityTest.texts
        // then collects the texts of the laid-out rows into the given list.
        screen.listView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(12000, View.MeasureSpec.EXACTLY));
        screen.listView.layout(0, 0, 480, 12000);
        return ChatActivityTest.texts(screen.listView, new ArrayList<>());
    }

    private static RecyclerView.ViewHolder row(ChatActivity screen, int position) {
        // This returns null for a position with no bound holder, so the tests call shown first.
        return screen.listView.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void eachKindShowsItsContentAndItsTapsOpenWhatTheCodeSays() throws Exception {
        JSONArray serverMessages = serverRule.server.state.getJSONObject("im").getJSONArray("messages");
        // The server's list is emptied so the chat holds only the stored rows, and so that the
        // keyword tap at the end leaves exactly one message on the server.
        serverMessages.clear();
        ImTest.signInAlice();
        String text = "";
        // Most kinds come as a received (direct 0) and a sent (direct 1) pair. content is empty
        // and everything the row shows comes from ext.
        store(0, 1, 2, text, "{red_packet:{red_packet_id:7,red_packet_msg:'恭喜发财',red_packet_status:1}}");
        store(1, 1, 2, text, "{red_packet:{red_packet_id:8,red_packet_msg:'大吉大利',red_packet_status:2}}");
        store(0, 1, 2, text, "{card:{title:'篮球约战',desc:'周六下午',right:'免费',bottom:'论坛',url:'http://127.0.0.1:8765/card',type:1}}");
        store(1, 1, 2, text, "{card:{title:'羽毛球',desc:'周日',right:'AA'}}");
        store(0, 1, 2, text, "{sayHi:{age:'25岁',distance:'1km',height:'170cm',image:'',msg:'你好呀'}}");
        store(1, 1, 2, text, "{sayHi:{age:'26岁',distance:'1km',height:'180cm',image:'',msg:'我也好'}}");
        store(0, 1, 2, text, "{encounter:{age:'25岁',distance:'1km',height:'170cm',from_nickname:'bob'}}");
        store(1, 1, 2, text, "{encounter:{age:'26岁',distance:'1km',height:'180cm'}}");
        store(0, 0, 2, text, "{sys_msg:{type:1,text:'bob领取了你的红包'}}");
        store(0, 1, 2, text, "{shareInfo:{shareType:1,shareTitle:'好帖分享',shareDirect:'http://127.0.0.1:8765/t/1'}}");
        store(1, 1, 2, text, "{shareInfo:{shareType:1,shareTitle:'我的分享',shareContent:'内容'}}");
        store(0, 1, 2, text, "{shareInfo:{shareType:5,shareTitle:'bob的名片',is_user:1}}");
        store(1, 1, 2, text, "{shareInfo:{shareType:5,shareTitle:'公司名片',is_user:0}}");
        store(0, 1, 2, text, "{classify_info:{classify_info_content:'二手自行车'}}");
        store(1, 1, 2, text, "{classify_info:{classify_info_content:'出租房屋'}}");
        store(0, 1, 2, text, "{classify_temp:{classify_info_content:'发送这条分类信息'}}");
        store(0, 1, 2, text, "{showType:100,showData:'{content:\"服务推送文字\"}'}");
        store(0, 1, 2, text, "{showType:101,showData:'{title:\"订单通知\",date:\"12月13日\",content:\"已发货\",url:\"u\",setting:[{name:\"单号\",value:\"123\"}]}'}");
        store(0, 1, 2, text, "{showType:200,showData:'{icon:\"http://127.0.0.1:8765/files/court.png\",width:40,height:30}'}");
        store(0, 1, 2, text, "{showType:201,service_message_id:'s1',showData:'[{id:1,title:\"头条一\"},{id:2,title:\"头条二\"}]'}");
        store(0, 1, 2, text, "{showType:300,showData:'[{text:\"营业时间\"},{text:\"联系方式\"}]'}");
        // Type -1 rows are recall notices. The received one carries its own text; the sent one has
        // none, and the list is expected to show 你撤回了一条消息 for it.
        store(0, -1, 2, "bob撤回了一条消息", "{}");
        store(1, -1, 2, text, "{}");
        ChatActivity screen = open(true);
        // 23 messages are stored, so 24 rows means one row beyond them. The check below expects
        // that row last, with text that no stored message carries.
        waitUntil(() -> screen.adapter.getItemCount() == 24);
        List<Integer> types = new ArrayList<>();
        for (int i = 0; i < 24; i++) types.add(screen.adapter.getItemViewType(i));
        // View types are pinned by position. The pairs run received then sent, except the two
        // classify_info rows (33 then 32) and showType 101/200 (37 then 36). Both recall rows
        // share 40.
        assertEquals("[25, 26, 23, 24, 20, 21, 18, 19, 27, 28, 29, 30, 31, 33, 32, 34, 35, 37, 36, 38, 39, 40, 40, 41]", types.toString());
        List<String> shown = shown(screen);
        for (String expected : new String[]{"恭喜发财", "已领取", "篮球约战", "免费", "你好呀", "你和 bob 互相喜欢了对方", "bob领取了你的红包",
                "好帖分享", "点击查看详情", "个人名片", "企业名片", "二手自行车", "出租房屋", "发送这条分类信息", "服务推送文字", "订单通知", "123",
                "头条一", "头条二", "营业时间", "bob撤回了一条消息", "你撤回了一条消息"}) {
            assertTrue(expected + " in " + shown, shown.contains(expected));
        }
        assertTrue(shown.get(shown.size() - 1).contains("资金财产安全"));

        ((ChatActivityAdapter.ReceivedPacketViewHolder) row(screen, 0)).packetLayout.performClick();
        // The red packet's intent is found on the application's shadow, while the card and profile
        // intents below are read from the activity's shadow.
        Intent packet = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RedPacketDetailsActivity.class.getName(), packet.getComponent().getClassName());
        // The red_packet extra is a JSON string that carries the stored red_packet_id 7 under the
        // key "pid".
        assertTrue(packet.getStringExtra("red_packet").contains("\"pid\":7"));
        ((ChatActivityAdapter.ReceivedCardViewHolder) row(screen, 2)).cardContent.performClick();
        Intent card = shadowOf(screen).getNextStartedActivity();
        assertEquals(SystemWebviewActivity.class.getName(), card.getComponent().getClassName());
        assertEquals("http://127.0.0.1:8765/card", card.getStringExtra("url"));
        ((ChatActivityAdapter.ReceivedSayHiViewHolder) row(screen, 4)).addContainer.performClick();
        Intent home = shadowOf(screen).getNextStartedActivity();
        assertEquals(PersonHomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("2", home.getStringExtra("uid"));

        // A tapped keyword reply is sent to bob.
        ((ChatActivityAdapter.KeyWordViewHolder) row(screen, 20)).keywordList.getChildAt(0).performClick();
        // The server list was emptied at the start, so a size of 1 shows the keyword was sent
        // once.
        waitUntil(() -> serverMessages.size() == 1);
        assertEquals("营业时间", serverMessages.getJSONObject(0).getString("content"));
    }

    @Test
    public void rowsWithoutSomeDataShowAndARecycledRowKeepsToItsOwnMessage() throws Exception {
        serverRule.server.state.getJSONObject("im").getJSONArray("messages").clear();
        ImTest.signInAlice();
        // A share with no shareType still gets view type 28, the same as the received shareType 1
        // share in the first test.
        store(0, 1, 2, "", "{shareInfo:{shareTitle:'没有类型的分享'}}");
        // A showType 201 with no showData must still build a row without failing.
        store(0, 1, 2, "", "{showType:201,service_message_id:'s2'}");
        store(0, 1, 2, "", "{showType:101,showData:'{title:\"有链接\",url:\"http://127.0.0.1:8765/a\"}'}");
        store(0, 1, 2, "", "{showType:101,showData:'{title:\"没有链接\"}'}");
        // The first video is sent with status 1 and an empty url, which the comment below calls
        // uploading. The second has status 2 and a real file url.
        store(1, 4, 1, "{url:'',cover:''}", "{}");
        store(1, 4, 2, "{url:'http://127.0.0.1:8765/files/game.mp4',cover:''}", "{}");
        ChatActivity screen = open(false);
        // Six rows: the server list was cleared and the chat is opened without meet tips, so only
        // the stored messages appear.
        waitUntil(() -> screen.adapter.getItemCount() == 6);
        assertEquals(28, screen.adapter.getItemViewType(0));
        assertTrue(shown(screen).contains("没有类型的分享"));

        // The row of the template with a link is rebound to the one without: a tap opens nothing.
        RecyclerView.ViewHolder template = row(screen, 2);
        // Binding position 3 onto position 2's holder copies RecyclerView reusing a row. The link
        // of the first template must not stay on the row.
        screen.adapter.onBindViewHolder(template, 3);
        template.itemView.performClick();
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // The row of the uploading video is rebound to the sent one, then the upload fails.
        ChatActivityAdapter.SentVideoViewHolder video = (ChatActivityAdapter.SentVideoViewHolder) row(screen, 4);
        screen.adapter.onBindViewHolder(video, 5);
        // Status 3 is set on message 4, which the holder no longer shows. Its error icon must stay
        // hidden because the row now belongs to message 5.
        screen.adapter.shownMessages.get(4).setSend_status(3);
        assertEquals(View.GONE, video.errorIcon.getVisibility());
    }

    @Test
    public void theTextMenuCopiesDeletesAndRecalls() throws Exception {
        ImTest.signInAlice();
        // Nothing is stored here, so the five rows are the messages the server already holds.
        ChatActivity screen = open(false);
        waitUntil(() -> screen.adapter.getItemCount() == 5);
        screen.contentView.setText("好啊");
        // Sending adds a sixth message on the server and a sixth row. The test waits for both, and
        // for that row to reach send status 2.
        screen.sendButton.performClick();
        waitUntil(() -> serverRule.server.state.getJSONObject("im").getJSONArray("messages").size() == 6);
        waitUntil(() -> screen.adapter.getItemCount() == 6 && ((QfMessage) ChatActivityAdapter.getMessages(screen.adapter).get(5)).getSend_status() == 2);
        // shown is called only for its layout, so rows 0 and 5 have holders.
        shown(screen);

        ((ChatActivityAdapter.ReceivedMixedViewHolder) row(screen, 0)).content.performLongClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // A received text's menu has two items; item 0 copies the text.
        assertEquals(2, menu.getMenu().size());
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(0));
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("你好，周末一起打球吗？", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // My own text can be recalled: it turns into a recall notice here and on the server.
        ((ChatActivityAdapter.SentFailedTextViewHolder) row(screen, 5)).content.performLongClick();
        menu = ShadowPopupMenu.getLatestPopupMenu();
        // Alice's own text gets a third item, at index 2, which recalls it.
        assertEquals("撤回", menu.getMenu().getItem(2).getTitle().toString());
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(2));
        // The server's sixth message (index 5) turns to type -1, the recall type the first test
        // stores.
        waitUntil(() -> serverRule.server.state.getJSONObject("im").getJSONArray("messages").getJSONObject(5).getIntValue("type") == -1);
        // shown is called for its layout. The null check only makes it part of the condition, so
        // row 5 is read again after each layout.
        waitUntil(() -> shown(screen) != null && row(screen, 5) instanceof ChatActivityAdapter.RecallViewHolder);
        assertEquals("你撤回了一条消息", ((ChatActivityAdapter.RecallViewHolder) row(screen, 5)).recallText.getText().toString());

        ((ChatActivityAdapter.ReceivedMixedViewHolder) row(screen, 0)).content.performLongClick();
        menu = ShadowPopupMenu.getLatestPopupMenu();
        // Item 1 of a received text's menu deletes the message. The count drops from six back to
        // five, and the store no longer finds m-1.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(1));
        waitUntil(() -> screen.adapter.getItemCount() == 5);
        assertEquals(null, MessageStore.INSTANCE.getMessageById("m-1"));
    }

    @Test
    public void aFailedMessageIsResentAndReadReceiptsMarkBothSides() throws Exception {
        ImTest.signInAlice();
        // The base settings are fetched from the server with no callback. The test waits for read
        // status mode 1 before anything that checks read receipts.
        config.AppConfig.getInstance().requestBaseSetting(null);
        waitUntil(() -> config.AppConfig.getInstance().getReadStatusMode() == 1);
        // Alice's own text is stored with send status 3, so its row shows the send fail icon.
        QfMessage failed = store(1, 1, 3, "在吗", "{}");
        List<String> bobGot = new ArrayList<>();
        // A second client connects to the server's WebSocket endpoint as bob with token-bob. It
        // records "open" and every text frame, so the test can wait on what bob receives.
        WebSocket bob = new OkHttpClient().newWebSocket(new Request.Builder().url("ws://127.0.0.1:8765/im")
                .header("Authorization", "token-bob").build(), new WebSocketListener() {
            @Override
            public void onOpen(WebSocket socket, okhttp3.Response response) {
                bobGot.add("open");
            }

            @Override
            public void onMessage(WebSocket socket, String text) {
                bobGot.add(text);
            }
        });
        // The test waits for the connection so that no frame meant for bob is sent before he is
        // listening.
        waitUntil(() -> bobGot.contains("open"));
        ChatActivity screen = open(false);
        // Six rows: the server's five plus the stored failed text, which sits at position 5.
        waitUntil(() -> screen.adapter.getItemCount() == 6);
        shown(screen);
        // Shown received rows are read: bob hears it.
        waitUntil(() -> bobGot.contains("{\"cmd\":\"read\",\"id\":\"m-1\",\"to\":\"2\"}"));
        // Status 2 in the store marks m-1 read on alice's side as well.
        assertEquals(2, MessageStore.INSTANCE.getMessageById("m-1").getStatus());

        ChatActivityAdapter.SentFailedTextViewHolder sent = (ChatActivityAdapter.SentFailedTextViewHolder) row(screen, 5);
        assertEquals(View.VISIBLE, sent.sendFailIcon.getVisibility());
        sent.sendFailIcon.performClick();
        // The resend waits behind a confirm dialog; only its OK button sends the text again.
        ChatActivityAdapter.getConfirmDialog(screen.adapter).getOkButton().performClick();
        waitUntil(() -> MessageStore.INSTANCE.getMessageById(failed.getId()).getSend_status() == 2);
        waitUntil(() -> bobGot.stream().anyMatch(frame -> frame.contains("在吗")));
        shown(screen);
        sent = (ChatActivityAdapter.SentFailedTextViewHolder) row(screen, 5);
        // After the resend the delivered mark shows, and ack stays INVISIBLE until bob reads the
        // message.
        assertEquals(View.VISIBLE, sent.delivered.getVisibility());
        assertEquals(View.INVISIBLE, sent.ack.getVisibility());

        // Bob's read frame names alice ("1") as its recipient. The stored status becomes 2, and
        // after a new layout the ack appears.
        bob.send("{\"cmd\":\"read\",\"id\":\"" + failed.getId() + "\",\"to\":\"1\"}");
        waitUntil(() -> MessageStore.INSTANCE.getMessageById(failed.getId()).getStatus() == 2);
        waitUntil(() -> {
            shown(screen);
            return ((ChatActivityAdapter.SentFailedTextViewHolder) row(screen, 5)).ack.getVisibility() == View.VISIBLE;
        });
        // 1000 is the WebSocket normal closure code.
        bob.close(1000, null);
    }

    @Test
    public void aPictureAndAVideoAreSavedFromTheMenu() throws Exception {
        appinfo.StorageConfig.initPaths(); // as lateInit does once the privacy policy is agreed
        ImTest.signInAlice();
        ChatActivity screen = open(false);
        waitUntil(() -> screen.adapter.getItemCount() == 5);
        shown(screen);
        ((ChatActivityAdapter.ReceivedPictureViewHolder) row(screen, 1)).receivePicture.performLongClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View save = menu.getContentView().findViewById(R.id.tv_copy);
        assertEquals(View.GONE, menu.getContentView().findViewById(R.id.tv_recall).getVisibility());
        save.performClick();
        // The picture is saved in the app's external pictures directory under the URL's file name.
        // A length of 100 means the whole file was written.
        File picture = new File(screen.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "court.png");
        waitUntil(picture::exists);
        assertEquals(100, picture.length());

        // The list is laid out again before row 3 is fetched.
        shown(screen);
        ((ChatActivityAdapter.ReceivedVideoViewHolder) row(screen, 3)).coverImage.performLongClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_copy).performClick();
        // The video goes to StorageConfig.VIDEO_DIR as game.mp4. The progress dialog must close
        // with its last message at 100%.
        waitUntil(() -> new File(appinfo.StorageConfig.VIDEO_DIR, "game.mp4").length() == 4096);
        waitUntil(() -> !ChatActivityAdapter.getProgressDialog(screen.adapter).isShowing());
        assertEquals("正在下载中100%", shadowOf(ChatActivityAdapter.getProgressDialog(screen.adapter)).getMessage().toString());
    }
}
