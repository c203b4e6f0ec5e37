/*
 * Robolectric tests cover the charm ranking screen and the gift popularity screen, each a
 * ViewPager whose tab 0 is read as the week list and tab 1 as the total. Tests seed users and
 * today's gifts into the fake server's state, open a screen, and wait until a page's list holds an
 * exact item count before laying it out and reading row text. They cover ordering, loading more
 * from the footer, pull-to-refresh, retry after a failed load, opening a ranked user, and the
 * viewer's own rank with signed-in and signed-out behaviour.
 */
package com.elveto.forum.activity;

import static com.elveto.forum.ServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elveto.forum.R;
import com.elveto.forum.ServerRule;
import com.elveto.forum.activity.My.PersonHomeActivity;
import com.qianfanyun.base.BaseFragment;
import com.qianfanyun.base.wedgit.LoadingView;
import com.wangjing.dbhelper.model.UserDataEntity;
import java.lang.reflect.Field;
import java.time.LocalDate;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import server.ForumServer;

@RunWith(RobolectricTestRunner.class)
public class DatingRankingsTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    @After
    public void signOut() {
        account.UserManager.getInstance().clearUser();
    }

    /**
     * Only the gift ranking test signs in as user 1; the other tests run signed out, and signOut
     * clears any user after each test.
     */
    private void signInAlice() {
        UserDataEntity user = new UserDataEntity();
        user.setUser_id(1);
        user.setToken("token-alice");
        userstore.UserDataStore.getInstance().saveUser(user);
    }

    /** A user uN, and a gift to "to" from "from" today. */
    private void user(int uid) {
        JSONObject user = new JSONObject();
        user.put("uid", uid);
        user.put("username", "u" + uid);
        user.put("token", "token-u" + uid);
        // The token lets the fake server accept requests made as this user.
        serverRule.server.users().add(user);
    }

    /**
     * Appends a gift record to the server's stored gifts, dated with LocalDate's ISO text for
     * today so it falls in the current period.
     */
    private void giftToday(int from, int to, int charm, String cash, int gold) {
        JSONObject gift = new JSONObject();
        gift.put("from", from);
        gift.put("to", to);
        gift.put("charm", charm);
        gift.put("cash", cash);
        gift.put("gold", gold);
        gift.put("day", LocalDate.now().toString());
        JSONArray gifts = serverRule.server.state.getJSONObject("rank").getJSONArray("gifts");
        gifts.add(gift);
    }

    /**
     * A null uid leaves the "uid" extra out, as the charm list needs no user.
     */
    private static <T extends Activity> T open(Class<T> screen, String uid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        if (uid != null) {
            intent.putExtra("uid", uid);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static BaseFragment page(Activity screen, int tab) {
        ViewPager pager = screen.findViewById(R.id.viewPager);
        // Returns the FragmentPagerAdapter's fragment for the given tab index.
        return (BaseFragment) ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(tab);
    }

    /** The page's list laid out in full, once it holds rows (rows plus the footer). */
    private static RecyclerView list(BaseFragment page, int rows) throws InterruptedException {
        RecyclerView list = page.getViewRoot().findViewById(R.id.recyclerView);
        waitUntil(() -> list.getAdapter().getItemCount() == rows);
        // Laying out a 5000-pixel-tall area gives every row, footer included, a view holder that
        // findViewHolderForAdapterPosition can return.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 5000);
        return list;
    }

    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void charmListRanksReceiversPagesRefreshesAndOpensTheUser() throws Exception {
        // Users u3..u13 each receive 100 + uid charm, so u13 with 113 is first. The 11 gifts show
        // as 10 rows plus the footer, and row 3 shows the one-based rank "4".
        for (int uid = 3; uid <= 13; uid++) {
            user(uid);
            giftToday(1, uid, 100 + uid, "1.00", 0);
        }
        Activity screen = open(DatingCharmListActivity.class, null);

        RecyclerView week = list(page(screen, 0), 11);
        assertEquals("u13", text(week, 0, R.id.tv_name_item_datingcharm));
        assertEquals("113", text(week, 0, R.id.tv_count_item_datingcharm));
        assertEquals("4", text(week, 3, R.id.tv_num_item_datingcharm));
        RecyclerView total = list(page(screen, 1), 11);
        // the stored gifts of earlier weeks count in the total only
        assertEquals("bob", text(total, 0, R.id.tv_name_item_datingcharm));
        assertEquals("586", text(total, 0, R.id.tv_count_item_datingcharm));

        // Tapping load-more brings 12 items, 11 rows plus the footer. The lowest, u3 with 103, is
        // at row 10, and the footer switches to no-more.
        week.findViewHolderForAdapterPosition(10).itemView.findViewById(R.id.tv_footer_loadmore).performClick();
        week = list(page(screen, 0), 12);
        assertEquals("u3", text(week, 10, R.id.tv_name_item_datingcharm));
        assertEquals(View.VISIBLE, week.findViewHolderForAdapterPosition(11).itemView.findViewById(R.id.tv_footer_nomore).getVisibility());

        // A 1000-charm gift to alice outranks everyone. The refresh listener is private, so
        // reflection calls onRefresh directly, and the list returns to its first page of 10 rows
        // plus the footer.
        giftToday(2, 1, 1000, "10.00", 0);
        SwipeRefreshLayout swipe = page(screen, 0).getViewRoot().findViewById(R.id.swipeRefreshLayout);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        week = list(page(screen, 0), 11);
        assertEquals("alice", text(week, 0, R.id.tv_name_item_datingcharm));
        week.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The started activity is read from the application's shadow, and the user page opens for
        // alice's id "1".
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PersonHomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("uid"));
    }

    @Test
    public void failedPageOffersARetry() throws Exception {
        // With the server stopped, page 1 of each screen shows the failed state. A new server is
        // then started and stored in the rule, and the loading view's second child is tapped to
        // retry.
        serverRule.server.shutdown();
        Activity screen = open(DatingCharmListActivity.class, null);
        LoadingView loading = page(screen, 1).getLoadingView();
        Activity gifts = open(DatingGiftPopularityActivity.class, "2");
        LoadingView giftsLoading = page(gifts, 1).getLoadingView();
        waitUntil(loading::isFailedShowing);
        waitUntil(giftsLoading::isFailedShowing);

        serverRule.server = new ForumServer().start();
        loading.getChildAt(1).performClick();
        // After the retry, the total holds 2 rows plus the footer, and the gift page's refresh
        // layout becomes visible.
        RecyclerView total = list(page(screen, 1), 3);
        assertEquals("bob", text(total, 0, R.id.tv_name_item_datingcharm));
        giftsLoading.getChildAt(1).performClick();
        list(page(gifts, 1), 2);
        assertEquals(View.VISIBLE, page(gifts, 1).getViewRoot().findViewById(R.id.swipeRefreshLayout).getVisibility());
    }

    @Test
    public void giftRankingListsGiversWithTheViewersOwnRank() throws Exception {
        signInAlice();
        user(3);
        // Only gifts to user 2 count on its page: alice's 50 charm puts her first and u3's 10
        // second. u3's 900-charm gift to alice is left out.
        giftToday(3, 2, 10, "1.00", 5);
        giftToday(1, 2, 50, "0.50", 0);
        giftToday(3, 1, 900, "9.00", 0);
        Activity screen = open(DatingGiftPopularityActivity.class, "2");

        RecyclerView week = list(page(screen, 0), 3);
        assertEquals("alice", text(week, 0, R.id.tv_name_datingpopu));
        assertEquals("u3", text(week, 1, R.id.tv_name_datingpopu));
        assertEquals("1.00", text(week, 1, R.id.tv_cash_datingpopu));
        assertEquals("5", text(week, 1, R.id.tv_gold_datingpopu));
        RecyclerView total = list(page(screen, 1), 3);
        // The total row also includes gifts already in the server's stored state, so its figures
        // exceed today's gifts.
        assertEquals("636", text(total, 0, R.id.tv_popu_datingpopu));
        assertEquals("6.36", text(total, 0, R.id.tv_cash_datingpopu));

        // The signed-in viewer sees her own rank 1 and name, and the bottom action finishes the
        // screen.
        assertEquals("1", ((TextView) screen.findViewById(R.id.tv_rank)).getText().toString());
        assertEquals("alice", ((TextView) screen.findViewById(R.id.tv_username)).getText().toString());
        screen.findViewById(R.id.bottom_action).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void signedOutViewerIsSentToLogin() throws Exception {
        Activity screen = open(DatingGiftPopularityActivity.class, "2");
        list(page(screen, 1), 2);
        // Signed out, the rank reads "0", and the bottom action starts the login screen instead of
        // finishing.
        assertEquals("0", ((TextView) screen.findViewById(R.id.tv_rank)).getText().toString());
        screen.findViewById(R.id.bottom_action).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(!screen.isFinishing());
    }
}
