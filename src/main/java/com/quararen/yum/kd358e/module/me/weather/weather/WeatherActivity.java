package com.quararen.yum.kd358e.module.me.weather.weather;

import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.app.BaseApplication;
import com.quararen.yum.kd358e.base.BackActivity;
import com.quararen.yum.kd358e.module.me.AddressActivity;
import com.quararen.yum.kd358e.module.me.weather.weather.api.ApiManager;
import com.quararen.yum.kd358e.module.me.weather.weather.api.entity.HeWeatherDataService30;
import com.quararen.yum.kd358e.module.me.weather.weather.api.entity.Weather;

import java.util.ArrayList;
import java.util.List;

/**
 * 天气：选中地区的实况与预报，可切换城市
 */
public class WeatherActivity extends BackActivity implements ApiManager.ApiListener {

    private static final int REQUEST_AREA = 1;

    private TextView mTvCity;
    private TextView mTvNow;
    private ListView mLvForecast;

    @Override
    protected int getContentView() {
        return R.layout.activity_weather;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        setTitle("天气");
        mTvCity = (TextView) findViewById(R.id.tv_city);
        mTvNow = (TextView) findViewById(R.id.tv_now);
        mLvForecast = (ListView) findViewById(R.id.lv_forecast);
        findViewById(R.id.tv_change_city).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(WeatherActivity.this, AddressActivity.class), REQUEST_AREA);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        ApiManager.Area area = ApiManager.loadSelectedArea(this).get(0);
        mTvCity.setText(area.name);
        ApiManager.updateWeather(this, area.id, this);
    }

    @Override
    public void onReceiveWeather(Weather weather, boolean update) {
        if (!ApiManager.acceptWeather(weather)) {
            onUpdateError();
            return;
        }
        HeWeatherDataService30 data = weather.get();
        mTvNow.setText(getString(R.string.temperature, data.now.tmp) + " " + data.now.cond.txt);
        List<String> rows = new ArrayList<>();
        for (HeWeatherDataService30.DailyForecast day : data.dailyForecast) {
            rows.add(day.date + "  " + day.cond.txtD + "  " + day.tmp.min + "~" + getString(R.string.temperature, day.tmp.max));
        }
        mLvForecast.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }

    @Override
    public void onUpdateError() {
        BaseApplication.showToast("天气获取失败");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_AREA && resultCode == RESULT_OK) {
            initData();
        }
    }
}
