/*
 * Drives the red packet share screen under Robolectric against the test server that ServerRule
 * starts. A user is saved into the user store before the activity is built, and is cleared after
 * each test. Each test waits for the adapter to reach an item count, then lays the list out at a
 * fixed size so view holders exist, and reads or clicks rows through the row and text helpers. The
 * tests cover switching the header from received to sent totals through a popup, opening a user's
 * home page and the rank page, and paging with a retry after a failed first load.
 */
package com.elveto.forum.activity.redpacket;

import static com.elveto.forum.ServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.alibaba.fastjson.JSONObject;
import com.elveto.forum.R;
import com.elveto.forum.ServerRule;
import com.elveto.forum.activity.My.PersonHomeActivity;
import com.elveto.forum.webviewlibrary.SystemWebviewActivity;
import com.elveto.forum.wedgit.SharePopup;
import com.wangjing.dbhelper.model.UserDataEntity;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RedPacketShareActivityTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    /**
     * Runs after every test so a user signed in by one test does not carry into the next; the user
     * is cleared through the user manager, although signInAlice writes to the user store.
     */
    @After
    public void signOut() {
        account.UserManager.getInstance().clearUser();
    }

    /**
     * Saves user id 1 with its token; pagesAndRetriesAfterAFailure calls this only after its first
     * load has failed, and the other tests call it before building the activity.
     */
    private static void signInAlice() {
        UserDataEntity user = new UserDataEntity();
        user.setUser_id(1);
        user.setToken("token-alice");
        userstore.UserDataStore.getInstance().saveUser(user);
    }

    /** The row at an adapter position, laid out. */
    private static View row(RedPacketShareActivity screen, int position) {
        RecyclerView list = screen.findViewById(R.id.rv_red_packet_share);
        // A RecyclerView creates view holders only after it is measured and laid out, so it gets a
        // fixed 480 by 800 pixel size here; without this, findViewHolderForAdapterPosition finds
        // nothing.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // A position that has no view holder makes findViewHolderForAdapterPosition return null,
        // and then reading itemView throws NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void showsReceivedThenSwitchesToSent() throws Exception {
        signInAlice();
        RedPacketShareActivity screen = Robolectric.buildActivity(RedPacketShareActivity.class).setup().get();
        // Loading is asynchronous, so the count is polled; position 0 is the header with the
        // totals and position 1 is the first packet row.
        waitUntil(() -> screen.adapter.getItemCount() == 4);
        View header = row(screen, 0);
        // The expected texts depend on the packets seeded in the test server's state.
        assertEquals("共收到2个红包", text(header, R.id.tv_send_top));
        assertEquals("8.54", text(header, R.id.tv_money));
        View first = row(screen, 1);
        assertEquals("bob", text(first, R.id.tv_user_name));
        assertEquals("6.66元", text(first, R.id.tv_user_money));
        // A received row shows the pin icon and hides the luck label; after the switch to sent,
        // row 1 shows the luck text instead.
        assertEquals(View.VISIBLE, first.findViewById(R.id.iv_pin).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.tv_luck).getVisibility());

        // ll_send_me opens a SharePopup dialog, and its second item switches the list to sent
        // packets; the reload is asynchronous, hence the wait on the header text.
        header.findViewById(R.id.ll_send_me).performClick();
        SharePopup popup = (SharePopup) ShadowDialog.getLatestDialog();
        popup.findViewById(R.id.tv_second_item).performClick();
        waitUntil(() -> "共发出1个红包".equals(text(row(screen, 0), R.id.tv_send_top)));
        assertEquals("手气最佳", text(row(screen, 1), R.id.tv_luck));
        // With one packet sent, the sent list holds three items: the header, the packet and the
        // footer at row 2, which shows no-more.
        assertEquals(View.VISIBLE, row(screen, 2).findViewById(R.id.tv_footer_nomore).getVisibility());
    }

    @Test
    public void rowOpensTheUserAndTheRankOpensItsPage() throws Exception {
        signInAlice();
        RedPacketShareActivity screen = Robolectric.buildActivity(RedPacketShareActivity.class).setup().get();
        waitUntil(() -> screen.adapter.getItemCount() == 4);
        // Tapping a packet row starts PersonHomeActivity with that row's user id as the string
        // extra uid; bob's id is 2.
        row(screen, 1).findViewById(R.id.cl_root).performClick();
        Intent user = shadowOf(screen).getNextStartedActivity();
        assertEquals(PersonHomeActivity.class.getName(), user.getComponent().getClassName());
        assertEquals("2", user.getStringExtra("uid"));
        row(screen, 0).findViewById(R.id.tv_look_paihang).performClick();
        // The rank page starts only after a round trip, so the test waits for an intent before
        // taking it; its url must equal rank_url in the server's setting state.
        waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent rank = shadowOf(screen).getNextStartedActivity();
        assertEquals(SystemWebviewActivity.class.getName(), rank.getComponent().getClassName());
        assertEquals(serverRule.server.state.getJSONObject("setting").getString("rank_url"), rank.getStringExtra("url"));
    }

    @Test
    public void pagesAndRetriesAfterAFailure() throws Exception {
        // Adds eleven packets from user 2 to user 1 on top of the two already seeded; the last
        // digit of the time cycles through i % 10, so it stays a single digit.
        for (int i = 0; i < 11; i++) {
            JSONObject packet = new JSONObject();
            packet.put("from", 2);
            packet.put("to", 1);
            packet.put("amount", "1.00");
            packet.put("time", "2026-12-06 08:0" + (i % 10));
            serverRule.server.state.getJSONObject("red_packet").getJSONArray("packets").add(packet);
        }
        // Nobody is signed in yet, so the first load ends with the retry footer at row 1 instead
        // of packets.
        RedPacketShareActivity screen = Robolectric.buildActivity(RedPacketShareActivity.class).setup().get();
        waitUntil(() -> row(screen, 1).findViewById(R.id.tv_footer_again).getVisibility() == View.VISIBLE);
        signInAlice();
        row(screen, 1).findViewById(R.id.tv_footer_again).performClick();
        // After the retry, the first page gives 12 items: the header, ten packets and the footer.
        waitUntil(() -> screen.adapter.getItemCount() == 12);
        RecyclerView list = screen.findViewById(R.id.rv_red_packet_share);
        list.scrollToPosition(11);
        // Scrolling to the last row loads the next page: 13 packets (two seeded plus eleven) with
        // the header and footer make 15.
        waitUntil(() -> row(screen, 11) != null && screen.adapter.getItemCount() == 15);
        list.scrollToPosition(14);
        // Nothing is left after the second page, so the footer at row 14 switches to no-more.
        waitUntil(() -> row(screen, 14).findViewById(R.id.tv_footer_nomore).getVisibility() == View.VISIBLE);
    }
}
