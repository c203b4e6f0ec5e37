package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * A user's home page (their badges, works categories and articles, as stored) and their account
 * type with its facts: a stored organisation, otherwise a personal account with the verification
 * link.
 */
class PersonEndpoints {

    static void register(ForumServer server) {
        JSONObject person = server.state.getJSONObject("person");
        server.on("user/home", exchange -> {
            JSONObject user = existing(server, exchange);
            JSONObject home = person.getJSONObject("homes").getJSONObject(user.getString("uid"));
            if (home == null) {
                home = new JSONObject();
            }
            JSONArray articles = home.containsKey("articles") ? home.getJSONArray("articles") : new JSONArray();
            JSONObject head = new JSONObject();
            head.put("user_id", user.getIntValue("uid"));
            head.put("username", user.getString("username"));
            head.put("icon", home.getString("icon"));
            head.put("post_num", articles.size());
            JSONObject tags = new JSONObject();
            tags.put("groups", home.getJSONArray("tags"));
            JSONObject works = new JSONObject();
            works.put("nums", home.getJSONArray("works"));
            JSONObject data = new JSONObject();
            data.put("user", head);
            data.put("tags", tags);
            data.put("works", works);
            data.put("list", articles);
            return data;
        });
        server.on("user/organ-group", exchange -> {
            JSONObject organ = person.getJSONObject("organs").getJSONObject(existing(server, exchange).getString("uid"));
            if (organ != null) {
                return organ;
            }
            JSONObject personal = new JSONObject();
            personal.put("user_type", 0);
            personal.put("auth_url", person.getString("personal_auth_url"));
            return personal;
        });
    }

    private static JSONObject existing(ForumServer server, ForumServer.Exchange exchange) throws ForumServer.Refusal {
        String uid = exchange.param("uid");
        JSONObject user = uid == null || !uid.matches("\\d+") ? null : server.user(Integer.parseInt(uid));
        if (user == null) {
            throw new ForumServer.Refusal(1, "用户不存在");
        }
        return user;
    }
}
