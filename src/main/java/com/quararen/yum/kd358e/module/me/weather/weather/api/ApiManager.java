package com.quararen.yum.kd358e.module.me.weather.weather.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.module.me.weather.weather.api.entity.Weather;
import com.quararen.yum.kd358e.network.Network;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 天气：选中的地区（默认为配置的第一个城市）与和风天气接口
 */
public class ApiManager {

    /** 和风天气 key */
    public static final String KEY = "";

    private static final String PREF_NAME = "weather_area";

    public static class Area {
        public String id;
        public String name;

        public Area(String id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    public interface ApiListener {
        void onReceiveWeather(Weather weather, boolean update);

        void onUpdateError();
    }

    private interface WeatherApi {
        @GET("x3/weather")
        Observable<Weather> getWeather(@Query("cityid") String cityId, @Query("key") String key);
    }

    private static WeatherApi sWeatherApi;

    /**
     * 配置的城市
     */
    public static List<Area> loadAreas(Context context) {
        String[] ids = context.getResources().getStringArray(R.array.weather_city_ids);
        String[] names = context.getResources().getStringArray(R.array.weather_city_names);
        List<Area> areas = new ArrayList<>();
        for (int i = 0; i < ids.length; i++) {
            areas.add(new Area(ids[i], names[i]));
        }
        return areas;
    }

    public static List<Area> loadSelectedArea(Context context) {
        Area first = loadAreas(context).get(0);
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        List<Area> list = new ArrayList<>();
        list.add(new Area(sp.getString("id", first.id), sp.getString("name", first.name)));
        return list;
    }

    public static void saveSelectedArea(Context context, Area area) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit()
                .putString("id", area.id)
                .putString("name", area.name)
                .apply();
    }

    public static void updateWeather(Context context, String areaId, final ApiListener listener) {
        if (sWeatherApi == null) {
            sWeatherApi = new Retrofit.Builder()
                    .baseUrl(Network.HEWEATHER_ROOT_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build().create(WeatherApi.class);
        }
        sWeatherApi.getWeather(areaId, KEY)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Weather>() {
                    @Override
                    public void accept(Weather weather) throws Exception {
                        listener.onReceiveWeather(weather, true);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        listener.onUpdateError();
                    }
                });
    }

    public static boolean acceptWeather(Weather weather) {
        return weather != null && weather.get() != null && "ok".equals(weather.get().status);
    }
}
