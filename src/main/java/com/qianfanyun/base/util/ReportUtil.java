/*
 * Posts report forms to the host's site/report path asynchronously, using one shared instance and
 * its own OkHttpClient. reportInfo and reportError build the form and send posts it. An info form
 * has no code field, and an error form adds the HTTP code as text.
 */
package com.qianfanyun.base.util;

import com.elveto.forum.base.retrofit.HostManager;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends request logs to the server's report endpoint: failed replies, and successful publishing.
 * Its own client has no interceptor, so a report never reports itself.
 */
public class ReportUtil {
    private static final ReportUtil instance = new ReportUtil();
    private final OkHttpClient client = new OkHttpClient();

    public static ReportUtil getInstance() {
        return instance;
    }

    public void reportInfo(String log, String body, String url, String title, String message) {
        // FormBody.Builder rejects null values, so every string argument must be non-null; an
        // empty string is sent as an empty field.
        send(new FormBody.Builder().add("type", "info").add("title", title).add("url", url)
                .add("body", body).add("log", log).add("message", message).build());
    }

    public void reportError(String log, int code, String url, String body, String title, String message) {
        send(new FormBody.Builder().add("type", "error").add("title", title).add("url", url)
                .add("code", String.valueOf(code)).add("body", body).add("log", log).add("message", message).build());
    }

    private void send(FormBody form) {
        Request request = new Request.Builder().url(HostManager.HOST + "site/report").post(form).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failed report is only printed; it is not retried, and the caller is not told.
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Closed so the connection is released; the reply body is never read.
                response.close();
            }
        });
    }
}
