/*
 * Pairs the home screen's view and presenter: the presenter fetches channel categories and
 * weather, and hands them back through initPager and showWeaterInfo.
 */
package com.quararen.yum.kd358e.module.home;

import com.quararen.yum.kd358e.base.BasePresenter;
import com.quararen.yum.kd358e.module.me.weather.weather.api.entity.Weather;
import com.quararen.yum.kd358e.module.news_category.CategoryEntity;

import java.util.List;

public class HomeContract {
    interface View {
        /**
         * 初始化 Pager
         */
        void initPager(List<CategoryEntity> mCategoryEntityList);

        /**
         * 显示天气
         * @param weather
         */
        void showWeaterInfo(Weather weather);
    }

    interface Presenter extends BasePresenter {
        /**
         * Loads the channel list and ends by calling View.initPager.
         */
        void getCategory();
        /**
         * 更新天气
         */
        void updateWeather();
    }
}
