package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user's red-packet summary from the stored packets: type 1 those received (each
 * titled with its sender), type 2 those sent (titled with the receiver), newest first, with the
 * sum and count of all of them and one page of rows; a row opens the other user's home.
 */
class RedPacketEndpoints {

    static void register(ForumServer server) {
        JSONObject packets = server.state.getJSONObject("red_packet");
        server.on("packet/share", exchange -> {
            int uid = exchange.signedInUser().getIntValue("uid");
            boolean received = !"2".equals(exchange.param("type"));
            List<JSONObject> mine = new ArrayList<>();
            BigDecimal sum = BigDecimal.ZERO.setScale(2);
            for (Object o : packets.getJSONArray("packets")) {
                JSONObject packet = (JSONObject) o;
                if (packet.getIntValue(received ? "to" : "from") == uid) {
                    mine.add(0, packet);
                    sum = sum.add(packet.getBigDecimal("amount"));
                }
            }
            int size = packets.getIntValue("page_size");
            int page = Integer.parseInt(exchange.param("page"));
            JSONArray list = new JSONArray();
            for (int i = (page - 1) * size; i >= 0 && i < Math.min(mine.size(), page * size); i++) {
                JSONObject packet = mine.get(i);
                JSONObject other = server.user(packet.getIntValue(received ? "from" : "to"));
                JSONObject row = new JSONObject();
                row.put("title", other == null ? "" : other.getString("username"));
                row.put("time", packet.getString("time"));
                row.put("read_amt", packet.getString("amount") + "元");
                row.put("state", packet.getString("state"));
                row.put("type", packet.getIntValue("pinned"));
                row.put("direct", packets.getString("user_direct") + packet.getIntValue(received ? "from" : "to"));
                list.add(row);
            }
            JSONObject data = new JSONObject();
            data.put("sum", sum.toPlainString());
            data.put("num", String.valueOf(mine.size()));
            data.put("list", list);
            return data;
        });
    }
}
