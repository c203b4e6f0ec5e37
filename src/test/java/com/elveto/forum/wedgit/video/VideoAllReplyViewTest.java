/*
 * Tests VideoAllReplyView, the list of replies under one comment, inside a bare Activity that
 * shows two replies, 501 and 502. The test class registers itself on the app's bus so that
 * ReplyInfoEvent posts land in replyTargets; it unregisters and signs out after each test so later
 * tests neither receive events nor inherit a user. Rows are read by adapter position, and
 * chooseFromMenu long-presses a reply's text and taps the popup item with the given label, which
 * exercises delete, copy, report and manage against the fake server.
 */
package com.elveto.forum.wedgit.video;

import static com.elveto.forum.ServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elveto.forum.MyApplication;
import com.elveto.forum.R;
import com.elveto.forum.ServerRule;
import com.elveto.forum.activity.LoginActivity;
import com.elveto.forum.activity.Pai.PaiFeedsTest;
import com.qianfanyun.base.entity.event.pai.ReplyInfoEvent;
import com.qianfanyun.base.entity.pai.newpai.PaiReplyEntity;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class VideoAllReplyViewTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    private Activity screen;
    private VideoAllReplyView view;
    public final List<ReplyInfoEvent> replyTargets = new ArrayList<>();

    /**
     * Called by the app's bus for each ReplyInfoEvent posted while this test is registered.
     */
    public void onEvent(ReplyInfoEvent event) {
        replyTargets.add(event);
    }

    /** Alice's reply to the comment's author bob, and carol's reply to alice, under post 101. */
    @Before
    public void showReplies() {
        screen = Robolectric.buildActivity(Activity.class).setup().get();
        view = new VideoAllReplyView(screen, null);
        screen.setContentView(view);
        // Reply 501 is addressed to bob, the comment's author passed here, and reply 502 to alice;
        // only 502 is rendered with a reply prefix.
        view.setReplies(101, 401, "bob", Arrays.asList(reply(501, 1, "alice", "bob", "一起跑"), reply(502, 3, "carol", "alice", "加油")));
        // Draining the looper lets the attached list lay out its rows, which row() reads through
        // view holders.
        ShadowLooper.idleMainLooper();
        MyApplication.getBus().register(this);
    }

    @After
    public void signOut() {
        MyApplication.getBus().unregister(this);
        account.UserManager.getInstance().clearUser();
    }

    private static PaiReplyEntity reply(int id, int uid, String name, String to, String content) {
        JSONObject user = new JSONObject();
        user.put("user_id", uid);
        user.put("username", name);
        user.put("gender", 1);
        JSONObject reply = new JSONObject();
        reply.put("id", id);
        reply.put("content", content);
        reply.put("time", "1分钟前");
        reply.put("ip_location", "浙江");
        reply.put("user", user);
        // to_user carries only a username, built from the given string; the test with no addressee
        // sets it to null afterwards.
        reply.put("to_user", JSON.parseObject("{\"username\":\"" + to + "\"}"));
        return reply.toJavaObject(PaiReplyEntity.class);
    }

    private TextView row(int position, int id) {
        // Only laid-out rows have a view holder; any other position yields a null holder and a
        // NullPointerException here.
        return view.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private void chooseFromMenu(int position, String action) {
        row(position, R.id.tv_content_item_video_comment).performLongClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewGroup items = (ViewGroup) menu.getContentView();
        for (int i = 0; i < items.getChildCount(); i++) {
            // Every child of the popup is treated as a TextView and matched on its exact label; a
            // missing label clicks nothing and is left for the later asserts to catch.
            if (((TextView) items.getChildAt(i)).getText().toString().equals(action)) items.getChildAt(i).performClick();
        }
    }

    @Test
    public void aReplyToNobodyShowsItsTextAndItsLikes() {
        PaiReplyEntity plain = reply(503, 3, "carol", "", "路过");
        // With to_user null, the content is shown without any reply prefix.
        plain.to_user = null;
        // liked_num is a string and is shown as given.
        plain.liked_num = "2";
        view.setReplies(101, 401, "bob", Arrays.asList(plain));
        ShadowLooper.idleMainLooper();
        assertEquals("路过", row(0, R.id.tv_content_item_video_comment).getText().toString());
        assertEquals("2", row(0, R.id.tv_zannum_item_video_comment).getText().toString());
    }

    @Test
    public void ownReplyIsAnsweredAndDeleted() throws Exception {
        PaiFeedsTest.signInAlice();
        assertEquals("一起跑", row(0, R.id.tv_content_item_video_comment).getText().toString());
        // Row 1 is addressed to alice, so its text gets a reply prefix with that name; row 0,
        // addressed to the comment author, shows bare text.
        assertEquals("回复 alice：加油", row(1, R.id.tv_content_item_video_comment).getText().toString());

        // The reply button posts an event that carries the reply id 502, the post id 101 as sideId
        // and the replier's name.
        row(1, R.id.tv_reply_item_video_comment).performClick();
        assertEquals(502, replyTargets.get(0).replyId);
        assertEquals(101, replyTargets.get(0).sideId);
        assertEquals("carol", replyTargets.get(0).replyUsername);

        // Reply 501 belongs to the signed-in user, whose menu offers delete; the list shrinks once
        // the server has answered, and the server's store no longer holds 501.
        chooseFromMenu(0, "删除");
        waitUntil(() -> view.getAdapter().getItemCount() == 1);
        for (Object o : serverRule.server.state.getJSONObject("pai").getJSONArray("replies")) {
            assertFalse(((JSONObject) o).getIntValue("id") == 501);
        }
    }

    @Test
    public void anothersReplyIsCopiedReportedAndManaged() {
        PaiFeedsTest.signInAlice();
        // Manage level 1 is set so that the menu includes the manage item used below.
        account.UserManager.getInstance().getUserDataEntity().setManage_level(1);
        // Copy puts only the reply's content on the clipboard, without the reply prefix the row
        // shows.
        chooseFromMenu(1, "复制");
        ClipboardManager clipboard = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager.class);
        assertEquals("加油", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Report opens a chat whose uid extra is 3, the id of reply 502's author.
        chooseFromMenu(1, "举报");
        Intent chat = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.elveto.forum.activity.Chat.ChatActivity", chat.getComponent().getClassName());
        assertEquals("3", chat.getStringExtra("uid"));

        chooseFromMenu(1, "管理");
        // Manage opens a web page whose url is the server address plus the manage path and the
        // reply id 502.
        assertEquals("http://127.0.0.1:8765/wap/manage/reply?id=502", shadowOf(screen).getNextStartedActivity().getStringExtra("url"));

        // Once signed out, tapping reply opens the login screen instead.
        account.UserManager.getInstance().clearUser();
        row(1, R.id.tv_reply_item_video_comment).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
