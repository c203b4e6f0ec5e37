/*
 * Stand-in for the app's server, which is not available here: okhttp's MockWebServer on this
 * machine (the address R.string.host names), with a Dispatcher that routes each path to an
 * endpoint. The state lives in memory, loaded at start from the files in stubs/server/data (one
 * top-level key per file); replies come in the app's envelope {"ret", "text", "data"}.
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Create the server first, then call start. The constructor loads the state and registers every
 * endpoint; start binds the port. Requests are handled one at a time under a lock on this object.
 */
public class ForumServer {
    public static final int PORT = 8765;

    /** The whole state: data file name (without .json) to its content. */
    public final JSONObject state = new JSONObject();
    /**
     * Keys are paths without the leading slash, such as "meet/black-list". Each path holds one
     * endpoint, and a later on call for the same path replaces it.
     */
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    public final MockWebServer web = new MockWebServer();

    public interface Endpoint {
        /** Returns the reply's data; throws Refusal for a reply with another ret. */
        Object handle(Exchange exchange) throws Refusal;
    }

    public static class Refusal extends Exception {
        /**
         * Sent as the reply's ret in place of 0; the exception message becomes text.
         */
        final int ret;

        public Refusal(int ret, String text) {
            super(text);
            this.ret = ret;
        }
    }

    /** One request: its parameters (query and form fields) and the user its token signs in. */
    public class Exchange {
        public final RecordedRequest request;
        /**
         * Query values go in first and form fields after, so a form field overrides a query
         * parameter of the same name. For a repeated query name, queryParameter keeps only the
         * first value.
         */
        private final Map<String, String> params = new HashMap<>();

        Exchange(RecordedRequest request) {
            this.request = request;
            HttpUrl url = request.getRequestUrl();
            for (String name : url.queryParameterNames()) {
                params.put(name, url.queryParameter(name));
            }
            // Only urlencoded bodies are parsed; other bodies leave only the query parameters.
            String contentType = request.getHeader("Content-Type");
            if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
                // clone reads a copy of the body buffer, so the recorded request's body stays
                // unread. The body is split on & before decoding, so an encoded %26 inside a value
                // survives.
                for (String pair : request.getBody().clone().readUtf8().split("&")) {
                    int eq = pair.indexOf('=');
                    // eq > 0 skips pairs without '=' and pairs with an empty name, while "a="
                    // gives a an empty value.
                    if (eq > 0) {
                        params.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
                    }
                }
            }
        }

        public String param(String name) {
            return params.get(name);
        }

        /** The signed-in user whose token the request carries, or null. */
        public JSONObject user() {
            // The whole Authorization header must equal the stored token, with no scheme prefix
            // stripped. A request without the header matches no user.
            String token = request.getHeader("Authorization");
            for (Object o : users()) {
                JSONObject user = (JSONObject) o;
                if (token != null && token.equals(user.getString("token"))) {
                    return user;
                }
            }
            return null;
        }

        /**
         * When no user matches, the Refusal produces a reply with ret 401 and the sign-in text.
         */
        public JSONObject signedInUser() throws Refusal {
            JSONObject user = user();
            if (user == null) {
                throw new Refusal(401, "请先登录");
            }
            return user;
        }
    }

    public ForumServer() throws IOException {
        // The path is relative, so the process must run from the folder that contains stubs. If
        // the folder is missing, listFiles returns null and the loop throws NullPointerException.
        // For example, data/meet.json becomes the state key meet.
        File[] files = new File("stubs/server/data").listFiles((dir, name) -> name.endsWith(".json"));
        for (File file : files) {
            state.put(file.getName().replace(".json", ""), JSON.parse(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)));
        }
        // The state is loaded before these calls because several register methods fetch their
        // state objects once here and keep them. If two classes register the same path, the later
        // one wins.
        SiteEndpoints.register(this);
        UserEndpoints.register(this);
        MeetEndpoints.register(this);
        SignupEndpoints.register(this);
        ImEndpoints.register(this);
        PhoneEndpoints.register(this);
        VipEndpoints.register(this);
        RankEndpoints.register(this);
        DatingGiftEndpoints.register(this);
        VersionEndpoints.register(this);
        ProfileEndpoints.register(this);
        PersonEndpoints.register(this);
        PaiEndpoints.register(this);
        BlacklistEndpoints.register(this);
        GiftIncomeEndpoints.register(this);
        RedPacketEndpoints.register(this);
        FootprintEndpoints.register(this);
        MyPostsEndpoints.register(this);
        MeetListEndpoints.register(this);
        LiveEndpoints.register(this);
        NovelEndpoints.register(this);
        PairEndpoints.register(this);
        ZhiBuEndpoints.register(this);
        WeatherEndpoints.register(this);
        ChatScreensEndpoints.register(this);
    }

    /** Routes path to endpoint; returns the endpoint it replaces, if any. */
    public Endpoint on(String path, Endpoint endpoint) {
        return endpoints.put(path, endpoint);
    }

    public JSONArray users() {
        return state.getJSONArray("users");
    }

    /**
     * A linear search by numeric uid, returning null when no user has it.
     */
    public JSONObject user(int uid) {
        for (Object o : users()) {
            if (((JSONObject) o).getIntValue("uid") == uid) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    public ForumServer start() throws IOException {
        web.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // substring(1) drops the path's leading slash, and the query string is not part of
                // encodedPath. A percent-encoded path does not match a plain key.
                Endpoint endpoint = endpoints.get(request.getRequestUrl().encodedPath().substring(1));
                if (endpoint == null) {
                    // An unknown path gets a bare 404 with no JSON envelope.
                    return new MockResponse().setResponseCode(404);
                }
                JSONObject reply = new JSONObject();
                try {
                    Object data;
                    // The lock is on the server, so handlers, including the parameter parsing in
                    // the Exchange constructor, run one at a time. They can therefore change the
                    // shared state without locks of their own.
                    synchronized (ForumServer.this) {
                        data = endpoint.handle(new Exchange(request));
                    }
                    // An endpoint can return its own MockResponse, which is sent as is, outside
                    // the envelope.
                    if (data instanceof MockResponse) {
                        return (MockResponse) data;
                    }
                    reply.put("ret", 0);
                    reply.put("text", "");
                    reply.put("data", data);
                } catch (Refusal refusal) {
                    reply.put("ret", refusal.ret);
                    reply.put("text", refusal.getMessage());
                }
                return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8")
                        .setBody(JSON.toJSONString(reply));
            }
        });
        // Binding to loopback means only this machine can reach the server.
        web.start(InetAddress.getByName("127.0.0.1"), PORT);
        return this;
    }

    public void shutdown() throws IOException {
        web.shutdown();
    }

    private static String decode(String s) {
        try {
            // Form decoding also turns '+' into a space. The checked UnsupportedEncodingException,
            // a subclass of IOException, must be caught even for UTF-8.
            return URLDecoder.decode(s, "UTF-8");
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
