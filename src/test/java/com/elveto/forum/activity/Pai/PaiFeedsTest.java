/*
 * Robolectric tests for the photo-feed screens, run against the fake server that ServerRule holds:
 * the hot grid with its likes, the nearby posts and people lists, and the emoji page of the
 * publish screen. Tests sign in by saving a user into the shared user store, open a screen, and
 * then poll with waitUntil until adapter counts or the server's JSON state match. Effects are
 * checked on two sides: in the views, and in `serverRule.server.state`, which the tests also edit
 * to force failures. Each test ends by clearing the signed-in user.
 */
package com.elveto.forum.activity.Pai;

import static com.elveto.forum.ServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;
import com.alibaba.fastjson.JSONObject;
import com.elveto.forum.R;
import com.elveto.forum.ServerRule;
import com.elveto.forum.activity.My.PersonHomeActivity;
import com.elveto.forum.fragment.pai.PaiNearDynamicFragment;
import com.elveto.forum.fragment.pai.PaiNearPersonFragment;
import com.wangjing.dbhelper.model.UserDataEntity;
import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PaiFeedsTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    @After
    public void signOut() {
        // signInAlice writes to a shared singleton store, so clearing it here stops one test's
        // sign-in from carrying into the next.
        account.UserManager.getInstance().clearUser();
    }

    /**
     * Uid 1 is the number the like test later looks for in a post's liked_by list.
     */
    public static void signInAlice() {
        UserDataEntity user = new UserDataEntity();
        user.setUser_id(1);
        user.setUsername("alice");
        user.setToken("token-alice");
        user.setPhone("+86 13800000001");
        userstore.UserDataStore.getInstance().saveUser(user);
    }

    private static <T extends Activity> T open(Class<T> screen) {
        // setup() drives the activity through create, start and resume and makes it visible, so
        // its views exist and its first loads have been started when this returns.
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /**
     * Grants fine location, then plants a GPS fix stamped with the current time as the shadowed
     * LocationManager's last known location; without this, a screen gets no fix at all, which is
     * the case the no-location test checks.
     */
    private static void locateAt(double lat, double lng) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        LocationManager manager = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    private JSONObject post(int id) {
        // A linear scan of the server's pai.posts array by id. It returns null once a post has
        // been removed, so callers only ask for ids still present.
        for (Object o : serverRule.server.state.getJSONObject("pai").getJSONArray("posts")) {
            if (((JSONObject) o).getIntValue("id") == id) return (JSONObject) o;
        }
        return null;
    }

    private static String rowText(RecyclerView list, int position) {
        // Assumes each row's item view is itself a TextView and that the row is bound;
        // findViewHolderForAdapterPosition gives null for rows not yet laid out, which is why the
        // waits also check for a holder.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView).getText().toString();
    }

    @Test
    public void hotGridLikesOpensAuthorAndRollsBackARefusedLike() throws Exception {
        signInAlice();
        PaiHotActivity screen = open(PaiHotActivity.class);
        RecyclerView grid = screen.findViewById(R.id.recyclerView);
        // The adapter count can be right before layout has run, so the wait also needs a bound
        // holder at position 0 before any view is read.
        waitUntil(() -> grid.getAdapter().getItemCount() == 3 && grid.findViewHolderForAdapterPosition(0) != null);
        View first = grid.findViewHolderForAdapterPosition(0).itemView; // most liked: post 102, a video
        assertEquals("carol", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("00:15", ((TextView) first.findViewById(R.id.tv_video)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_video).getVisibility());

        first.findViewById(R.id.ll_zan).performClick();
        // Runs the main-looper work queued for the next second, the like animation and then the
        // request, so that the server can see the like.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the like animation, then the request
        // Polls the server's own record rather than the view, then checks that uid 1 was added to
        // the likers and that the row shows the same count.
        waitUntil(() -> post(102).getIntValue("like_num") == 31);
        assertTrue(post(102).getJSONArray("liked_by").contains(1));
        assertEquals("31", ((TextView) first.findViewById(R.id.tv_zan_num)).getText().toString());

        // post 101 is gone from the server: the like is refused and the count goes back
        serverRule.server.state.getJSONObject("pai").getJSONArray("posts").remove(post(101));
        View second = grid.findViewHolderForAdapterPosition(1).itemView;
        second.findViewById(R.id.ll_zan).performClick();
        assertFalse(second.findViewById(R.id.ll_zan).isClickable()); // the like is on its way
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        waitUntil(() -> second.findViewById(R.id.ll_zan).isClickable()); // the refusal came back
        assertEquals("12", ((TextView) second.findViewById(R.id.tv_zan_num)).getText().toString());
        // Rebinding the row checks that the count was rolled back in the adapter's data as well,
        // not only in the text view.
        grid.getAdapter().notifyItemChanged(1); // drawn again from the post as the list keeps it
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("12", ((TextView) grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_zan_num)).getText().toString());

        // A like tapped within the throttle's time of another is dropped, and can be tapped again.
        View third = grid.findViewHolderForAdapterPosition(2).itemView;
        first.findViewById(R.id.ll_zan).performClick();
        // Tapped right after the first row's like, this tap falls inside the throttle window and
        // starts nothing, which is why the button is still clickable.
        third.findViewById(R.id.ll_zan).performClick();
        assertTrue(third.findViewById(R.id.ll_zan).isClickable());

        // Tapping the avatar opens the author's home; the uid travels as the string "3", not an
        // int.
        first.findViewById(R.id.sdv_head).performClick();
        Intent author = shadowOf(screen).getNextStartedActivity();
        assertEquals(PersonHomeActivity.class.getName(), author.getComponent().getClassName());
        assertEquals("3", author.getStringExtra("uid"));
    }

    @Test
    public void nearbyPostsAndFilteredPeopleAroundTheUsersLocation() throws Exception {
        locateAt(30.2595, 120.1495);
        Pai_NearDynamicActivity screen = open(Pai_NearDynamicActivity.class);
        ShadowLooper.idleMainLooper();
        // Fragment 0 is the posts page; its recyclerView field wraps the inner RecyclerView that
        // holds the adapter.
        RecyclerView feed = ((PaiNearDynamicFragment) screen.getSupportFragmentManager().getFragments().get(0)).recyclerView.getRecycleView();
        waitUntil(() -> feed.getAdapter().getItemCount() == 2 && feed.findViewHolderForAdapterPosition(1) != null);
        // A row's text begins with the author's name, a newline and the post text; the order and
        // the count of 2 show the nearest-first sort and the distance cut.
        assertTrue(rowText(feed, 0).startsWith("bob\n湖边晨跑")); // nearest first; the post far away is left out
        assertTrue(rowText(feed, 1).startsWith("carol\n楼下的小猫"));

        ((ViewPager) screen.findViewById(R.id.viewPager)).setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        PaiNearPersonFragment peoplePage = (PaiNearPersonFragment) screen.getSupportFragmentManager().getFragments().get(1);
        RecyclerView people = peoplePage.recyclerView.getRecycleView();
        waitUntil(() -> people.getAdapter().getItemCount() == 3);

        screen.findViewById(R.id.tv_filter).performClick();
        // The arguments are spinner positions in sex, time and age order, not values; position 2
        // on the sex spinner is women here.
        filterBy((AlertDialog) ShadowDialog.getLatestDialog(), 2, 0, 0); // women
        waitUntil(() -> people.getAdapter().getItemCount() == 1 && people.findViewHolderForAdapterPosition(0) != null);
        assertTrue(rowText(people, 0).startsWith("carol  女 31岁"));
        people.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("3", shadowOf(screen).getNextStartedActivity().getStringExtra("uid"));

        screen.findViewById(R.id.tv_filter).performClick();
        filterBy((AlertDialog) ShadowDialog.getLatestDialog(), 2, 2, 0); // women active in the last hour: none
        // With no match the list empties and the loading view shows its empty-result message
        // instead.
        waitUntil(() -> peoplePage.loadingView.isShowing() && people.getAdapter().getItemCount() == 0);
        assertTrue(textsOf(peoplePage.loadingView).contains("附近咋一个人都没有呢"));
    }

    private static void filterBy(AlertDialog dialog, int sex, int time, int age) {
        int[] choice = {sex, time, age};
        // Takes the first Spinner in the dialog's view tree and treats its parent as the column;
        // children 0 to 2 are then cast to Spinner and set in order, so any other view among them
        // would throw ClassCastException.
        ViewGroup column = (ViewGroup) ((Spinner) findSpinner(dialog.getWindow().getDecorView())).getParent();
        for (int i = 0; i < 3; i++) {
            ((Spinner) column.getChildAt(i)).setSelection(choice[i]);
        }
        // The positive button applies the filter, and idling the looper runs the reload it posts.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static View findSpinner(View view) {
        // A depth-first, pre-order search that returns the first Spinner found, or null if there
        // is none; for a view that is not a ViewGroup the loop condition is false at once.
        if (view instanceof Spinner) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findSpinner(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    private static String textsOf(View view) {
        // Gathers the text of every TextView in the tree, subclasses included, each child's text
        // followed by a newline; callers only use contains, so the separators do not matter.
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        StringBuilder texts = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.append(textsOf(((ViewGroup) view).getChildAt(i))).append('\n');
        }
        return texts.toString();
    }

    @Test
    public void withoutALocationFixTheFeedAsksToTurnOnLocation() throws Exception {
        // The permission is granted but no last-known fix is planted, so the screen finds no
        // location and shows its prompt dialog along with the failed state.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Pai_NearDynamicActivity screen = open(Pai_NearDynamicActivity.class);
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(textsOf(dialog.getWindow().getDecorView()).contains("请检查是否开启GPS或Wifi及地理位置权限"));
        PaiNearDynamicFragment feed = (PaiNearDynamicFragment) screen.getSupportFragmentManager().getFragments().get(0);
        assertTrue(feed.loadingView.isFailedShowing());

        // A pull to refresh that finds no fix either ends the refresh.
        feed.recyclerView.setRefreshing(true);
        // SwipeRefreshLayout keeps its refresh listener in a private field, so reflection reads it
        // and calls onRefresh directly in place of a pull gesture; getDeclaredField throws
        // NoSuchFieldException if the field is not there.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(feed.recyclerView)).onRefresh();
        ShadowLooper.idleMainLooper();
        assertFalse(feed.recyclerView.isRefreshing());
    }

    @Test
    public void emojiPageTypesIntoTheInputAndTheLastCellDeletesAWholeEmoji() {
        Pai_PublishActivity screen = open(Pai_PublishActivity.class);
        // The emoji pager's first child is the first page's GridView; its last cell acts as delete
        // on this narrow layout.
        GridView grid = (GridView) ((ViewGroup) screen.findViewById(R.id.pai_publish_emoji)).getChildAt(0);
        EditText input = screen.findViewById(R.id.pai_publish_et_input);
        int last = grid.getAdapter().getCount() - 1;
        // Clicking with a null view and an id equal to the position is enough for the item click
        // listener to insert the cell's bracketed token.
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 1, 1);
        assertEquals("[微笑][大笑]", input.getText().toString());
        // Delete removes a whole bracketed token, "[微笑][大笑]" becomes "[微笑]", and a further delete
        // on empty text leaves it empty.
        grid.performItemClick(null, last, last);
        assertEquals("[微笑]", input.getText().toString());
        grid.performItemClick(null, last, last);
        grid.performItemClick(null, last, last);
        assertEquals("", input.getText().toString());

        // On a wide screen the page holds the whole set, and its last cell is an emoji too.
        config.ScreenConfig.columnCount = 2;
        try {
            Pai_PublishActivity wide = open(Pai_PublishActivity.class);
            GridView all = (GridView) ((ViewGroup) wide.findViewById(R.id.pai_publish_emoji)).getChildAt(0);
            int end = all.getAdapter().getCount() - 1;
            all.performItemClick(null, end, end);
            assertFalse(((EditText) wide.findViewById(R.id.pai_publish_et_input)).getText().toString().isEmpty());
        } finally {
            config.ScreenConfig.columnCount = 1;
        }
    }
}
