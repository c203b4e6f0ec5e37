package userapi;

import com.elveto.forum.entity.login.v5_0.NewUserInfoEntity;
import com.qianfanyun.base.entity.BaseEntity;

import java.util.Map;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface AvatarApi {

    /** Sets the signed-in user's avatar to the address given in "avatar". */
    @FormUrlEncoded
    @POST("user/avatar")
    Call<BaseEntity<NewUserInfoEntity>> updateAvatar(@FieldMap Map<String, Object> params);

    /** Uploads an image; the reply is its address. */
    @POST("upload/avatar")
    Call<BaseEntity<String>> upload(@Body RequestBody image);
}
