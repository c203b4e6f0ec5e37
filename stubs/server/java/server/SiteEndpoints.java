package server;

import com.alibaba.fastjson.JSONObject;

/**
 * The site's base setting, and the request reports the app sends.
 */
class SiteEndpoints {

    static void register(ForumServer server) {
        server.on("site/base-setting", exchange -> server.state.getJSONObject("setting"));
        server.on("site/report", exchange -> {
            JSONObject report = new JSONObject();
            for (String key : new String[]{"type", "title", "url", "code", "body", "message"}) {
                report.put(key, exchange.param(key));
            }
            server.state.getJSONArray("reports").add(report);
            return null;
        });
    }
}
