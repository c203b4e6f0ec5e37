package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

/**
 * The IM server: a WebSocket per signed-in user (token in the Authorization header). A "send"
 * frame is stored and answered with an "ack" (ret 0, or a refusal for an unknown receiver); the
 * message goes to its receiver at once when online, else when the receiver next connects.
 * "read" and "recall" frames go on to the other side; a recall also changes the stored message.
 * A user's new connection closes the earlier one (code 4001). It also serves the files that
 * messages point at, and maps older group ids to IM group ids.
 */
class ImEndpoints {
    /** The close code of a connection that another sign-in of its user replaced. */
    static final int OTHER_DEVICE = 4001;

    static void register(ForumServer server) {
        // The files that messages point at: stubs/server/data/files/<name> as files/<name>.
        for (File file : new File("stubs/server/data/files").listFiles()) {
            server.on("files/" + file.getName(), exchange -> {
                try {
                    return new MockResponse().setBody(new Buffer().write(Files.readAllBytes(file.toPath())));
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            });
        }
        // The IM group id of each older (Easemob) group id asked for.
        server.on("im/group-ids", exchange -> {
            JSONArray list = new JSONArray();
            for (String eid : exchange.request.getRequestUrl().queryParameterValues("eid")) {
                for (Object group : server.state.getJSONObject("im").getJSONArray("groups")) {
                    if (eid.equals(((JSONObject) group).getString("eid"))) {
                        list.add(group);
                    }
                }
            }
            JSONObject data = new JSONObject();
            data.put("list", list);
            return data;
        });
        Map<String, WebSocket> sockets = new HashMap<>();
        JSONArray messages = server.state.getJSONObject("im").getJSONArray("messages");
        server.on("im", exchange -> {
            JSONObject user = exchange.user();
            if (user == null) {
                return new MockResponse().setResponseCode(401);
            }
            String uid = user.getString("uid");
            return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
                @Override
                public void onOpen(WebSocket socket, Response response) {
                    synchronized (server) {
                        // A second sign-in of the user closes the first one's connection.
                        WebSocket earlier = sockets.put(uid, socket);
                        if (earlier != null) {
                            earlier.close(OTHER_DEVICE, "其他设备登录");
                        }
                        for (Object o : messages) {
                            JSONObject message = (JSONObject) o;
                            if (uid.equals(message.getString("to")) && !message.getBooleanValue("delivered")) {
                                deliver(socket, message);
                            }
                        }
                    }
                }

                @Override
                public void onMessage(WebSocket socket, String text) {
                    JSONObject frame = JSON.parseObject(text);
                    String cmd = frame.getString("cmd");
                    synchronized (server) {
                        if ("send".equals(cmd)) {
                            JSONObject message = frame.getJSONObject("msg");
                            JSONObject ack = new JSONObject();
                            ack.put("cmd", "ack");
                            ack.put("id", message.getString("id"));
                            if (server.user(message.getIntValue("to")) == null) {
                                ack.put("ret", 1);
                                ack.put("text", "对方不存在");
                            } else {
                                message.put("from", uid);
                                message.put("delivered", false);
                                messages.add(message);
                                WebSocket receiver = sockets.get(message.getString("to"));
                                if (receiver != null) {
                                    deliver(receiver, message);
                                }
                                ack.put("ret", 0);
                            }
                            socket.send(ack.toJSONString());
                        } else {
                            for (Object o : messages) {
                                JSONObject message = (JSONObject) o;
                                if ("recall".equals(cmd) && message.getString("id").equals(frame.getString("id"))) {
                                    message.put("type", -1);
                                }
                            }
                            WebSocket receiver = sockets.get(frame.getString("to"));
                            if (receiver != null) {
                                receiver.send(text);
                            }
                        }
                    }
                }

                @Override
                public void onClosing(WebSocket socket, int code, String reason) {
                    socket.close(code, null);
                }

                @Override
                public void onClosed(WebSocket socket, int code, String reason) {
                    synchronized (server) {
                        sockets.remove(uid, socket);
                    }
                }

                @Override
                public void onFailure(WebSocket socket, Throwable t, Response response) {
                    onClosed(socket, 0, "");
                }
            });
        });
    }

    private static void deliver(WebSocket socket, JSONObject message) {
        JSONObject frame = new JSONObject();
        frame.put("cmd", "msg");
        frame.put("msg", message);
        socket.send(frame.toJSONString());
        message.put("delivered", true);
    }
}
