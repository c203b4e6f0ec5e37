/*
 * Tests the live room screen LookLiveActivity, its chat adapter LiveBarrageAdapter, and the
 * floating player service FloatViewService, all against the "live" part of the ServerRule server's
 * state. The state holds the bullets, lives, watch times and watchers, which tests edit while the
 * screen or service is running. Each test starts with user 1 saved, and close() destroys any room
 * or player that is still running. chat and rows lay out a chat list and read back its lines.
 * watched and field read the server's recorded watch time and the player's private fields.
 */
package com.elveto.forum.activity.live;

import static com.elveto.forum.ServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;
import com.alibaba.fastjson.JSONObject;
import com.elveto.forum.MyApplication;
import com.elveto.forum.R;
import com.elveto.forum.ServerRule;
import com.elveto.forum.activity.GiftListActivity;
import com.elveto.forum.activity.adapter.LiveBarrageAdapter;
import com.elveto.forum.entity.live.LiveBarrageEntity;
import com.elveto.forum.entity.live.LiveGiftEntity;
import com.elveto.forum.service.FloatViewService;
import com.wangjing.dbhelper.model.UserDataEntity;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class LookLiveActivityTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    /**
     * live is the server's "live" state object itself, so edits made through it change what the
     * server returns on later requests.
     */
    private JSONObject live;
    /**
     * room and player are held in fields so close() can destroy whatever a test left running; a
     * test that destroys one itself sets the field to null.
     */
    private ActivityController<LookLiveActivity> room;
    private ServiceController<FloatViewService> player;

    @Before
    public void signInAlice() {
        // User 1 with token-alice is saved before every test, so each room opens with a signed-in
        // user.
        UserDataEntity user = new UserDataEntity();
        user.setUser_id(1);
        user.setToken("token-alice");
        userstore.UserDataStore.getInstance().saveUser(user);
        live = serverRule.server.state.getJSONObject("live");
    }

    @After
    public void close() {
        if (room != null) room.destroy();
        if (player != null) player.destroy();
        account.UserManager.getInstance().clearUser();
    }

    private LookLiveActivity open() {
        // Every test opens live 1 in room 10.
        room = Robolectric.buildActivity(LookLiveActivity.class, new Intent().putExtra("liveId", 1).putExtra("roomId", 10)).setup();
        return room.get();
    }

    /** The chat's lines as shown, after the list has nothing more to add. */
    private static List<String> chat(LookLiveActivity screen, int lines) throws InterruptedException {
        return rows(screen.findViewById(R.id.rv_chat_looklive), lines);
    }

    private static List<String> rows(RecyclerView list, int lines) throws InterruptedException {
        // Waits for the exact count, then lays the list out 5000 pixels tall so all lines are
        // bound; a list with more than `lines` items keeps the wait going.
        waitUntil(() -> list.getAdapter().getItemCount() == lines);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 5000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < lines; i++) {
            texts.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_item_live_barrage)).getText().toString());
        }
        return texts;
    }

    /**
     * Returns the watch time the server stores at watch_time → "1" → "1", or 0 before any report
     * arrives; the tests expect it to grow in steps of 60000, one step per minute.
     */
    private long watched() {
        JSONObject times = live.getJSONObject("watch_time").getJSONObject("1");
        return times == null ? 0 : times.getLongValue("1");
    }

    /**
     * Reads a private FloatViewService field from the running player by reflection; it needs
     * player to be set first.
     */
    private Object field(String name) throws Exception {
        Field field = FloatViewService.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(player.get());
    }

    @Test
    public void roomShowsBulletsInTimeOrderAndEachGiftOnce() throws Exception {
        LookLiveActivity screen = open();
        // Three bullets and one gift line make up the four lines.
        List<String> lines = chat(screen, 4);
        // The gift line is removed wherever it sits, so the remaining bullets can be compared in
        // their fixed order.
        lines.removeIf(line -> line.contains("玫瑰") && line.endsWith("x3") && line.contains("bob"));
        assertEquals(List.of(" LV12  bob：欢迎来到直播间", " LV12  bob：今天聊聊旅行", " LV3  alice：晚上好"), lines);
        // The gift shows one sender view.
        assertEquals(1, ((android.view.ViewGroup) screen.findViewById(R.id.ll_gift_senders_looklive)).getChildCount());

        MyApplication.getBus().post(new LiveGiftEntity(101, 10, null, "送出了 玫瑰", "3", null));
        live.getJSONArray("bullets").add(JSONObject.parseObject("{\"id\":2,\"live_id\":1,\"uid\":1,\"content\":\"晚上好\",\"play_time\":5000}"));
        live.getJSONArray("bullets").add(JSONObject.parseObject("{\"id\":4,\"live_id\":1,\"uid\":1,\"content\":\"再见\",\"play_time\":6000}"));
        // Moving the looper clock on by ten seconds lets the room fetch the bullets again.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        // 4 lines + the new bullet 4 = 5 lines; bullet 2 and gift 101 are not added again.
        lines = chat(screen, 5);
        assertEquals(" LV3  alice：再见", lines.get(4));
        // After waiting and idling, the count still being 5 shows that nothing was added late
        // either.
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        assertEquals(5, screen.getBarrageAdapter().getItemCount());
    }

    private static LiveBarrageEntity line(int id, String text) {
        // A chat line from bob with the given id and text, with its other fields empty or zero.
        return new LiveBarrageEntity(id, 0, 10, "", "bob", text, "", "", 0L, null, null);
    }

    @Test
    public void chatShowsEachLineOnce() throws Exception {
        LiveBarrageAdapter adapter = new LiveBarrageAdapter(RuntimeEnvironment.getApplication());
        adapter.setList(new ArrayList<>());
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        list.setAdapter(adapter);
        adapter.addItem(line(7, "hi"));
        // Adding id 7 a second time leaves a single row.
        adapter.addItem(line(7, "hi"));
        assertEquals(List.of("bob：hi"), rows(list, 1));
        // Both lists are added before either is in, and the chat is drawn between the two.
        adapter.addList(List.of(line(8, "a")));
        adapter.addList(List.of(line(9, "b"), line(7, "hi")));
        // Each runOneTask runs one main-looper task: after the first, the list shows 2 rows, and
        // after the second, 3 rows.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).runOneTask();
        rows(list, 2);
        shadowOf(Looper.getMainLooper()).runOneTask();
        // The three rows are all different, so the second copy of id 7 in the later list was not
        // added.
        assertEquals(3, new HashSet<>(rows(list, 3)).size());
        // A line with no level and no name is its text alone.
        adapter.addItem(new LiveBarrageEntity(10, 0, 10, "", "", "欢迎", "", "", 0L, null, null));
        // The new line is the fourth row.
        assertEquals("欢迎", rows(list, 4).get(3));
    }

    @Test
    public void floatingPlayerGoesOnWatchingAndReopensTheRoom() throws Exception {
        // Permission to draw overlays is granted, so the room can go to the floating player.
        ShadowSettings.setCanDrawOverlays(true);
        LookLiveActivity screen = open();
        chat(screen, 4);
        // Once the chat has loaded, the gift effect dialog is showing under the tag "gift_effect".
        assertTrue(((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("gift_effect")).getDialog().isShowing());
        // The float button finishes the room and starts FloatViewService.
        screen.findViewById(R.id.btn_float_looklive).performClick();
        assertTrue(screen.isFinishing());
        // The room goes within the gift effect's two seconds, and nothing is left to close it.
        room.pause().stop().destroy();
        room = null;
        // Three seconds of looper time covers the two-second gift effect after the room is gone.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // The service intent carries live 1 and an expireTime of 60.
        Intent started = shadowOf(screen).getNextStartedService();
        assertEquals(1, started.getIntExtra("liveId", -1));
        assertEquals(60, started.getIntExtra("expireTime", 0));

        // The service is built from the room's own intent, as the system would do.
        player = Robolectric.buildService(FloatViewService.class, started).create().startCommand(0, 1);
        // The player keeps reporting on its own after the room has closed; the first minute is
        // recorded as 60000.
        waitUntil(() -> watched() == 60000);
        ((View) field("floatView")).performClick();
        Intent reopened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LookLiveActivity.class.getName(), reopened.getComponent().getClassName());
        assertEquals(1, reopened.getIntExtra("liveId", -1));
        assertEquals(10, reopened.getIntExtra("roomId", -1));
    }

    @Test
    public void floatingPlayerRefreshesItsUrlReportsEachMinuteAndLeavesWhenTheLiveEnds() throws Exception {
        Robolectric.buildActivity(GiftListActivity.class).setup();
        // play_expire 12 is what the server hands out with each new url in this test.
        live.put("play_expire", 12);
        // The clock starts at 55 with an expireTime of 60, so the url expiry falls within the
        // first few seconds.
        Intent start = new Intent().putExtra("liveId", 1).putExtra("roomId", 10).putExtra("url", "old")
                .putExtra("username", "bob").putExtra("uid", 2).putExtra("time", 55).putExtra("expireTime", 60);
        player = Robolectric.buildService(FloatViewService.class, start).create().startCommand(0, 1).startCommand(0, 2);
        // Started twice, the clock still goes on by a second a second.
        Thread.sleep(3100);
        ShadowLooper.idleMainLooper();
        // About 3 seconds after starting at 55, the time is at most 55 + 3 = 58; a second clock
        // from the second start would push it past 58.
        assertTrue((int) field("time") <= 58);
        // The url expires within 10 s: a new one is fetched at the first tick, and reported again.
        waitUntil(() -> watched() == 120000);
        // The player has switched away from the url it was started with.
        assertNotEquals("old", field("url"));
        // Playing the new url still leaves exactly one callback on the video surface.
        assertEquals(1, shadowOf((SurfaceView) field("videoView")).getFakeSurfaceHolder().getCallbacks().size());
        // Another sixty seconds of looper time brings the third report.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        waitUntil(() -> watched() >= 180000);
        Thread.sleep(500);
        // After a short wait, the total is still exactly 180000, so no extra report was sent.
        assertEquals(180000, watched());

        // Setting status 2 on the first live makes the player open the finish screen with bob's
        // name.
        live.getJSONArray("lives").getJSONObject(0).put("status", 2);
        Application app = RuntimeEnvironment.getApplication();
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent finish = shadowOf(app).getNextStartedActivity();
        assertEquals(LiveLookFinishActivity.class.getName(), finish.getComponent().getClassName());
        assertEquals("bob", finish.getStringExtra("username"));
        // User 1 has been taken off the server's list of watchers for "1".
        assertFalse(live.getJSONObject("watching").getJSONArray("1").contains(1));
        // Another minute passes with no new report, so the watch time stays at 180000.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        Thread.sleep(500);
        assertEquals(180000, watched());
    }
}
