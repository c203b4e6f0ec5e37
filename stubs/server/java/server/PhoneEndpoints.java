package server;

import com.alibaba.fastjson.JSONObject;

import java.util.Random;

/**
 * Phone verification: sending an SMS code (after the image captcha, when the site asks for one),
 * checking it, and the tip of the sign-in screens. A sent code is kept in the state, as the SMS
 * the user would receive.
 */
class PhoneEndpoints {
    private static final Random random = new Random();

    static void register(ForumServer server) {
        JSONObject phone = server.state.getJSONObject("phone");
        JSONObject signup = server.state.getJSONObject("signup");
        server.on("user/send-verify-code", exchange -> {
            String number = exchange.param("phone");
            if (number == null || number.trim().isEmpty()) {
                throw new ForumServer.Refusal(1, "请填写手机号");
            }
            if (signup.getIntValue("captcha_open") == 1) {
                String code = signup.getJSONObject("captchas").getString(exchange.param("sessKey"));
                if (code == null || !code.equals(exchange.param("code"))) {
                    throw new ForumServer.Refusal(1, "图片验证码错误");
                }
            }
            for (Object o : server.users()) {
                if (number.equals(((JSONObject) o).getString("phone"))) {
                    throw new ForumServer.Refusal(705, "该手机号已注册");
                }
            }
            phone.getJSONObject("sms_codes").put(number, String.valueOf(100000 + random.nextInt(900000)));
            return "";
        });
        server.on("user/verify-phone-code", exchange -> {
            String code = phone.getJSONObject("sms_codes").getString(exchange.param("phone"));
            if (code == null || !code.equals(exchange.param("verifyCode"))) {
                throw new ForumServer.Refusal(1, "短信验证码错误");
            }
            phone.getJSONObject("sms_codes").remove(exchange.param("phone"));
            return "";
        });
        server.on("user/login-tip", exchange -> {
            JSONObject data = new JSONObject();
            data.put("login_tip", phone.getString("login_tip"));
            return data;
        });
    }
}
