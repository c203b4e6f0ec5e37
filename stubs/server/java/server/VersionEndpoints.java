package server;

import com.alibaba.fastjson.JSONObject;

/**
 * The app's newest version (data/version.json) and its APK file (data/files). An app older than
 * it gets its notes and download link; an app as new gets empty notes. A site with online update
 * off refuses with ret 10001.
 */
class VersionEndpoints {

    static void register(ForumServer server) {
        JSONObject version = server.state.getJSONObject("version");
        server.on("site/check-version", exchange -> {
            if (version.getIntValue("open") != 1) {
                throw new ForumServer.Refusal(10001, version.getString("closed_text"));
            }
            JSONObject data = new JSONObject();
            data.put("version_name", version.getString("version_name"));
            boolean newer = compare(version.getString("version_name"), exchange.param("version_name")) > 0;
            data.put("content", newer ? version.getString("content") : "");
            data.put("force_upgrade_reminder", newer ? version.getString("force_upgrade_reminder") : "");
            data.put("url", newer ? exchange.request.getRequestUrl().resolve("/files/" + version.getString("file")).toString() : "");
            return data;
        });
    }

    /** Compares dotted version names part by part: above 0 when a is newer than b. */
    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = part(x, i) - part(y, i);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static int part(String[] parts, int i) {
        return i < parts.length ? Integer.parseInt(parts[i]) : 0;
    }
}
