/*
 * Tests the dating-nickname editor against ServerRule's fake server, whose state holds each user's
 * nickname under meet.names. Each test signs Alice in, registers a subscriber on the application
 * bus and moves the clock forward, then opens the screen with Alice's current name and two
 * suggestions. The binding is reached through a reflective call to getBinding. A save is checked
 * both in the server state and in the ProfileUpdateEvent the subscriber catches. The cases are
 * picking a suggestion, the length limits, leaving with unsaved input, copying, and a name another
 * user already holds.
 */
package com.elveto.forum.activity.My;

import static com.elveto.forum.ServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;
import com.elveto.forum.MyApplication;
import com.elveto.forum.ServerRule;
import com.elveto.forum.databinding.ActivityEditDatingnameBinding;
import com.elveto.forum.wedgit.TipDialog;
import com.wangjing.dbhelper.model.UserDataEntity;
import event.ProfileUpdateEvent;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditDatingNameActivityTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    /**
     * Public and static so other tests in this package can reuse it; the field holds the latest
     * event and stays null until one arrives.
     */
    public static class Subscriber {
        ProfileUpdateEvent event;

        public void onEvent(ProfileUpdateEvent event) {
            this.event = event;
        }
    }

    /**
     * Static, so the count carries over between test instances: the first test moves the clock by
     * one hour, the second by two.
     */
    private static int tests;
    private final Subscriber subscriber = new Subscriber();

    @Before
    public void signIn() {
        UserDataEntity user = new UserDataEntity();
        user.setUser_id(1);
        user.setToken("token-alice");
        userstore.UserDataStore.getInstance().saveUser(user);
        // Registered here and unregistered in signOut, so events from one test do not reach the
        // next.
        MyApplication.getBus().register(subscriber);
        // the clock starts again with each test, and ClickThrottle drops a save within 500 ms of
        // the last one it took
        ShadowSystemClock.advanceBy(Duration.ofHours(++tests));
    }

    @After
    public void signOut() {
        MyApplication.getBus().unregister(subscriber);
        account.UserManager.getInstance().clearUser();
    }

    private static EditDatingNameActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditDatingNameActivity.class);
        intent.putExtra("name", "alice");
        // The suggestions become the rows of rvNickname; row 1 holds the second one.
        intent.putStringArrayListExtra("list", new ArrayList<>(Arrays.asList("晚风", "半夏")));
        return Robolectric.buildActivity(EditDatingNameActivity.class, intent).setup().get();
    }

    private static ActivityEditDatingnameBinding binding(EditDatingNameActivity screen) throws Exception {
        // getDeclaredMethod finds getBinding only where EditDatingNameActivity declares it itself,
        // and setAccessible lets the test call it whatever its access modifier.
        Method getter = EditDatingNameActivity.class.getDeclaredMethod("getBinding");
        getter.setAccessible(true);
        return (ActivityEditDatingnameBinding) getter.invoke(screen);
    }

    private String storedName() {
        // Reads user 1's nickname straight from the fake server's state, which a save writes into.
        return serverRule.server.state.getJSONObject("meet").getJSONObject("names").getJSONObject("1").getString("nickname");
    }

    @Test
    public void pickedSuggestionIsSavedOnTheServerAndAnnounced() throws Exception {
        EditDatingNameActivity screen = open();
        ActivityEditDatingnameBinding binding = binding(screen);
        assertEquals("alice", binding.etEditDatingname.getText().toString());
        // Measuring with zero specs and laying out at 480 by 200 creates the child views so the
        // second suggestion can be clicked.
        binding.rvNickname.measure(0, 0);
        binding.rvNickname.layout(0, 0, 480, 200);
        binding.rvNickname.getChildAt(1).performClick();
        assertEquals("半夏", binding.etEditDatingname.getText().toString());

        binding.tvSave.performClick();
        // Saving goes through the server, so the test waits for the screen to finish instead of
        // checking at once.
        waitUntil(screen::isFinishing);
        assertEquals("半夏", storedName());
        assertEquals(23, subscriber.event.getType());
        assertEquals("半夏", subscriber.event.getData().getNickname());
        // A successful save also sets user 1's need_change flag to 0 on the server.
        assertEquals(0, serverRule.server.state.getJSONObject("meet").getJSONObject("names").getJSONObject("1").getIntValue("need_change"));
    }

    @Test
    public void nameOutsideTwoToTwelveCharactersIsRefused() throws Exception {
        ActivityEditDatingnameBinding binding = binding(open());
        // One character is refused with a toast and a disabled Save, thirteen likewise, and twelve
        // is accepted, so the limits run from two to twelve characters inclusive.
        binding.etEditDatingname.setText("半");
        assertEquals("昵称不能少于2个字", ShadowToast.getTextOfLatestToast());
        assertFalse(binding.tvSave.isEnabled());
        binding.etEditDatingname.setText("一二三四五六七八九十一二三");
        assertEquals("昵称不能超过12个字", ShadowToast.getTextOfLatestToast());
        assertFalse(binding.tvSave.isEnabled());
        binding.etEditDatingname.setText("一二三四五六七八九十一二");
        assertTrue(binding.tvSave.isEnabled());
    }

    @Test
    public void leavingWithAValidUnsavedNameAsksAndSaves() throws Exception {
        EditDatingNameActivity screen = open();
        binding(screen).etEditDatingname.setText("星河");
        // A valid changed name makes back ask first, so the screen stays open while the dialog
        // shows.
        screen.onBackPressed();
        TipDialog dialog = (TipDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(screen.isFinishing());
        // Confirming saves through the server and then finishes the screen.
        dialog.getConfirmButton().performClick();
        waitUntil(screen::isFinishing);
        assertEquals("星河", storedName());
    }

    @Test
    public void leavingWithoutAValidNameClosesAtOnce() throws Exception {
        EditDatingNameActivity screen = open();
        binding(screen).etEditDatingname.setText("星");
        // A one-character name is invalid, so back finishes at once and the server still holds the
        // old name.
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        assertEquals("alice", storedName());
    }

    @Test
    public void copyPutsTheFieldOnTheClipboard() throws Exception {
        EditDatingNameActivity screen = open();
        binding(screen).btnCopy.performClick();
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies the field's current text, which is the name extra passed in open.
        assertEquals("alice", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("交友昵称已复制", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nameTakenByAnotherUserIsRefusedAndTheScreenStays() throws Exception {
        // Gives user 2 the same nickname in the server state before the screen opens, so saving it
        // as user 1 clashes.
        serverRule.server.state.getJSONObject("meet").getJSONObject("names").put("2", com.alibaba.fastjson.JSON.parseObject("{\"nickname\":\"半夏\"}"));
        EditDatingNameActivity screen = open();
        binding(screen).etEditDatingname.setText("半夏");
        binding(screen).tvSave.performClick();
        // The refusal arrives asynchronously, so the test waits for the toast text rather than
        // checking at once.
        waitUntil(() -> "该昵称已被使用".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        assertEquals("alice", storedName());
        // A refused save posts no event.
        assertEquals(null, subscriber.event);
    }
}
