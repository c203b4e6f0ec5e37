/*
 * Retrofit GET of service/list, whose BaseEntity data is the list of service account entries.
 */
package m4;

import com.elveto.forum.entity.chat.EnterServiceListEntity;
import com.qianfanyun.base.entity.BaseEntity;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

public interface ServiceApi {

    /** The site's service accounts. */
    @GET("service/list")
    Call<BaseEntity<List<EnterServiceListEntity.DataEntity>>> request();
}
