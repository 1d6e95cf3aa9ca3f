/*
 * Declares the special-topic GETs: a paged list per special column, one topic's details and a
 * topic group's news page.
 */
package com.quararen.yum.kd358e.network.api;

import com.quararen.yum.kd358e.model.entities.NewsItem;
import com.quararen.yum.kd358e.model.entities.SpecialBean;
import com.quararen.yum.kd358e.model.entities.SpecialDetailBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface SpecialApi {

    @GET("api/special/index/appid/358/special_column/{typeId}/page/{page}")
    Observable<SpecialBean> getSpecialList(@Path("typeId") String typeId, @Path("page") int page);

    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path
     * segment in the base URL.
     */
    @GET("/api/special/list/appid/358/id/{id}")
    Observable<SpecialDetailBean> getDetail(@Path("id") int id);

    /**
     * Group news parses into NewsItem, the same type as NewsApi.getNews.
     */
    @GET("api/special/groupNewsList/appid/358/group_id/{groupId}/page/{page}")
    Observable<NewsItem> getChannelNews(@Path("groupId") int groupId, @Path("page") int page);

}
