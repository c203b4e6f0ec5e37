package com.elveto.forum.activity;

import static com.elveto.forum.ServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elveto.forum.R;
import com.elveto.forum.ServerRule;
import com.elveto.forum.activity.My.PersonHomeActivity;
import com.qianfanyun.base.BaseFragment;
import com.wangjing.dbhelper.model.UserDataEntity;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class DatingGiftActivityTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    private final java.util.List<ActivityController<?>> opened = new java.util.ArrayList<>();

    private static int tests;

    @Before
    public void signIn() {
        // the throttle of repeated taps keeps its last tap from test to test; the clock starts again
        ShadowSystemClock.advanceBy(java.time.Duration.ofHours(++tests));
        UserDataEntity user = new UserDataEntity();
        user.setUser_id(1);
        user.setToken("token-alice");
        userstore.UserDataStore.getInstance().saveUser(user);
    }

    @After
    public void signOut() {
        for (ActivityController<?> screen : opened) {
            screen.destroy();
        }
        account.UserManager.getInstance().clearUser();
    }

    private RecyclerView list(BaseFragment page, int id, int rows) throws InterruptedException {
        RecyclerView list = page.getViewRoot().findViewById(id);
        waitUntil(() -> list.getAdapter().getItemCount() == rows);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        return list;
    }

    private BaseFragment page(int tab) {
        opened.add(Robolectric.buildActivity(DatingGiftActivity.class).setup());
        ViewPager pager = ((Activity) opened.get(opened.size() - 1).get()).findViewById(R.id.viewPager);
        return (BaseFragment) ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(tab);
    }

    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** A tap past the throttle of repeated taps. */
    private static void tap(View view) {
        ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(1));
        view.performClick();
    }

    private static View row(RecyclerView list, int position, int id) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void receivedGiftsShowTheTotalPageAndOpenTheGiver() throws Exception {
        JSONArray gifts = serverRule.server.state.getJSONObject("rank").getJSONArray("gifts");
        for (int i = 0; i < 10; i++) {
            gifts.add(new JSONObject().fluentPut("from", 2).fluentPut("to", 1).fluentPut("gift_id", 2).fluentPut("charm", 520).fluentPut("gold", 520).fluentPut("day", "2026-12-02"));
        }
        BaseFragment received = page(0);
        RecyclerView log = list(received, R.id.rv_gift_log, 11);
        assertEquals("共收到 11 礼物", ((TextView) received.getViewRoot().findViewById(R.id.tv_gift_num)).getText().toString());
        assertEquals("bob 送你 钻戒", ((TextView) row(log, 0, R.id.tv_des_datinggift)).getText().toString());
        assertEquals("魅力值520丨金币520", ((TextView) row(log, 0, R.id.tv_cost_datinggift)).getText().toString());

        row(log, 10, R.id.tv_footer_loadmore).performClick();
        log = list(received, R.id.rv_gift_log, 12);
        assertEquals("bob 送你 玫瑰", ((TextView) row(log, 10, R.id.tv_des_datinggift)).getText().toString());
        assertEquals(View.VISIBLE, row(log, 11, R.id.tv_footer_nomore).getVisibility());

        log.findViewHolderForAdapterPosition(10).itemView.performClick();
        Intent giver = started();
        assertEquals(PersonHomeActivity.class.getName(), giver.getComponent().getClassName());
        assertEquals("2", giver.getStringExtra("uid"));
        tap(row(log, 0, R.id.tv_give_datinggift));
        Intent giveBack = started();
        assertEquals(DatingHomeActivity.class.getName(), giveBack.getComponent().getClassName());
        assertTrue(giveBack.getBooleanExtra("isShowGift", false));
    }

    @Test
    public void sentGiftsShowTheStripAndSendOpensTheReceiverWithTheGiftDialog() throws Exception {
        BaseFragment sent = page(1);
        RecyclerView log = list(sent, R.id.rv_gift_log, 3);
        RecyclerView strip = list(sent, R.id.rv_send_gift, 2);
        assertEquals(View.GONE, sent.getViewRoot().findViewById(R.id.tv_gift_num).getVisibility());
        assertEquals("x1", ((TextView) row(strip, 0, R.id.tv_send_datinggift)).getText().toString());
        assertEquals("送给 bob 玫瑰", ((TextView) row(log, 0, R.id.tv_des_datinggift)).getText().toString());
        assertEquals(View.GONE, row(log, 0, R.id.tv_give_datinggift).getVisibility());

        tap(row(log, 0, R.id.tv_send_datinggift));
        Intent send = started();
        opened.add(Robolectric.buildActivity(DatingHomeActivity.class, send).setup());
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getAdapter().getCount() == 2);
        assertEquals("2", send.getStringExtra("user_id"));
    }

    @Test
    public void noGiftsShowTheEmptyState() throws Exception {
        serverRule.server.state.getJSONObject("rank").getJSONArray("gifts").clear();
        BaseFragment received = page(0);
        waitUntil(received.loadingView::isFailedShowing);
        assertEquals(0, ((RecyclerView) received.getViewRoot().findViewById(R.id.rv_gift_log)).getAdapter().getItemCount());
    }

    /** The info block of uid's dating home, laid out. */
    private View info(String uid) throws Exception {
        opened.add(Robolectric.buildActivity(DatingHomeActivity.class, new Intent().putExtra("user_id", uid)).setup());
        DatingHomeActivity screen = (DatingHomeActivity) opened.get(opened.size() - 1).get();
        waitUntil(() -> screen.getAdapter().getItemCount() == 3);
        RecyclerView list = screen.getBinding().recyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        return list.findViewHolderForAdapterPosition(2).itemView;
    }

    @Test
    public void infoBlockGatesTheDetailsAndOpensGiftsRanksAndReports() throws Exception {
        View locked = info("2");
        assertEquals(View.GONE, locked.findViewById(R.id.ll_dating_info).getVisibility());
        assertEquals(View.VISIBLE, locked.findViewById(R.id.iv_hint_novip_info).getVisibility());
        assertEquals("礼物2个", ((TextView) locked.findViewById(R.id.tv_gift_num_datinghome)).getText().toString());
        tap(locked.findViewById(R.id.ll_gift_datinghome));
        Intent ranking = started();
        assertEquals(DatingGiftPopularityActivity.class.getName(), ranking.getComponent().getClassName());
        assertEquals("2", ranking.getStringExtra("uid"));

        tap(locked.findViewById(R.id.ll_report_info));
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        JSONArray reports = serverRule.server.state.getJSONObject("meet").getJSONArray("reports");
        waitUntil(() -> reports.size() == 1);
        assertEquals("骚扰信息", reports.getJSONObject(0).getString("reason"));

        serverRule.server.state.getJSONObject("vip").getJSONObject("members").put("1", new JSONObject().fluentPut("vip_validity_time", System.currentTimeMillis() / 1000 + 3600));
        View open = info("2");
        assertEquals(View.VISIBLE, open.findViewById(R.id.ll_dating_info).getVisibility());
        assertEquals(2, ((RecyclerView) open.findViewById(R.id.rv_tags_dating_info)).getAdapter().getItemCount());
        assertEquals("喜欢安静的周末", ((TextView) open.findViewById(R.id.tv_bak_dating_info)).getText().toString());
    }

    @Test
    public void ownInfoBlockShowsOwnTagsAndOpensOwnGifts() throws Exception {
        JSONObject profile = new JSONObject().fluentPut("avatar", "").fluentPut("photos", new JSONArray()).fluentPut("tags", new JSONArray().fluentAdd("读书"))
                .fluentPut("jiaoyou_info", new JSONObject().fluentPut("base", new JSONArray()));
        serverRule.server.state.getJSONObject("meet").getJSONObject("profiles").put("1", profile);
        View own = info("1");
        assertEquals(View.VISIBLE, own.findViewById(R.id.ll_tags_info).getVisibility());
        assertEquals(View.GONE, own.findViewById(R.id.ll_report_info).getVisibility());
        tap(own.findViewById(R.id.ll_gift_datinghome));
        assertEquals(DatingGiftActivity.class.getName(), started().getComponent().getClassName());
    }
}
