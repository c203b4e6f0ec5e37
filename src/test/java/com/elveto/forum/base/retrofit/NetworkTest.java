/*
 * Checks the request pipeline through the reward text setting screen against the ServerRule test
 * server. A signed-in save must reach the server with user id, token and signature headers. A
 * blank text must be refused before any request is made. A refused reply while signed out must
 * send the user to login and be reported to the server. Users are saved straight into the user
 * store and cleared after each test.
 */
package com.elveto.forum.base.retrofit;

import static com.elveto.forum.ServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.alibaba.fastjson.JSONObject;
import com.elveto.forum.ServerRule;
import com.elveto.forum.activity.LoginActivity;
import com.elveto.forum.activity.Setting.SettingRewardActivity;
import com.qianfanyun.base.util.SignUtil;
import com.wangjing.dbhelper.model.UserDataEntity;
import java.util.concurrent.TimeUnit;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    @After
    public void signOut() {
        account.UserManager.getInstance().clearUser();
    }

    /**
     * Stores a user with this id and token; requests made afterwards carry them as the user-id and
     * Authorization headers, as the assertions below check.
     */
    private static void signIn(int uid, String token) {
        UserDataEntity user = new UserDataEntity();
        user.setUser_id(uid);
        user.setToken(token);
        userstore.UserDataStore.getInstance().saveUser(user);
    }

    @Test
    public void rewardTextIsStoredSignedAndShownWhenOpenedAgain() throws Exception {
        signIn(1, "token-alice");
        SettingRewardActivity screen = Robolectric.buildActivity(SettingRewardActivity.class).setup().get();
        screen.reward_content.setText("谢谢打赏");
        screen.btn_save.performClick();
        // Saving finishes the activity once the server replies, so waiting for isFinishing makes
        // sure the request is done before the server state is read.
        waitUntil(screen::isFinishing);
        assertEquals("谢谢打赏", serverRule.server.user(1).getString("reward_text"));

        // takeRequest returns requests in the order they arrived and blocks while none is queued,
        // so the loop waits if the reward text call has not arrived yet.
        RecordedRequest sent = serverRule.server.web.takeRequest();
        while (!sent.getPath().equals("/user/reward-text")) { // the IM connection, pictures of other screens
            sent = serverRule.server.web.takeRequest();
        }
        assertEquals("1", sent.getHeader("user-id"));
        assertEquals("token-alice", sent.getHeader("Authorization"));
        // codeSign must equal SignUtil.sign over the nonce header, the raw body and the timestamp
        // header parsed as a long; a change in any of the three fails the test.
        assertEquals(SignUtil.sign(sent.getHeader("nonce"), sent.getBody().readUtf8(), Long.parseLong(sent.getHeader("timestamp"))),
                sent.getHeader("codeSign"));

        // A second instance of the screen loads the saved text back on setup.
        SettingRewardActivity again = Robolectric.buildActivity(SettingRewardActivity.class).setup().get();
        assertEquals("谢谢打赏", again.reward_content.getText().toString());
    }

    @Test
    public void blankRewardTextIsRefusedWithoutARequest() throws Exception {
        signIn(1, "token-alice");
        SettingRewardActivity screen = Robolectric.buildActivity(SettingRewardActivity.class).setup().get();
        // Text that is only spaces counts as blank: the screen shows a toast and sends nothing.
        screen.reward_content.setText("   ");
        screen.btn_save.performClick();
        assertEquals("请输入文案", ShadowToast.getTextOfLatestToast());
        // takeRequest with a zero timeout returns null once the queue is empty, so the loop drains
        // what was sent without waiting and fails on any reward text request.
        for (RecordedRequest sent; (sent = serverRule.server.web.takeRequest(0, TimeUnit.SECONDS)) != null; ) {
            assertFalse(sent.getPath().startsWith("/user/reward-text"));
        }
    }

    @Test
    public void refusedReplyReachesItsHandlerAndIsReported() throws Exception {
        // Nobody is signed in here, so the save goes out without a user-id header and the server
        // refuses it.
        SettingRewardActivity screen = Robolectric.buildActivity(SettingRewardActivity.class).setup().get();
        screen.reward_content.setText("谢谢打赏");
        screen.btn_save.performClick();
        waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The stored text stays the empty string, so the refused save changed nothing.
        assertEquals("", serverRule.server.user(1).getString("reward_text"));
        assertNull(serverRule.server.web.takeRequest().getHeader("user-id"));

        // The report arrives as a separate request after the refusal, so the test polls the
        // server's reports array until it has an entry; its title marks a ret other than 0.
        waitUntil(() -> !serverRule.server.state.getJSONArray("reports").isEmpty());
        JSONObject report = serverRule.server.state.getJSONArray("reports").getJSONObject(0);
        assertEquals("ret!=0", report.getString("title"));
        assertNotNull(report.getString("url"));
    }
}
