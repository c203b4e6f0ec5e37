package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;

/**
 * Dating: the user's dating nickname, the greetings (say hi) between users, a user's dating home
 * with its chat unlock, gifts (kept with the rankings' gifts, RankEndpoints) and reports. A user who
 * is not VIP (VipEndpoints) has free_hi_per_day greetings a day.
 */
class MeetEndpoints {

    static void register(ForumServer server) {
        JSONObject meet = server.state.getJSONObject("meet");
        server.on("meet/name-info", exchange -> {
            JSONObject user = exchange.signedInUser();
            JSONObject info = new JSONObject();
            JSONObject name = meet.getJSONObject("names").getJSONObject(user.getString("uid"));
            info.put("nickname", name == null ? user.getString("username") : name.getString("nickname"));
            info.put("need_change", name == null ? 0 : name.getIntValue("need_change"));
            JSONArray free = new JSONArray();
            for (Object suggestion : meet.getJSONArray("name_suggestions")) {
                if (owner(meet, (String) suggestion) == null) {
                    free.add(suggestion);
                }
            }
            info.put("list", free);
            return info;
        });
        server.on("meet/nickname", exchange -> {
            JSONObject user = exchange.signedInUser();
            String nickname = exchange.param("nickname");
            if (nickname == null || nickname.trim().length() < 2 || nickname.length() > 12) {
                throw new ForumServer.Refusal(1, "昵称长度为2-12个字");
            }
            String owner = owner(meet, nickname);
            if (owner != null && !owner.equals(user.getString("uid"))) {
                throw new ForumServer.Refusal(1, "该昵称已被使用");
            }
            JSONObject name = new JSONObject();
            name.put("nickname", nickname);
            name.put("need_change", 0);
            meet.getJSONObject("names").put(user.getString("uid"), name);
            return null;
        });
        server.on("meet/hi-list", exchange -> {
            target(server, exchange);
            return meet.getJSONArray("hi_templates");
        });
        server.on("meet/say-hi", exchange -> {
            JSONObject user = target(server, exchange);
            JSONObject template = null;
            for (Object o : meet.getJSONArray("hi_templates")) {
                if (String.valueOf(((JSONObject) o).getIntValue("id")).equals(exchange.param("notifytext_id"))) {
                    template = (JSONObject) o;
                }
            }
            if (template == null) {
                throw new ForumServer.Refusal(1, "招呼语不存在");
            }
            String today = LocalDate.now().toString();
            int sentToday = 0;
            for (Object o : meet.getJSONArray("greetings")) {
                JSONObject greeting = (JSONObject) o;
                if (greeting.getString("from").equals(user.getString("uid")) && greeting.getString("day").equals(today)) {
                    sentToday++;
                }
            }
            JSONObject reply = new JSONObject();
            if (!VipEndpoints.isVip(server, user.getString("uid")) && sentToday >= meet.getIntValue("free_hi_per_day")) {
                reply.put("say_hi_alert", meet.getString("hi_alert"));
                reply.put("message", "");
                return reply;
            }
            JSONObject message = new JSONObject();
            message.put("from", user.getString("uid"));
            message.put("to", exchange.param("uid"));
            message.put("chat_type", 1);
            message.put("text", template.getString("text"));
            JSONObject greeting = new JSONObject(message);
            greeting.put("day", today);
            meet.getJSONArray("greetings").add(greeting);
            reply.put("say_hi_alert", "");
            reply.put("message", message.toJSONString());
            return reply;
        });
        server.on("meet/user-detail", exchange -> {
            JSONObject viewer = exchange.user();
            String uid = exchange.param("uid");
            if (uid == null || !uid.matches("\\d+") || server.user(Integer.parseInt(uid)) == null) {
                throw new ForumServer.Refusal(1, "用户不存在");
            }
            FootprintEndpoints.visit(server.state.getJSONObject("footprint").getJSONArray("visits"), viewer, uid);
            JSONObject profile = meet.getJSONObject("profiles").getJSONObject(uid);
            JSONObject name = meet.getJSONObject("names").getJSONObject(uid);
            JSONObject header = new JSONObject();
            header.put("username", name == null ? server.user(Integer.parseInt(uid)).getString("username") : name.getString("nickname"));
            header.put("avatar", profile == null ? "" : profile.getString("avatar"));
            header.put("is_vip", VipEndpoints.isVip(server, uid) ? 1 : 0);
            JSONArray head = new JSONArray();
            if (profile != null) {
                for (Object photo : profile.getJSONArray("photos")) {
                    head.add(new JSONObject().fluentPut("data", photo));
                }
            }
            String from = viewer == null ? "" : viewer.getString("uid");
            JSONObject ext = new JSONObject();
            ext.put("login_vip", VipEndpoints.isVip(server, from) ? 1 : 0);
            ext.put("chat_unlock", unlocked(meet, from, uid) ? 1 : 0);
            ext.put("chat_unlock_card", VipEndpoints.cards(server, from));
            ext.put("vip_alert", VipEndpoints.isVip(server, from) ? "" : meet.getString("vip_alert"));
            ext.put("tags", profile == null ? null : profile.get("tags"));
            ext.put("jiaoyou_info", profile == null ? null : profile.get("jiaoyou_info"));
            int received = 0;
            for (Object o : server.state.getJSONObject("rank").getJSONArray("gifts")) {
                received += uid.equals(((JSONObject) o).getString("to")) ? 1 : 0;
            }
            ext.put("achievement", new JSONObject().fluentPut("gift_num", received).fluentPut("vip_speed_up", meet.getString("vip_speed_up")));
            ext.put("chat_info", new JSONObject().fluentPut("user_id", uid).fluentPut("username", header.get("username")).fluentPut("avatar", header.get("avatar")));
            JSONObject detail = new JSONObject();
            detail.put("top", new JSONArray().fluentAdd(new JSONObject().fluentPut("data", header)));
            detail.put("head", head);
            detail.put("ext", ext);
            return detail;
        });
        server.on("meet/unlock", exchange -> {
            JSONObject user = target(server, exchange);
            String from = user.getString("uid");
            if (!unlocked(meet, from, exchange.param("uid"))) {
                int cards = VipEndpoints.cards(server, from);
                if (cards <= 0) {
                    throw new ForumServer.Refusal(1, "解锁卡不足");
                }
                server.state.getJSONObject("vip").getJSONObject("members").getJSONObject(from).put("cards", cards - 1);
                meet.getJSONArray("unlocks").add(new JSONObject().fluentPut("from", from).fluentPut("to", exchange.param("uid")));
            }
            return null;
        });
        server.on("meet/gifts", exchange -> meet.getJSONArray("gifts"));
        server.on("meet/send-gift", exchange -> {
            JSONObject user = exchange.signedInUser();
            String to = exchange.param("to_uid");
            if (to == null || !to.matches("\\d+") || server.user(Integer.parseInt(to)) == null || to.equals(user.getString("uid"))) {
                throw new ForumServer.Refusal(1, "不能送给该用户");
            }
            JSONObject gift = null;
            for (Object o : meet.getJSONArray("gifts")) {
                if (String.valueOf(((JSONObject) o).getIntValue("id")).equals(exchange.param("gift_id"))) {
                    gift = (JSONObject) o;
                }
            }
            if (gift == null) {
                throw new ForumServer.Refusal(1, "礼物不存在");
            }
            int gold = meet.getJSONObject("gold").getIntValue(user.getString("uid"));
            if (gold < gift.getIntValue("gold")) {
                throw new ForumServer.Refusal(1, "金币不足");
            }
            meet.getJSONObject("gold").put(user.getString("uid"), gold - gift.getIntValue("gold"));
            server.state.getJSONObject("rank").getJSONArray("gifts").add(new JSONObject().fluentPut("from", user.getIntValue("uid")).fluentPut("to", Integer.parseInt(to))
                    .fluentPut("gift_id", gift.getIntValue("id")).fluentPut("charm", gift.getIntValue("gold")).fluentPut("cash", "0.00").fluentPut("gold", gift.getIntValue("gold"))
                    .fluentPut("day", LocalDate.now().toString()).fluentPut("type", exchange.param("type")).fluentPut("target_id", exchange.param("target_id")));
            return null;
        });
        server.on("meet/report", exchange -> {
            JSONObject user = exchange.signedInUser();
            String uid = exchange.param("uid");
            if (uid == null || !uid.matches("\\d+") || server.user(Integer.parseInt(uid)) == null || uid.equals(user.getString("uid"))) {
                throw new ForumServer.Refusal(1, "不能举报该用户");
            }
            meet.getJSONArray("reports").add(new JSONObject().fluentPut("from", user.getString("uid")).fluentPut("to", uid).fluentPut("reason", exchange.param("reason")));
            return null;
        });
    }

    /** Whether the user from has unlocked the chat with the user to. */
    private static boolean unlocked(JSONObject meet, String from, String to) {
        for (Object o : meet.getJSONArray("unlocks")) {
            if (((JSONObject) o).getString("from").equals(from) && ((JSONObject) o).getString("to").equals(to)) {
                return true;
            }
        }
        return false;
    }

    /** The uid of the user whose dating nickname this is, or null. */
    private static String owner(JSONObject meet, String nickname) {
        for (String uid : meet.getJSONObject("names").keySet()) {
            if (nickname.equals(meet.getJSONObject("names").getJSONObject(uid).getString("nickname"))) {
                return uid;
            }
        }
        return null;
    }

    /** The signed-in user, after checking that the user "uid" exists and is someone else. */
    private static JSONObject target(ForumServer server, ForumServer.Exchange exchange) throws ForumServer.Refusal {
        JSONObject user = exchange.signedInUser();
        String uid = exchange.param("uid");
        if (uid == null || !uid.matches("\\d+") || server.user(Integer.parseInt(uid)) == null) {
            throw new ForumServer.Refusal(1, "用户不存在");
        }
        if (uid.equals(user.getString("uid"))) {
            throw new ForumServer.Refusal(1, "不能和自己打招呼");
        }
        return user;
    }
}
