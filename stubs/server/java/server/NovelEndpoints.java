package server;

import com.alibaba.fastjson.JSONArray;

/**
 * The signed-in user's reading history: the books read, newest first, as stored in novel.json.
 */
class NovelEndpoints {

    static void register(ForumServer server) {
        server.on("novel/read-records", exchange -> {
            JSONArray records = server.state.getJSONObject("novel").getJSONObject("records").getJSONArray(exchange.signedInUser().getString("uid"));
            return records == null ? new JSONArray() : records;
        });
    }
}
