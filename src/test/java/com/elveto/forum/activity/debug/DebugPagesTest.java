/*
 * Robolectric tests for several debug and side screens, each run against the ServerRule test
 * server. The first test opens the debug menu, then builds DebugDetailInfoActivity with different
 * "type" extras and checks the rows it lists. The second drives PublishTaskFloatViewService with
 * task lists posted on the app bus and checks its floating badge. The third loads the novel
 * reading history and opens one book. laidOut and text together read row text from a RecyclerView
 * that is not attached to a window.
 */
package com.elveto.forum.activity.debug;

import static com.elveto.forum.ServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.elveto.forum.MyApplication;
import com.elveto.forum.R;
import com.elveto.forum.ServerRule;
import com.elveto.forum.activity.DebugDetailInfoActivity;
import com.elveto.forum.activity.DebugInfoActivity;
import com.elveto.forum.activity.novel.NovelReadRecordActivity;
import com.elveto.forum.service.PublishTaskFloatViewService;
import com.elveto.forum.webviewlibrary.SystemWebviewActivity;
import com.wangjing.dbhelper.model.UserDataEntity;
import com.yc.monitorfilelib.FileExplorerActivity;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import publish.PublishTaskInterface;

/**
 * signOut after each test clears the user that the reading-history test saves, so later tests
 * start signed out.
 */
@RunWith(RobolectricTestRunner.class)
public class DebugPagesTest {
    /**
     * A new ServerRule for each test gives each test its own server state.
     */
    @Rule
    public ServerRule serverRule = new ServerRule();

    @After
    public void signOut() {
        account.UserManager.getInstance().clearUser();
    }

    /**
     * A RecyclerView that is not in a window binds no rows on its own; measuring and laying it out
     * at 480 by 2000 pixels binds the rows that fit, so findViewHolderForAdapterPosition can
     * return them.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list;
    }

    private static String text(RecyclerView list, int row, int id) {
        // Throws a NullPointerException if the row was not bound by the layout, for example when
        // it falls below the 2000-pixel height.
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void theMenuOpensEachPageAndThePagesListTheirValues() {
        DebugInfoActivity menu = Robolectric.buildActivity(DebugInfoActivity.class).setup().get();
        menu.findViewById(R.id.rl_device_debuginfo).performClick();
        Intent device = shadowOf(menu).getNextStartedActivity();
        // The device-info row opens the detail page with type 2 in its extras.
        assertEquals(2, device.getIntExtra("type", 0));
        menu.findViewById(R.id.rl_file_setting).performClick();
        assertEquals(FileExplorerActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());

        DebugDetailInfoActivity base = Robolectric.buildActivity(DebugDetailInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DebugDetailInfoActivity.class).putExtra("type", 1)).setup().get();
        // Type 1 is the page whose row 3 shows the host from the R.string.host resource.
        RecyclerView rows = laidOut(base.findViewById(R.id.rv_debuginfo_detail));
        assertEquals("当前host地址:", text(rows, 3, R.id.tv_title_debug_info));
        assertEquals(base.getString(R.string.host), text(rows, 3, R.id.tv_content_debug_info));

        DebugDetailInfoActivity push = Robolectric.buildActivity(DebugDetailInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DebugDetailInfoActivity.class).putExtra("type", 3)).setup().get();
        rows = laidOut(push.findViewById(R.id.rv_debuginfo_detail));
        // On the type 3 page, row 3 reads "不支持", and row 1 shows its copy button.
        assertEquals("不支持", text(rows, 3, R.id.tv_content_debug_info));
        assertEquals(View.VISIBLE, rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn_copy_debug_info).getVisibility());

        // no location permission: one row says so
        DebugDetailInfoActivity location = Robolectric.buildActivity(DebugDetailInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DebugDetailInfoActivity.class).putExtra("type", 4)).setup().get();
        rows = laidOut(location.findViewById(R.id.rv_debuginfo_detail));
        // The page then holds only that single row.
        assertEquals(1, rows.getAdapter().getItemCount());
        assertTrue(text(rows, 0, R.id.tv_title_debug_info).startsWith("没有定位权限"));
    }

    /**
     * Builds a task whose state and progress never change, so the badge's content depends only on
     * the list that is posted.
     */
    private static PublishTaskInterface task(int state, long current, long total) {
        return new PublishTaskInterface() {
            public int getTaskState() { return state; }
            public long getCurrentProgress() { return current; }
            public long getTotalProgress() { return total; }
        };
    }

    @Test
    public void theBadgeShowsTheTaskCountAndGoesWhenTheListIsEmpty() throws Exception {
        // The service is created and started once; afterwards it takes task lists from the app
        // bus.
        ServiceController<PublishTaskFloatViewService> controller = Robolectric.buildService(PublishTaskFloatViewService.class).create().startCommand(0, 1);
        List<PublishTaskInterface> tasks = new ArrayList<>();
        tasks.add(task(3, 0, 10));
        tasks.add(task(1, 3, 12));
        MyApplication.getBus().post(tasks);
        // floatView is a private field, so reflection is used to read the badge view from the
        // service.
        java.lang.reflect.Field floatView = PublishTaskFloatViewService.class.getDeclaredField("floatView");
        floatView.setAccessible(true);
        View badge = (View) floatView.get(controller.get());
        assertTrue(badge.isAttachedToWindow());
        // The number shown is the size of the posted list: two tasks give "2".
        assertEquals("2", ((TextView) badge.findViewById(R.id.tv_number)).getText().toString());
        // The failed marker is visible for this list, which holds a task with state 3 and a task
        // with state 1.
        assertEquals(View.VISIBLE, badge.findViewById(R.id.ll_failed).getVisibility());
        // Posting an empty list hides the number at once.
        MyApplication.getBus().post(Collections.<PublishTaskInterface>emptyList());
        assertEquals(View.GONE, badge.findViewById(R.id.tv_number).getVisibility());
        // Detaching the badge from its window only happens after the main looper runs.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertTrue(!badge.isAttachedToWindow());
        controller.destroy();
    }

    @Test
    public void theReadingHistoryListsTheBooksAndOpensOne() throws Exception {
        // User 1 is saved in the user store before the history screen is built.
        UserDataEntity user = new UserDataEntity();
        user.setUser_id(1);
        user.setToken("token-alice");
        userstore.UserDataStore.getInstance().saveUser(user);
        NovelReadRecordActivity screen = Robolectric.buildActivity(NovelReadRecordActivity.class).setup().get();
        // Waits until the server's two reading records are in the adapter.
        waitUntil(() -> screen.adapter.getItemCount() == 2);
        RecyclerView list = laidOut(screen.findViewById(R.id.rv_novel_read_record));
        assertEquals("长安十二时辰", text(list, 1, R.id.title_item_novel_record));
        // Clicking row 1 opens that book in SystemWebviewActivity, and the "url" extra holds the
        // test server's page for novel 7002.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent book = shadowOf(screen).getNextStartedActivity();
        assertEquals(SystemWebviewActivity.class.getName(), book.getComponent().getClassName());
        assertEquals("http://127.0.0.1:8765/novel/7002", book.getStringExtra("url"));
    }
}
