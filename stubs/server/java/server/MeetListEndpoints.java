package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * The make-friends column: the other users as cards (dating name, meet profile, VIP state), paged
 * by cursor (the index of the next user), narrowed by the quick-filter tag (a profile tag) and by
 * the filter (a JSON object of profile field to value; "a-b" is a number range). The filter groups
 * and chips come from meet_list.json; the chip of the asked tag is marked.
 */
class MeetListEndpoints {

    static void register(ForumServer server) {
        JSONObject list = server.state.getJSONObject("meet_list");
        JSONObject meet = server.state.getJSONObject("meet");
        server.on("meet/list", exchange -> {
            JSONObject viewer = exchange.user();
            String tag = exchange.param("tags") == null ? "" : exchange.param("tags");
            JSONObject filter = exchange.param("filter") == null ? new JSONObject() : JSON.parseObject(exchange.param("filter"));
            JSONArray matching = new JSONArray();
            for (Object o : server.users()) {
                String uid = ((JSONObject) o).getString("uid");
                JSONObject profile = meet.getJSONObject("profiles").getJSONObject(uid);
                profile = profile == null ? new JSONObject() : profile;
                if ((viewer == null || !uid.equals(viewer.getString("uid"))) && matches(profile, tag, filter)) {
                    JSONObject name = meet.getJSONObject("names").getJSONObject(uid);
                    matching.add(new JSONObject().fluentPut("data", new JSONObject().fluentPut("user_id", uid)
                            .fluentPut("username", name == null ? ((JSONObject) o).getString("username") : name.getString("nickname"))
                            .fluentPut("avatar", profile.getString("avatar")).fluentPut("age", profile.getString("age"))
                            .fluentPut("height", profile.getString("height")).fluentPut("habitation", profile.getString("habitation"))
                            .fluentPut("is_vip", VipEndpoints.isVip(server, uid) ? 1 : 0)));
                }
            }
            String cursor = exchange.param("cursor");
            int from = cursor != null && cursor.matches("\\d+") ? Math.min(Integer.parseInt(cursor), matching.size()) : 0;
            int to = Math.min(from + list.getIntValue("page_size"), matching.size());
            JSONArray chips = new JSONArray();
            for (Object o : list.getJSONArray("choose")) {
                chips.add(new JSONObject((JSONObject) o).fluentPut("enable", tag.equals(((JSONObject) o).getString("name")) ? 1 : 0));
            }
            JSONObject ext = new JSONObject();
            ext.put("share_url", list.getString("share_url"));
            ext.put("share_title", list.getString("share_title"));
            ext.put("search_choose", chips);
            ext.put("search_options", list.getJSONArray("options"));
            ext.put("search_advanced_options", list.getJSONArray("advanced_options"));
            ext.put("login_vip", viewer != null && VipEndpoints.isVip(server, viewer.getString("uid")) ? 1 : 0);
            JSONObject page = new JSONObject();
            page.put("top", from == 0 ? list.getJSONArray("top") : new JSONArray());
            page.put("head", new JSONArray());
            page.put("feed", new JSONArray(matching.subList(from, to)));
            page.put("cursors", String.valueOf(to));
            page.put("ext", ext);
            return page;
        });
    }

    /** Whether a profile has the tag (blank: any) and every filtered value. */
    private static boolean matches(JSONObject profile, String tag, JSONObject filter) {
        JSONArray tags = profile.getJSONArray("tags");
        if (!tag.isEmpty() && (tags == null || !tags.contains(tag))) {
            return false;
        }
        for (String field : filter.keySet()) {
            String wanted = filter.getString(field);
            String value = profile.getString(field);
            if (wanted == null || wanted.isEmpty()) {
                continue;
            }
            if (value == null) {
                return false;
            }
            if (wanted.matches("\\d+-\\d+")) {
                String digits = value.replaceAll("\\D.*", "");
                String[] range = wanted.split("-");
                if (digits.isEmpty() || Long.parseLong(digits) < Long.parseLong(range[0]) || Long.parseLong(digits) > Long.parseLong(range[1])) {
                    return false;
                }
            } else if (!value.equals(wanted)) {
                return false;
            }
        }
        return true;
    }
}
