package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Dating cards: each user with a card (age, height, job) is dealt to the others, in uid order,
 * those the viewer has not chosen yet, page_size at a time. A viewer who is not VIP gets
 * free_cards_per_day cards a day; one without a card of their own gets none (is_full 0). A like
 * (type 1) or a pass (type 0) replaces the viewer's earlier choice of that user, and a like on a
 * user who liked the viewer makes a pair. The "again" deck holds the users the viewer passed.
 * Distances come from the locations the users report.
 */
class PairEndpoints {

    static void register(ForumServer server) {
        JSONObject pair = server.state.getJSONObject("pair");
        server.on("meet/deck", exchange -> {
            String viewer = viewer(exchange);
            String cursor = exchange.param("last_user_id");
            int after = cursor != null && cursor.matches("\\d+") ? Integer.parseInt(cursor) : 0;
            List<String> users = new ArrayList<>();
            for (String uid : others(pair, viewer)) {
                if (Integer.parseInt(uid) > after && choice(pair, viewer, uid) == null) {
                    users.add(uid);
                }
            }
            return deck(server, pair, viewer, users);
        });
        server.on("meet/deck-again", exchange -> {
            String viewer = viewer(exchange);
            List<String> users = new ArrayList<>();
            for (String uid : others(pair, viewer)) {
                JSONObject choice = choice(pair, viewer, uid);
                if (choice != null && choice.getIntValue("type") == 0) {
                    users.add(uid);
                }
            }
            int from = (Integer.parseInt(exchange.param("page")) - 1) * pair.getIntValue("page_size");
            return deck(server, pair, viewer, users.subList(Math.min(from, users.size()), users.size()));
        });
        server.on("meet/pair-choice", exchange -> {
            String viewer = exchange.signedInUser().getString("uid");
            String uid = exchange.param("user_id");
            String type = exchange.param("type");
            if (uid == null || uid.equals(viewer) || !pair.getJSONObject("cards").containsKey(uid)) {
                throw new ForumServer.Refusal(1, "用户不存在");
            }
            if (!"0".equals(type) && !"1".equals(type)) {
                throw new ForumServer.Refusal(1, "请选择喜欢或跳过");
            }
            boolean likedMe = likes(pair, uid, viewer);
            boolean pairedBefore = likedMe && likes(pair, viewer, uid);
            pair.getJSONArray("choices").remove(choice(pair, viewer, uid));
            pair.getJSONArray("choices").add(new JSONObject().fluentPut("from", viewer).fluentPut("to", uid).fluentPut("type", Integer.parseInt(type)));
            JSONObject card = card(server, pair, viewer, uid);
            JSONObject reply = new JSONObject();
            reply.put("like_yet", "1".equals(type) && likedMe ? 1 : 0);
            reply.put("is_like_both", pairedBefore ? 1 : 0);
            reply.put("like_name", card.getString("user_name"));
            reply.put("uid", uid);
            reply.put("user_icon", card.getString("user_avatar"));
            reply.put("is_join", server.state.getJSONObject("vip").getJSONArray("joined").contains(Integer.parseInt(uid)) ? "1" : "0");
            for (String key : new String[]{"age", "distance", "height"}) {
                reply.put(key, card.getString(key));
            }
            return reply;
        });
        server.on("meet/location", exchange -> {
            String viewer = exchange.signedInUser().getString("uid");
            try {
                double lng = Double.parseDouble(exchange.param("longitude"));
                double lat = Double.parseDouble(exchange.param("latitude"));
                pair.getJSONObject("locations").put(viewer, new JSONObject().fluentPut("lat", lat).fluentPut("lng", lng));
            } catch (NullPointerException | NumberFormatException e) {
                throw new ForumServer.Refusal(1, "定位失败");
            }
            return null;
        });
        server.on("meet/pair-hi", exchange -> {
            String viewer = exchange.signedInUser().getString("uid");
            String uid = exchange.param("uid");
            if (!likes(pair, viewer, uid) || !likes(pair, uid, viewer)) {
                throw new ForumServer.Refusal(1, "配对成功后才能打招呼");
            }
            JSONObject meet = server.state.getJSONObject("meet");
            meet.getJSONArray("greetings").add(new JSONObject().fluentPut("from", viewer).fluentPut("to", uid).fluentPut("chat_type", 1)
                    .fluentPut("text", meet.getJSONArray("hi_templates").getJSONObject(0).getString("text")).fluentPut("day", LocalDate.now().toString()));
            return null;
        });
    }

    /** The signed-in user's uid, or "" for a viewer who is not signed in. */
    private static String viewer(ForumServer.Exchange exchange) {
        JSONObject user = exchange.user();
        return user == null ? "" : user.getString("uid");
    }

    /** The uids with a card, but the viewer's, in uid order. */
    private static List<String> others(JSONObject pair, String viewer) {
        List<String> uids = new ArrayList<>(pair.getJSONObject("cards").keySet());
        uids.remove(viewer);
        uids.sort((a, b) -> Integer.parseInt(a) - Integer.parseInt(b));
        return uids;
    }

    private static JSONObject deck(ForumServer server, JSONObject pair, String viewer, List<String> users) {
        boolean vip = VipEndpoints.isVip(server, viewer);
        boolean full = pair.getJSONObject("cards").containsKey(viewer);
        String today = viewer + " " + LocalDate.now();
        JSONObject dealt = pair.getJSONObject("dealt");
        int size = full ? pair.getIntValue("page_size") : 0;
        if (!vip) {
            size = Math.min(size, pair.getIntValue("free_cards_per_day") - dealt.getIntValue(today));
        }
        JSONArray list = new JSONArray();
        for (String uid : users.subList(0, Math.max(0, Math.min(size, users.size())))) {
            list.add(card(server, pair, viewer, uid));
        }
        dealt.put(today, dealt.getIntValue(today) + list.size());
        JSONObject data = new JSONObject();
        data.put("login_vip", vip ? 1 : 0);
        data.put("meet_allow", 1);
        data.put("list", list);
        data.put("have_more", full && users.size() > list.size() && (vip || dealt.getIntValue(today) < pair.getIntValue("free_cards_per_day")) ? 1 : 0);
        data.put("is_full", full ? 1 : 0);
        return data;
    }

    /** The card of uid as the viewer sees it. */
    private static JSONObject card(ForumServer server, JSONObject pair, String viewer, String uid) {
        JSONObject meet = server.state.getJSONObject("meet");
        JSONObject name = meet.getJSONObject("names").getJSONObject(uid);
        JSONObject profile = meet.getJSONObject("profiles").getJSONObject(uid);
        JSONObject card = new JSONObject(new HashMap<>(pair.getJSONObject("cards").getJSONObject(uid)));
        card.put("user_id", Integer.parseInt(uid));
        card.put("user_name", name == null ? server.user(Integer.parseInt(uid)).getString("username") : name.getString("nickname"));
        card.put("user_avatar", profile == null ? "" : profile.getString("avatar"));
        JSONObject mine = pair.getJSONObject("locations").getJSONObject(viewer);
        JSONObject theirs = pair.getJSONObject("locations").getJSONObject(uid);
        card.put("distance", mine == null || theirs == null ? "" : PaiEndpoints.distanceText(PaiEndpoints.km(theirs, mine.getDoubleValue("lat"), mine.getDoubleValue("lng"))));
        card.put("is_vip", VipEndpoints.isVip(server, uid) ? 1 : 0);
        card.put("like_me", likes(pair, uid, viewer) ? 1 : 0);
        return card;
    }

    /** The choice the user from made on the user to, or null. */
    private static JSONObject choice(JSONObject pair, String from, String to) {
        for (Object o : pair.getJSONArray("choices")) {
            if (((JSONObject) o).getString("from").equals(from) && ((JSONObject) o).getString("to").equals(to)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static boolean likes(JSONObject pair, String from, String to) {
        JSONObject choice = choice(pair, from, to);
        return choice != null && choice.getIntValue("type") == 1;
    }
}
