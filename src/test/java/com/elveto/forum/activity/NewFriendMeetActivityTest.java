/*
 * Tests the swipe-card meeting screen NewFriendMeetActivity and PairSuccessActivity, against the
 * server's pair, vip, meet and setting state. Each test signs in user 1 and keeps the pair object.
 * addCards adds users with cards after bob, and open builds the screen, records its controller for
 * destruction after the test, and waits for a given card count. top lays the list out and returns
 * the holder at position 0. swipe calls the ItemTouchHelper callback's onSwiped directly, and
 * waitForChoice waits until user 1's choice for a target has the expected type.
 */
package com.elveto.forum.activity;

import static com.elveto.forum.ServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elveto.forum.R;
import com.elveto.forum.ServerRule;
import com.elveto.forum.activity.Chat.ChatActivity;
import com.elveto.forum.activity.My.EditPersonInfoActivity;
import com.elveto.forum.activity.My.PayMakeFriendsActivity;
import com.qianfanyun.base.wedgit.dialog.Custom2btnDialog;
import com.wangjing.dbhelper.model.UserDataEntity;
import config.AppConfig;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class NewFriendMeetActivityTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    /**
     * Taken from the server state in setup, so tests change and read the very object they keep.
     */
    private JSONObject pair;
    /**
     * Each test's controllers are destroyed in signOut so no screen outlives its test.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void signInAlice() {
        UserDataEntity user = new UserDataEntity();
        user.setUser_id(1);
        user.setToken("token-alice");
        userstore.UserDataStore.getInstance().saveUser(user);
        pair = serverRule.server.state.getJSONObject("pair");
    }

    @After
    public void signOut() {
        for (ActivityController<?> screen : opened) {
            screen.destroy();
        }
        account.UserManager.getInstance().clearUser();
    }

    /** Users u3..u(last) with dating cards, after bob in the deck. */
    private void addCards(int last) {
        // The uid runs from 3 to last inclusive. addCards(4), for example, adds u3 and u4, and
        // with bob that makes the three cards open(3) waits for.
        for (int uid = 3; uid <= last; uid++) {
            serverRule.server.users().add(new JSONObject().fluentPut("uid", uid).fluentPut("username", "u" + uid).fluentPut("token", "t" + uid));
            pair.getJSONObject("cards").put(String.valueOf(uid), new JSONObject().fluentPut("age", "30岁"));
        }
    }

    private NewFriendMeetActivity open(int cards) throws Exception {
        ActivityController<NewFriendMeetActivity> controller = Robolectric.buildActivity(NewFriendMeetActivity.class).setup();
        opened.add(controller);
        NewFriendMeetActivity screen = controller.get();
        // Both conditions are needed: the loading view hides before the list is filled, and the
        // card count confirms the page arrived.
        waitUntil(() -> !screen.mLoadingView.isShowing() && screen.getBinding().recyclerView.getAdapter().getItemCount() == cards);
        return screen;
    }

    /** The top card, laid out. */
    private static RecyclerView.ViewHolder top(NewFriendMeetActivity screen) {
        RecyclerView list = screen.getBinding().recyclerView;
        // The list is measured at exactly 720 by 1200 pixels and laid out so that the holder at
        // adapter position 0 exists.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1200);
        return list.findViewHolderForAdapterPosition(0);
    }

    private static void swipe(NewFriendMeetActivity screen, int direction) throws Exception {
        // The ItemTouchHelper is taken as the list's first item decoration. Its private callback's
        // onSwiped is then called with the top holder, which records a swipe without simulating
        // touch events.
        Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        ((ItemTouchHelper.Callback) callback.get(screen.getBinding().recyclerView.getItemDecorationAt(0))).onSwiped(top(screen), direction);
    }

    private void waitForChoice(String to, int type) throws InterruptedException {
        waitUntil(() -> {
            // Only the first choice from user 1 to the target counts. If that one has another
            // type, this keeps returning false until the wait gives up.
            for (Object o : pair.getJSONArray("choices")) {
                JSONObject choice = (JSONObject) o;
                if (choice.getString("from").equals("1") && choice.getString("to").equals(to)) return choice.getIntValue("type") == type;
            }
            return false;
        });
    }

    @Test
    public void swipesAndTapsLikeOrPassAndAMutualLikeOpensThePair() throws Exception {
        addCards(4);
        // Granting the fine location permission and setting a last known GPS fix lets the screen
        // send a location; the test waits until user 1's location is stored.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.26);
        fix.setLongitude(120.15);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        NewFriendMeetActivity screen = open(3);
        waitUntil(() -> pair.getJSONObject("locations").containsKey("1"));
        assertEquals("bob", ((TextView) top(screen).itemView.findViewById(R.id.tv_name_item_meet)).getText().toString());
        assertEquals(View.VISIBLE, top(screen).itemView.findViewById(R.id.iv_liked_item_meet).getVisibility());

        // In these tests, a right swipe is recorded as type 1 and a pass as type 0. Bob's like is
        // mutual here, so PairSuccessActivity starts with uid 2 and name bob.
        swipe(screen, ItemTouchHelper.RIGHT);
        waitForChoice("2", 1);
        waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(PairSuccessActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("uid", 0));
        assertEquals("bob", next.getStringExtra("name"));

        // Passing u3 by the close button and u4 by a left swipe empties the deck, which shows the
        // empty layout with the VIP title.
        top(screen).itemView.findViewById(R.id.iv_close_item_meet).performClick();
        waitForChoice("3", 0);
        swipe(screen, ItemTouchHelper.LEFT);
        waitForChoice("4", 0);
        assertEquals(View.VISIBLE, screen.getBinding().layoutEmpty.getVisibility());
        assertEquals(screen.getString(R.string.vip_nolimit_meet), screen.getBinding().tvEmptyTitle.getText().toString());

        // the passed users come again after a refresh; a like that is not returned opens nothing
        screen.getBinding().btnRefresh.performClick();
        // After the refresh, the two passed users, u3 and u4, come back as two cards.
        waitUntil(() -> screen.getBinding().recyclerView.getAdapter().getItemCount() == 2);
        top(screen).itemView.findViewById(R.id.iv_like_item_meet).performClick();
        waitForChoice("3", 1);
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void quickTapsAndSwipesActOnceAndAnEmptyLastPageShowsTheEmptyState() throws Exception {
        addCards(8);
        // With a page size of 2, the deck holds two cards, and the next page is asked for as cards
        // are used up.
        pair.put("page_size", 2);
        NewFriendMeetActivity screen = open(2);
        // A double tap passes bob alone; the swipe of u3 comes before the next page does.
        View close = top(screen).itemView.findViewById(R.id.iv_close_item_meet);
        close.performClick();
        close.performClick();
        swipe(screen, ItemTouchHelper.LEFT);
        waitForChoice("3", 0);
        waitUntil(() -> screen.getBinding().recyclerView.getAdapter().getItemCount() == 2);
        // Sleeping, then idling the main looper, lets any late or repeated work run. The count
        // must still be 2 with u4 on top.
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        assertEquals(2, screen.getBinding().recyclerView.getAdapter().getItemCount());
        assertEquals("u4", ((TextView) top(screen).itemView.findViewById(R.id.tv_name_item_meet)).getText().toString());

        // The server has no more cards: the page asked for at u4 comes empty after u5 is gone too.
        for (String uid : new String[]{"6", "7", "8"}) pair.getJSONObject("cards").remove(uid);
        swipe(screen, ItemTouchHelper.LEFT);
        swipe(screen, ItemTouchHelper.LEFT);
        waitUntil(() -> screen.getBinding().layoutEmpty.getVisibility() == View.VISIBLE);
        assertEquals(screen.getString(R.string.vip_nolimit_meet), screen.getBinding().tvEmptyTitle.getText().toString());
    }

    @Test
    public void undoBringsTheLastCardBackForVipOnly() throws Exception {
        addCards(4);
        NewFriendMeetActivity screen = open(3);
        top(screen).itemView.findViewById(R.id.iv_close_item_meet).performClick();
        waitForChoice("2", 0);
        // Without VIP, the undo button only opens a dialog. Its OK button leads to
        // PayMakeFriendsActivity, and the deck keeps its two cards.
        top(screen).itemView.findViewById(R.id.iv_reflesh_item_meet).performClick();
        Custom2btnDialog tip = (Custom2btnDialog) ShadowDialog.getLatestDialog();
        tip.getOkButton().performClick();
        assertEquals(PayMakeFriendsActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals(2, screen.getBinding().recyclerView.getAdapter().getItemCount());

        // vip_validity_time is in seconds: now plus 86400, one day ahead.
        serverRule.server.state.getJSONObject("vip").getJSONObject("members")
                .put("1", new JSONObject().fluentPut("vip_validity_time", System.currentTimeMillis() / 1000 + 86400));
        // Bob was passed on the first screen, so the second one starts with two cards. Passing u3
        // and tapping undo brings u3 back on top.
        NewFriendMeetActivity vip = open(2);
        top(vip).itemView.findViewById(R.id.iv_close_item_meet).performClick();
        waitForChoice("3", 0);
        top(vip).itemView.findViewById(R.id.iv_reflesh_item_meet).performClick();
        assertEquals(2, vip.getBinding().recyclerView.getAdapter().getItemCount());
        assertEquals("u3", ((TextView) top(vip).itemView.findViewById(R.id.tv_name_item_meet)).getText().toString());
    }

    @Test
    public void withoutAProfileTheScreenAsksToCompleteIt() throws Exception {
        // Removing user 1's own card makes the screen ask for a complete profile. Its open button
        // then starts EditPersonInfoActivity.
        pair.getJSONObject("cards").remove("1");
        NewFriendMeetActivity screen = open(0);
        waitUntil(() -> screen.getBinding().layoutEmpty.getVisibility() == View.VISIBLE);
        assertEquals(screen.getString(R.string.complete_meet_info), screen.getBinding().tvEmptyTitle.getText().toString());
        screen.getBinding().btnOpen.performClick();
        assertEquals(EditPersonInfoActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSignedOutSwipeKeepsTheCardAndAsksToSignIn() throws Exception {
        NewFriendMeetActivity screen = open(1);
        // The user is cleared after the deck has loaded, so the swipe happens signed out. The card
        // stays, and a dialog offers the login screen.
        account.UserManager.getInstance().clearUser();
        swipe(screen, ItemTouchHelper.RIGHT);
        assertEquals(1, screen.getBinding().recyclerView.getAdapter().getItemCount());
        ((Custom2btnDialog) ShadowDialog.getLatestDialog()).getOkButton().performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The choices list still holds its single entry, so no choice was sent.
        assertEquals(1, pair.getJSONArray("choices").size());
    }

    @Test
    public void thePairLeadsToChatOrGreets() throws Exception {
        // A like from user 1 to user 2 is stored before the pair screen opens.
        pair.getJSONArray("choices").add(new JSONObject().fluentPut("from", "1").fluentPut("to", "2").fluentPut("type", 1));
        Intent intent = new Intent().putExtra("uid", 2).putExtra("name", "bob").putExtra("avatar", "");
        // With chat_mode 1, the chat button sends a greeting to user 2. With chat_mode 0, it
        // starts ChatActivity with the uid as the string 2.
        chatMode(1);
        PairSuccessActivity screen = Robolectric.buildActivity(PairSuccessActivity.class, intent).setup().get();
        assertEquals("你和 bob 互相喜欢了", ((TextView) screen.findViewById(R.id.tv_pair_tip)).getText().toString());
        JSONArray greetings = serverRule.server.state.getJSONObject("meet").getJSONArray("greetings");
        tap(screen.findViewById(R.id.btn_chat));
        waitUntil(() -> greetings.size() == 1);
        assertEquals("2", greetings.getJSONObject(0).getString("to"));

        chatMode(0);
        tap(screen.findViewById(R.id.btn_chat));
        Intent chat = shadowOf(screen).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("2", chat.getStringExtra("uid"));
    }

    private void chatMode(int mode) throws Exception {
        // After the setting is written, AppConfig is asked to reload it. The wait holds until the
        // loaded mode matches, so the next tap sees the new mode.
        serverRule.server.state.getJSONObject("setting").put("chat_mode", mode);
        AppConfig.getInstance().requestBaseSetting(null);
        waitUntil(() -> AppConfig.getInstance().isBaseSettingLoaded() && AppConfig.getInstance().getChatMode() == mode);
    }

    private static void tap(View view) {
        // Moving the system clock one second ahead before each click keeps the two taps from
        // falling within a short interval of each other.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        view.performClick();
    }
}
