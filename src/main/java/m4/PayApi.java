package m4;

import com.qianfanyun.base.entity.BaseEntity;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface PayApi {

    /** buyPrice: 1 month, 2 quarter, 3 year, 4 unlock cards; buyTime: periods or cards. Data is the order id. */
    @FormUrlEncoded
    @POST("meet/create-order")
    Call<BaseEntity<Integer>> createOrder(@Field("buy_price") int buyPrice, @Field("buy_time") int buyTime);
}
