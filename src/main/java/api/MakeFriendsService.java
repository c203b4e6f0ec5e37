package api;

import com.qianfanyun.base.entity.BaseEntity;
import com.qianfanyun.base.entity.infoflowmodule.base.ModuleDataEntity;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The make-friends column: a page of people to meet from the cursor on, narrowed by the quick
 * filter's tags and, in getMeetFilterList, by the filter dialog's result.
 */
public interface MakeFriendsService {

    /**
     * Same path as getMeetFilterList, without the filter field. The page is narrowed by tags and
     * area_code only.
     */
    @GET("meet/list")
    Call<BaseEntity<ModuleDataEntity.DataEntity>> getMeetList(@Query("tab_id") int tabId, @Query("channel_id") int channelId, @Query("page") int page,
                                                              @Query("cursor") String cursor, @Query("tags") String tags, @Query("area_code") String areaCode);

    /**
     * filter is the dialog's result as one string. cursor continues from the previous page.
     */
    @GET("meet/list")
    Call<BaseEntity<ModuleDataEntity.DataEntity>> getMeetFilterList(@Query("tab_id") int tabId, @Query("channel_id") int channelId, @Query("page") int page,
                                                                    @Query("cursor") String cursor, @Query("tags") String tags, @Query("area_code") String areaCode,
                                                                    @Query("filter") String filter);
}
