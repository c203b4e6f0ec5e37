/*
 * Shows a forecast as one text row per day, each built from the entry's date, weekday, weather and
 * low~high temperature; every call to setData removes the earlier rows first, so the view always
 * matches the latest list.
 */
package com.qianfanyun.base.wedgit.WeatherView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qianfanyun.base.entity.weather.Weather15DayEntity;

import java.util.List;

/**
 * The forecast as a column of days, one row each: date, weekday, weather and temperatures.
 */
public class Weather15DayView extends LinearLayout {

    public Weather15DayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setData(List<Weather15DayEntity.DataEntity> days) {
        removeAllViews();
        // 12 dp is converted to pixels for the row padding; at a density of 3 that is 36 px on the
        // sides and 18 px above and below.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (Weather15DayEntity.DataEntity day : days) {
            TextView row = new TextView(getContext());
            row.setPadding(padding, padding / 2, padding, padding / 2);
            row.setText(day.date + "  " + day.week + "  " + day.weather + "  " + day.low + "~" + day.high + "℃");
            addView(row);
        }
    }
}
