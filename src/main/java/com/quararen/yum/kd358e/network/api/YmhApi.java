/*
 * Declares Retrofit endpoints that return RxJava Observables for the category list and for a paged
 * listing of one type id, which can be narrowed by a keyword.
 */
package com.quararen.yum.kd358e.network.api;

import com.quararen.yum.kd358e.model.entities.YmhCateBean;
import com.quararen.yum.kd358e.model.entities.YmhListBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface YmhApi {
    @GET("/api/ymh/typeList/appid/358")
    Observable<YmhCateBean> getCateList();

    @GET("api/ymh/list/appid/358/type_id/{type_id}/page/{page}")
    Observable<YmhListBean> getYmhList(@Path("type_id") int type_id,
                                       @Path("page") int counter);
    /**
     * This overload appends the keyword as an extra path segment. Retrofit URL-encodes path values
     * by default.
     */
    @GET("api/ymh/list/appid/358/type_id/{type_id}/page/{page}/keyword/{keyword}")
    Observable<YmhListBean> getYmhList(@Path("type_id") int type_id,
                                       @Path("page") int counter,
                                       @Path("keyword") String keyword);
}
