/*
 * Tests for PersonHomeActivity and AccountInfoActivity, run against ServerRule's user data. The
 * home helper opens a user's home by uid string and returns once the list has an adapter or the
 * loading view shows failure, so the same helper serves the known and unknown cases. The row
 * helper lays a RecyclerView out at a fixed size so its children exist before they are read. The
 * accountInfo helper builds AccountInfoActivity from a PersonHeadItemEntity plus isService and
 * phone extras, and waits for the loading view to hide.
 */
package com.elveto.forum.activity.My;

import static com.elveto.forum.ServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.elveto.forum.R;
import com.elveto.forum.ServerRule;
import com.elveto.forum.webviewlibrary.SystemWebviewActivity;
import com.qianfanyun.base.entity.my.PersonHeadItemEntity;
import com.wangjing.dbhelper.model.UserDataEntity;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PersonHomeActivityTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    @After
    public void signOut() {
        // Only the last test signs a user in, but clearing after every test keeps that sign-in
        // from leaking.
        account.UserManager.getInstance().clearUser();
    }

    private PersonHomeActivity home(String uid) throws Exception {
        PersonHomeActivity screen = Robolectric.buildActivity(PersonHomeActivity.class, new Intent().putExtra("uid", uid)).setup().get();
        waitUntil(() -> screen.recyclerView.getAdapter() != null || screen.mLoadingView.isFailedShowing());
        return screen;
    }

    private static View row(RecyclerView list, int position) {
        // An unattached list has no children until it is measured and laid out. Here that happens
        // at exactly 1080 by 4000 pixels. The child index matches the adapter position only while
        // every row fits in that height and the list is unscrolled.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.getChildAt(position);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void homeShowsTheUsersBadgesWorksAndArticlesAndItsHeaderOpensTheSameHome() throws Exception {
        PersonHomeActivity screen = home("2");
        // The three items are the header plus the two articles that the header counts.
        assertEquals(3, screen.recyclerView.getAdapter().getItemCount());
        View header = row(screen.recyclerView, 0);
        assertEquals("bob的内容作品", text(header, R.id.name_article_head));
        assertEquals("发布作品 2 篇", text(header, R.id.num_article_head));
        // Only the end of the title is checked, so text placed before the article's title does not
        // break the match.
        assertTrue(text(row(screen.recyclerView, 1), R.id.title_item_article).endsWith("周末去爬山"));
        // the paid mark only on the category whose mark_show is 1; a count of "0" is hidden
        View course = row(screen.worksRecycler, 1);
        assertEquals(View.VISIBLE, course.findViewById(R.id.iv_pay_person_home).getVisibility());
        assertEquals(View.GONE, course.findViewById(R.id.num_content_person_home).getVisibility());
        assertEquals(View.GONE, row(screen.worksRecycler, 0).findViewById(R.id.iv_pay_person_home).getVisibility());
        // the level badges: two texts, then the closing image for the null entry
        assertEquals("版主", text(row(screen.levelRecycler, 1), R.id.tv_level_person));
        assertEquals(View.VISIBLE, row(screen.levelRecycler, 2).findViewById(R.id.iv_level_person).getVisibility());

        // The avatar in the header opens another home screen for the same uid 2.
        header.findViewById(R.id.iv_avatar_article_head).performClick();
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(PersonHomeActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("2", started.getStringExtra("uid"));
    }

    @Test
    public void anUnknownUsersHomeFails() throws Exception {
        // No user 99 exists in the server's data, so the load fails and the failed view shows.
        assertTrue(home("99").mLoadingView.isFailedShowing());
    }

    private AccountInfoActivity accountInfo(int uid, String ipCity, boolean isService, String phone) throws Exception {
        // ipCity is passed through as given; the tests use a prefixed place, an empty string and
        // null.
        PersonHeadItemEntity head = new PersonHeadItemEntity(new PersonHeadItemEntity.UserEntity(uid, "bob", "", null), ipCity);
        Intent intent = new Intent().putExtra("data", head).putExtra("isService", isService).putExtra("phone", phone);
        AccountInfoActivity screen = Robolectric.buildActivity(AccountInfoActivity.class, intent).setup().get();
        waitUntil(() -> !screen.mLoadingView.isShowing());
        return screen;
    }

    @Test
    public void anOrganisationListsItsFactsAndTheIpPlaceAndLinksToVerificationAndTheProfile() throws Exception {
        // Organisation case: not a service account and no phone. The personal block is hidden and
        // three groups are listed. The third group shows only the place after the full-width colon
        // of the IP text.
        AccountInfoActivity screen = accountInfo(2, "IP归属地：重庆", false, null);
        RecyclerView groups = screen.findViewById(R.id.rv_accountinfo);
        assertEquals(View.GONE, screen.findViewById(R.id.ll_person_info).getVisibility());
        assertEquals(3, groups.getAdapter().getItemCount());
        assertEquals("重庆", text(row(groups, 2), R.id.tv_value_organ_group));

        screen.findViewById(R.id.tv_auth).performClick();
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(SystemWebviewActivity.class.getName(), started.getComponent().getClassName());
        // The verification link opens the system web view with the server's auth URL in the url
        // extra.
        assertEquals("http://127.0.0.1:8765/auth", started.getStringExtra("url"));
        screen.findViewById(R.id.tv_view_profile).performClick();
        // The profile link starts a screen with the account's uid as the string 2.
        assertEquals("2", shadowOf(screen).getNextStartedActivity().getStringExtra("uid"));
    }

    @Test
    public void anUnknownAccountShowsTheFailedState() throws Exception {
        // Account 99 is unknown to the server, so only the failed state is awaited.
        PersonHeadItemEntity head = new PersonHeadItemEntity(new PersonHeadItemEntity.UserEntity(99, "nobody", "", null), "");
        AccountInfoActivity screen = Robolectric.buildActivity(AccountInfoActivity.class, new Intent().putExtra("data", head)).setup().get();
        waitUntil(screen.mLoadingView::isFailedShowing);
    }

    @Test
    public void aPersonalAccountShowsPhonePlaceAndTypeAndOwnAccountHasNoProfileLink() throws Exception {
        // Signing in as user 1 makes the shown account the viewer's own, which is why the profile
        // link is expected to be hidden.
        UserDataEntity user = new UserDataEntity();
        user.setUser_id(1);
        user.setToken("token-alice");
        userstore.UserDataStore.getInstance().saveUser(user);
        // An empty ipCity leads to the unknown-place label, and isService true leads to the
        // service-account type.
        AccountInfoActivity screen = accountInfo(1, "", true, "13800000001");
        assertEquals(View.GONE, screen.findViewById(R.id.rv_accountinfo).getVisibility());
        assertEquals("13800000001", ((TextView) screen.findViewById(R.id.tv_phone)).getText().toString());
        assertEquals("未知", ((TextView) screen.findViewById(R.id.tv_ip_location)).getText().toString());
        assertEquals("服务号", ((TextView) screen.findViewById(R.id.tv_account_type)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.tv_view_profile).getVisibility());

        // With a null ipCity and an empty phone, the phone row is hidden and the type falls back
        // to personal.
        screen = accountInfo(1, null, false, "");
        assertEquals(View.GONE, screen.findViewById(R.id.rl_phone).getVisibility());
        assertEquals("个人", ((TextView) screen.findViewById(R.id.tv_account_type)).getText().toString());
    }
}
