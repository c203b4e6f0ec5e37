package server;

import com.alibaba.fastjson.JSONObject;

/**
 * The dating VIP: its prices and the chat unlock cards, the signed-in user's VIP state, and
 * orders. An order is only stored: no endpoint pays it, so no user becomes VIP or gets cards
 * (members stays as the data file or a test sets it).
 */
class VipEndpoints {
    private static final int[] PERIOD_DAYS = {0, 30, 90, 365};
    private static final String[] PERIODS = {"", "month", "quarter", "year"};

    static void register(ForumServer server) {
        JSONObject vip = server.state.getJSONObject("vip");
        JSONObject prices = vip.getJSONObject("prices");
        server.on("meet/price-detail", exchange -> {
            JSONObject user = exchange.signedInUser();
            JSONObject member = vip.getJSONObject("members").getJSONObject(user.getString("uid"));
            long validity = member == null ? 0 : member.getLongValue("vip_validity_time");
            JSONObject data = new JSONObject();
            data.put("username", user.getString("username"));
            data.put("avatar", user.getString("avatar"));
            data.put("is_meet_vip", validity * 1000 > System.currentTimeMillis() ? 1 : 0);
            data.put("vip_validity_time", validity);
            data.put("join_status_me", vip.getJSONArray("joined").contains(user.getIntValue("uid")) ? 1 : 0);
            data.put("vip_protocol", vip.getString("vip_protocol"));
            for (int i = 1; i <= 3; i++) {
                data.put("vip_" + PERIODS[i] + "_price", prices.getString(PERIODS[i]));
                data.put("vip_" + PERIODS[i] + "_day_price", perOne(prices.getIntValue(PERIODS[i]), PERIOD_DAYS[i]));
            }
            JSONObject cards = new JSONObject();
            cards.put("num", member == null ? 0 : member.getIntValue("cards"));
            cards.put("one_unlock_card", prices.getString("card_1"));
            cards.put("five_unlock_card", prices.getString("card_5"));
            cards.put("ten_unlock_card", prices.getString("card_10"));
            cards.put("five_one_price", perOne(prices.getIntValue("card_5"), 5));
            cards.put("ten_one_price", perOne(prices.getIntValue("card_10"), 10));
            data.put("unlock_card", cards);
            return data;
        });
        server.on("meet/create-order", exchange -> {
            JSONObject user = exchange.signedInUser();
            int buyPrice = number(exchange.param("buy_price"));
            int buyTime = number(exchange.param("buy_time"));
            int amount;
            if (buyPrice >= 1 && buyPrice <= 3 && buyTime >= 1) {
                amount = prices.getIntValue(PERIODS[buyPrice]) * buyTime;
            } else if (buyPrice == 4 && prices.containsKey("card_" + buyTime)) {
                amount = prices.getIntValue("card_" + buyTime);
            } else {
                throw new ForumServer.Refusal(1, "请选择要开通的套餐");
            }
            JSONObject order = new JSONObject();
            order.put("id", vip.getJSONArray("orders").size() + 1);
            order.put("uid", user.getIntValue("uid"));
            order.put("buy_price", buyPrice);
            order.put("buy_time", buyTime);
            order.put("amount", amount);
            order.put("paid", 0);
            vip.getJSONArray("orders").add(order);
            return order.getIntValue("id");
        });
    }

    /** Whether the user (uid) is a dating VIP now. */
    static boolean isVip(ForumServer server, String uid) {
        JSONObject member = server.state.getJSONObject("vip").getJSONObject("members").getJSONObject(uid);
        return member != null && member.getLongValue("vip_validity_time") * 1000 > System.currentTimeMillis();
    }

    /** The chat unlock cards the user (uid) holds. */
    static int cards(ForumServer server, String uid) {
        JSONObject member = server.state.getJSONObject("vip").getJSONObject("members").getJSONObject(uid);
        return member == null ? 0 : member.getIntValue("cards");
    }

    private static String perOne(int price, int count) {
        return String.format(java.util.Locale.ROOT, "%.2f", price / (double) count);
    }

    private static int number(String value) {
        return value != null && value.matches("\\d{1,6}") ? Integer.parseInt(value) : 0;
    }
}
