package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * "Pai" posts and people: the hot posts (most liked first), the posts and people near a point
 * (nearest first, within the radius; people filtered by sex, last active time and age group),
 * liking a post and deleting one's own reply. Lists come as {"feed": [{"data": ...}]} pages.
 */
class PaiEndpoints {
    private static final int[] ACTIVE_MINUTES = {Integer.MAX_VALUE, 15, 60, 1440};
    private static final int[][] AGES = {{0, 200}, {0, 22}, {23, 26}, {27, 35}, {36, 200}};

    static void register(ForumServer server) {
        JSONObject pai = server.state.getJSONObject("pai");
        server.on("pai/hot", exchange -> {
            List<JSONObject> posts = pai.getJSONArray("posts").toJavaList(JSONObject.class);
            posts.sort((a, b) -> b.getIntValue("like_num") - a.getIntValue("like_num"));
            return page(pai, exchange, posts, post -> shown(post, exchange, Double.NaN, 0));
        });
        server.on("pai/nearby-feed", exchange -> {
            double lat = Double.parseDouble(exchange.param("latitude"));
            double lng = Double.parseDouble(exchange.param("longitude"));
            List<JSONObject> posts = near(pai, pai.getJSONArray("posts"), lat, lng);
            return page(pai, exchange, posts, post -> shown(post, exchange, lat, lng));
        });
        server.on("pai/nearby-people", exchange -> {
            double lat = Double.parseDouble(exchange.param("latitude"));
            double lng = Double.parseDouble(exchange.param("longitude"));
            int sex = Integer.parseInt(exchange.param("sex"));
            int[] ages = AGES[Integer.parseInt(exchange.param("age"))];
            int minutes = ACTIVE_MINUTES[Integer.parseInt(exchange.param("time"))];
            List<JSONObject> people = new ArrayList<>();
            for (JSONObject person : near(pai, pai.getJSONArray("people"), lat, lng)) {
                int age = person.getIntValue("age");
                if ((sex == 0 || person.getIntValue("gender") == sex) && age >= ages[0] && age <= ages[1]
                        && person.getIntValue("active_minutes") <= minutes) {
                    people.add(person);
                }
            }
            return page(pai, exchange, people, person -> {
                JSONObject row = new JSONObject();
                for (String key : new String[]{"uid", "username", "gender", "age"}) {
                    row.put(key, person.get(key));
                }
                row.put("distance", distanceText(km(person, lat, lng)));
                int active = person.getIntValue("active_minutes");
                row.put("active", active < 60 ? active + "分钟前" : active < 1440 ? active / 60 + "小时前" : active / 1440 + "天前");
                return row;
            });
        });
        server.on("pai/like", exchange -> {
            int uid = exchange.signedInUser().getIntValue("uid");
            JSONObject post = find(pai.getJSONArray("posts"), exchange.param("id"));
            JSONArray likedBy = post.getJSONArray("liked_by");
            if (likedBy.remove((Object) uid)) {
                post.put("like_num", post.getIntValue("like_num") - 1);
            } else {
                likedBy.add(uid);
                post.put("like_num", post.getIntValue("like_num") + 1);
            }
            return null;
        });
        server.on("pai/reply/delete", exchange -> {
            int uid = exchange.signedInUser().getIntValue("uid");
            JSONObject reply = find(pai.getJSONArray("replies"), exchange.param("id"));
            if (reply.getIntValue("user_id") != uid) {
                throw new ForumServer.Refusal(1, "只能删除自己的回复");
            }
            pai.getJSONArray("replies").remove(reply);
            return null;
        });
    }

    private static JSONObject find(JSONArray list, String id) throws ForumServer.Refusal {
        for (Object o : list) {
            if (String.valueOf(((JSONObject) o).getIntValue("id")).equals(id)) {
                return (JSONObject) o;
            }
        }
        throw new ForumServer.Refusal(1, "内容不存在");
    }

    /** A post as the app reads it: whether the viewer likes it and, near a point, how far it is. */
    private static JSONObject shown(JSONObject post, ForumServer.Exchange exchange, double lat, double lng) {
        JSONObject row = (JSONObject) post.clone();
        row.remove("liked_by");
        JSONObject viewer = exchange.user();
        row.put("is_liked", viewer != null && post.getJSONArray("liked_by").contains(viewer.getIntValue("uid")) ? 1 : 0);
        if (!Double.isNaN(lat)) {
            row.put("distance", distanceText(km(post, lat, lng)));
        }
        return row;
    }

    /** The entries within the radius of the point, nearest first. */
    private static List<JSONObject> near(JSONObject pai, JSONArray list, double lat, double lng) {
        List<JSONObject> near = new ArrayList<>();
        for (Object o : list) {
            if (km((JSONObject) o, lat, lng) <= pai.getDoubleValue("radius_km")) {
                near.add((JSONObject) o);
            }
        }
        near.sort((a, b) -> Double.compare(km(a, lat, lng), km(b, lat, lng)));
        return near;
    }

    /** The great-circle distance from the entry's lat/lng to the point. */
    static double km(JSONObject entry, double lat, double lng) {
        double dLat = Math.toRadians(entry.getDoubleValue("lat") - lat);
        double dLng = Math.toRadians(entry.getDoubleValue("lng") - lng);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(entry.getDoubleValue("lat"))) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }

    static String distanceText(double km) {
        return km < 1 ? Math.round(km * 1000) + "m" : String.format("%.1fkm", km);
    }

    interface Row {
        JSONObject of(JSONObject entry);
    }

    private static JSONObject page(JSONObject pai, ForumServer.Exchange exchange, List<JSONObject> list, Row row) {
        int size = pai.getIntValue("page_size");
        int page = Integer.parseInt(exchange.param("page"));
        JSONArray feed = new JSONArray();
        for (int i = (page - 1) * size; i >= 0 && i < Math.min(list.size(), page * size); i++) {
            JSONObject item = new JSONObject();
            item.put("data", row.of(list.get(i)));
            feed.add(item);
        }
        JSONObject data = new JSONObject();
        data.put("feed", feed);
        return data;
    }
}
