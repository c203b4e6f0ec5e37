/*
 * Opens several chat-related screens one at a time with Robolectric, signed in as alice, and
 * checks each one against the ServerRule test server. open keeps a single ActivityController: it
 * destroys the previous screen before building the next, and the @After step destroys the last.
 * The test object registers on the app bus and collects RefreshChatEvent posts, which the voice
 * call test checks. laidOut and row measure lists so holders can be reached by position. Some
 * tests stop the server and start a new ForumServer to reach failed and retry states. The class
 * runs Robolectric's native graphics mode, used by the QR code test that draws and saves an image.
 */
package com.elveto.forum.activity.Chat;

import static com.elveto.forum.ServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.alibaba.fastjson.JSONObject;
import com.elveto.forum.MyApplication;
import com.elveto.forum.R;
import com.elveto.forum.ServerRule;
import com.elveto.forum.activity.Chat.adapter.MessageAtAdapter;
import com.elveto.forum.activity.My.PersonHomeActivity;
import com.elveto.forum.activity.Pai.Pai_NearDynamicActivity;
import com.elveto.forum.webviewlibrary.SystemWebviewActivity;
import com.qianfan.qfim.ImTest;
import com.qianfan.qfim.db.dbhelper.model.im.QfMessage;
import com.qianfanyun.base.entity.event.chat.RefreshChatEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import messagestore.MessageStore;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import server.ForumServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChatScreensTest {
    @Rule
    public ServerRule serverRule = new ServerRule();
    /**
     * Filled by onEvent while this test object is registered on the bus.
     */
    private final List<RefreshChatEvent> refreshes = new ArrayList<>();
    private ActivityController<?> controller;

    @Before
    public void signInAlice() {
        ImTest.signInAlice();
        MyApplication.getBus().register(this);
    }

    public void onEvent(RefreshChatEvent event) {
        refreshes.add(event);
    }

    @After
    public void signOut() {
        // The object is unregistered first so a finished test instance gets no more events, then
        // the last screen is destroyed.
        MyApplication.getBus().unregister(this);
        if (controller != null) controller.destroy();
        account.UserManager.getInstance().clearUser();
    }

    private <T extends android.app.Activity> T open(Class<T> cls, Intent intent) {
        if (controller != null) controller.destroy();
        // setClass changes the passed intent and returns it, so callers can hand in a bare Intent
        // with only extras.
        controller = Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls)).setup();
        return cls.cast(controller.get());
    }

    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 3000);
        return list;
    }

    private static View row(RecyclerView list, int position, int id) {
        // The list is laid out before the lookup, because a position with no holder would make
        // itemView throw.
        return laidOut(list).findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static Intent next(android.app.Activity screen) {
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void groupQrCodeIsSharedSavedAndItsTemporaryFilesRemoved() throws Exception {
        appinfo.StorageConfig.initPaths();
        GroupQrCodeActivity screen = open(GroupQrCodeActivity.class, new Intent().putExtra("group_name", "跑步群")
                .putExtra("group_desc", "每周六早上一起跑").putExtra("qrcode_url", "http://127.0.0.1:8765/avatar/gray.png"));
        assertEquals("跑步群", screen.tvGroupName.getText().toString());
        // Tapping share before the QR image has loaded starts nothing.
        screen.tvShare.performClick();
        assertNull(next(screen));
        waitUntil(() -> screen.qrReady);
        screen.tvShare.performClick();
        waitUntil(() -> !screen.savedQrPath.isEmpty());
        // The started intent wraps the real send intent in EXTRA_INTENT, and its stream is a file
        // Uri of the saved path.
        Intent send = next(screen).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(new File(screen.savedQrPath)), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(new File(screen.savedQrPath).length() > 0);
        // The shared image is written under TEMP_PATH with QR_CODE in its file name.
        assertTrue(String.join(",", new File(appinfo.StorageConfig.TEMP_PATH).list()).contains("QR_CODE"));
        String shared = screen.savedQrPath;
        // Save writes a second file with a new path, also named with QR_CODE.
        screen.tvSave.performClick();
        waitUntil(() -> !screen.savedQrPath.equals(shared));
        assertTrue(screen.savedQrPath.contains("QR_CODE") && new File(screen.savedQrPath).exists());
        // Going back removes the whole TEMP_PATH directory, not just the one file.
        screen.onBackPressed();
        assertFalse(new File(appinfo.StorageConfig.TEMP_PATH).exists());
    }

    @Test
    public void serviceAccountsLoadRetryRefreshAndOpenTheirChat() throws Exception {
        // The server is stopped before the screen opens, so the first load fails.
        serverRule.server.shutdown();
        ServiceAccountListActivity screen = open(ServiceAccountListActivity.class, new Intent());
        waitUntil(screen.mLoadingView::isFailedShowing);
        // The new server replaces the rule's, and the state used below is that server's.
        serverRule.server = new ForumServer().start();
        // Child 1 of the loading view is the retry button.
        screen.mLoadingView.getChildAt(1).performClick();
        waitUntil(() -> screen.adapter.getItemCount() == 2);
        JSONObject service = serverRule.server.state.getJSONObject("service");
        assertEquals("官方客服", ((TextView) row(screen.recyclerView, 0, R.id.tv_name)).getText().toString());
        // A third account is added on the server, so only a refresh can bring the count to 3.
        service.getJSONArray("accounts").add(new JSONObject().fluentPut("uid", "902").fluentPut("username", "投诉").fluentPut("avatar", ""));
        // The swipe listener is kept in the private field mListener; it is read by reflection and
        // called directly, as a pull gesture would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(screen.swipeRefreshLayout)).onRefresh();
        waitUntil(() -> screen.adapter.getItemCount() == 3);
        // Row 1 is expected to be the account with uid "901", and tapping it opens a chat with
        // that uid.
        laidOut(screen.recyclerView).findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent chat = next(screen);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("901", chat.getStringExtra("uid"));
    }

    private VoiceCallMsgActivity call(String id, String yesUrl) {
        // Stores a text from bob under the given id so the call screen can rewrite that message.
        QfMessage message = ImTest.text("1", "语音通话");
        message.setId(id);
        message.setFrom("2");
        message.setChat_type(1);
        MessageStore.INSTANCE.saveMessage(message);
        // Gives every media source a default MediaInfo, so the shadow player accepts whatever the
        // call screen plays.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        return open(VoiceCallMsgActivity.class, new Intent().putExtra("msgId", id).putExtra("toEaseId", "2").putExtra("data",
                "{\"showData\":{\"title\":\"邀请你语音通话\",\"yes_url\":\"" + yesUrl + "\"},\"from_uid\":\"2\",\"from_nickname\":\"bob\",\"from_avatar\":\"\"}"));
    }

    /**
     * Opens a chat with bob and waits until its list shows the given text.
     */
    private static ActivityController<ChatActivity> chatWithBob(String showing) throws Exception {
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ChatActivity.class).putExtra("uid", "2").putExtra("nickname", "bob").putExtra("chatType", 1)).setup();
        waitUntil(() -> ChatActivityTest.texts(laidOut(chat.get().listView), new ArrayList<>()).contains(showing));
        return chat;
    }

    @Test
    public void voiceCallOutcomesRewriteTheMessageAndShowInTheChat() throws Exception {
        // With an empty yes_url, answering is not used here; this call is refused.
        VoiceCallMsgActivity screen = call("v-1", "");
        ActivityController<ChatActivity> chat = chatWithBob("语音通话");
        assertEquals("bob", ((TextView) screen.findViewById(R.id.nickname_voice_call_chat)).getText().toString());
        // Refusing opens the chat, rewrites the stored message and posts a RefreshChatEvent with
        // its id. The open chat then shows the new text, and so does a fresh chat built after it
        // is destroyed.
        screen.findViewById(R.id.refuse_voice_call_chat).performClick();
        assertEquals(ChatActivity.class.getName(), next(screen).getComponent().getClassName());
        assertEquals("已拒绝对方呼叫", MessageStore.INSTANCE.getMessageById("v-1").getContent());
        assertEquals("v-1", refreshes.get(0).msgId);
        waitUntil(() -> ChatActivityTest.texts(laidOut(chat.get().listView), new ArrayList<>()).contains("已拒绝对方呼叫"));
        chat.destroy();
        chatWithBob("已拒绝对方呼叫").destroy();

        screen = call("v-2", "http://127.0.0.1:8765/wap/call");
        // With a yes_url, answering opens the web view and rewrites the message to answered.
        screen.findViewById(R.id.answer_voice_call_chat).performClick();
        assertEquals(SystemWebviewActivity.class.getName(), next(screen).getComponent().getClassName());
        assertEquals("已接听对方呼叫", MessageStore.INSTANCE.getMessageById("v-2").getContent());

        screen = call("v-3", "");
        // Fifty timeout messages (what = 1) leave the screen open. The fifty-first finishes it and
        // rewrites the stored text to cancelled.
        for (int tick = 0; tick < 50; tick++) screen.getTimeoutHandler().handleMessage(android.os.Message.obtain(null, 1));
        assertFalse(screen.isFinishing());
        screen.getTimeoutHandler().handleMessage(android.os.Message.obtain(null, 1));
        assertTrue(screen.isFinishing());
        assertEquals("对方已取消呼叫", MessageStore.INSTANCE.getMessageById("v-3").getContent());
    }

    @Test
    public void atMeListPagesRetriesAndOpensUsersAndTargets() throws Exception {
        JSONObject mentions = serverRule.server.state.getJSONObject("mentions");
        // Two mentions per page, so the list only fills by paging.
        mentions.put("page_size", 2);
        MessageAtActivity screen = open(MessageAtActivity.class, new Intent());
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        waitUntil(() -> screen.adapter.getItemCount() == 4 && screen.adapter.footerState == MessageAtAdapter.STATE_NO_MORE);
        // Row 2 shows the placeholder text for an empty reply.
        assertEquals("回复内容为空", ((TextView) row(list, 2, R.id.message_at_replay)).getText().toString());
        assertEquals(View.VISIBLE, row(list, 1, R.id.message_like_img).getVisibility());
        assertEquals("周末去哪儿玩", ((TextView) row(list, 0, R.id.message_like_txt)).getText().toString());
        row(list, 0, R.id.ca_avatar).performClick();
        Intent user = next(screen);
        assertEquals(PersonHomeActivity.class.getName(), user.getComponent().getClassName());
        assertEquals("2", user.getStringExtra("uid"));
        row(list, 1, R.id.container).performClick();
        assertEquals("http://127.0.0.1:8765/wap/thread?tid=9", next(screen).getStringExtra("url"));

        serverRule.server.shutdown();
        // After the data is cleared, row 0 is the footer in load-more state. Laying it out asks
        // for the next page, and with the server stopped the footer turns to error.
        screen.adapter.setFooterState(MessageAtAdapter.STATE_LOAD_MORE);
        screen.adapter.clearData();
        laidOut(list);
        waitUntil(() -> screen.adapter.footerState == MessageAtAdapter.STATE_ERROR);
        serverRule.server = new ForumServer().start();
        // The footer's retry loads the list again from the restarted server.
        row(list, 0, R.id.tv_footer_again).performClick();
        waitUntil(() -> screen.adapter.getItemCount() == 4 && screen.adapter.footerState == MessageAtAdapter.STATE_NO_MORE);
    }

    @Test
    public void radarShowsPeopleNearbyPageByPage() throws Exception {
        // With no location permission, the title shows the no-location string.
        RadarActivity lost = open(RadarActivity.class, new Intent());
        assertEquals(lost.getString(R.string.radar_no_location), lost.tvTitle.getText().toString());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.26);
        fix.setLongitude(120.15);
        // A GPS fix is set as the last known location after the permission is granted, and the new
        // screen reads it.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        serverRule.server.state.getJSONObject("pai").put("page_size", 2);
        RadarActivity screen = open(RadarActivity.class, new Intent());
        waitUntil(() -> screen.radarView.getPeople().size() == 2);
        // The first page has two people, each with a distance label.
        assertEquals("[bob 0m, carol 1.5km]", screen.radarView.getPeople().toString());
        assertEquals(View.VISIBLE, screen.rlBottom.getVisibility());
        // The next page has one person; a third tap shows two again.
        screen.tvViewNext.performClick();
        waitUntil(() -> screen.radarView.getPeople().size() == 1);
        screen.tvViewNext.performClick();
        waitUntil(() -> screen.radarView.getPeople().size() == 2);
        screen.tvViewAll.performClick();
        assertEquals(Pai_NearDynamicActivity.class.getName(), next(screen).getComponent().getClassName());
        // Deleting the location finishes the screen and clears the radar's people.
        screen.rlDeleteLoacation.performClick();
        assertTrue(screen.isFinishing() && screen.radarView.getPeople().isEmpty());
    }
}
