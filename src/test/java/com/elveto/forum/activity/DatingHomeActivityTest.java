/*
 * Robolectric tests drive the dating profile screen against a fake forum server held by
 * ServerRule, whose JSON state each test seeds beforehand or reads afterwards. Before each test
 * user 1 is saved as the signed-in viewer, and every screen a test opens is recorded so the After
 * step can destroy it and clear the user. The open helper blocks until the profile header has
 * loaded or the loading view reports failure. Only then do tests click buttons and check started
 * activities, dialogs, toasts and the server's stored state.
 */
package com.elveto.forum.activity;

import static com.elveto.forum.ServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.alibaba.fastjson.JSONObject;
import com.elveto.forum.R;
import com.elveto.forum.ServerRule;
import com.elveto.forum.activity.Chat.ChatActivity;
import com.elveto.forum.activity.My.PayMakeFriendsActivity;
import com.qianfanyun.base.wedgit.dialog.Custom2btnDialog;
import com.wangjing.dbhelper.model.UserDataEntity;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DatingHomeActivityTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    /**
     * Live reference into the server's "meet" state, so tests can read greetings and gold from it
     * or change gold before the server answers.
     */
    private JSONObject meet;

    @Before
    public void signIn() {
        UserDataEntity user = new UserDataEntity();
        user.setUser_id(1);
        user.setToken("token-alice");
        // The viewer is user 1; member() and the gold entries key this same id as "1".
        userstore.UserDataStore.getInstance().saveUser(user);
        meet = serverRule.server.state.getJSONObject("meet");
    }

    /**
     * Controllers of every screen opened in the current test, so each is destroyed in signOut even
     * when one test opens two profiles.
     */
    private final java.util.List<org.robolectric.android.controller.ActivityController<DatingHomeActivity>> opened = new java.util.ArrayList<>();

    @After
    public void signOut() {
        for (org.robolectric.android.controller.ActivityController<DatingHomeActivity> screen : opened) {
            screen.destroy();
        }
        account.UserManager.getInstance().clearUser();
    }

    /**
     * Passes the profile id as "user_id" and the gift flag as "isShowGift", then runs setup. The
     * returned screen has either loaded its header or shown the failed state, so an unknown id
     * returns too.
     */
    private DatingHomeActivity open(String uid, boolean showGift) throws Exception {
        Intent intent = new Intent().putExtra("user_id", uid).putExtra("isShowGift", showGift);
        opened.add(Robolectric.buildActivity(DatingHomeActivity.class, intent).setup());
        // The controller just added is the last element of the list.
        DatingHomeActivity screen = opened.get(opened.size() - 1).get();
        waitUntil(() -> screen.getAdapter().getHeaderEntity() != null || screen.mLoadingView.isFailedShowing());
        return screen;
    }

    /** The photo strip of the profile, laid out on a tall screen. */
    private RecyclerView photos(DatingHomeActivity screen) {
        RecyclerView list = screen.getBinding().recyclerView;
        // Measuring and laying out a tall 1080x4000 area makes the outer list create its rows, so
        // its second child, the nested photo strip, exists and has its own children.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return (RecyclerView) list.getChildAt(1);
    }

    /**
     * Refetches the profile and waits until the server has counted a new request.
     */
    private void reload(DatingHomeActivity screen) throws Exception {
        int requests = serverRule.server.web.getRequestCount();
        screen.getData();
        waitUntil(() -> serverRule.server.web.getRequestCount() > requests);
        // A raised request count shows only that the request reached the server, so a short pause
        // plus idling the main looper lets the answer be applied before the caller asserts.
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
    }

    private String started(DatingHomeActivity screen) {
        // Idling first runs any posted work that starts the next activity.
        ShadowLooper.idleMainLooper();
        return shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Puts a fresh empty record under vip.members."1", replacing any earlier one, and returns it
     * for the test to fill with fields such as vip_validity_time or cards.
     */
    private JSONObject member() {
        JSONObject member = new JSONObject();
        serverRule.server.state.getJSONObject("vip").getJSONObject("members").put("1", member);
        return member;
    }

    @Test
    public void nonVipViewerSeesTheHeaderAndIsOfferedVipToChat() throws Exception {
        DatingHomeActivity screen = open("2", false);
        assertEquals("bob", screen.getBinding().titleText.getText().toString());
        assertTrue(photos(screen).getChildCount() > 1);

        screen.getBinding().chatButton.performClick();
        ((com.qianfanyun.base.wedgit.dialog.Custom2btnDialog) ShadowDialog.getLatestDialog()).getOkButton().performClick();
        assertEquals(com.elveto.forum.activity.My.PayMakeFriendsActivity.class.getName(), started(screen));
    }

    @Test
    public void onlyTheFirstPhotoOpensForANonVipAndALockedOneOffersVip() throws Exception {
        DatingHomeActivity screen = open("2", false);
        RecyclerView strip = photos(screen);
        // Only the first photo lacks the lock overlay; the second one is covered.
        assertEquals(View.GONE, strip.getChildAt(0).findViewById(R.id.rl_lock_datinghome_photo).getVisibility());
        assertEquals(View.VISIBLE, strip.getChildAt(1).findViewById(R.id.rl_lock_datinghome_photo).getVisibility());
        strip.getChildAt(0).performClick();
        assertEquals(DatingPhotoActivity.class.getName(), started(screen));

        strip.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        Custom2btnDialog offer = (Custom2btnDialog) ShadowDialog.getLatestDialog();
        // The locked photo's offer shows the view_info_tips text.
        assertEquals(screen.getString(R.string.view_info_tips), ((TextView) offer.findViewById(R.id.base_dialog_content)).getText().toString());
        offer.getOkButton().performClick();
        assertEquals(PayMakeFriendsActivity.class.getName(), started(screen));

        // The locked photo's row, drawn again as the last ("more") row, offers nothing.
        RecyclerView.ViewHolder locked = strip.getChildViewHolder(strip.getChildAt(1));
        ((RecyclerView.Adapter) strip.getAdapter()).onBindViewHolder(locked, strip.getAdapter().getItemCount() - 1);
        locked.itemView.performClick();
        ShadowLooper.idleMainLooper();
        // assertSame shows that no new dialog was created: the latest dialog is still the earlier
        // offer.
        assertSame(offer, ShadowDialog.getLatestDialog());
    }

    @Test
    public void vipViewerChatsAtOnceAndSeesEveryPhoto() throws Exception {
        // The expiry is in epoch seconds, one hour from now (currentTimeMillis / 1000 + 3600), so
        // the membership is still valid.
        member().put("vip_validity_time", System.currentTimeMillis() / 1000 + 3600);
        DatingHomeActivity screen = open("2", false);
        assertEquals(View.GONE, photos(screen).getChildAt(1).findViewById(R.id.rl_lock_datinghome_photo).getVisibility());
        screen.getBinding().chatButton.performClick();
        Intent chat = shadowOf(screen).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat is started for the viewed profile, whose id travels as "uid".
        assertEquals("2", chat.getStringExtra("uid"));
    }

    @Test
    public void anUnlockCardIsSpentOnceAndThenTheChatOpens() throws Exception {
        member().put("cards", 1);
        DatingHomeActivity screen = open("2", false);
        screen.getBinding().chatButton.performClick();
        ((Custom2btnDialog) ShadowDialog.getLatestDialog()).getOkButton().performClick();
        // Waits for the unlock toast; the card count is then checked in the server state, going
        // from 1 to 0.
        waitUntil(() -> "解锁成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, serverRule.server.state.getJSONObject("vip").getJSONObject("members").getJSONObject("1").getIntValue("cards"));
        // After the unlock, reloading fetches the new state, so the chat opens at once and the
        // second photo loses its lock.
        reload(screen);
        screen.getBinding().chatButton.performClick();
        assertEquals(ChatActivity.class.getName(), started(screen));
        assertEquals(View.GONE, photos(screen).getChildAt(1).findViewById(R.id.rl_lock_datinghome_photo).getVisibility());
    }

    @Test
    public void hiIsPickedFromTheListAndSent() throws Exception {
        DatingHomeActivity screen = open("2", false);
        screen.getBinding().hiButton.performClick();
        // The hi button opens a list dialog; picking item 1 makes the server record one greeting
        // addressed to "2".
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        waitUntil(() -> meet.getJSONArray("greetings").size() == 1);
        assertEquals("2", meet.getJSONArray("greetings").getJSONObject(0).getString("to"));
    }

    @Test
    public void ownProfileHasNoBottomBarAndAnUnknownUserFails() throws Exception {
        // Viewing your own id "1" hides the bottom bar, while the id "99" makes the loading view
        // fail.
        assertEquals(View.GONE, open("1", false).getBinding().bottomLayout.getVisibility());
        assertTrue(open("99", false).mLoadingView.isFailedShowing());
    }

    @Test
    public void giftIsSentOnlyWithEnoughGold() throws Exception {
        DatingHomeActivity screen = open("2", true);
        // With isShowGift set, the gift list opens on its own; the wait is for both items to be
        // listed.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getAdapter().getCount() == 2);
        AlertDialog gifts = (AlertDialog) ShadowDialog.getLatestDialog();
        com.alibaba.fastjson.JSONArray stored = serverRule.server.state.getJSONObject("rank").getJSONArray("gifts");
        int before = stored.size();
        shadowOf(gifts).clickOnItem(0);
        // Without enough gold the not-enough-gold toast appears and the count of stored gifts
        // stays the same.
        waitUntil(() -> "金币不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before, stored.size());

        // Giving the viewer 15 gold and retrying stores a gift of type "7" to "2" and leaves 5
        // gold, so this item costs 10.
        meet.getJSONObject("gold").put("1", 15);
        screen.sendGift();
        ShadowLooper.idleMainLooper();
        waitUntil(() -> ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getAdapter().getCount() == 2);
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        waitUntil(() -> screen.getString(R.string.gift_sent).equals(ShadowToast.getTextOfLatestToast()));
        JSONObject sent = stored.getJSONObject(before);
        assertEquals("2", sent.getString("to"));
        assertEquals("7", sent.getString("type"));
        assertEquals(5, meet.getJSONObject("gold").getIntValue("1"));
    }

}
