/*
 * Tests MyGiftActivity's sign-in gate. A signed-in user gets a two-tab pager whose first tab lists
 * received gifts. A signed-out user is sent to LoginActivity, and the screen finishes.
 */
package com.elveto.forum.activity.My.gift;

import static com.elveto.forum.ServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.recyclerview.widget.RecyclerView;
import com.elveto.forum.R;
import com.elveto.forum.ServerRule;
import com.elveto.forum.activity.LoginActivity;
import com.qianfanyun.base.BaseFragment;
import com.wangjing.dbhelper.model.UserDataEntity;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyGiftActivityTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    @After
    public void signOut() {
        account.UserManager.getInstance().clearUser();
    }

    @Test
    public void signedInUserSeesTheReceivedAndSentTabs() throws Exception {
        UserDataEntity user = new UserDataEntity();
        user.setUser_id(1);
        user.setToken("token-alice");
        userstore.UserDataStore.getInstance().saveUser(user);
        // The pager is checked straight after setup; only the received list needs waiting for,
        // because its rows load later.
        MyGiftActivity screen = Robolectric.buildActivity(MyGiftActivity.class).setup().get();
        assertEquals(2, screen.pagerAdapter.getCount());
        assertEquals(screen.getString(R.string.me_send), screen.pagerAdapter.getPageTitle(1));
        // The received-gifts list is taken from the root view of the pager's first fragment.
        RecyclerView received = ((BaseFragment) screen.pagerAdapter.getItem(0)).getViewRoot().findViewById(R.id.rv_gift_log);
        // the one stored gift to alice, and the footer
        waitUntil(() -> received.getAdapter().getItemCount() == 2);
    }

    @Test
    public void signedOutUserGoesToLogin() {
        // No user is saved in this test, and the earlier test's user was cleared after it, so the
        // screen opens signed out.
        MyGiftActivity screen = Robolectric.buildActivity(MyGiftActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
