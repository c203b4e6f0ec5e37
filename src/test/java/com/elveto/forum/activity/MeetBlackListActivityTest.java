/*
 * Robolectric tests cover the blocked-users list of user 1, kept in sync with the fake server's
 * blacklist. The live blocked array is held in a field, so tests can remove ids behind the screen
 * and check what the remove menu did. Lists are awaited by exact item count, footer included, and
 * then laid out. Each tap first advances the system clock by a second, keeping consecutive taps
 * apart in time.
 */
package com.elveto.forum.activity;

import static com.elveto.forum.ServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elveto.forum.R;
import com.elveto.forum.ServerRule;
import com.wangjing.dbhelper.model.UserDataEntity;
import java.lang.reflect.Field;
import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class MeetBlackListActivityTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    private JSONArray blocked;

    @Before
    public void signInAlice() {
        UserDataEntity user = new UserDataEntity();
        user.setUser_id(1);
        user.setToken("token-alice");
        userstore.UserDataStore.getInstance().saveUser(user);
        // Live server array of ids user 1 has blocked; at the start it holds only bob, as the
        // empty-state test shows 1 row plus the footer.
        blocked = serverRule.server.state.getJSONObject("blacklist").getJSONObject("blocked").getJSONArray("1");
    }

    @After
    public void signOut() {
        account.UserManager.getInstance().clearUser();
    }

    /** Alice blocks the new users u3..u13 after bob: 12 rows, more than a page of 10. */
    private void blockElevenMore() {
        for (int uid = 3; uid <= 13; uid++) {
            serverRule.server.users().add(new JSONObject().fluentPut("uid", uid).fluentPut("username", "u" + uid).fluentPut("token", "t" + uid));
            blocked.add(uid);
        }
        // Only u3 gets a meet profile, so row 1 shows age 25 and height 180cm while bob's row
        // hides the sex and age block.
        serverRule.server.state.getJSONObject("meet").getJSONObject("profiles")
                .put("3", new JSONObject().fluentPut("avatar", "").fluentPut("gender", 1).fluentPut("age", "25").fluentPut("height", "180cm"));
    }

    private static RecyclerView list(MeetBlackListActivity screen, int items) throws InterruptedException {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        waitUntil(() -> list.getAdapter().getItemCount() == items);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 5000);
        return list;
    }

    private static View view(RecyclerView list, int row, int id) {
        return list.findViewHolderForAdapterPosition(row).itemView.findViewById(id);
    }

    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) view(list, row, id)).getText().toString();
    }

    private static void tap(View view) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        view.performClick();
    }

    @Test
    public void listsPagesRefreshesRemovesAndOpensTheUser() throws Exception {
        blockElevenMore();
        MeetBlackListActivity screen = Robolectric.buildActivity(MeetBlackListActivity.class).setup().get();

        // The first page shows 10 of the 12 blocked users plus the footer. Loading more gives 13
        // items, with u13 at row 11 and the no-more footer last.
        RecyclerView list = list(screen, 11);
        assertEquals("bob", text(list, 0, R.id.tv_name_meet_blacklist));
        assertEquals(View.GONE, view(list, 0, R.id.ll_sex_age_meet_blacklist).getVisibility());
        assertEquals("25", text(list, 1, R.id.tv_age_meet_blacklist));
        assertEquals("180cm", text(list, 1, R.id.tv_height_meet_blacklist));
        tap(view(list, 10, R.id.tv_footer_loadmore));
        list = list(screen, 13);
        assertEquals("u13", text(list, 11, R.id.tv_name_meet_blacklist));
        assertEquals(View.VISIBLE, view(list, 12, R.id.tv_footer_nomore).getVisibility());

        // Removing bob through the row menu takes out his row, leaving 12 items, and deletes id 2
        // on the server.
        tap(view(list, 0, R.id.tv_menu_meet_blacklist));
        list = list(screen, 12);
        assertEquals("u3", text(list, 0, R.id.tv_name_meet_blacklist));
        assertFalse(blocked.contains(2));

        // u3 is unblocked on the server only, and the private listener is called by reflection.
        // The refresh reloads u4..u13 as 10 rows plus the footer.
        blocked.remove(Integer.valueOf(3));
        SwipeRefreshLayout swipe = screen.findViewById(R.id.swipeRefreshLayout);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        list = list(screen, 11);
        assertEquals("u4", text(list, 0, R.id.tv_name_meet_blacklist));

        tap(list.findViewHolderForAdapterPosition(0).itemView);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(DatingHomeActivity.class.getName(), next.getComponent().getClassName());
        // Tapping a row opens the dating profile, passing the id as "user_id".
        assertEquals("4", next.getStringExtra("user_id"));
    }

    @Test
    public void twoRemovalsBeforeTheFirstAnswerTakeOutBothRows() throws Exception {
        blockElevenMore();
        MeetBlackListActivity screen = Robolectric.buildActivity(MeetBlackListActivity.class).setup().get();
        RecyclerView list = list(screen, 11);
        // Both removals are tapped before the first answer arrives. From 10 rows, bob and u3 go,
        // leaving 8 rows plus the footer, and both ids leave the server.
        tap(view(list, 0, R.id.tv_menu_meet_blacklist));
        tap(view(list, 1, R.id.tv_menu_meet_blacklist));
        list = list(screen, 9);
        assertEquals("u4", text(list, 0, R.id.tv_name_meet_blacklist));
        assertFalse(blocked.contains(2) || blocked.contains(3));
    }

    @Test
    public void removingTheLastRowOrAnEmptyListShowsTheEmptyState() throws Exception {
        MeetBlackListActivity screen = Robolectric.buildActivity(MeetBlackListActivity.class).setup().get();
        // With only bob blocked, the list is 1 row plus the no-more footer; removing him shows the
        // failed state and empties the server array.
        RecyclerView list = list(screen, 2);
        assertEquals(View.VISIBLE, view(list, 1, R.id.tv_footer_nomore).getVisibility());
        tap(view(list, 0, R.id.tv_menu_meet_blacklist));
        waitUntil(screen.mLoadingView::isFailedShowing);
        assertTrue(blocked.isEmpty());

        // A screen opened on an empty blacklist shows the same failed state with no items at all.
        MeetBlackListActivity again = Robolectric.buildActivity(MeetBlackListActivity.class).setup().get();
        waitUntil(again.mLoadingView::isFailedShowing);
        assertEquals(0, ((RecyclerView) again.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }
}
