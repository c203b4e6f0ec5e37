/*
 * Tests for the account-switching screen, with alice stored as a saved login and bob as the
 * signed-in user before each test. Row 0 of the list is the add row and the accounts follow from
 * row 1; each account row is a horizontal swipe row whose hidden second child is a delete button.
 * Each test acts through the views and then checks three things: the starred list the screen
 * shows, the uids AccountUtil has stored, and whether MainTabActivity was started again with its
 * restart extra.
 */
package com.elveto.forum.activity.Setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;
import com.elveto.forum.MainTabActivity;
import com.elveto.forum.R;
import com.elveto.forum.activity.LoginActivity;
import com.elveto.forum.util.AccountUtil;
import com.wangjing.dbhelper.model.UserDataEntity;
import com.wangjing.dbhelper.model.UserLoginEntity;
import account.UserManager;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Alice is saved on the device, bob is signed in (and not yet among the saved accounts). */
@RunWith(RobolectricTestRunner.class)
public class ManagerAccountActivityTest {
    /**
     * Opened fresh before each test, after the accounts are stored.
     */
    private ManagerAccountActivity screen;

    private static UserDataEntity user(int uid, String name) {
        UserDataEntity user = new UserDataEntity();
        user.setUser_id(uid);
        user.setUsername(name);
        // The token is "token-" plus the name, which is how the switch test knows to expect
        // "token-alice".
        user.setToken("token-" + name);
        return user;
    }

    @Before
    public void open() {
        AccountUtil.saveAccount(new UserLoginEntity(user(1, "alice")));
        // Bob is only the current user here, yet saved() already lists uid 2 at the start of the
        // first test, so opening the screen adds the current user to the saved accounts.
        userstore.UserDataStore.getInstance().saveUser(user(2, "bob"));
        screen = Robolectric.buildActivity(ManagerAccountActivity.class).setup().get();
        // Runs the list updates the screen posts while it opens, before any row is read.
        ShadowLooper.idleMainLooper();
    }

    @After
    public void signOut() {
        UserManager.getInstance().clearUser();
    }

    private View row(int position) {
        // Idles first so that pending adapter changes are laid out; the holder is null, and this
        // throws, for a position that has not been bound.
        ShadowLooper.idleMainLooper();
        return screen.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    /** An account row as shown inside its swipe row. */
    private View account(int position) {
        // The swipe row's content child holds the account view at index 0 and the delete button at
        // index 1.
        return ((ViewGroup) ((ViewGroup) row(position)).getChildAt(0)).getChildAt(0);
    }

    /** The names of the listed accounts, the current one starred. */
    private List<String> shown() {
        List<String> names = new ArrayList<>();
        // Starts at 1 to skip the add row; a name gets "*" when its current-account marker is
        // visible.
        for (int i = 1; i < screen.recyclerView.getAdapter().getItemCount(); i++) {
            View row = row(i);
            String name = ((TextView) row.findViewById(R.id.tv_name)).getText().toString();
            names.add(row.findViewById(R.id.tv_current).getVisibility() == View.VISIBLE ? name + "*" : name);
        }
        return names;
    }

    private List<Integer> saved() {
        List<Integer> uids = new ArrayList<>();
        for (UserLoginEntity account : AccountUtil.getLoginAccounts()) {
            uids.add(account.getUid());
        }
        return uids;
    }

    /** Swipes the row open and taps its delete button. */
    private void delete(int position) {
        HorizontalScrollView row = (HorizontalScrollView) row(position);
        // Scrolls as far as the content's width to reveal the delete button before clicking it; a
        // HorizontalScrollView clamps the scroll to its range.
        row.scrollTo(row.getChildAt(0).getWidth(), 0);
        ((ViewGroup) row.getChildAt(0)).getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
    }

    private Intent next() {
        return shadowOf(screen).getNextStartedActivity();
    }

    private void assertHomeRestarted(Intent intent) {
        assertEquals(MainTabActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("restart", false));
    }

    @Test
    public void tappingAnotherAccountSignsInAsItAndBackRestartsHome() {
        assertEquals(List.of("alice", "bob*"), shown());
        assertEquals(List.of(1, 2), saved());

        // Tapping bob, who is already current, changes nothing.
        account(2).performClick();
        assertEquals(List.of("alice", "bob*"), shown());
        account(1).performClick();
        assertEquals(List.of("alice*", "bob"), shown());
        assertEquals(1, UserManager.getInstance().getUid());
        assertEquals("token-alice", UserManager.getInstance().getToken());
        // With the cached entity cleared, the name still comes back as alice, so the switch saved
        // her details outside that in-memory object.
        UserManager.getInstance().setUserDataEntity(null);
        assertEquals("alice", UserManager.getInstance().getUserName());

        screen.onBackPressed();
        assertHomeRestarted(next());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void deletingAnotherAccountOnlyRemovesItThenDeletingTheCurrentSignsOut() {
        // Row 1 is alice, who is not current: she is removed from storage, bob stays signed in and
        // no screen is started.
        delete(1);
        assertEquals(List.of("bob*"), shown());
        assertEquals(List.of(2), saved());
        assertEquals(2, UserManager.getInstance().getUid());
        assertNull(next());

        // Bob is now at row 1; deleting the current account signs out, empties the saved list and
        // restarts home.
        delete(1);
        assertFalse(UserManager.getInstance().isLogin());
        assertEquals(List.of(), saved());
        assertHomeRestarted(next());
    }

    @Test
    public void deletingTheCurrentAccountSignsOutAndKeepsTheOther() {
        // Row 2 is bob, the current user; alice stays saved after the sign-out.
        delete(2);
        assertFalse(UserManager.getInstance().isLogin());
        assertEquals(List.of(1), saved());
        assertHomeRestarted(next());
    }

    @Test
    public void theAddRowOpensLoginAndHasNoDeleteMenu() {
        View add = row(0);
        // The add row is not a swipe row, so it has no delete button to reveal.
        assertFalse(add instanceof HorizontalScrollView);
        add.performClick();
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
    }
}
