package api;

import com.elveto.forum.entity.CheckVersionEntity;
import com.qianfanyun.base.entity.BaseEntity;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * screen_info is width then height, e.g. "1080*1920".
 */
public interface VersionService {

    /** The newest version for an app of versionName on a screen of screenInfo ("width*height"). */
    @GET("site/check-version")
    Call<BaseEntity<CheckVersionEntity.VersionInfoEntity>> checkVersion(@Query("version_name") String versionName, @Query("screen_info") String screenInfo);
}
