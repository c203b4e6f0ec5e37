package userapi;

import com.qianfanyun.base.entity.BaseEntity;
import com.qianfanyun.base.entity.user.FindPwdEntity;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * Retrofit interface. Its paths resolve against the client's base URL.
 */
public interface UserService {

    /** The tip of the sign-in screens. */
    @GET("user/login-tip")
    Call<BaseEntity<FindPwdEntity>> getLoginTip();
}
