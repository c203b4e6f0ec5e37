package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;

/**
 * Live rooms: a live's state with a pull url valid for play_expire seconds (status 2: ended), its
 * chat after a play time in time order, who is watching (status adds the user, leave removes them)
 * and how long they watched (heartbeat). A room's socket sends the live's gifts to each viewer
 * that connects.
 */
class LiveEndpoints {
    static void register(ForumServer server) {
        JSONObject live = server.state.getJSONObject("live");
        server.on("live/status", exchange -> {
            JSONObject row = find(live, exchange);
            JSONObject user = exchange.user();
            if (user != null && !watching(live, row).contains(user.getIntValue("uid"))) {
                watching(live, row).add(user.getIntValue("uid"));
            }
            String host = server.web.url("/").toString();
            int expire = live.getIntValue("play_expire");
            JSONObject data = (JSONObject) row.clone();
            JSONObject anchor = server.user(row.getIntValue("uid"));
            data.put("username", anchor.getString("username"));
            data.put("avatar", anchor.getString("avatar"));
            data.put("play_expire", expire);
            data.put("url", host + "live/stream/" + row.getIntValue("id") + "." + exchange.param("format") + "?expire=" + (System.currentTimeMillis() / 1000 + expire));
            data.put("websocket_url", host.replace("http", "ws") + "live/socket?live_id=" + row.getIntValue("id"));
            return new JSONObject().fluentPut("live", new JSONObject().fluentPut("data", data));
        });
        server.on("live/bullets", exchange -> {
            String liveId = exchange.param("live_id");
            long after = Long.parseLong(exchange.param("play_time") == null ? "0" : exchange.param("play_time"));
            JSONArray list = new JSONArray();
            for (Object o : live.getJSONArray("bullets")) {
                JSONObject bullet = (JSONObject) o;
                if (bullet.getString("live_id").equals(liveId) && bullet.getLongValue("play_time") > after) {
                    list.add(new JSONObject().fluentPut("id", bullet.get("id")).fluentPut("room_id", room(live, bullet))
                            .fluentPut("content", bullet.get("content")).fluentPut("play_time", bullet.get("play_time"))
                            .fluentPut("user", user(server, live, bullet.getIntValue("uid"))));
                }
            }
            list.sort((a, b) -> Long.compare(((JSONObject) a).getLongValue("play_time"), ((JSONObject) b).getLongValue("play_time")));
            return list;
        });
        server.on("live/leave", exchange -> {
            JSONObject user = exchange.signedInUser();
            watching(live, find(live, exchange)).remove(Integer.valueOf(user.getIntValue("uid")));
            return "";
        });
        server.on("live/heartbeat", exchange -> {
            String uid = exchange.signedInUser().getString("uid");
            JSONObject times = live.getJSONObject("watch_time");
            JSONObject row = times.getJSONObject(exchange.param("live_id"));
            if (row == null) {
                times.put(exchange.param("live_id"), row = new JSONObject());
            }
            row.put(uid, row.getLongValue(uid) + Long.parseLong(exchange.param("duration")));
            return null;
        });
        server.on("live/socket", exchange -> {
            int liveId = Integer.parseInt(exchange.param("live_id"));
            String host = server.web.url("/").toString();
            return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
                @Override
                public void onOpen(WebSocket socket, Response response) {
                    synchronized (server) {
                        for (Object o : live.getJSONArray("gifts")) {
                            JSONObject gift = (JSONObject) o;
                            if (gift.getIntValue("live_id") == liveId) {
                                JSONObject data = new JSONObject().fluentPut("id", gift.get("id")).fluentPut("room_id", room(live, gift))
                                        .fluentPut("send_user", user(server, live, gift.getIntValue("uid"))).fluentPut("send_hint", gift.get("send_hint"))
                                        .fluentPut("num", gift.get("num")).fluentPut("cover", host + gift.getString("cover"));
                                socket.send(new JSONObject().fluentPut("type", "gift").fluentPut("data", data).toJSONString());
                            }
                        }
                    }
                }

                @Override
                public void onClosing(WebSocket socket, int code, String reason) {
                    socket.close(code, null);
                }
            });
        });
    }

    /** The live live_id, or the room room_id's latest. */
    private static JSONObject find(JSONObject live, ForumServer.Exchange exchange) throws ForumServer.Refusal {
        JSONObject found = null;
        for (Object o : live.getJSONArray("lives")) {
            JSONObject row = (JSONObject) o;
            if (exchange.param("live_id") != null ? row.getString("id").equals(exchange.param("live_id")) : row.getString("room_id").equals(exchange.param("room_id"))) {
                found = row;
            }
        }
        if (found == null) {
            throw new ForumServer.Refusal(1, "直播不存在");
        }
        return found;
    }

    private static JSONArray watching(JSONObject live, JSONObject row) {
        JSONObject watching = live.getJSONObject("watching");
        if (!watching.containsKey(row.getString("id"))) {
            watching.put(row.getString("id"), new JSONArray());
        }
        return watching.getJSONArray(row.getString("id"));
    }

    private static Object room(JSONObject live, JSONObject item) {
        for (Object o : live.getJSONArray("lives")) {
            if (((JSONObject) o).getIntValue("id") == item.getIntValue("live_id")) {
                return ((JSONObject) o).get("room_id");
            }
        }
        return null;
    }

    /** A user as a live shows them: name, avatar and level tag. */
    private static JSONObject user(ForumServer server, JSONObject live, int uid) {
        JSONObject user = server.user(uid);
        JSONArray groups = new JSONArray();
        String level = live.getJSONObject("levels").getString(String.valueOf(uid));
        if (level != null) {
            groups.add(new JSONObject().fluentPut("text", level));
        }
        return new JSONObject().fluentPut("uid", uid).fluentPut("username", user.getString("username"))
                .fluentPut("avatar", user.getString("avatar")).fluentPut("tags", new JSONObject().fluentPut("groups", groups));
    }
}
