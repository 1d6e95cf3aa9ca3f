/*
 * Declares Retrofit endpoints that return RxJava Observables for one entry's profile, its news
 * columns, one page of news within a column, and a single article's detail. The numeric id fills
 * the admin_id path segment.
 */
package com.quararen.yum.kd358e.network.api;

import com.quararen.yum.kd358e.model.entities.NewsItem;
import com.quararen.yum.kd358e.model.entities.YmhInfoBean;
import com.quararen.yum.kd358e.model.entities.YmhNewsCateBean;
import com.quararen.yum.kd358e.model.entities.YmhNewsDetail;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface Ymh2Api {
    @GET("api/index/userinfo/appid/358/admin_id/{ymhId}")
    Observable<YmhInfoBean> getInfo(@Path("ymhId") int ymhId);
    @GET("api/news/column/appid/358/admin_id/{ymhId}")
    Observable<YmhNewsCateBean> getNewsCategory(@Path("ymhId") int ymhId);
    @GET("api/news/lists/admin_id/{ymhId}/column_id/{columnid}/page/{page}")
    Observable<NewsItem> getNews(@Path("ymhId") int ymhId,@Path("columnid") String category,
                                 @Path("page") int counter);

    /**
     * The leading slash makes Retrofit resolve this path from the host root instead of relative to
     * the base URL's path.
     */
    @GET("/api/news/show/appid/358/id/{id}")
    Observable<YmhNewsDetail> getNewsDetail(@Path("id") int id);
}
