package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Random;
import java.util.UUID;

import javax.imageio.ImageIO;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

/**
 * Sign-up: the image captcha, registering a user, the default avatars for a gender, uploading an
 * avatar image and setting it as the signed-in user's avatar. Images are served at their paths.
 */
class SignupEndpoints {
    private static final Random random = new Random();

    static void register(ForumServer server) throws IOException {
        JSONObject signup = server.state.getJSONObject("signup");
        for (Object list : signup.getJSONObject("avatars").values()) {
            for (Object path : (JSONArray) list) {
                byte[] png = Files.readAllBytes(new File("stubs/server/data/" + path).toPath());
                server.on((String) path, exchange -> image(png));
            }
        }
        // A new or given session gets a new code; its image is sent as a JPEG data URL.
        server.on("user/image-verify-code", exchange -> {
            String sessKey = exchange.param("sessKey");
            if (sessKey == null || sessKey.isEmpty()) {
                sessKey = UUID.randomUUID().toString();
            }
            String code = String.valueOf(1000 + random.nextInt(9000));
            signup.getJSONObject("captchas").put(sessKey, code);
            JSONObject data = new JSONObject();
            data.put("sessKey", sessKey);
            data.put("open", signup.getIntValue("captcha_open"));
            data.put("captcha", "data:image/jpeg;base64," + Base64.getEncoder().encodeToString(captcha(code)));
            return data;
        });
        server.on("user/register", exchange -> {
            String username = exchange.param("username");
            String password = exchange.param("password");
            if ("1".equals(exchange.param("encode")) && password != null) {
                password = new String(Base64.getMimeDecoder().decode(password), StandardCharsets.UTF_8);
            }
            if (signup.getIntValue("captcha_open") == 1) {
                String code = signup.getJSONObject("captchas").getString(exchange.param("sessKey"));
                if (code == null) {
                    throw new ForumServer.Refusal(10004, "验证码已失效");
                }
                if (!code.equals(exchange.param("code"))) {
                    throw new ForumServer.Refusal(1, "图片验证码错误");
                }
            }
            if (username == null || username.isEmpty() || password == null || password.isEmpty()) {
                throw new ForumServer.Refusal(1, "请输入用户名和密码");
            }
            int uid = 0;
            for (Object o : server.users()) {
                JSONObject user = (JSONObject) o;
                if (username.equals(user.getString("username"))) {
                    throw new ForumServer.Refusal(1, "用户名已存在");
                }
                uid = Math.max(uid, user.getIntValue("uid"));
            }
            signup.getJSONObject("captchas").remove(exchange.param("sessKey"));
            JSONObject user = new JSONObject();
            user.put("uid", uid + 1);
            user.put("username", username);
            user.put("password", password);
            user.put("gender", Integer.parseInt(exchange.param("gender")));
            user.put("phone", exchange.param("phone"));
            user.put("avatar", "");
            user.put("token", UUID.randomUUID().toString());
            user.put("im_id", "im_" + (uid + 1));
            user.put("im_password", UUID.randomUUID().toString());
            server.users().add(user);
            JSONObject data = (JSONObject) user.clone();
            data.remove("uid");
            data.remove("password");
            data.put("user_id", uid + 1);
            return data;
        });
        server.on("user/default-avatar", exchange -> {
            JSONArray urls = new JSONArray();
            JSONArray paths = signup.getJSONObject("avatars").getJSONArray(exchange.param("gender"));
            for (Object path : paths == null ? new JSONArray() : paths) {
                urls.add(server.web.url((String) path).toString());
            }
            JSONObject data = new JSONObject();
            data.put("avatars", urls);
            data.put("register_text", signup.getString("register_text"));
            return data;
        });
        // The body is the image; it is kept and served at the address returned.
        server.on("upload/avatar", exchange -> {
            JSONObject user = exchange.signedInUser();
            byte[] bytes = exchange.request.getBody().clone().readByteArray();
            if (bytes.length == 0) {
                throw new ForumServer.Refusal(1, "文件为空");
            }
            String path = "uploads/" + user.getIntValue("uid") + "-" + UUID.randomUUID() + ".png";
            server.on(path, e -> image(bytes));
            return server.web.url(path).toString();
        });
        ForumServer.Endpoint setAvatar = exchange -> {
            JSONObject user = exchange.signedInUser();
            String avatar = exchange.param("avatar");
            if (avatar == null || avatar.isEmpty()) {
                throw new ForumServer.Refusal(1, "请选择头像");
            }
            user.put("avatar", avatar);
            JSONObject data = new JSONObject();
            data.put("avatar", avatar);
            return data;
        };
        server.on("user/avatar", setAvatar);
        server.on("user/upload-avatar", setAvatar);
    }

    private static MockResponse image(byte[] bytes) {
        return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(bytes));
    }

    private static byte[] captcha(String code) {
        BufferedImage image = new BufferedImage(120, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 120, 48);
        g.setColor(new Color(0x33, 0x33, 0x99));
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 30));
        g.drawString(code, 20, 35);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "jpg", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
