package com.qianfanyun.base.util;

import com.qianfanyun.base.entity.BaseEntity;
import com.qianfanyun.base.entity.my.ResultUploadAvatarEntity;

import callback.HttpCallback;
import http.HttpClient;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Profile requests: change one field of the signed-in user, or set an uploaded file as the avatar.
 */
public class ApiRequest<T> {

    /**
     * @param type field code: 2 gender, 3 signature, 4 birthday
     */
    public void updateUserInfo(int type, String value, HttpCallback<BaseEntity<ResultUploadAvatarEntity.AvatarEntity>> callback) {
        // enqueue returns at once, and the callback hears the result later.
        HttpClient.getInstance().create(Service.class).updateUserInfo(type, value).enqueue(callback);
    }

    /**
     * @param avatar the uploaded file's name on the server
     */
    public void uploadAvatar(String uid, String avatar, HttpCallback<BaseEntity<ResultUploadAvatarEntity.AvatarEntity>> callback) {
        // Both uid and avatar are sent as form fields by the names in the Service's @Field.
        HttpClient.getInstance().create(Service.class).uploadAvatar(uid, avatar).enqueue(callback);
    }

    public interface Service {
        @FormUrlEncoded
        @POST("user/update-user-info")
        Call<BaseEntity<ResultUploadAvatarEntity.AvatarEntity>> updateUserInfo(@Field("type") int type, @Field("value") String value);

        @FormUrlEncoded
        @POST("user/upload-avatar")
        Call<BaseEntity<ResultUploadAvatarEntity.AvatarEntity>> uploadAvatar(@Field("uid") String uid, @Field("avatar") String avatar);
    }
}
