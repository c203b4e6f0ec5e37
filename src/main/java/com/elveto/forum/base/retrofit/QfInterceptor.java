/*
 * An OkHttp interceptor that stamps each outgoing request with client, device, signing and login
 * headers, skipping any header name the request already carries. It can also swap the HTTP method
 * named in a "method" header before passing the request on. The request body is read first,
 * because buildHeaders signs it together with a fresh nonce and timestamp. Requests ending in .apk
 * or .zip go straight to the chain. All others pass through addLog, which buffers request and
 * response bodies, prints them, and sends info or error reports to ReportUtil based on the HTTP
 * code and the JSON ret field. buildHeaders is static and public, so the same header set can be
 * built outside the chain.
 */
package com.elveto.forum.base.retrofit;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.elveto.forum.util.AppHelper;
import com.qianfanyun.base.util.DeviceIdUtil;
import com.qianfanyun.base.util.DeviceInfoUtil;
import com.qianfanyun.base.util.NetworkUtil;
import com.qianfanyun.base.util.PlatformUtil;
import com.qianfanyun.base.util.ReportUtil;
import com.qianfanyun.base.util.SignUtil;
import com.wangjing.utilslibrary.ActivityStack;
import com.wangjing.utilslibrary.LogUtil;
import com.wangjing.utilslibrary.StringUtil;

import debug.DebugLog;

import logging.LogHelper;

import account.UserManager;

import appinfo.AppLogs;
import appinfo.StorageConfig;

import config.AppConfig;

import okio.Buffer;
import okio.BufferedSource;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.MultipartBody;

import androidx.annotation.NonNull;

import codec.CodecUtil;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * 日志拦截类
 */

public class QfInterceptor implements Interceptor {
    public LogHelper logHelp;

    /**
     * Fallback charset whenever a content type names none or names one the JVM cannot load.
     */
    private final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * Writes the whole body into an in-memory okio Buffer and decodes it as UTF-8, whatever
     * charset the content type declares.
     */
    private String getParamContent(RequestBody request) throws IOException {
        Buffer buffer = new Buffer();
        request.writeTo(buffer);
        return buffer.readUtf8();
    }

    /**
     * Returns "" for no body, a multipart body, a body whose contentLength is 0, or when reading
     * throws; a length of -1 (unknown) is still read. Multipart uploads are therefore signed with
     * empty params.
     */
    private String getPostRequestBodyString(Request request) {
        String postContent = "";
        RequestBody body = request.body();
        if (body == null) return postContent;

        if (body instanceof MultipartBody) {
            return postContent;
        }

        try {
            if (body.contentLength() != 0)
                postContent = getParamContent(body);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return postContent;
    }

    @NonNull
    private Response addLog(Chain chain, Request request) throws IOException {
        RequestBody body = request.body();
        String sParams = null;
        if (body != null) {
            final Buffer bufferParam = new Buffer();
            // The body is written a second time here, after intercept already read it for signing.
            body.writeTo(bufferParam);

            Charset charset = UTF8;
            MediaType contentType = body.contentType();
            if (contentType != null) {
                charset = contentType.charset(UTF8);
            }
            String originalParam = bufferParam.readString(charset);
            try {
                // If decoding throws, for example on a % not followed by two hex digits, sParams
                // stays null and the log shows the word null.
                sParams = URLDecoder.decode(originalParam);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        final long startNs = System.nanoTime();
        Response response = chain.proceed(request);
        if (response != null) {
            long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);
            ResponseBody responseBody = response.body();
            BufferedSource source = responseBody.source();
            source.request(Long.MAX_VALUE); // Buffer the entire body.
            Buffer buffer = source.buffer();

            Charset charset = UTF8;
            MediaType contentTypeResponse = responseBody.contentType();
            if (contentTypeResponse != null) {
                try {
                    charset = contentTypeResponse.charset(UTF8);
                } catch (UnsupportedCharsetException e) {
                    e.printStackTrace();
                }
            }
            // Reading from a clone leaves the buffered bytes in place, so the caller can still
            // read the response body after logging.
            String responseStr = buffer.clone().readString(charset);
            DebugLog.print(sParams);

            String url = request.url().toString();
            // 上报日志中的令牌类请求头不记录原值
            Headers requestHeaders = request.headers();
            StringBuilder headerBuilder = new StringBuilder();
            for (int i = 0; i < requestHeaders.size(); i++) {
                String name = requestHeaders.name(i);
                // Matching ignores case, so "authorization" is masked too; each header becomes one
                // "name: value" line.
                boolean isToken = "Authorization".equalsIgnoreCase(name) || "third-app-token".equalsIgnoreCase(name);
                headerBuilder.append(name).append(": ").append(isToken ? "***" : requestHeaders.value(i)).append("\n");
            }
            String header = headerBuilder.toString();
            String message = "";
            if (response.message() != null)
                message = message + response.message();
            try {
                int code = response.code();
                DebugLog.print(responseStr);
                String dateFormatStr = "yyyy-MM-dd HH:mm:ss";
                SimpleDateFormat sdf = new SimpleDateFormat(dateFormatStr, Locale.CHINA);
                Date date = new Date();

                String time = sdf.format(date);
                String normalNetTag = "=============================================================================";
                // The three ternaries chain, so the last match wins: a URL holding both
                // side/create and publish/add gets the publish/add banner.
                String LOCAL_SIDE_TAG = (url.contains("side/create")) ? "=====================================本地圈接口=====================================" : normalNetTag;
                String ForumTag = (url.contains("forum/post-new-thread")) ? "=====================================老版发帖接口=====================================" : LOCAL_SIDE_TAG;
                String publishTag = (url.contains("publish/add")) ? "=====================================新版发帖接口=====================================" : ForumTag;

                StringBuilder logBuilder = new StringBuilder();
                logBuilder.append(publishTag + "\n");
                logBuilder.append("发起请求时间" + " \n " + time + "\n");
                logBuilder.append("请求的Url" + " \n" + url + "\n");
                logBuilder.append("请求的heard" + "\n");
                logBuilder.append(header + "\n");
                logBuilder.append("请求参数" + "\n");
                logBuilder.append(sParams + "\n");
                // Only a 200 response is parsed as JSON; if the body is not JSON or ret is missing
                // or not an integer, the parse or cast throws, the catch below swallows it, and
                // nothing is reported.
                if (code == 200) {
                    int ret = (int) JSON.parseObject(responseStr).get("ret");
                    // Success is reported only for the three publishing endpoints; other requests
                    // with ret 0 send no report.
                    if (ret == 0) {
                        if (url.contains("side/create") || url.contains("forum/post-new-thread") || url.contains("publish/add")) {
                            ReportUtil.getInstance().reportInfo(logBuilder.toString(), responseStr, url, "发布成功日志", message);
                        }
                    } else if (!(url.contains("site/update-remote") && ret == 10001) && ret != -200) {
                        ReportUtil.getInstance().reportError(logBuilder.toString(), code, url, responseStr, "ret!=0", message);
                    }
                    // The statistics upload URL gets an extra info report whatever its ret, in
                    // addition to any error report above.
                    if (url.contains("https://stats.example/r")) {
                        ReportUtil.getInstance().reportInfo(logBuilder.toString(), responseStr, url, "记录下统计上传日志", message);
                    }

                } else {
                    //204 不作为错误上报
                    if (code != 204) {
                        ReportUtil.getInstance().reportError(logBuilder.toString(), code, url, response.toString() + responseStr, "code!=200", message);
                    }
                    // This runs even for 204, so a statistics upload answered with 204 is still
                    // reported through reportError.
                    if (url.contains("https://stats.example/r")) {
                        ReportUtil.getInstance().reportError(logBuilder.toString(), code, url, response.toString() + responseStr, "记录下统计上传日志", message);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // Returned unchanged, including when response is null, and also when logging threw.
        return response;
    }

    /**
     * True when the FLAG_DEBUGGABLE bit is set in the app's ApplicationInfo flags.
     */
    public boolean isDebug(Context context) {
        return context.getApplicationInfo() != null
                && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * Decodes the first start bytes with the platform charset and drops the last decoded
     * character. For ten ASCII bytes and start 4 it returns "abc". start below 1 gives null, and
     * start at or past the array length returns everything undropped.
     */
    public String cutStr(byte[] data, int start) {
        if (data == null || start < 1)
            return null;
        if (start >= data.length)
            return new String(data);
        String str = new String(Arrays.copyOf(data, start));
        // 去掉末尾一个字符
        return str.substring(0, str.length() - 1);
    }

    /**
     * 过长的日志分段打印
     */
    public void printResponseLog(String logMessage) {
        // Messages under 1000 characters, and longer ones whose byte length is at most 4000, print
        // in one call; only longer byte arrays are split into numbered parts.
        int max_len = 1000;
        if (logMessage.length() < max_len) {
            LogUtil.e(AppLogs.Tags.TAG, logMessage);
        } else {
            byte[] messageBytes = logMessage.getBytes();
            int start = 4000;
            int logTime = 1;
            if (start >= messageBytes.length) {
                LogUtil.e(AppLogs.Tags.TAG, logMessage);
            } else {
                // Each pass prints up to 4000 bytes minus the dropped last character, then removes
                // as many bytes as that part re-encodes to. For 9000 ASCII bytes: part 1 takes
                // 3999, part 2 takes 3999, and the last 1002 print as part 3.
                while (start < messageBytes.length) {
                    String partMessage = cutStr(messageBytes, start);
                    logMessage = String.format("分段打印(%s):%s", logTime++, partMessage);
                    LogUtil.e(AppLogs.Tags.TAG, logMessage);
                    messageBytes = Arrays.copyOfRange(messageBytes, partMessage.getBytes().length, messageBytes.length);
                }
                logMessage = String.format("分段打印(%s):%s", logTime++, new String(messageBytes));
                LogUtil.e(AppLogs.Tags.TAG, logMessage);
            }
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // The body is read before the headers are built because codeSign covers these params.
        String params = getPostRequestBodyString(request);
        Request.Builder requestBuilder = request.newBuilder();
        String url = request.url().toString();
        // The caller's screen-width header only acts as a switch for buildHeaders; the stored
        // value is what buildHeaders adds.
        String screenWidthHeader = request.header("screen-width");
        Headers headerSet = buildHeaders(url, screenWidthHeader, params);
        // 应用请求自带的header,优先级最高
        for (int i = 0; i < headerSet.size(); i++) {
            // Only names absent from the request are added, so any header the caller set keeps its
            // value; addHeader appends rather than replaces.
            if (request.headers().values(headerSet.name(i)).size() == 0) {
                requestBuilder.addHeader(headerSet.name(i), headerSet.value(i));
            }
        }
        // The method header is left on the built request; it only selects the HTTP method here.
        String method = request.header("method");
        if (method != null) {
            RequestBody oldBody = request.body();
            RequestBody requestBody = null;
            // OkHttp requires a body for POST, PUT, PATCH, PROPPATCH and REPORT, so a bodyless
            // request with one of these gets an empty body; any other method such as DELETE keeps
            // a null body.
            if (oldBody == null) {
                if ("POST".equals(method) || "PUT".equals(method)) {
                    requestBody = RequestBody.create(new byte[0]);
                } else if ("PATCH".equals(method) || "PROPPATCH".equals(method)) {
                    requestBody = RequestBody.create(new byte[0]);
                } else if ("REPORT".equals(method)) {
                    requestBody = RequestBody.create(new byte[0]);
                }
            } else {
                // OkHttp rejects a body on GET and HEAD, so it is dropped for them and kept for
                // every other method.
                if ("GET".equals(method) || "HEAD".equals(method)) {
                    requestBody = null;
                } else {
                    requestBody = oldBody;
                }
            }
            requestBuilder.method(method, requestBody);
        }
        Request attributedRequest = requestBuilder.build();
        // Downloads skip addLog, which would otherwise buffer the whole file in memory.
        if (url.endsWith(".apk") || url.endsWith(".zip")) {
            return chain.proceed(attributedRequest);
        }
        return addLog(chain, attributedRequest);
    }

    /**
     * An empty screenWidthHeader means no screen-width header is added.
     */
    public static Headers buildHeaders(String params) {
        return buildHeaders("", "", params);
    }

    /**
     * Each call makes a new nonce and timestamp, so two calls with the same params give different
     * codeSign values. Values built with + "" become the string null rather than null.
     */
    public static Headers buildHeaders(String url, String screenWidthHeader, String params) {
        Headers.Builder builder = new Headers.Builder();
        String userAgent = StorageConfig.userAgent;
        // Spaces are stripped, so "Mozilla/5.0 (Linux)" becomes "Mozilla/5.0(Linux)".
        userAgent = userAgent.replaceAll(" ", "");

        // A random UUID with its dashes removed, giving 32 hex characters.
        String nonce = UUID.randomUUID().toString().replaceAll("-", "");
        long timestamp = System.currentTimeMillis();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        String date = sdf.format(new Date());
        // Read even when logged out, but it is added only in the logged-in branch below.
        String token = UserManager.getInstance().getToken() + "";

        builder.add("Content-Type", "application/json")
                .add("codeSign", SignUtil.sign(nonce, params, timestamp))
                .add("channel", AppHelper.getChannel(ActivityStack.getContext()) + "")
                .add("nonce", nonce)
                .add("User-Agent", userAgent)
                .add("timestamp", timestamp + "")
                .add("date", date)
                .add("version", StorageConfig.versionName + "")
                .add("product-version", "541")
                .add("platform", PlatformUtil.getPlatform())
                .add("network", NetworkUtil.getNetworkType() + "")
                .add("device", CodecUtil.encode(DeviceIdUtil.INSTANCE.getDeviceId().getBytes()) + "")
                .add("screen-height", StorageConfig.screenHeight + "")
                .add("system", "2")
                .add("system-version", Build.VERSION.SDK_INT + "")
                .add("third-app-token", AppConfig.getInstance().getThirdAppToken() + "")
                .add("inner-version", DeviceInfoUtil.getInnerVersion());
        // The value comes from StorageConfig, not from the caller's header.
        if (StringUtil.isNotEmpty(screenWidthHeader)) {
            builder.add("screen-width", StorageConfig.screenWidth + "");
        }
        // user-id and Authorization are sent only for a logged-in user.
        if (UserManager.getInstance().isLogin()) {
            builder.add("user-id", UserManager.getInstance().getUid() + "");
            builder.add("Authorization", token);
        }
        return builder.build();
    }
}
