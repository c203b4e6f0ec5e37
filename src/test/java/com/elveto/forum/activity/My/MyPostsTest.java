/*
 * Tests the user's own-threads, own-feeds and friends screens against ServerRule's fake server.
 * Pages come from each screen's view pager adapter, and a list is awaited until its adapter holds
 * an expected row count, footer included, then laid out so that its rows can be read and clicked.
 * Small page sizes set in the server state force paging. A scroll to the end, simulated by driving
 * RecyclerView's private scroll state, loads the next page, and a pull-down, simulated by calling
 * SwipeRefreshLayout's stored listener, reloads from the start. Row clicks are checked through the
 * intents Robolectric records.
 */
package com.elveto.forum.activity.My;

import static com.elveto.forum.ServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;
import com.alibaba.fastjson.JSON;
import com.google.android.material.tabs.TabLayout;
import com.alibaba.fastjson.JSONObject;
import com.elveto.forum.R;
import com.elveto.forum.ServerRule;
import com.elveto.forum.activity.LoginActivity;
import com.elveto.forum.activity.My.myFriends.MyFriendActivity;
import com.elveto.forum.activity.My.myforums.MyForumActivity;
import com.elveto.forum.activity.My.myforums.MyPublishForumListFragment;
import com.elveto.forum.activity.My.mypai.MyPaiActivity;
import com.elveto.forum.activity.Pai.Pai_PublishActivity;
import com.elveto.forum.webviewlibrary.SystemWebviewActivity;
import com.qianfanyun.base.BaseFragment;
import com.wangjing.dbhelper.model.UserDataEntity;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyPostsTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    @After
    public void signOut() {
        // Clears the signed-in user; the signed-out test relies on starting with none.
        account.UserManager.getInstance().clearUser();
    }

    /**
     * Stores a user record with the given id and token so the screens see that user as signed in.
     */
    private static void signIn(int uid, String token) {
        UserDataEntity user = new UserDataEntity();
        user.setUser_id(uid);
        user.setToken(token);
        userstore.UserDataStore.getInstance().saveUser(user);
    }

    private static Activity open(Class<? extends Activity> screen) {
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    private static BaseFragment page(Activity screen, int tab) {
        // The casts expect a FragmentPagerAdapter whose items are BaseFragment pages.
        return (BaseFragment) ((FragmentPagerAdapter) ((ViewPager) screen.findViewById(R.id.viewpager)).getAdapter()).getItem(tab);
    }

    /** The tab's list once it shows the given number of rows (footer included), laid out. */
    private static RecyclerView list(BaseFragment page, int rows) throws Exception {
        RecyclerView list = page.getViewRoot().findViewById(R.id.recyclerView);
        // Waiting on the exact count lets callers block until a load or reload has landed, for
        // example 2 rows for one thread plus footer, and 3 after the next page.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
        // A tall 1600-pixel layout keeps every row on screen so each one has a holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list;
    }

    private static String text(RecyclerView list, int row, int id) {
        View item = list.findViewHolderForAdapterPosition(row).itemView;
        // An id of 0 means the row's own view is the TextView.
        return ((TextView) (id == 0 ? item : item.findViewById(id))).getText().toString();
    }

    /** The user stops scrolling at the end of the list. */
    private static void scrollToEnd(RecyclerView list) throws Exception {
        // setScrollState is private; going from dragging to idle fires the list's scroll-state
        // listeners the same way a real drag ending would.
        Method state = RecyclerView.class.getDeclaredMethod("setScrollState", int.class);
        state.setAccessible(true);
        state.invoke(list, RecyclerView.SCROLL_STATE_DRAGGING);
        state.invoke(list, RecyclerView.SCROLL_STATE_IDLE);
    }

    private static void pullDown(BaseFragment page) throws Exception {
        // mListener is private in SwipeRefreshLayout; calling it runs the same refresh the pull
        // gesture would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(page.getViewRoot().findViewById(R.id.swiperefreshlayout))).onRefresh();
    }

    private static Intent next() {
        // Takes and removes the next recorded start, so successive calls see the started intents
        // in order.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void myThreadsArePagedRefreshedAndOpenTheThread() throws Exception {
        signIn(1, "token-alice");
        JSONObject forum = serverRule.server.state.getJSONObject("forum");
        // One thread per page: the first load gives one row plus a footer.
        forum.put("page_size", 1);
        Activity screen = open(MyForumActivity.class);
        MyPublishForumListFragment mine = (MyPublishForumListFragment) page(screen, 0);
        assertEquals("推荐一家面馆", text(list(mine, 2), 0, 0));
        // Loads the second page, giving two threads plus the footer.
        scrollToEnd(mine.recyclerView);
        RecyclerView published = list(mine, 3);
        assertEquals("周末去哪儿爬山", text(published, 1, 0));
        // A third scroll finds no more threads; once it settles, loading more is off and the count
        // stays at three.
        scrollToEnd(published);
        waitUntil(() -> !mine.loading);
        assertFalse(mine.adapter.canLoadMore());
        assertEquals(3, published.getAdapter().getItemCount());

        // A new thread by user 1 is added to the server state so the pull-down reload shows it
        // first.
        forum.getJSONArray("threads").add(JSON.parseObject("{\"id\": 205, \"title\": \"新帖\", \"author\": 1, \"dateline\": 1765400000, \"direct\": \"http://127.0.0.1:8765/wap/thread/205\"}"));
        pullDown(mine);
        // After the refresh the list is back to one page, two rows, with the new thread on top.
        assertEquals("新帖", text(list(mine, 2), 0, 0));

        // A row of the second tab opens its thread's URL in the web view screen.
        RecyclerView replied = list(page(screen, 1), 2);
        assertEquals("小区停车问题", text(replied, 0, 0));
        replied.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent thread = next();
        assertEquals(SystemWebviewActivity.class.getName(), thread.getComponent().getClassName());
        assertEquals("http://127.0.0.1:8765/wap/thread/204", thread.getStringExtra("url"));
    }

    @Test
    public void myFeedsArePagedRefreshedAndOpenTheFeedOrThePublishScreen() throws Exception {
        signIn(1, "token-alice");
        JSONObject pai = serverRule.server.state.getJSONObject("pai");
        pai.put("page_size", 1);
        // Adds a second reply by user 1 so the second tab has two pages at one item per page.
        pai.getJSONArray("replies").add(JSON.parseObject("{\"id\": 503, \"post_id\": 102, \"comment_id\": 402, \"content\": \"好可爱\", \"user_id\": 1}"));
        Activity screen = open(MyPaiActivity.class);
        assertEquals("我的动态", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("动态", ((TabLayout) screen.findViewById(R.id.tabLayout)).getTabAt(0).getText().toString());

        // Row 0 of the first tab opens the publish screen, and row 1 holds the first feed.
        RecyclerView published = list(page(screen, 0), 3);
        assertEquals("今天的晚饭", text(published, 1, R.id.tv_content));
        published.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(Pai_PublishActivity.class.getName(), next().getComponent().getClassName());

        assertEquals("楼下的小猫", text(list(page(screen, 1), 2), 0, R.id.tv_content));
        // Scrolling to the end loads the second page of the second tab, raising its rows from two
        // to three.
        scrollToEnd(list(page(screen, 1), 2));
        RecyclerView replied = list(page(screen, 1), 3);
        assertEquals("湖边晨跑五公里 #运动# [微笑]", text(replied, 1, R.id.tv_content));
        replied.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Row 1's click opens its feed's URL.
        assertEquals("http://127.0.0.1:8765/wap/pai/101", next().getStringExtra("url"));

        // With no replies left, the reload leaves a single row and the loading view shows.
        pai.getJSONArray("replies").clear();
        pullDown(page(screen, 1));
        list(page(screen, 1), 1);
        assertTrue(page(screen, 1).getLoadingView().isShowing());
    }

    @Test
    public void aUserWithNoRepliesSeesTheEmptyState() throws Exception {
        signIn(2, "token-bob");
        Activity screen = open(MyPaiActivity.class);
        // Bob has no replies; after the single row appears, the wait checks the empty-state text
        // in the loading view's second child.
        list(page(screen, 1), 1);
        waitUntil(() -> page(screen, 1).getLoadingView().isShowing() // the empty state, not the loading one
                && "空空如也，暂时还没有回复哦~".equals(((TextView) page(screen, 1).getLoadingView().getChildAt(1)).getText().toString()));
    }

    @Test
    public void signedOutMyThreadsGoToLogin() {
        // Nobody is signed in, so the screen finishes and starts the login screen.
        Activity screen = open(MyForumActivity.class);
        assertTrue(screen.isFinishing());
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void myFriendsShowsItsTitleAndGoesBack() {
        signIn(1, "token-alice");
        Activity screen = open(MyFriendActivity.class);
        assertEquals("我的好友", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        screen.findViewById(R.id.rl_finish).performClick();
        assertTrue(screen.isFinishing());
    }
}
