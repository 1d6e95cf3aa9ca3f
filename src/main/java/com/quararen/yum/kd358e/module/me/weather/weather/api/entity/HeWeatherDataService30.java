/*
 * Gson maps one entry of the weather response onto these nested public classes: city basics, the
 * current temperature and condition, and a daily forecast list whose items carry a date, a
 * condition and a max/min temperature. Every value stays a string as sent, and any object missing
 * from the JSON is left null.
 */
package com.quararen.yum.kd358e.module.me.weather.weather.api.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HeWeatherDataService30 {

    public String status;
    public Basic basic;
    public Now now;
    @SerializedName("daily_forecast")
    public List<DailyForecast> dailyForecast;

    public static class Basic {
        public String city;
        public String id;
    }

    public static class Now {
        public String tmp;
        public Cond cond;
    }

    public static class DailyForecast {
        public String date;
        public Cond cond;
        public Tmp tmp;
    }

    public static class Tmp {
        public String max;
        public String min;
    }
}
