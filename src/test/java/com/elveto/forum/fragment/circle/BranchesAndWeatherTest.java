/*
 * Tests the branch list screens and the fifteen-day forecast under Robolectric against the
 * ServerRule test server. rows waits for the list with id recyclerView to reach a count and lays
 * it out at 480 by 2000 so view holders exist; name reads a row's tv_name. The tests cover keyword
 * search and row taps on OtherZhibuActivity, the failed state when the list is refused, the same
 * list inside the main tab's branch column, and the forecast for a city code kept in preferences.
 */
package com.elveto.forum.fragment.circle;

import static com.elveto.forum.ServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.elveto.forum.MainTabActivity;
import com.elveto.forum.R;
import com.elveto.forum.ServerRule;
import com.elveto.forum.activity.weather.Weather15DayActivity;
import com.elveto.forum.fragment.circle.adapter.DangZhiBuChildAdapter;
import com.elveto.forum.webviewlibrary.SystemWebviewActivity;
import com.qianfanyun.base.wedgit.WeatherView.Weather15DayView;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import prefs.PrefsUtil;
import server.ForumServer;

@RunWith(RobolectricTestRunner.class)
public class BranchesAndWeatherTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    private static RecyclerView rows(android.app.Activity screen, int count) throws InterruptedException {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // The count is polled because loading and filtering update the adapter asynchronously; a
        // count of 0 is a valid target and waits for an emptied list.
        waitUntil(() -> list.getAdapter().getItemCount() == count);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list;
    }

    private static String name(RecyclerView list, int row) {
        // Throws NullPointerException if the row has no view holder.
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tv_name)).getText().toString();
    }

    @Test
    public void typingAKeywordNarrowsTheBranchesAndARowOpensItsPage() throws Exception {
        OtherZhibuActivity screen = Robolectric.buildActivity(OtherZhibuActivity.class).setup().get();
        // Five branches are listed before any search.
        RecyclerView list = rows(screen, 5);
        // Tapping the search bar gives access to the keyword field; each setText refilters the
        // list, as the waits on the counts show.
        screen.findViewById(R.id.rl_search_bar).performClick();
        EditText keyword = screen.findViewById(R.id.edit_contacts_name);
        // 机关 matches two of the five branches.
        keyword.setText("机关");
        list = rows(screen, 2);
        assertEquals("机关第二党支部", name(list, 1));
        // A keyword that matches nothing leaves zero rows.
        keyword.setText("没有的支部");
        rows(screen, 0);
        // Cancel ends the search, and all five branches come back.
        screen.findViewById(R.id.cancel).performClick();
        list = rows(screen, 5);

        // The row at position 2 opens a web page whose url ends in /zhibu/3.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(SystemWebviewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://127.0.0.1:8765/wap/zhibu/3", page.getStringExtra("url"));
    }

    @Test
    public void aRefusedBranchListShowsTheFailedState() throws Exception {
        // Replaces the list endpoint with one that always refuses with ret 1, so the fragment's
        // loading view has to switch to its failed state.
        serverRule.server.on("circle/zhibu-list", exchange -> {
            throw new ForumServer.Refusal(1, "暂不可用");
        });
        OtherZhibuActivity screen = Robolectric.buildActivity(OtherZhibuActivity.class).setup().get();
        // The branch list is the first fragment of the activity.
        ZhiBuListFragment list = (ZhiBuListFragment) screen.getSupportFragmentManager().getFragments().get(0);
        waitUntil(list.getLoadingView()::isFailedShowing);
    }

    @Test
    public void theBranchColumnPagesTheBranchListWithoutItsBackButton() throws Exception {
        MainTabActivity home = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        home.findViewById(R.id.tv_tab_zhibu).performClick();
        // The column is found among all fragments by its type, not by its index.
        View column = home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DangZhiBuFragment).findFirst().get().getView();
        // The column's pager has a single page, titled 支部.
        DangZhiBuChildAdapter pages = (DangZhiBuChildAdapter) ((ViewPager) column.findViewById(R.id.viewpager)).getAdapter();
        assertEquals(1, pages.getCount());
        assertEquals("支部", pages.getPageTitle(0));
        // The page's views are created after the pager sets up its fragment, so the list's id is
        // polled before use.
        waitUntil(() -> column.findViewById(R.id.recyclerView) != null);
        RecyclerView list = column.findViewById(R.id.recyclerView);
        waitUntil(() -> list.getAdapter().getItemCount() == 5);
        // The branch list hides its back button when it is shown inside the column.
        assertEquals(View.GONE, column.findViewById(R.id.rl_back).getVisibility());
    }

    @Test
    public void theForecastShowsFifteenDaysOfTheSelectedCity() throws Exception {
        // The forecast reads the city code from preferences and the city name from the intent
        // extra.
        PrefsUtil.getInstance().putString("select_city_adcode", "110000");
        Weather15DayActivity screen = Robolectric.buildActivity(Weather15DayActivity.class, new Intent().putExtra("city_name", "北京")).setup().get();
        Weather15DayView days = screen.findViewById(R.id.weather15DayView);
        waitUntil(() -> days.getChildCount() > 0);
        // Exactly 15 day views once filled; the first one joins the date, weekday, weather and
        // temperature range.
        assertEquals(15, days.getChildCount());
        assertEquals("12-13  周日  晴  -5~1℃", ((TextView) days.getChildAt(0)).getText().toString());

        // This code yields no forecast, so the screen ends in its failed loading state; no city
        // name extra is passed this time.
        PrefsUtil.getInstance().putString("select_city_adcode", "999999");
        Weather15DayActivity unknown = Robolectric.buildActivity(Weather15DayActivity.class).setup().get();
        waitUntil(unknown.mLoadingView::isFailedShowing);
    }
}
