package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Dating rankings, computed from the stored gifts: the charm list ranks receivers by the charm of
 * the gifts they got; the rank list ranks who gave one user the most. Type 0 counts the last seven
 * days, type 1 all gifts.
 */
class RankEndpoints {

    static void register(ForumServer server) {
        JSONObject rank = server.state.getJSONObject("rank");
        server.on("meet/charm-list", exchange -> {
            JSONObject data = new JSONObject();
            data.put("rank", page(server, rank, exchange, ranking(rank, exchange, "to", null), "receiver_name"));
            return data;
        });
        server.on("meet/rank-list", exchange -> {
            List<JSONObject> givers = ranking(rank, exchange, "from", exchange.param("uid"));
            JSONObject data = new JSONObject();
            data.put("rank", page(server, rank, exchange, givers, "sender_name"));
            JSONObject viewer = exchange.user();
            if (viewer != null) {
                JSONObject own = new JSONObject();
                own.put("rank", "0");
                for (JSONObject giver : givers) {
                    if (giver.getIntValue("uid") == viewer.getIntValue("uid")) {
                        own.put("rank", giver.getString("rank"));
                    }
                }
                own.put("avatar", viewer.getString("avatar"));
                own.put("username", viewer.getString("username"));
                data.put("user_send", own);
            }
            return data;
        });
    }

    /**
     * The gifts of the period (to the user toUid, when given) summed per user named by the field
     * "by", in order of charm, most first.
     */
    private static List<JSONObject> ranking(JSONObject rank, ForumServer.Exchange exchange, String by, String toUid) {
        LocalDate from = "0".equals(exchange.param("type")) ? LocalDate.now().minusDays(6) : LocalDate.MIN;
        Map<Integer, JSONObject> sums = new LinkedHashMap<>();
        for (Object o : rank.getJSONArray("gifts")) {
            JSONObject gift = (JSONObject) o;
            if (LocalDate.parse(gift.getString("day")).isBefore(from) || (toUid != null && !toUid.equals(gift.getString("to")))) {
                continue;
            }
            JSONObject sum = sums.computeIfAbsent(gift.getInteger(by), uid -> {
                JSONObject entry = new JSONObject();
                entry.put("uid", uid);
                entry.put("charm", 0);
                entry.put("cash", BigDecimal.ZERO.setScale(2));
                entry.put("gold", 0);
                return entry;
            });
            sum.put("charm", sum.getIntValue("charm") + gift.getIntValue("charm"));
            sum.put("cash", sum.getBigDecimal("cash").add(gift.getBigDecimal("cash")));
            sum.put("gold", sum.getIntValue("gold") + gift.getIntValue("gold"));
        }
        List<JSONObject> list = new ArrayList<>(sums.values());
        list.sort((a, b) -> b.getIntValue("charm") - a.getIntValue("charm"));
        for (int i = 0; i < list.size(); i++) {
            list.get(i).put("rank", String.valueOf(i + 1));
        }
        return list;
    }

    /** One page of a ranking as the app's rows, the user named under nameField. */
    private static JSONArray page(ForumServer server, JSONObject rank, ForumServer.Exchange exchange, List<JSONObject> list, String nameField) {
        int size = rank.getIntValue("page_size");
        String param = exchange.param("page");
        int page = param == null ? 1 : Integer.parseInt(param);
        JSONArray rows = new JSONArray();
        for (int i = (page - 1) * size; i >= 0 && i < Math.min(list.size(), page * size); i++) {
            JSONObject sum = list.get(i);
            JSONObject user = server.user(sum.getIntValue("uid"));
            JSONObject row = new JSONObject();
            row.put("rank", sum.getString("rank"));
            row.put("avatar", user == null ? "" : user.getString("avatar"));
            row.put(nameField, user == null ? "" : user.getString("username"));
            row.put("hot", String.valueOf(sum.getIntValue("charm")));
            row.put("cash_cost", sum.getBigDecimal("cash").toPlainString());
            row.put("gold_cost", String.valueOf(sum.getIntValue("gold")));
            row.put("direct", rank.getString("user_direct") + sum.getIntValue("uid"));
            rows.add(row);
        }
        return rows;
    }
}
