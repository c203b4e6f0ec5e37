/*
 * Serves gift/income and gift/cash. gift/income reports the signed-in user's gold and cash
 * balances with each kind's is_open flag and text; gift/cash cashes out one kind. Balances are
 * stored per uid under balances, and balance creates them at zero on first use, so both endpoints
 * change the same stored object. A cash-out appends its record to cash_outs and then resets the
 * balance, so a repeated request finds zero and is refused.
 */
package server;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;

/**
 * The signed-in user's income from gifts, cash and gold, and its cash-out: a cash-out takes the
 * whole balance of one kind (type 0 gold, 1 cash), stores a record of it and leaves the balance
 * at zero.
 */
class GiftIncomeEndpoints {
    /**
     * The index is the cash-out type, with 0 for gold and 1 for cash. The same order sets the keys
     * in gift/income's reply.
     */
    private static final String[] KINDS = {"gold", "cash"};

    static void register(ForumServer server) {
        JSONObject income = server.state.getJSONObject("gift_income");
        server.on("gift/income", exchange -> {
            JSONObject balance = balance(income, exchange.signedInUser());
            JSONObject data = new JSONObject();
            for (String kind : KINDS) {
                JSONObject detail = new JSONObject();
                detail.put("is_open", income.getJSONObject(kind).getIntValue("is_open"));
                // num is the stored string as it is, for example "12.50".
                detail.put("num", balance.getString(kind));
                detail.put("text", income.getJSONObject(kind).getString("text"));
                data.put(kind, detail);
            }
            return data;
        });
        server.on("gift/cash", exchange -> {
            JSONObject user = exchange.signedInUser();
            String type = exchange.param("type");
            // The type is checked before parseInt, so only "0" or "1" ever indexes KINDS. Anything
            // else, including no type, gets ret 1.
            if (!"0".equals(type) && !"1".equals(type)) {
                throw new ForumServer.Refusal(1, "未知的提现类型");
            }
            String kind = KINDS[Integer.parseInt(type)];
            JSONObject balance = balance(income, user);
            BigDecimal amount = new BigDecimal(balance.getString(kind));
            // A closed kind (is_open not 1) or a balance of zero such as "0.00" is refused before
            // anything is stored.
            if (income.getJSONObject(kind).getIntValue("is_open") != 1 || amount.signum() <= 0) {
                throw new ForumServer.Refusal(1, "暂无可提现的收益");
            }
            JSONObject record = new JSONObject();
            record.put("uid", user.getIntValue("uid"));
            record.put("type", Integer.parseInt(type));
            // The amount is recorded as the stored string before the balance is reset.
            record.put("amount", balance.getString(kind));
            income.getJSONArray("cash_outs").add(record);
            // The reset keeps each kind's format: cash with two decimals, gold as a whole number.
            balance.put(kind, "cash".equals(kind) ? "0.00" : "0");
            JSONObject data = new JSONObject();
            data.put("title", "提现申请已提交");
            data.put("msg", "cash".equals(kind) ? "已提现 " + record.getString("amount") + " 元"
                    : "已提现 " + record.getString("amount") + " 金币");
            return data;
        });
    }

    /** The user's balances, zero for a user with none stored yet. */
    private static JSONObject balance(JSONObject income, JSONObject user) {
        JSONObject balances = income.getJSONObject("balances");
        // Balances are keyed by the uid as a string.
        JSONObject balance = balances.getJSONObject(user.getString("uid"));
        if (balance == null) {
            balance = new JSONObject();
            balance.put("cash", "0.00");
            balance.put("gold", "0");
            balances.put(user.getString("uid"), balance);
        }
        return balance;
    }
}
