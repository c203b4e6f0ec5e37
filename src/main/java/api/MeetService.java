package api;

import com.elveto.forum.entity.MeetListEntity;
import com.elveto.forum.entity.home.NameInfoEntity;
import com.qianfanyun.base.entity.BaseEntity;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface MeetService {

    /** The signed-in user's dating nickname, whether it must change, and suggested names. */
    @GET("meet/name-info")
    Call<BaseEntity<NameInfoEntity>> getNameInfo();

    @FormUrlEncoded
    @POST("meet/nickname")
    Call<BaseEntity<Object>> updateNickname(@Field("nickname") String nickname);

    /** The charm ranking of gift receivers, weekly (type 0) or total (type 1). */
    @GET("meet/charm-list")
    Call<BaseEntity<MeetListEntity>> getCharmList(@Query("type") int type, @Query("page") int page);

    /** Who gave uid the most gifts, weekly (type 0) or total (type 1), with the viewer's own rank. */
    @GET("meet/rank-list")
    Call<BaseEntity<MeetListEntity>> getRankList(@Query("type") int type, @Query("uid") int uid, @Query("page") int page);
}
