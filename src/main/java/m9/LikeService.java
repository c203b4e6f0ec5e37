package m9;

import com.qianfanyun.base.entity.BaseEntity;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * One call both likes and unlikes, so the result depends on the state kept on the server.
 */
public interface LikeService {

    /**
     * Likes the post id, or stops liking it when the user already does.
     *
     * @param type 2 for a "pai" post
     */
    @FormUrlEncoded
    @POST("pai/like")
    Call<BaseEntity<Void>> like(@Field("id") String id, @Field("position") int position, @Field("type") int type);
}
