package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * The branches: the stored ones whose name holds the keyword, a page of page_size at a time.
 */
class ZhiBuEndpoints {

    static void register(ForumServer server) {
        JSONArray branches = server.state.getJSONObject("zhibu").getJSONArray("branches");
        server.on("circle/zhibu-list", exchange -> {
            String keyword = exchange.param("keyword") == null ? "" : exchange.param("keyword").trim();
            int page = Integer.parseInt(exchange.param("page"));
            int size = Integer.parseInt(exchange.param("page_size"));
            JSONArray found = new JSONArray();
            for (Object o : branches) {
                if (((JSONObject) o).getString("name").contains(keyword)) {
                    found.add(o);
                }
            }
            int from = Math.min((page - 1) * size, found.size());
            return new JSONObject().fluentPut("list", new JSONArray(found.subList(from, Math.min(from + size, found.size()))));
        });
    }
}
