package api;

import com.qianfanyun.base.entity.BaseEntity;
import com.qianfanyun.base.entity.infoflowmodule.base.ModuleDataEntity;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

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
}
