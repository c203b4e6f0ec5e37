/*
 * Exercises the dating column of the main tab screen under Robolectric against the ServerRule test
 * server, with twelve extra users seeded before each test and the activity torn down after it.
 * openColumn starts MainTabActivity, switches to the column's tab and returns its fragment.
 * laidOut waits for a list's adapter to reach an item count, then lays the list out at 480 by 8000
 * so the rows read have view holders. The tests cover the one-time disclaimer, paging, the tag
 * chips, the filter dialog, greetings, opening a user's page, a refused later page and the empty
 * state.
 */
package com.elveto.forum.fragment;

import static com.elveto.forum.ServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elveto.forum.MainTabActivity;
import com.elveto.forum.MyApplication;
import com.elveto.forum.R;
import com.elveto.forum.ServerRule;
import com.elveto.forum.activity.DatingHomeActivity;
import com.qianfanyun.base.entity.event.pai.RewardSuccessEvent;
import com.wangjing.dbhelper.model.UserDataEntity;
import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import server.ForumServer;

@RunWith(RobolectricTestRunner.class)
public class TopJiaoYouFragmentTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    /**
     * Kept in a field so close can pause, stop and destroy the activity; it stays null when a test
     * fails before opening the column.
     */
    private ActivityController<MainTabActivity> controller;

    /** Alice signed in; u3..u14 join: women (gender 2) at odd uids, the "新人" tag from u11 on. */
    @Before
    public void signInAliceAndAddUsers() {
        UserDataEntity user = new UserDataEntity();
        user.setUser_id(1);
        user.setToken("token-alice");
        userstore.UserDataStore.getInstance().saveUser(user);
        // Twelve users, uid 3 through 14 inclusive; each profile's age is 20 + uid as a string, so
        // u3 shows 23, which the info line of row 1 checks.
        for (int uid = 3; uid <= 14; uid++) {
            serverRule.server.users().add(new JSONObject().fluentPut("uid", uid).fluentPut("username", "u" + uid).fluentPut("token", "t" + uid));
            serverRule.server.state.getJSONObject("meet").getJSONObject("profiles").put(String.valueOf(uid), new JSONObject()
                    .fluentPut("gender", uid % 2 == 1 ? 2 : 1).fluentPut("age", String.valueOf(20 + uid)).fluentPut("height", "170cm")
                    .fluentPut("tags", uid >= 11 ? new JSONArray().fluentAdd("新人") : new JSONArray()));
        }
    }

    @After
    public void close() {
        // Skipped when no activity was built; aChipThatMatchesNobody destroys its first activity
        // itself, and openColumn then reassigns the field, so only the latest activity is torn
        // down here.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        account.UserManager.getInstance().clearUser();
    }

    private TopJiaoYouFragment openColumn() {
        controller = Robolectric.buildActivity(MainTabActivity.class).setup();
        MainTabActivity screen = controller.get();
        // The home tab must show DefaultFragment before the tab switch.
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.fl_container) instanceof DefaultFragment);
        screen.findViewById(R.id.tv_tab_jiaoyou).performClick();
        // The column is taken as the second fragment in the manager, which holds only if
        // DefaultFragment was added first and nothing came between.
        return (TopJiaoYouFragment) screen.getSupportFragmentManager().getFragments().get(1);
    }

    private static RecyclerView laidOut(View root, int id, int items) throws InterruptedException {
        RecyclerView list = root.findViewById(id);
        // Both a set adapter and a matching count are polled, since the list is filled
        // asynchronously after each load.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == items);
        return layout(list);
    }

    private static RecyclerView layout(RecyclerView list) {
        // The 8000-pixel height leaves room for the rows these tests read, so those rows have view
        // holders after layout.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 8000);
        return list;
    }

    private static View view(RecyclerView list, int row, int id) {
        // Throws NullPointerException when the row has no view holder, for example when the list
        // has not been laid out since its data changed.
        return list.findViewHolderForAdapterPosition(row).itemView.findViewById(id);
    }

    private static void tap(View view) {
        // Advances Robolectric's system clock by one second before the click, so successive taps
        // in a test are at least a second apart.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        view.performClick();
    }

    @Test
    public void listsPagesFiltersSaysHiAndOpensAUser() throws Exception {
        View column = openColumn().getView();
        // show_friend_alert reads as true until it is stored, so the disclaimer comes up on first
        // opening; confirming it dismisses it and stores false.
        Dialog disclaimer = ShadowDialog.getLatestDialog();
        disclaimer.findViewById(R.id.btn_confirm).performClick();
        assertFalse(disclaimer.isShowing());
        assertFalse(prefs.PrefsUtil.getInstance().getBoolean("show_friend_alert", true));

        // bob and u3..u14: a page of 10, then the next one is preloaded once the page is laid out
        RecyclerView grid = laidOut(column, R.id.rv_con_jiaoyou, 11);
        // Row 0 is bob, a user the server already has; row 1 is u3, whose info line joins age 23
        // and the height.
        assertEquals("bob", ((TextView) view(grid, 0, R.id.tv_name_jiaoyou)).getText().toString());
        assertEquals("23岁 · 170cm", ((TextView) view(grid, 1, R.id.tv_info_jiaoyou)).getText().toString());
        // 14 items: bob and the twelve new users make 13 rows, plus the footer at 13, which then
        // switches to no-more.
        laidOut(column, R.id.rv_con_jiaoyou, 14);
        waitUntil(() -> view(layout(column.findViewById(R.id.rv_con_jiaoyou)), 13, R.id.tv_footer_nomore).getVisibility() == View.VISIBLE);
        assertEquals("交友须真诚，谨防诈骗", ((TextView) column.findViewById(R.id.tv_title_jiaoyou_top)).getText().toString());

        // the "新人" chip: u11..u14
        RecyclerView chips = laidOut(column, R.id.rv_choose, 3);
        tap(chips.findViewHolderForAdapterPosition(1).itemView);
        // Five items: the four tagged users plus the footer.
        grid = laidOut(column, R.id.rv_con_jiaoyou, 5);
        assertEquals("u11", ((TextView) view(grid, 0, R.id.tv_name_jiaoyou)).getText().toString());

        // the filter: women among them, u11 and u13
        column.findViewById(R.id.btn_filter).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        // The plain filter shows tv_vip_filter and keeps the advanced filter list hidden until a
        // RewardSuccessEvent arrives.
        assertEquals(View.VISIBLE, filter.findViewById(R.id.tv_vip_filter).getVisibility());
        assertEquals(View.GONE, filter.findViewById(R.id.rv_advanced_filter).getVisibility());
        RecyclerView groups = laidOut(filter.getWindow().getDecorView(), R.id.rv_filter, 3);
        // The second filter group holds a nested list of gender options, which needs its own
        // layout before its rows exist; its third option is clicked.
        RecyclerView genders = (RecyclerView) view(groups, 1, R.id.rv_item_meet_filter);
        view(layout(genders), 2, R.id.tv_item_meet_filter).performClick();
        filter.findViewById(R.id.btn_confirm_filter).performClick();
        // Three items: u11, u13 and the footer.
        grid = laidOut(column, R.id.rv_con_jiaoyou, 3);
        assertEquals("u13", ((TextView) view(grid, 1, R.id.tv_name_jiaoyou)).getText().toString());
        // Posting RewardSuccessEvent on the app bus shows the advanced filter in the open dialog;
        // it is checked right after, with no wait.
        MyApplication.getBus().post(new RewardSuccessEvent());
        assertEquals(View.VISIBLE, filter.findViewById(R.id.rv_advanced_filter).getVisibility());

        // say hi to u11 with the first greeting, then open u11's dating home
        tap(view(grid, 0, R.id.tv_hi_jiaoyou));
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        JSONArray greetings = serverRule.server.state.getJSONObject("meet").getJSONArray("greetings");
        waitUntil(() -> greetings.size() == 1);
        assertEquals("11", greetings.getJSONObject(0).getString("to"));
        tap(grid.findViewHolderForAdapterPosition(0).itemView);
        // The row tap starts DatingHomeActivity with the user id as the string extra user_id.
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(DatingHomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("11", next.getStringExtra("user_id"));
    }

    @Test
    public void aPlacePickedInTheFilterStaysWhenItsRowIsDrawnAgain() throws Exception {
        View column = openColumn().getView();
        // Dismisses the disclaimer so that the next latest dialog is the filter.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        laidOut(column, R.id.rv_con_jiaoyou, 11);
        column.findViewById(R.id.btn_filter).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        RecyclerView groups = laidOut(filter.getWindow().getDecorView(), R.id.rv_filter, 3);
        // Two list dialogs come up in turn; picking item 2 in the first and item 0 in the second
        // gives the place checked below.
        view(groups, 0, R.id.ll_location_item_meet_filter).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // Rebinding every row checks that the pick is kept by the filter and not only in the row's
        // old views.
        groups.getAdapter().notifyDataSetChanged();
        assertEquals("浙江杭州", ((TextView) view(layout(groups), 0, R.id.tv_location_item_meet_filter)).getText().toString());
    }

    @Test
    public void theDisclaimerShowsOnceAndAFailedLaterPageOffersRetry() throws Exception {
        // false is stored in advance, so the disclaimer never shows.
        prefs.PrefsUtil.getInstance().putBoolean("show_friend_alert", false);
        // With a page size of 2, the first page is bob and u3, and the next page is requested once
        // that page is laid out.
        serverRule.server.state.getJSONObject("meet_list").put("page_size", 2);
        // The array lets the lambda reach the endpoint that on() returns, which is only assigned
        // after the lambda is created; every page but cursor 0 is refused, and cursor 0 goes to
        // pages[0].handle.
        ForumServer.Endpoint[] pages = new ForumServer.Endpoint[1];
        pages[0] = serverRule.server.on("meet/list", exchange -> {
            if (!"0".equals(exchange.param("cursor"))) {
                throw new ForumServer.Refusal(1, "busy");
            }
            return pages[0].handle(exchange);
        });
        View column = openColumn().getView();
        assertNull(ShadowDialog.getLatestDialog());
        // the later page is refused: the footer offers to retry and the rows stay
        RecyclerView grid = laidOut(column, R.id.rv_con_jiaoyou, 3);
        waitUntil(() -> view(layout(grid), 2, R.id.tv_footer_again).getVisibility() == View.VISIBLE);
        assertEquals("bob", ((TextView) view(grid, 0, R.id.tv_name_jiaoyou)).getText().toString());
    }

    @Test
    public void aChipThatMatchesNobodyLeavesTheChipsAboveTheEmptyState() throws Exception {
        prefs.PrefsUtil.getInstance().putBoolean("show_friend_alert", false);
        TopJiaoYouFragment column = openColumn();
        // "同城": nobody has it; the choice is kept, so the reopened home screen asks for it again
        tap(laidOut(column.getView(), R.id.rv_choose, 3).findViewHolderForAdapterPosition(2).itemView);
        // stateView becomes visible once the list for the chip comes back empty.
        waitUntil(() -> column.stateView.getVisibility() == View.VISIBLE);
        // The first activity is destroyed before the second is built; openColumn then replaces
        // controller, so close tears down only the second.
        controller.pause().stop().destroy();
        TopJiaoYouFragment reopened = openColumn();
        RecyclerView chips = laidOut(reopened.getView(), R.id.rv_choose, 3);
        waitUntil(() -> reopened.stateView.getVisibility() == View.VISIBLE);
        // Child 1 of the state view holds the empty-state text.
        assertEquals("暂无数据", ((TextView) reopened.stateView.getChildAt(1)).getText().toString());
        View root = reopened.getView();
        // The whole fragment view is laid out at 480 by 800 so that window positions can be
        // compared.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        int[] chipsAt = new int[2];
        int[] stateAt = new int[2];
        root.findViewById(R.id.ll_choose).getLocationInWindow(chipsAt);
        reopened.stateView.getLocationInWindow(stateAt);
        // Index 1 of each array is the y coordinate: the state view's top must be at or below the
        // bottom edge of the chips.
        assertTrue(stateAt[1] >= chipsAt[1] + root.findViewById(R.id.ll_choose).getHeight());
        // "全部" brings everyone back
        tap(chips.findViewHolderForAdapterPosition(0).itemView);
        // 11 items: the first page of ten plus the footer.
        laidOut(root, R.id.rv_con_jiaoyou, 11);
        waitUntil(() -> reopened.stateView.getVisibility() == View.GONE);
    }
}
