/*
 * Reads the whole avatar file into a request body, uploads it through AvatarApi on the shared
 * HttpClient, and reports the outcome on the app bus as an UploadAvatarEvent that carries the
 * caller's from_type, so listeners can tell which screen asked. A failed file read reports failure
 * at once and sends no request.
 */
package com.elveto.forum.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.elveto.forum.MyApplication;
import com.qianfanyun.base.entity.BaseEntity;

import java.io.File;
import java.nio.file.Files;

import callback.HttpCallback;
import event.UploadAvatarEvent;
import http.HttpClient;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
import userapi.AvatarApi;

/**
 * Uploads the avatar image at MyApplication.init_avatar_path and posts an UploadAvatarEvent with
 * the intent's "from_type" and the uploaded address.
 */
public class UpLoadService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // Kept final so the asynchronous callbacks below can tag their events with it; a missing
        // extra passes through as null.
        final String fromType = intent.getStringExtra("from_type");
        RequestBody body;
        try {
            // Any exception from reading the file, such as a missing path, lands in the catch
            // below.
            body = RequestBody.create(Files.readAllBytes(new File(MyApplication.init_avatar_path).toPath()), MediaType.get("image/*"));
        } catch (Exception e) {
            MyApplication.getBus().post(new UploadAvatarEvent(fromType, false, null));
            // stopSelf with this startId stops the service only if no later start request has
            // arrived, so an overlapping upload keeps running.
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        HttpClient.getInstance().create(AvatarApi.class).upload(body).enqueue(new HttpCallback<BaseEntity<String>>() {
            @Override
            public void onSuc(BaseEntity<String> entity) {
                MyApplication.getBus().post(new UploadAvatarEvent(fromType, true, entity.getData()));
            }

            @Override
            public void onOtherRet(BaseEntity<String> entity, int ret) {
                MyApplication.getBus().post(new UploadAvatarEvent(fromType, false, null));
            }

            @Override
            public void onFail(Call<BaseEntity<String>> call, Throwable t, int httpCode) {
                MyApplication.getBus().post(new UploadAvatarEvent(fromType, false, null));
            }

            @Override
            public void onAfter() {
                // Stopping here rather than after enqueue keeps the service alive while the
                // request is in flight.
                stopSelf(startId);
            }
        });
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
