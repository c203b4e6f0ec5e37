package server;

import com.alibaba.fastjson.JSONObject;

/**
 * The signed-in user's profile: its data, the status panel of the edit screen with the share of
 * fields filled in, changing a field (2 gender, 3 signature, 4 birthday); the avatar is set as at sign-up
 * (SignupEndpoints).
 */
class ProfileEndpoints {
    private static final String[] FIELDS = {"avatar", "gender", "birthday", "sign", "phone"};

    static void register(ForumServer server) {
        JSONObject profile = server.state.getJSONObject("profile");
        server.on("user/user-info", exchange -> {
            JSONObject user = exchange.signedInUser();
            JSONObject data = (JSONObject) user.clone();
            data.remove("password");
            data.put("user_id", user.getIntValue("uid"));
            // a birthday never set is sent as 1970, which the app takes as unset
            data.putIfAbsent("birthday", "1970/01/01");
            return data;
        });
        server.on("user/profile", exchange -> {
            JSONObject user = exchange.signedInUser();
            int filled = 0;
            for (String field : FIELDS) {
                String value = user.getString(field);
                filled += value == null || value.isEmpty() || value.equals("0") ? 0 : 1;
            }
            JSONObject data = (JSONObject) profile.clone();
            data.put("profile_percent", filled * 100 / FIELDS.length);
            data.put("profile_done", filled == FIELDS.length ? 1 : 0);
            data.put("is_join_meet", profile.getJSONObject("is_join_meet").getIntValue(user.getString("uid")));
            return data;
        });
        server.on("user/update-user-info", exchange -> {
            JSONObject user = exchange.signedInUser();
            String value = exchange.param("value");
            switch (exchange.param("type")) {
                case "2":
                    if (!"1".equals(value) && !"2".equals(value)) {
                        throw new ForumServer.Refusal(1, "性别有误");
                    }
                    user.put("gender", Integer.parseInt(value));
                    break;
                case "3":
                    user.put("sign", value);
                    break;
                case "4":
                    if (value == null || !value.matches("\\d{4}/\\d{2}/\\d{2}")) {
                        throw new ForumServer.Refusal(1, "生日有误");
                    }
                    user.put("birthday", value);
                    break;
                default:
                    throw new ForumServer.Refusal(1, "不能修改该项");
            }
            return new JSONObject();
        });
    }
}
