package api;

import com.qianfanyun.base.entity.BaseEntity;
import com.qianfanyun.base.entity.weather.Weather15DayEntity;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Either parameter may be null; Retrofit leaves a null query parameter out of the URL.
 */
public interface WeatherService {

    /** The coming days' forecast of the city with the area code adcode, or of the named city without one. */
    @GET("weather/15day")
    Call<BaseEntity<List<Weather15DayEntity.DataEntity>>> get15DayWeather(@Query("city") String city, @Query("adcode") String adcode);
}
