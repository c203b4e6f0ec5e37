package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The signed-in user's received and sent gifts, from the stored gifts of the rankings (rank.json),
 * newest first, page_size to a page: each row names the other user, the gift, its charm and gold;
 * the first page also counts each kind of gift.
 */
class DatingGiftEndpoints {

    static void register(ForumServer server) {
        server.on("meet/received-gifts", exchange -> gifts(server, exchange, "to", "from", "%s 送你 %s"));
        server.on("meet/sent-gifts", exchange -> gifts(server, exchange, "from", "to", "送给 %s %s"));
    }

    /** The gifts whose field own is the signed-in user, each row about the user in the field other. */
    private static JSONObject gifts(ForumServer server, ForumServer.Exchange exchange, String own, String other, String info) throws ForumServer.Refusal {
        JSONObject user = exchange.signedInUser();
        JSONObject rank = server.state.getJSONObject("rank");
        List<JSONObject> mine = new ArrayList<>();
        Map<Integer, Integer> kinds = new LinkedHashMap<>();
        for (Object o : rank.getJSONArray("gifts")) {
            JSONObject gift = (JSONObject) o;
            if (gift.getIntValue(own) == user.getIntValue("uid")) {
                mine.add(0, gift);
                kinds.merge(gift.getIntValue("gift_id"), 1, Integer::sum);
            }
        }
        int size = rank.getIntValue("page_size");
        int page = Integer.parseInt(exchange.param("page"));
        JSONArray log = new JSONArray();
        for (int i = (page - 1) * size; i >= 0 && i < Math.min(mine.size(), page * size); i++) {
            JSONObject gift = mine.get(i);
            JSONObject who = server.user(gift.getIntValue(other));
            JSONObject row = new JSONObject();
            row.put("user_id", gift.getString(other));
            row.put("avatar", who == null ? "" : who.getString("avatar"));
            row.put("gift_info", String.format(info, "<b>" + (who == null ? "" : who.getString("username")) + "</b>", kind(server, gift.getIntValue("gift_id")).getString("name")));
            row.put("hot_num", gift.getString("charm"));
            row.put("cost", gift.getString("gold"));
            row.put("direct", rank.getString("user_direct") + gift.getString(other));
            log.add(row);
        }
        JSONArray items = new JSONArray();
        if (page == 1) {
            for (Map.Entry<Integer, Integer> count : kinds.entrySet()) {
                items.add(new JSONObject().fluentPut("cover", kind(server, count.getKey()).getString("cover")).fluentPut("num", "x" + count.getValue()));
            }
        }
        JSONObject data = new JSONObject();
        data.put("gifts_num", String.valueOf(mine.size()));
        data.put("log", log);
        data.put("items", items);
        return data;
    }

    /** The gift on offer (meet.json) with the id, or an empty one. */
    private static JSONObject kind(ForumServer server, int id) {
        for (Object o : server.state.getJSONObject("meet").getJSONArray("gifts")) {
            if (((JSONObject) o).getIntValue("id") == id) {
                return (JSONObject) o;
            }
        }
        return new JSONObject();
    }
}
