/*
 * Fetches navigation data: two fixed footer menus and the news columns under a parent id, each as
 * a GET parsed into its bean.
 */
package com.quararen.yum.kd358e.network.api;

import com.quararen.yum.kd358e.model.entities.AllCategoryBean;
import com.quararen.yum.kd358e.model.entities.NewsCateBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface AllCategoryApi {
    @GET("api/app/navigation/foot/0/appid/358")
    Observable<AllCategoryBean> getAllCategory();

    /**
     * pid is a string put into the path, so "12" requests .../pid/12.
     */
    @GET("api/news/column/appid/358/pid/{pid}")
    Observable<NewsCateBean> getNewsCategory(@Path("pid") String pid);

    /**
     * Differs from getAllCategory by foot/1 in place of foot/0 and an extra v segment; both parse
     * into AllCategoryBean.
     */
    @GET("api/app/navigation/foot/1/appid/358/v/2021.9")
    Observable<AllCategoryBean> getFootCategory();

}
