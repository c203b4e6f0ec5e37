/*
 * Retrofit endpoint that deletes a reply by its id, sent as a form field; the reply carries no
 * data.
 */
package api;

import com.qianfanyun.base.entity.BaseEntity;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface DeleteReplyApi {

    /** Deletes the signed-in user's reply. */
    @FormUrlEncoded
    @POST("pai/reply/delete")
    Call<BaseEntity<Void>> deleteReply(@Field("id") int id);
}
