package com.qianfanyun.base.entity.weather;

/**
 * The forecast of a city, day by day.
 */
public class Weather15DayEntity {

    /** One day: its date, weekday, weather and lowest and highest temperature (°C). */
    public static class DataEntity {
        public String date;
        public String week;
        public String weather;
        /**
         * Whole degrees Celsius; 0 when absent, which cannot be told from a real 0 °C.
         */
        public int low;
        public int high;
    }
}
