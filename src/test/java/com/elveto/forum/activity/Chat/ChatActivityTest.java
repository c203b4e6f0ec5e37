/*
 * Tests ChatActivity against the ForumServer that ServerRule starts, with the test user signed in
 * first and cleared after. Opening a chat with uid 2 shows five stored messages in a fixed order
 * of view types, and taps on the picture, video and avatar rows open their screens. A sent text is
 * checked all the way through: it is added to the list, stored on the server from uid 1, reaches
 * send status 2, and a reply from another socket appears as a seventh row. A text to uid 99 ends
 * in status 3 and shows the failed-send row.
 */
package com.elveto.forum.activity.Chat;

import static com.elveto.forum.ServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.elveto.forum.ServerRule;
import com.elveto.forum.activity.Chat.adapter.ChatActivityAdapter;
import com.elveto.forum.activity.My.PersonHomeActivity;
import com.elveto.forum.activity.Pai.VideoPlayActivity;
import com.elveto.forum.activity.photo.PhotoSeeAndSaveChatActivity;
import com.qianfan.qfim.db.dbhelper.model.im.QfMessage;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import com.qianfan.qfim.ImTest;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    @After
    public void signOut() {
        account.UserManager.getInstance().clearUser();
    }

    /**
     * Opens a one-to-one chat (chatType 1) with the given peer and lays the list out 480 wide and
     * 4000 tall, so that rows are bound and their view holders can be found by position.
     */
    static ChatActivity open(String uid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("uid", uid).putExtra("nickname", "bob").putExtra("headimagename", "").putExtra("chatType", 1);
        ChatActivity screen = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        screen.listView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        screen.listView.layout(0, 0, 480, 4000);
        return screen;
    }

    /**
     * Collects the text of each visible, non-empty TextView, depth first; a hidden container's
     * children are still visited, and only the hidden TextViews themselves are left out.
     */
    public static List<String> texts(View view, List<String> into) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).getText().length() > 0) {
            into.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), into);
        }
        return into;
    }

    @Test
    public void storedMessagesOfEachKindAreShownInOrder() throws Exception {
        ImTest.signInAlice();
        ChatActivity screen = open("2");
        waitUntil(() -> screen.adapter.getItemCount() == 5);
        List<Integer> types = new ArrayList<>();
        for (int i = 0; i < 5; i++) types.add(screen.adapter.getItemViewType(i));
        // The order matters below: the picture row is at position 1 and the video row at position
        // 3.
        assertEquals("[0, 3, 7, 9, 5]", types.toString());
        // Layout runs again after the rows have arrived, so their views are bound before the texts
        // are read.
        screen.listView.layout(0, 0, 480, 4000);
        List<String> shown = texts(screen.listView, new ArrayList<>());
        assertTrue(shown.contains("你好，周末一起打球吗？"));
        assertTrue(shown.contains("人民广场篮球场"));
        assertTrue(shown.contains("5\""));

        RecyclerView.ViewHolder picture = screen.listView.findViewHolderForAdapterPosition(1);
        ((ChatActivityAdapter.ReceivedPictureViewHolder) picture).receivePicture.performClick();
        // Each click starts one activity, and getNextStartedActivity consumes it, so the next
        // check sees only the next start.
        assertEquals(PhotoSeeAndSaveChatActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        RecyclerView.ViewHolder video = screen.listView.findViewHolderForAdapterPosition(3);
        ((ChatActivityAdapter.ReceivedVideoViewHolder) video).coverImage.performClick();
        Intent play = shadowOf(screen).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        ((ChatActivityAdapter.ReceivedVideoViewHolder) video).avatar.performClick();
        assertEquals(PersonHomeActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSentTextIsAcknowledgedAndAReplyArrives() throws Exception {
        ImTest.signInAlice();
        ChatActivity screen = open("2");
        waitUntil(() -> screen.adapter.getItemCount() == 5);
        screen.contentView.setText("好啊");
        screen.sendButton.performClick();
        // Three waits in turn: the list grows to six rows, the server stores a sixth message, and
        // then the local copy reaches send status 2.
        waitUntil(() -> screen.adapter.getItemCount() == 6);
        waitUntil(() -> serverRule.server.state.getJSONObject("im").getJSONArray("messages").size() == 6);
        waitUntil(() -> ChatActivityAdapter.getMessages(screen.adapter).size() == 6
                && ((QfMessage) ChatActivityAdapter.getMessages(screen.adapter).get(5)).getSend_status() == 2);
        // The sixth stored message must come from uid 1, the signed-in user.
        assertEquals("1", serverRule.server.state.getJSONObject("im").getJSONArray("messages").getJSONObject(5).getString("from"));

        WebSocket bob = new OkHttpClient().newWebSocket(new Request.Builder().url("ws://127.0.0.1:8765/im")
                .header("Authorization", "token-bob").build(), new WebSocketListener() {
        });
        // The reply goes to uid 1 over a second socket authorised as another user, with a send
        // time one second after now; it should show as the seventh row.
        bob.send("{\"cmd\":\"send\",\"msg\":{\"id\":\"b-2\",\"to\":\"1\",\"chat_type\":1,\"type\":1,\"send_time\":"
                + (System.currentTimeMillis() + 1000) + ",\"content\":\"七点见\"}}");
        waitUntil(() -> screen.adapter.getItemCount() == 7);
        screen.listView.layout(0, 0, 480, 4000);
        assertTrue(texts(screen.listView, new ArrayList<>()).contains("七点见"));
        bob.close(1000, null);
    }

    @Test
    public void aTextToAnUnknownUserIsMarkedFailedWithTheResendButton() throws Exception {
        ImTest.signInAlice();
        // A send to uid 99 is expected to end with send status 3 on the first message.
        ChatActivity screen = open("99");
        screen.contentView.setText("在吗");
        screen.sendButton.performClick();
        waitUntil(() -> !ChatActivityAdapter.getMessages(screen.adapter).isEmpty()
                && ((QfMessage) ChatActivityAdapter.getMessages(screen.adapter).get(0)).getSend_status() == 3);
        screen.listView.layout(0, 0, 480, 4000);
        // The failed row shows the failure icon and hides the progress bar.
        ChatActivityAdapter.SentFailedTextViewHolder row = (ChatActivityAdapter.SentFailedTextViewHolder) screen.listView.findViewHolderForAdapterPosition(0);
        assertEquals(View.VISIBLE, row.sendFailIcon.getVisibility());
        assertEquals(View.GONE, row.progressBar.getVisibility());
    }
}
