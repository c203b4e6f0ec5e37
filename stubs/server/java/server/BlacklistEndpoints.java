/*
 * Registers two endpoints on the in-memory server. meet/black-list builds one page of the
 * signed-in user's blocked uids. meet/remove-black deletes one uid from that list. Both get the
 * list through blocked, which hands back the array stored in the blacklist state, so a removal is
 * seen by later list requests.
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * The dating blacklist: per user, the uids they blocked, in the order stored. Each row shows the
 * blocked user's dating name and profile (meet's names and profiles) and VIP state.
 */
class BlacklistEndpoints {

    static void register(ForumServer server) {
        JSONObject blacklist = server.state.getJSONObject("blacklist");
        JSONObject meet = server.state.getJSONObject("meet");
        server.on("meet/black-list", exchange -> {
            JSONArray blocked = blocked(blacklist, exchange.signedInUser());
            int size = blacklist.getIntValue("page_size");
            // Pages are 1-based: page 2 with a page_size of 10 starts at index 10. A missing or
            // non-numeric page makes parseInt throw NumberFormatException.
            int from = (Integer.parseInt(exchange.param("page")) - 1) * size;
            JSONArray list = new JSONArray();
            // The bound is clamped to the list's length, so a page past the end comes back empty.
            // For example, 23 blocked uids with size 10 on page 3 read indexes 20 to 22.
            for (int i = from; i < Math.min(from + size, blocked.size()); i++) {
                String uid = blocked.getString(i);
                JSONObject name = meet.getJSONObject("names").getJSONObject(uid);
                JSONObject profile = meet.getJSONObject("profiles").getJSONObject(uid);
                // A uid with no stored dating profile gets a row with only user_id, username and
                // is_vip.
                JSONObject row = profile == null ? new JSONObject() : new JSONObject().fluentPut("avatar", profile.getString("avatar"))
                        .fluentPut("gender", profile.getInteger("gender")).fluentPut("age", profile.getString("age"))
                        .fluentPut("height", profile.getString("height")).fluentPut("education", profile.getString("education"));
                row.put("user_id", uid);
                // The dating nickname comes first; without one, the forum username of that uid is
                // used.
                row.put("username", name == null ? server.user(Integer.parseInt(uid)).getString("username") : name.getString("nickname"));
                row.put("is_vip", VipEndpoints.isVip(server, uid) ? 1 : 0);
                list.add(new JSONObject().fluentPut("data", row));
            }
            return new JSONObject().fluentPut("list", list);
        });
        server.on("meet/remove-black", exchange -> {
            JSONArray blocked = blocked(blacklist, exchange.signedInUser());
            String uid = exchange.param("uid");
            // The digits check runs first, so Integer.valueOf sees only digits. Passing an Integer
            // selects List.remove(Object), not the index overload, so the first element equal to
            // that uid is removed. If no element equals it, remove returns false and the reply has
            // ret 1.
            if (uid == null || !uid.matches("\\d+") || !blocked.remove(Integer.valueOf(uid))) {
                throw new ForumServer.Refusal(1, "该用户不在黑名单中");
            }
            return null;
        });
    }

    /** The uids the user blocked (stored, so changes to it stay). */
    private static JSONArray blocked(JSONObject blacklist, JSONObject user) {
        // The blocked map is keyed by the user's uid as a string.
        JSONArray blocked = blacklist.getJSONObject("blocked").getJSONArray(user.getString("uid"));
        if (blocked == null) {
            blocked = new JSONArray();
            blacklist.getJSONObject("blocked").put(user.getString("uid"), blocked);
        }
        return blocked;
    }
}
