package loginapi;

import com.elveto.forum.entity.login.v5_0.ImgVerifyCodeEntity;
import com.qianfanyun.base.entity.BaseEntity;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Each map key is sent as a form field; Retrofit rejects null keys or values.
 */
public interface LoginService {

    /** Sends an SMS code to "phone" ("code": the image captcha of "sessKey" when the server asks for one). */
    @FormUrlEncoded
    @POST("user/send-verify-code")
    Call<BaseEntity<String>> sendSmsCode(@FieldMap Map<String, Object> params);

    /** Checks the SMS code ("verifyCode") sent to "phone". */
    @FormUrlEncoded
    @POST("user/verify-phone-code")
    Call<BaseEntity<String>> verifyPhoneCode(@FieldMap Map<String, Object> params);

    /** The image captcha of a session (a new session for an empty sessKey). */
    @FormUrlEncoded
    @POST("user/image-verify-code")
    Call<BaseEntity<ImgVerifyCodeEntity>> getImageVerifyCode(@FieldMap Map<String, Object> params);
}
