package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user's own threads and "pai" feeds, newest first: type 0 those published, type 1
 * those replied to (each once). Threads come as an info-flow page {"feed": [{"data": {title,
 * direct}}]}, feeds as {"feed": [{"data": {content, images, dateline, direct}}]}.
 */
class MyPostsEndpoints {

    static void register(ForumServer server) {
        JSONObject forum = server.state.getJSONObject("forum");
        JSONObject pai = server.state.getJSONObject("pai");
        server.on("forum/my-list", exchange -> {
            List<JSONObject> threads = mine(exchange, forum.getJSONArray("threads"), forum.getJSONArray("replies"), "thread_id");
            threads.sort((a, b) -> Long.compare(b.getLongValue("dateline"), a.getLongValue("dateline")));
            return PaiEndpoints.page(forum, exchange, threads, thread -> {
                JSONObject row = new JSONObject();
                row.put("title", thread.getString("title"));
                row.put("direct", thread.getString("direct"));
                return row;
            });
        });
        server.on("pai/my-feeds", exchange -> {
            List<JSONObject> posts = mine(exchange, pai.getJSONArray("posts"), pai.getJSONArray("replies"), "post_id");
            posts.sort((a, b) -> b.getIntValue("id") - a.getIntValue("id"));
            return PaiEndpoints.page(pai, exchange, posts, post -> {
                JSONObject row = new JSONObject();
                row.put("content", post.getString("content"));
                JSONArray images = new JSONArray();
                for (Object o : post.getJSONArray("attaches")) {
                    JSONObject attach = (JSONObject) o;
                    JSONObject image = new JSONObject();
                    image.put("url", attach.getString("url"));
                    image.put("w", attach.getString("width"));
                    image.put("h", attach.getString("height"));
                    images.add(image);
                }
                row.put("images", images);
                row.put("dateline", post.getString("dateline"));
                row.put("direct", post.getString("direct"));
                return row;
            });
        });
    }

    /** Type 0: the entries the user wrote; type 1: those the user replied to. */
    private static List<JSONObject> mine(ForumServer.Exchange exchange, JSONArray entries, JSONArray replies, String entryKey) throws ForumServer.Refusal {
        int uid = exchange.signedInUser().getIntValue("uid");
        boolean replied = "1".equals(exchange.param("type"));
        List<JSONObject> mine = new ArrayList<>();
        for (Object o : entries) {
            JSONObject entry = (JSONObject) o;
            boolean match = false;
            if (!replied) {
                Object author = entry.get("author");
                match = (author instanceof JSONObject ? ((JSONObject) author).getIntValue("uid") : entry.getIntValue("author")) == uid;
            } else {
                for (Object r : replies) {
                    JSONObject reply = (JSONObject) r;
                    match |= reply.getIntValue("user_id") == uid && reply.getIntValue(entryKey) == entry.getIntValue("id");
                }
            }
            if (match) {
                mine.add(entry);
            }
        }
        return mine;
    }
}
