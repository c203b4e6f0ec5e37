package server;

import com.alibaba.fastjson.JSONObject;

/**
 * The signed-in user's account: login status and the reward text.
 */
class UserEndpoints {

    static void register(ForumServer server) {
        server.on("user/login-status", exchange -> {
            JSONObject status = new JSONObject();
            status.put("login_status", exchange.user() == null ? 0 : 1);
            return status;
        });
        server.on("user/reward-text", exchange -> {
            JSONObject user = exchange.signedInUser();
            String text = exchange.param("text");
            if (text == null || text.trim().isEmpty()) {
                throw new ForumServer.Refusal(1, "请输入文案");
            }
            user.put("reward_text", text);
            return text;
        });
    }
}
