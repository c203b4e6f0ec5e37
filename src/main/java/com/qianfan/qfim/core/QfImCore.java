package com.qianfan.qfim.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qianfan.qfim.db.dbhelper.model.im.QfMessage;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import messagestore.MessageStore;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * Entry point of the IM library: it keeps the server address, the app key, the account provider
 * and the listeners that the app registers, and holds the WebSocket to the IM server. Frames are
 * JSON: "send" (a message), "read" (a receipt) and "recall" go out; "ack" (the server's answer
 * to a send), "msg" (a message from another user), "read" and "recall" come in. Listeners and
 * send callbacks are called on the main thread.
 */
public class QfImCore {
    public static final QfImCore INSTANCE = new QfImCore();
    /** The server's close code when another sign-in of the user replaced this connection. */
    private static final int OTHER_DEVICE = 4001;

    private Context context;
    private String host;
    private String appKey;
    private AccountProvider accountProvider;
    private boolean debug;
    /**
     * True only between onOpen and close or failure; a socket still opening is set but not
     * connected.
     */
    private boolean connected;
    private WebSocket webSocket;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Sends waiting for their ack, by message id; sending the same id again replaces the entry,
     * and the first callback is never told.
     */
    private final Map<String, Pending> pending = new ConcurrentHashMap<>();
    /**
     * Copy-on-write, so the socket thread can iterate while listeners are added or removed.
     */
    private final List<MessageListener> messageListeners = new CopyOnWriteArrayList<>();
    private final List<EventListener> eventListeners = new CopyOnWriteArrayList<>();

    /** Also drops the connection of an earlier start. */
    public void init(Context context, String host, String appKey, AccountProvider accountProvider, boolean debug) {
        // The old socket is cancelled and forgotten, so disconnected ignores its later callbacks;
        // its pending sends are dropped without their callbacks hearing.
        if (webSocket != null) {
            webSocket.cancel();
            webSocket = null;
            connected = false;
            pending.clear();
        }
        // The application context, so the singleton keeps no screen alive.
        this.context = context.getApplicationContext();
        this.host = host;
        this.appKey = appKey;
        this.accountProvider = accountProvider;
        this.debug = debug;
    }

    public void addMessageListener(MessageListener listener) {
        // Adding a listener twice has no effect.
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
     * Hands a message that changed here (recalled, edited), or that the server sent for the user
     * outside the connection, to the listeners.
     */
    public void notifyMessageChanged(QfMessage message) {
        // Called on the caller's thread, unlike changes from the server, which are posted to the
        // main thread.
        for (MessageListener listener : messageListeners) {
            listener.onMessageChanged(message);
        }
    }

    public void removeMessageListener(MessageListener listener) {
        messageListeners.remove(listener);
    }

    public Context getContext() {
        return context;
    }

    public AccountProvider getAccountProvider() {
        return accountProvider;
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * Opens the WebSocket with the provider's token and the app key, unless one is open or
     * opening, or init has not given the address yet.
     */
    public synchronized void connect() {
        // The socket is set before it opens, so a second connect meanwhile returns here.
        if (webSocket != null || host == null) {
            return;
        }
        // Needs the provider from init. The key goes in the query, the token as the Authorization
        // header as given.
        Request request = new Request.Builder().url(host + "?key=" + appKey)
                .header("Authorization", accountProvider.getToken()).build();
        // The callbacks below run on OkHttp's socket thread, and event listeners are called there.
        webSocket = new OkHttpClient().newWebSocket(request, new WebSocketListener() {
            @Override
            public void onOpen(WebSocket socket, Response response) {
                connected = true;
                for (EventListener listener : eventListeners) {
                    listener.onOpen(response);
                }
            }

            @Override
            public void onMessage(WebSocket socket, String text) {
                onFrame(text);
            }

            @Override
            public void onClosing(WebSocket socket, int code, String reason) {
                // Answering with the same code completes the close; onClosed follows.
                socket.close(code, null);
                for (EventListener listener : eventListeners) {
                    listener.onClosing(code, reason);
                    // The other-device call comes after onClosing, for each listener in turn.
                    if (code == OTHER_DEVICE) {
                        listener.onOtherDeviceLogin(code, reason);
                    }
                }
            }

            @Override
            public void onClosed(WebSocket socket, int code, String reason) {
                // Forgotten before listeners hear, so a listener that reconnects from here opens a
                // new socket instead of returning early.
                disconnected(socket);
                for (EventListener listener : eventListeners) {
                    listener.onClosed(code, reason);
                }
            }

            @Override
            public void onFailure(WebSocket socket, Throwable t, Response response) {
                disconnected(socket);
                for (EventListener listener : eventListeners) {
                    listener.onFailure(t, response);
                }
                // A 401 on the upgrade means the token was refused: listeners hear onFailure, then
                // onTokenInvalid.
                if (response != null && response.code() == 401) {
                    for (EventListener listener : eventListeners) {
                        listener.onTokenInvalid(response.code(), response.message());
                    }
                }
            }
        });
    }

    /** Closes the connection, as when its user signs out. */
    public synchronized void disconnect() {
        WebSocket socket = webSocket;
        if (socket != null) {
            // 1000 is a normal close.
            socket.close(1000, "logout");
            // Forgotten now rather than on onClosed, so pending sends fail at once and this
            // socket's later callbacks are ignored.
            disconnected(socket);
        }
    }

    /** Forgets the socket; messages still waiting for their ack are marked failed. */
    private synchronized void disconnected(WebSocket socket) {
        // A callback from a socket already replaced changes nothing.
        if (webSocket != socket) {
            return;
        }
        webSocket = null;
        connected = false;
        // A ConcurrentHashMap lets acknowledged remove entries during this loop.
        for (String id : pending.keySet()) {
            acknowledged(id, -1, "连接已断开");
        }
    }

    /** Sends a stored message; its callback hears the server's ack. */
    void send(QfMessage message, MessageSender.SendCallback callback) {
        JSONObject frame = new JSONObject();
        try {
            frame.put("cmd", "send");
            frame.put("msg", MessageStore.toJson(message));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        // Registered before the frame goes, so an ack that comes at once finds it.
        pending.put(message.getId(), new Pending(message, callback));
        // Opens a connection if none; a socket still opening queues the frame.
        connect();
        WebSocket socket = webSocket;
        if (socket == null || !socket.send(frame.toString())) {
            // Null or refused (closing, or buffer full): fails through the same path as an error
            // ack, with -1.
            acknowledged(message.getId(), -1, "连接已断开");
            return;
        }
        for (EventListener listener : eventListeners) {
            // Heard only for frames the socket took.
            listener.onMessageSend(frame.toString());
        }
    }

    void sendFrame(JSONObject frame) {
        // Unlike send, a frame that cannot go is dropped without notice.
        connect();
        if (webSocket != null) {
            webSocket.send(frame.toString());
        }
    }

    private void onFrame(String text) {
        // Raw text first, so listeners also see frames that fail to parse.
        for (EventListener listener : eventListeners) {
            listener.onMessage(text);
        }
        try {
            JSONObject frame = new JSONObject(text);
            String cmd = frame.getString("cmd");
            if ("ack".equals(cmd)) {
                // A missing id or ret makes the whole frame a parse failure; ret 0 means sent.
                acknowledged(frame.getString("id"), frame.getInt("ret"), frame.optString("text"));
            } else if ("msg".equals(cmd)) {
                QfMessage message = MessageStore.fromJson(frame.getJSONObject("msg"));
                // Direction and send status are set here, whatever the frame holds.
                message.setDirect(0);
                message.setSend_status(2);
                for (EventListener listener : eventListeners) {
                    listener.onMessageArrived(message, text);
                }
                // Type 0 with an "action" ext is a command: not stored, not counted, and given to
                // onCmdMessageReceived.
                boolean command = message.getType() == 0 && message.containsKey("action");
                if (!command) {
                    MessageStore.INSTANCE.saveMessage(message);
                    for (EventListener listener : eventListeners) {
                        listener.onUnreadCountChanged();
                    }
                }
                // Posted after the save, so main-thread listeners can read the message from the
                // store.
                mainHandler.post(() -> {
                    for (MessageListener listener : messageListeners) {
                        if (command) {
                            listener.onCmdMessageReceived(message);
                        } else {
                            listener.onMessageReceived(message);
                        }
                    }
                });
            } else if ("read".equals(cmd) || "recall".equals(cmd)) {
                // Unknown ids are ignored; read sets status 2, recall turns the message into a
                // notice (-1).
                QfMessage message = MessageStore.INSTANCE.getMessageById(frame.getString("id"));
                if (message != null) {
                    if ("read".equals(cmd)) {
                        message.setStatus(2);
                    } else {
                        message.setType(-1);
                    }
                    MessageStore.INSTANCE.saveMessage(message);
                    mainHandler.post(() -> {
                        for (MessageListener listener : messageListeners) {
                            listener.onMessageChanged(message);
                        }
                    });
                }
            }
        } catch (JSONException e) {
            // A frame that is not JSON or lacks a needed field ends here; the connection stays
            // open.
            for (EventListener listener : eventListeners) {
                listener.onMessageParseFailure(e.getMessage(), text);
            }
        }
    }

    /** Marks the message sent (ret 0) or failed, stores it and tells its callback. */
    private void acknowledged(String id, int ret, String reason) {
        // remove makes a second ack for the same id, such as one after the disconnect failure, do
        // nothing.
        Pending sent = pending.remove(id);
        if (sent == null) {
            return;
        }
        // Event listeners hear the failure on this thread, before the callback does.
        if (ret != 0) {
            for (EventListener listener : eventListeners) {
                listener.onMessageSendFailure(ret, reason);
            }
        }
        // On the main thread, since setSend_status calls the listener of the row that shows the
        // message.
        mainHandler.post(() -> {
            // ret 0 gives 2 (sent); any other, -1 for a lost connection included, gives 3
            // (failed).
            sent.message.setSend_status(ret == 0 ? 2 : 3);
            MessageStore.INSTANCE.saveMessage(sent.message);
            // Without a callback the final status is still stored.
            if (sent.callback == null) {
                return;
            }
            if (ret == 0) {
                sent.callback.onSendSuccess(sent.message);
            } else {
                sent.callback.onSendFailed(sent.message, ret, reason);
            }
        });
    }

    private static class Pending {
        final QfMessage message;
        final MessageSender.SendCallback callback;

        Pending(QfMessage message, MessageSender.SendCallback callback) {
            this.message = message;
            this.callback = callback;
        }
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
