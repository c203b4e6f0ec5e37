/*
 * Retrofit endpoints for a live room. The status and leave calls each come in two forms, by room
 * and live or by room alone. Both forms send the shared parameters plus the token in the
 * Authorization header.
 */
package api;

import com.elveto.forum.entity.live.LiveBulletEntity;
import com.elveto.forum.entity.live.LiveEntity;
import com.qianfanyun.base.entity.BaseEntity;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Live rooms: a live's state and pull url, its chat, leaving it and the watching heartbeat.
 */
public interface LiveApi {

    /**
     * Status of one live in the room, picked by live_id.
     */
    @GET("live/status")
    Call<BaseEntity<LiveEntity>> getLiveStatus(@QueryMap Map<String, String> params, @Header("Authorization") String token, @Query("room_id") int roomId, @Query("live_id") int liveId);

    /** The room's latest live. */
    @GET("live/status")
    Call<BaseEntity<LiveEntity>> getLiveStatusByRoom(@QueryMap Map<String, String> params, @Header("Authorization") String token, @Query("room_id") int roomId);

    /**
     * A form POST, so the shared params go into the body beside room_id and live_id.
     */
    @FormUrlEncoded
    @POST("live/leave")
    Call<BaseEntity<String>> leaveLive(@FieldMap Map<String, String> params, @Header("Authorization") String token, @Field("room_id") int roomId, @Field("live_id") int liveId);

    /**
     * Leaves the room without naming a live.
     */
    @FormUrlEncoded
    @POST("live/leave")
    Call<BaseEntity<String>> leaveLiveByRoom(@FieldMap Map<String, String> params, @Header("Authorization") String token, @Field("room_id") int roomId);

    /** The live's chat after play_time (milliseconds into the live), oldest first. */
    @GET("live/bullets")
    Call<BaseEntity<List<LiveBulletEntity>>> getBullets(@Query("live_id") int liveId, @Query("play_time") long playTime);

    /**
     * Heartbeat while watching: the ids go as strings, alongside the title and the watched
     * duration.
     */
    @FormUrlEncoded
    @POST("live/heartbeat")
    Call<BaseEntity<Object>> reportLive(@Field("uid") String uid, @Field("live_id") String liveId, @Field("title") String title, @Field("duration") int duration);
}
