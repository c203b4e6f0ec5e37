package api;

import com.elveto.forum.entity.NoticeEntity;
import com.elveto.forum.entity.pai.PaiFriendChooseEntity;
import com.elveto.forum.entity.pai.PaiFriendMeetEntity;
import com.qianfanyun.base.entity.BaseEntity;
import com.qianfanyun.base.entity.infoflowmodule.base.ModuleDataEntity;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Coordinates go as strings, in the order each call names them. getNearbyFeed takes latitude
 * first; getNearbyPeople and withLocation take longitude first.
 */
public interface PaiApi {

    /** The most liked posts. */
    @GET("pai/hot")
    Call<BaseEntity<ModuleDataEntity.DataEntity>> getHotList(@Query("page") int page);

    /** Posts near the given point, nearest first. */
    @GET("pai/nearby-feed")
    Call<BaseEntity<ModuleDataEntity.DataEntity>> getNearbyFeed(@Query("side_id") int sideId, @Query("page") int page,
                                                                @Query("latitude") String latitude, @Query("longitude") String longitude);

    /**
     * People near the given point, nearest first, of the sex (0 any, 1 male, 2 female), last
     * active within the time (0 any, 1 15 minutes, 2 an hour, 3 a day) and of the age group (0
     * any, 1 up to 22, 2 23 to 26, 3 27 to 35, 4 over 35).
     */
    @GET("pai/nearby-people")
    Call<BaseEntity<ModuleDataEntity.DataEntity>> getNearbyPeople(@Query("longitude") String longitude, @Query("latitude") String latitude,
                                                                  @Query("sex") int sex, @Query("time") int time, @Query("age") int age,
                                                                  @Query("page") int page);

    /** The signed-in user's next dating cards, after the card of last_user_id (0: from the start). */
    @GET("meet/deck")
    Call<BaseEntity<PaiFriendMeetEntity.PaiFriendMeetData>> getPaiMeetList(@Query("page") int page, @Query("last_user_id") int lastUserId);

    /** A page of the cards the signed-in user passed, to choose again. */
    @GET("meet/deck-again")
    Call<BaseEntity<PaiFriendMeetEntity.PaiFriendMeetData>> getPaiMeetListAgain(@Query("page") int page);

    /** Likes (type 1) or passes (type 0) the card of user_id; refresh 2 after the deck was refreshed. */
    @FormUrlEncoded
    @POST("meet/pair-choice")
    Call<BaseEntity<PaiFriendChooseEntity.PaiFriendChooseData>> getPairChoice(@Field("user_id") int userId, @Field("type") int type,
                                                                            @Field("source") int source, @Field("refresh") int refresh);

    /** Reports the signed-in user's location, for the distances on the cards. */
    @FormUrlEncoded
    @POST("meet/location")
    Call<BaseEntity<NoticeEntity.NoticeEntityData>> withLocation(@Field("longitude") String longitude, @Field("latitude") String latitude);
}
