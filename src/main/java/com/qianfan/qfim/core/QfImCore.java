package com.qianfan.qfim.core;

import android.content.Context;

import com.qianfan.qfim.db.dbhelper.model.im.QfMessage;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Response;

/**
 * Entry point of the IM library: it keeps the server address, the app key, the account provider
 * and the listeners that the app registers. The WebSocket connection is not part of it yet, so
 * isConnected stays false and connect opens nothing.
 */
public class QfImCore {
    public static final QfImCore INSTANCE = new QfImCore();

    private Context context;
    private String host;
    private String appKey;
    private AccountProvider accountProvider;
    private boolean debug;
    private boolean connected;
    private final List<MessageListener> messageListeners = new CopyOnWriteArrayList<>();
    private final List<EventListener> eventListeners = new CopyOnWriteArrayList<>();

    public void init(Context context, String host, String appKey, AccountProvider accountProvider, boolean debug) {
        this.context = context.getApplicationContext();
        this.host = host;
        this.appKey = appKey;
        this.accountProvider = accountProvider;
        this.debug = debug;
    }

    public void addMessageListener(MessageListener listener) {
        if (!messageListeners.contains(listener)) {
            messageListeners.add(listener);
        }
    }

    public void addEventListener(EventListener listener) {
        if (!eventListeners.contains(listener)) {
            eventListeners.add(listener);
        }
    }

    /**
     * Hands a message that the server sent for the user outside the connection to the listeners.
     */
    public void notifyMessageChanged(QfMessage message) {
        for (MessageListener listener : messageListeners) {
            listener.onMessageChanged(message);
        }
    }

    public AccountProvider getAccountProvider() {
        return accountProvider;
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * Asks for a connection with the provider's account; the WebSocket client comes with the chat
     * issue.
     */
    public void connect() {
    }

    public interface AccountProvider {
        String getToken();

        String getUserName();

        String getImId();

        String getPassword();

        String getUid();
    }

    public interface MessageListener {
        void onOfflineMessage(QfMessage offlineMessage);

        void onMessageReceived(QfMessage message);

        void onCmdMessageReceived(QfMessage command);

        void onRefresh();

        void onMessageChanged(QfMessage message);
    }

    public interface EventListener {
        void onSendToken(String token);

        void onClosing(int code, String reason);

        void onTokenInvalid(int code, String reason);

        void onMessageArrived(QfMessage currentTimeMessage, String msg);

        void onMessageSendFailure(int code, String reason);

        void onCommand(String command);

        void onConversationInitLocalEnd();

        void onMessageUpdated(QfMessage message);

        void onMessageParseFailure(String msg, String tip);

        void onUnreadCountChanged();

        void onGetTokenFailure(String url, String host, String subject);

        void onMessage(String text);

        void onFailure(Throwable t, Response response);

        void onMessageSend(String text);

        void onOtherDeviceLogin(int code, String reason);

        void onLoginSuccess();

        void onOpen(Response response);

        void onClosed(int code, String reason);

        void onConversationInitLocalStart();
    }
}
