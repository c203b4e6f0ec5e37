/*
 * Serves meet/footprints and offers visit, which records one visit; both work on the same visits
 * array from the footprint data. Each viewer and visited pair is one object with from, to and a
 * local time. visit refreshes that time, so a repeat visit moves the pair to the top instead of
 * adding a row. The list filters visits by side and sorts them by time. It then pages them
 * PAGE_SIZE at a time and joins each other user's dating name, avatar and VIP state.
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Dating footprints: a signed-in user's visit to another user's dating home (meet/user-detail) is
 * recorded; the list shows whom the user visited (type 0) or who visited the user (type 1), the
 * latest visit first.
 */
class FootprintEndpoints {
    private static final int PAGE_SIZE = 20;

    static void register(ForumServer server) {
        JSONArray visits = server.state.getJSONObject("footprint").getJSONArray("visits");
        JSONObject meet = server.state.getJSONObject("meet");
        server.on("meet/footprints", exchange -> {
            String uid = exchange.signedInUser().getString("uid");
            // Any type other than "1", including a missing one, lists the user's own visits
            // (matched on from).
            boolean mine = !"1".equals(exchange.param("type"));
            List<JSONObject> found = new ArrayList<>();
            for (Object o : visits) {
                if (uid.equals(((JSONObject) o).getString(mine ? "from" : "to"))) {
                    found.add((JSONObject) o);
                }
            }
            // The times are compared as strings. This works for the ISO form that visit writes,
            // where later times sort later even when seconds are left out. reversed puts the
            // newest first.
            found.sort(Comparator.comparing((JSONObject visit) -> visit.getString("time")).reversed());
            String page = exchange.param("page");
            // A missing, non-numeric or zero page reads the first page. Page 3 starts at index 40.
            int start = (page == null || !page.matches("\\d+") ? 0 : Math.max(0, Integer.parseInt(page) - 1)) * PAGE_SIZE;
            JSONArray list = new JSONArray();
            // Both subList bounds are clamped to the list size, so a page past the end yields an
            // empty list rather than an exception.
            for (JSONObject visit : found.subList(Math.min(start, found.size()), Math.min(start + PAGE_SIZE, found.size()))) {
                String other = visit.getString(mine ? "to" : "from");
                // The forum user is the fallback for the name and avatar when no dating name or
                // profile is stored.
                JSONObject user = server.user(Integer.parseInt(other));
                JSONObject name = meet.getJSONObject("names").getJSONObject(other);
                JSONObject profile = meet.getJSONObject("profiles").getJSONObject(other);
                JSONObject data = new JSONObject();
                data.put("user_id", other);
                data.put("username", name == null ? user.getString("username") : name.getString("nickname"));
                data.put("avatar", profile == null ? user.getString("avatar") : profile.getString("avatar"));
                data.put("is_vip", VipEndpoints.isVip(server, other) ? 1 : 0);
                JSONObject row = new JSONObject();
                row.put("user", new JSONObject().fluentPut("data", data).fluentPut("type", 2).fluentPut("line", 1));
                // parse expects the ISO text that visit stores.
                LocalDateTime time = LocalDateTime.parse(visit.getString("time"));
                row.put("times_desc", ago(time));
                row.put("last_access_desc", time.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
                list.add(row);
            }
            // login_vip is the signed-in user's own VIP state, separate from each row's is_vip.
            return new JSONObject().fluentPut("list", list).fluentPut("login_vip", VipEndpoints.isVip(server, uid) ? 1 : 0);
        });
    }

    /** Records the viewer's visit to the dating home of the user uid; a visit to oneself is none. */
    static void visit(JSONArray visits, JSONObject viewer, String uid) {
        // Nothing is recorded without a signed-in viewer or when the viewer opens their own home.
        if (viewer == null || uid.equals(viewer.getString("uid"))) {
            return;
        }
        JSONObject visit = null;
        // The scan keeps the last matching pair. visit itself never adds a second object for the
        // same pair.
        for (Object o : visits) {
            if (viewer.getString("uid").equals(((JSONObject) o).getString("from")) && uid.equals(((JSONObject) o).getString("to"))) {
                visit = (JSONObject) o;
            }
        }
        if (visit == null) {
            visit = new JSONObject().fluentPut("from", viewer.getString("uid")).fluentPut("to", uid);
            visits.add(visit);
        }
        // The nanoseconds are dropped before storing. The time is set on every visit, whether the
        // pair is new or repeated.
        visit.put("time", LocalDateTime.now().withNano(0).toString());
    }

    private static String ago(LocalDateTime time) {
        // Minutes are truncated, so 59 gives 59分钟前, 61 gives 1小时前, and 1500 gives 1天前 (1500 /
        // 1440). A time in the future gives negative minutes, which fall under 1 and read 刚刚.
        long minutes = Duration.between(time, LocalDateTime.now()).toMinutes();
        if (minutes < 1) {
            return "刚刚";
        }
        if (minutes < 60) {
            return minutes + "分钟前";
        }
        return minutes < 24 * 60 ? minutes / 60 + "小时前" : minutes / (24 * 60) + "天前";
    }
}
