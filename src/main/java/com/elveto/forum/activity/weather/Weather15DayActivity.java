/*
 * Shows a city's daily weather forecast. init inflates the layout, binds weather15DayView, reads
 * the city name from the launching intent and calls getData. getData shows the loading view,
 * requests forecast entries from WeatherService with cityName and the selected-city adcode, and
 * passes at most 15 entries to the view. A non-success return or a failed call shows the failed
 * state, and tapping it runs getData again with the same cityName.
 */
package com.elveto.forum.activity.weather;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elveto.forum.R;
import com.elveto.forum.base.BaseActivity;
import com.elveto.forum.util.ValueUtils;
import com.qianfanyun.base.entity.BaseEntity;
import com.qianfanyun.base.entity.weather.Weather15DayEntity;
import com.qianfanyun.base.wedgit.WeatherView.Weather15DayView;
import com.wangjing.utilslibrary.StringUtil;

import callback.HttpCallback;

import java.util.List;

import api.WeatherService;

import http.HttpClient;

import retrofit2.Call;

public class Weather15DayActivity extends BaseActivity {
    @BindView(R.id.weather15DayView)
    public Weather15DayView weather15DayView;

    public String cityName;

    @Override
    public void setAppTheme() {

    }

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_weather15_day);
        // Binding must come after setContentView because the bound view is looked up in the
        // inflated layout.
        ButterKnife.bind(this);
        setSlideBack();

        // If StringUtil reports the extra as empty, cityName is replaced with an empty string
        // before getData sends it.
        cityName = getIntent().getStringExtra("city_name");
        if (StringUtil.isEmpty(cityName)) {
            cityName = "";
        }

        getData();
    }

    public void backClick(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Back, from the system or from backClick, only finishes the activity and does not call
        // the superclass method.
        finish();
    }

    public final void getData() {
        mLoadingView.showLoading(false);

        HttpClient.getInstance().create(WeatherService.class).get15DayWeather(cityName, ValueUtils.instance.getSelectCityAdcode()).enqueue(new HttpCallback<BaseEntity<List<Weather15DayEntity.DataEntity>>>() {
            @Override
            public void onSuc(BaseEntity<List<Weather15DayEntity.DataEntity>> entity) {
                mLoadingView.dismissLoadingView();
                // show at most 15 days
                if (entity.getData().size() > 15) {
                    weather15DayView.setData(entity.getData().subList(0, 15));
                } else {
                    weather15DayView.setData(entity.getData());
                }

            }

            @Override
            public void onOtherRet(BaseEntity<List<Weather15DayEntity.DataEntity>> entity, int code) {
                mLoadingView.showFailed(false, code);

                // Each failure sets a listener, so tapping the failed view calls getData, which
                // shows loading and sends the request again.
                mLoadingView.setOnFailedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getData();
                    }
                });
            }

            @Override
            public void onFail(Call<BaseEntity<List<Weather15DayEntity.DataEntity>>> call, Throwable e, int code) {
                mLoadingView.showFailed(false, code);
                mLoadingView.setOnFailedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getData();
                    }
                });
            }

            @Override
            public void onAfter() {
            }
        });
    }
}
