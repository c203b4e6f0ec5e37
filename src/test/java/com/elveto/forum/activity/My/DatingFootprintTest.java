/*
 * Exercises the dating footprint screen, the profile guide and the matchmaker screen against the
 * fake server of ServerRule. Alice is signed in by saving her record in the user store, and the
 * sign-out after each test clears it. A visit to Bob's dating home is then listed in both
 * footprint tabs, and a tapped row opens Bob's dating home again. Tab pages are read from the
 * pager adapter, waited on until their first load ends, then laid out so that their view holders
 * exist.
 */
package com.elveto.forum.activity.My;

import static com.elveto.forum.ServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.elveto.forum.R;
import com.elveto.forum.ServerRule;
import com.elveto.forum.activity.DatingHomeActivity;
import com.elveto.forum.activity.MatchmakerActivity;
import com.qianfanyun.base.BaseFragment;
import com.wangjing.dbhelper.model.UserDataEntity;
import config.AppConfig;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatingFootprintTest {
    /**
     * Supplies the fake server whose state the screens load from.
     */
    @Rule
    public ServerRule serverRule = new ServerRule();

    @After
    public void signOut() {
        // Clears the signed-in user so the next test starts signed out.
        account.UserManager.getInstance().clearUser();
    }

    private static void signInAlice() {
        UserDataEntity alice = new UserDataEntity();
        alice.setUser_id(1);
        alice.setToken("token-alice");
        userstore.UserDataStore.getInstance().saveUser(alice);
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setClass changes the given intent, so each caller passes a fresh one.
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /** The list of the footprint tab, laid out once its first load has ended. */
    private static RecyclerView tab(Activity screen, int tab) throws InterruptedException {
        ViewPager pager = screen.findViewById(R.id.viewPager);
        BaseFragment page = (BaseFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab);
        // The loading view can be null before the page has built its views, so both checks are
        // needed before asking isLoading.
        waitUntil(() -> page.getLoadingView() != null && !page.getLoadingView().isLoading());
        RecyclerView list = page.getViewRoot().findViewById(R.id.recyclerView);
        // Measuring and laying out at a fixed 480 by 800 makes the list bind its rows; before
        // that, findViewHolderForAdapterPosition has no holders to return.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    private static String name(RecyclerView list, int row) {
        // The row must be laid out; an unbound row gives a null holder and a NullPointerException
        // here.
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tv_name_item_footprint)).getText().toString();
    }

    @Test
    public void visitToADatingHomeIsListedUnderIViewedAndARowOpensTheUser() throws Exception {
        signInAlice();
        // Before any visit, Alice's first footprint tab is empty.
        assertEquals(0, tab(open(DatingFootprintActivity.class, new Intent()), 0).getAdapter().getItemCount());

        DatingHomeActivity home = open(DatingHomeActivity.class, new Intent().putExtra("user_id", "2"));
        // Waiting for the header entity means the home screen has loaded Bob's profile before the
        // footprints are opened.
        waitUntil(() -> home.getAdapter().getHeaderEntity() != null);
        // The type extra selects the second tab on open, as the next assertion checks.
        Activity screen = open(DatingFootprintActivity.class, new Intent().putExtra("type", "1"));
        assertEquals(1, ((ViewPager) screen.findViewById(R.id.viewPager)).getCurrentItem());
        RecyclerView viewedMe = tab(screen, 1);
        assertEquals("bob", name(viewedMe, 0));
        RecyclerView viewed = tab(screen, 0);
        assertEquals(1, viewed.getAdapter().getItemCount());
        assertEquals("bob", name(viewed, 0));
        // The visit has just happened, so the time column shows the label for a fresh entry.
        assertEquals("刚刚", ((TextView) viewed.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_times_item_footprint)).getText().toString());

        viewed.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Robolectric records the intent the row's click started, so its target and user_id extra
        // can be checked without launching it.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DatingHomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("user_id"));
    }

    @Test
    public void signedOutFootprintsFailAndOfferARetry() throws Exception {
        // Opened while signed out, so the tab's first load fails.
        Activity screen = open(DatingFootprintActivity.class, new Intent());
        ViewPager pager = screen.findViewById(R.id.viewPager);
        BaseFragment page = (BaseFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(1);
        waitUntil(() -> page.getLoadingView().isFailedShowing());
        signInAlice();
        // Child 1 of the loading view serves as its retry control; after signing in, the retry
        // loads Bob's footprint.
        page.getLoadingView().getChildAt(1).performClick();
        assertEquals("bob", name(tab(screen, 1), 0));
        screen.findViewById(R.id.backButton).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void guideClosesByItsButton() {
        Activity guide = open(PersonInfoGuideActivity.class, new Intent());
        guide.findViewById(R.id.btn_close).performClick();
        assertTrue(guide.isFinishing());
    }

    @Test
    public void matchmakerShowsTheSitesAccountAndSharesTheCodeOnALongPress() throws Exception {
        // Asks the fake server for the base settings; the wait below covers the asynchronous
        // answer that fills the account and the QR code URL.
        AppConfig.getInstance().requestBaseSetting(null);
        waitUntil(() -> AppConfig.getInstance().getWxAccount() != null);
        Activity screen = open(MatchmakerActivity.class, new Intent());
        assertEquals("红娘微信号：hongniang_520", ((TextView) screen.findViewById(R.id.tv_wx_account)).getText().toString());

        // performLongClick returns true only when a listener consumed the press.
        assertTrue(screen.findViewById(R.id.iv_qr_code).performLongClick());
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        // The started intent is a chooser that wraps the share intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(AppConfig.getInstance().getQrCodeUrl(), send.getStringExtra(Intent.EXTRA_TEXT));
        screen.findViewById(R.id.btn_back).performClick();
        assertTrue(screen.isFinishing());
    }
}
