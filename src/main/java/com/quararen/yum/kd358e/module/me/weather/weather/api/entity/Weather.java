/*
 * Top-level weather response; its single list sits under a JSON key containing spaces, which no
 * Java field name can match, so the name is given explicitly.
 */
package com.quararen.yum.kd358e.module.me.weather.weather.api.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 和风天气 x3 接口返回
 */
public class Weather {

    @SerializedName("HeWeather data service 3.0")
    public List<HeWeatherDataService30> data;

    /**
     * Returns only the first entry, or null when the list is missing or empty, so callers must
     * null-check.
     */
    public HeWeatherDataService30 get() {
        return data == null || data.isEmpty() ? null : data.get(0);
    }
}
