package api;

import com.alibaba.fastjson.JSONObject;
import com.qianfanyun.base.entity.BaseEntity;
import com.qianfanyun.base.entity.gift.GiftCashEntity;
import com.qianfanyun.base.entity.gift.GiftIncomeEntity;
import com.qianfanyun.base.entity.infoflowmodule.base.ModuleDataEntity;
import com.qianfanyun.base.entity.login.UserDefaultAvatarEntity;
import com.qianfanyun.base.entity.my.NewMyPublishOrReplyEntity;
import com.qianfanyun.base.entity.my.OrganGrouEntity;
import com.qianfanyun.base.entity.my.PayListEntity;
import com.qianfanyun.base.entity.packet.RedPacketShareEntity;
import com.qianfanyun.base.entity.my.ProfileEntity;
import com.qianfanyun.base.entity.user.UserInfoEntity;
import com.qianfanyun.base.entity.wallet.PrivilegesPayPriceEntity;
import com.wangjing.dbhelper.model.UserDataEntity;

import io.reactivex.Observable;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Every reply is wrapped in BaseEntity, whose ret HttpCallback checks. getUserInfo is overloaded:
 * by device id as an Observable, or by uid as a Call.
 */
public interface ApiService {

    /** Login status of the signed-in account on this device. */
    @GET("user/login-status")
    Observable<BaseEntity<UserInfoEntity>> getUserInfo(@Query("device_id") String deviceId);

    /** A user's data; uid 0 is the signed-in user. */
    @GET("user/user-info")
    Call<BaseEntity<UserDataEntity>> getUserInfo(@Query("uid") int uid);

    /**
     * uid is an int here and in getOrganGroup, but getUserHome takes its uid as a String.
     */
    @GET("user/profile")
    Call<BaseEntity<ProfileEntity.DataEntity>> getProfile(@Query("uid") int uid);

    @GET("meet/price-detail")
    Call<BaseEntity<PrivilegesPayPriceEntity.PriceData>> getPriceDetail();

    @FormUrlEncoded
    @POST("user/reward-text")
    Call<BaseEntity<String>> updateRewardText(@Field("text") String text);

    /** The default avatars offered at sign-up for a gender. */
    @GET("user/default-avatar")
    Call<BaseEntity<UserDefaultAvatarEntity.Data>> getDefaultAvatars(@Query("gender") int gender);

    /** A user's account type, its facts (organisations) and verification link. */
    @GET("user/organ-group")
    Call<BaseEntity<OrganGrouEntity>> getOrganGroup(@Query("uid") int uid);

    /** A user's home page. */
    @GET("user/home")
    Call<BaseEntity<PayListEntity.DataEntity>> getUserHome(@Query("uid") String uid);
    @GET("gift/income")
    Call<BaseEntity<GiftIncomeEntity.DataEntity>> getGiftIncome();

    /** Cashes out the whole balance of one kind: 0 gold, 1 cash. */
    @FormUrlEncoded
    @POST("gift/cash")
    Call<BaseEntity<GiftCashEntity.DataEntity>> cashGiftIncome(@Field("type") int type);

    /** A page of the signed-in user's red packets: type 1 received, 2 sent. */
    @GET("packet/share")
    Call<BaseEntity<RedPacketShareEntity.DataBean>> getRedPacketShare(@Query("type") int type, @Query("page") int page);

    /** A page of the signed-in user's threads: type 0 published, 1 replied to. */
    @GET("forum/my-list")
    Call<BaseEntity<ModuleDataEntity.DataEntity>> getMyForumList(@Query("type") int type, @Query("page") int page);

    /** A page of the signed-in user's "pai" feeds: type 0 published, 1 replied to. */
    @GET("pai/my-feeds")
    Call<BaseEntity<NewMyPublishOrReplyEntity>> getMyFeeds(@Query("type") int type, @Query("page") int page);

    /**
     * The settings come back as raw JSON, read by key rather than mapped to an entity.
     */
    @GET("site/base-setting")
    Call<BaseEntity<JSONObject>> getBaseSetting();
}
