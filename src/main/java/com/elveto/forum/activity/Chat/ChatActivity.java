/*
 * Shows one conversation with a peer and sends typed text into it. init reads the peer from the
 * intent extras, builds the adapter around a main-looper Handler and sendCallback, and registers
 * messageListener with the shared QfImCore; onDestroy unregisters it. Send results, messages from
 * the peer, changed messages and core refreshes all end in refresh, which queues two messages on
 * the adapter's refreshHandler. The send button and the keyword replies tapped in the adapter both
 * go through sendText.
 */
package com.elveto.forum.activity.Chat;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elveto.forum.R;
import com.elveto.forum.activity.Chat.adapter.ChatActivityAdapter;
import com.elveto.forum.base.BaseActivity;
import com.elveto.forum.wedgit.GuidePushLine;
import com.qianfan.qfim.core.ImClient;
import com.qianfan.qfim.core.MessageSender;
import com.qianfan.qfim.core.QfImCore;
import com.qianfan.qfim.db.dbhelper.model.im.QfMessage;
import com.wangjing.utilslibrary.NotificationUtils;

import java.util.UUID;

import account.UserManager;
import dateutil.DateUtil;
import prefs.PrefsUtil;

/**
 * A conversation with one user (extras uid, nickname, headimagename, chatType, isShowMeetTips): its messages,
 * and an input box that sends text.
 */
public class ChatActivity extends BaseActivity {
    /**
     * Peer uid from the "uid" extra; being static it is one value for the class, replaced by each
     * init and read by messageListener to filter incoming messages.
     */
    public static String toUserUid;

    public RecyclerView listView;
    public EditText contentView;
    public Button sendButton;
    public ChatActivityAdapter adapter;
    private LinearLayoutManager layoutManager;
    private int chatType;

    /**
     * Given both to the adapter and to each send; success and failure alike just refresh, so the
     * list shows the message's new state either way.
     */
    private final MessageSender.SendCallback sendCallback = new MessageSender.SendCallback() {
        @Override
        public void onSendSuccess(QfMessage message) {
            refresh();
        }

        @Override
        public void onSendFailed(QfMessage message, int code, String reason) {
            refresh();
        }
    };

    /**
     * As an anonymous class it holds this activity, so it must leave QfImCore in onDestroy or the
     * destroyed screen would stay reachable and keep refreshing; offline and command messages are
     * ignored.
     */
    private final QfImCore.MessageListener messageListener = new QfImCore.MessageListener() {
        @Override
        public void onOfflineMessage(QfMessage offlineMessage) {
        }

        @Override
        public void onMessageReceived(QfMessage message) {
            // Only messages whose sender is the current peer reload the list; messages from other
            // users leave this screen untouched.
            if (toUserUid.equals(message.getFrom())) {
                refresh();
            }
        }

        @Override
        public void onCmdMessageReceived(QfMessage command) {
        }

        @Override
        public void onRefresh() {
            refresh();
        }

        @Override
        public void onMessageChanged(QfMessage message) {
            refresh();
        }
    };

    @Override
    public void setAppTheme() {
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_chat);
        toUserUid = getIntent().getStringExtra("uid");
        // chatType falls back to 1 when the extra is missing; the same value goes to the adapter
        // and to every send.
        chatType = getIntent().getIntExtra("chatType", 1);
        listView = findViewById(R.id.rv_chat);
        contentView = findViewById(R.id.et_content);
        sendButton = findViewById(R.id.btn_send);
        layoutManager = new LinearLayoutManager(this);
        listView.setLayoutManager(layoutManager);
        adapter = new ChatActivityAdapter(this, toUserUid, toUserUid, getIntent().getStringExtra("nickname"),
                getIntent().getStringExtra("headimagename"), UserManager.getInstance().getFaceurl(), chatType, "",
                new Handler(Looper.getMainLooper()), sendCallback, getIntent().getBooleanExtra("isShowMeetTips", false));
        listView.setAdapter(adapter);
        sendButton.setOnClickListener(v -> sendText(contentView.getText().toString()));
        // A tapped keyword reply is sent as a text.
        adapter.setSendTextListener(this::sendText);
        // Notifications off: a banner offers to turn them on, unless it was closed today.
        GuidePushLine guidePushLine = findViewById(R.id.guide_push_line);
        guidePushLine.setNotiLocation("notification_chatactivity_dialog_close_date");
        // The date is stored under the same key given to setNotiLocation just above, so the two
        // strings must match; a date stored on an earlier day no longer equals today's yyyy-MM-dd
        // and the banner can show again.
        boolean closedToday = DateUtil.getCurrentDate("yyyy-MM-dd").equals(PrefsUtil.getInstance().getString("notification_chatactivity_dialog_close_date", ""));
        guidePushLine.setVisibility(closedToday || NotificationUtils.isNotificationEnabled(this) ? View.GONE : View.VISIBLE);
        // Registered only after the adapter exists, because every callback calls refresh, which
        // uses the adapter.
        QfImCore.INSTANCE.addMessageListener(messageListener);
        refresh();
    }

    /**
     * Returns the layout manager, not the RecyclerView.
     */
    public LinearLayoutManager getListView() {
        return layoutManager;
    }

    /** Reloads the messages, then shows the last one. */
    private void refresh() {
        // Both messages go to the same handler and are handled in the order sent: 0, then 1.
        adapter.refreshHandler.sendEmptyMessage(0);
        adapter.refreshHandler.sendEmptyMessage(1);
    }

    private void sendText(String text) {
        // Blank or whitespace-only input, such as "  ", returns here: nothing is sent and the box
        // keeps its text.
        if (text.trim().isEmpty()) {
            return;
        }
        QfMessage message = new QfMessage();
        // Each message gets a fresh random UUID as its id; type 1 is the value this screen uses
        // for text.
        message.setId(UUID.randomUUID().toString());
        message.setTo(toUserUid);
        message.setType(1);
        message.setContent(text);
        ImClient.INSTANCE.getMessageSender().sendText(chatType, message, sendCallback);
        // The box is cleared and the list refreshed as soon as the message is handed off, before
        // sendCallback reports the result and refreshes again.
        contentView.setText("");
        refresh();
    }

    @Override
    protected void onDestroy() {
        QfImCore.INSTANCE.removeMessageListener(messageListener);
        super.onDestroy();
    }
}
