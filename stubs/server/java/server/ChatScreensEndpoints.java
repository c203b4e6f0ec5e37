package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * The chat screens' lists: the site's service accounts, and the messages that mention the
 * signed-in user, newest first, a page at a time older than the last id shown.
 */
class ChatScreensEndpoints {

    static void register(ForumServer server) {
        JSONObject mentions = server.state.getJSONObject("mentions");
        server.on("service/list", exchange -> server.state.getJSONObject("service").getJSONArray("accounts"));
        server.on("message/at", exchange -> {
            JSONArray all = mentions.getJSONObject("mentions").getJSONArray(exchange.signedInUser().getString("uid"));
            int last = Integer.parseInt(exchange.param("last_id"));
            JSONArray page = new JSONArray();
            for (int i = 0; all != null && i < all.size() && page.size() < mentions.getIntValue("page_size"); i++) {
                if (last == 0 || all.getJSONObject(i).getIntValue("id") < last) {
                    page.add(all.get(i));
                }
            }
            return page;
        });
    }
}
