package api;

import com.alibaba.fastjson.JSONObject;
import com.elveto.forum.entity.home.DataEntity;
import com.elveto.forum.entity.MeetBlackListEntity;
import com.elveto.forum.entity.MeetListEntity;
import com.elveto.forum.entity.MeetRecordEntity;
import com.elveto.forum.entity.home.NameInfoEntity;
import com.qianfanyun.base.entity.BaseEntity;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import java.util.List;

public interface MeetService {

    /** The signed-in user's dating nickname, whether it must change, and suggested names. */
    @GET("meet/name-info")
    Call<BaseEntity<NameInfoEntity>> getNameInfo();

    @FormUrlEncoded
    @POST("meet/nickname")
    Call<BaseEntity<Object>> updateNickname(@Field("nickname") String nickname);

    /** A user's dating home: header and photos, and the viewer's VIP and chat-unlock state. */
    @GET("meet/user-detail")
    Call<BaseEntity<DataEntity>> getUserDetail(@Query("uid") String uid);

    /** Spends one of the signed-in user's unlock cards to open chat with the user uid. */
    @FormUrlEncoded
    @POST("meet/unlock")
    Call<BaseEntity<Object>> unlockUser(@Field("uid") int uid);

    /** The gifts on offer, each with its id, name and price in gold. */
    @GET("meet/gifts")
    Call<BaseEntity<List<JSONObject>>> getGifts();

    @FormUrlEncoded
    @POST("meet/send-gift")
    Call<BaseEntity<Object>> sendGift(@Field("type") int type, @Field("to_uid") int toUid, @Field("target_id") int targetId, @Field("gift_id") int giftId);

    /** The charm ranking of gift receivers, weekly (type 0) or total (type 1). */
    @GET("meet/charm-list")
    Call<BaseEntity<MeetListEntity>> getCharmList(@Query("type") int type, @Query("page") int page);

    /** Who gave uid the most gifts, weekly (type 0) or total (type 1), with the viewer's own rank. */
    @GET("meet/rank-list")
    Call<BaseEntity<MeetListEntity>> getRankList(@Query("type") int type, @Query("uid") int uid, @Query("page") int page);

    /** One page of the signed-in user's dating blacklist. */
    @GET("meet/black-list")
    Call<BaseEntity<MeetBlackListEntity>> getBlackList(@Query("page") int page);

    /** Takes the user uid off the signed-in user's dating blacklist. */
    @FormUrlEncoded
    @POST("meet/remove-black")
    Call<BaseEntity<Object>> removeBlack(@Field("uid") int uid);

    /** The users whose dating home the signed-in user visited (type 0) or who visited the user's (type 1). */
    @GET("meet/footprints")
    Call<BaseEntity<MeetRecordEntity>> getFootprintList(@Query("type") int type, @Query("page") int page);

    /** Greets the user uid, with whom the signed-in user made a pair. */
    @FormUrlEncoded
    @POST("meet/pair-hi")
    Call<BaseEntity<Object>> sayHi(@Field("uid") int uid);
}
