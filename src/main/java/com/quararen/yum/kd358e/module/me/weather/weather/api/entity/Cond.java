/*
 * Gson-filled condition text; a field stays null when its JSON key is missing from the response.
 */
package com.quararen.yum.kd358e.module.me.weather.weather.api.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 天气状况：实况为 txt，预报为白天 txt_d、夜间 txt_n
 */
public class Cond {

    public String txt;
    @SerializedName("txt_d")
    public String txtD;
    @SerializedName("txt_n")
    public String txtN;
}
