/*
 * Declares the news requests: the carousel, column lists, a position list, article detail, like,
 * collect and collect-check posts, the paged comments, comment posting, search and a video score
 * post. GETs carry their arguments in the path, and posts send form fields.
 */
package com.quararen.yum.kd358e.network.api;

import com.quararen.yum.kd358e.model.BaseBean;
import com.quararen.yum.kd358e.model.entities.CommentModel;
import com.quararen.yum.kd358e.model.entities.NewsDetail;
import com.quararen.yum.kd358e.model.entities.NewsItem;
import com.quararen.yum.kd358e.model.entities.SearchBean;
import com.quararen.yum.kd358e.model.entities.SufflingBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface NewsApi {


    /**
     * Column 63 and page 1 are fixed in the path, so every call requests the same page.
     */
    @GET("api/news/position/columnid/63/page/1/appid/358")
    Observable<SufflingBean> getNewsShuffingDate();


    /**
     * columnid is a String segment, so getNews("7", 1, 20) requests .../columnid/7/page/1/size/20.
     */
    @GET("api/news/list/appid/358/columnid/{columnid}/page/{page}/size/{size}")
    Observable<NewsItem> getNews(@Path("columnid") String id, @Path("page") int page, @Path("size") int size);

    /**
     * The position path takes no size segment and parses into NewsItem, like getNews.
     */
    @GET("api/news/position/appid/358/columnid/{columnid}/page/{page}")
    Observable<NewsItem> getHotNews(@Path("columnid") String id, @Path("page") int page);

    @GET("api/news/detail/appid/358/id/{id}")
    Observable<NewsDetail> getNewsDetail(@Path("id") int id);

    /**
     * onZan, onFavReverse and checkFav send the same id, type and appid form and differ only in
     * path.
     */
    @FormUrlEncoded
    @POST("api/news/praise")
    Observable<BaseBean> onZan(@Field("id")int id,@Field("type") int type,@Field("appid") String appid);

    @FormUrlEncoded
    @POST("api/news/collection")
    Observable<BaseBean> onFavReverse(@Field("id")int id,@Field("type") int type,@Field("appid") String appid);

    @FormUrlEncoded
    @POST("api/news/checkcollection")
    Observable<BaseBean> checkFav(@Field("id")int id,@Field("type") int type,@Field("appid") String appid);

    /**
     * Placeholders are matched by name, so getNewsComments(9, 1, 2, 10) requests
     * .../type/1/id/9/page/2/size/10.
     */
    @GET("api/comment/index/appid/358/type/{type}/id/{id}/page/{page}/size/{size}")
    Observable<CommentModel> getNewsComments(@Path("id")int id,@Path("type") int type,@Path("page") int page,@Path("size") int size);

    /**
     * id and type are sent as in getNewsComments, with pid as a further integer field.
     */
    @FormUrlEncoded
    @POST("api/comment/add")
    Observable<BaseBean> onComment(@Field("id")int id,@Field("type") int type, @Field("content") String content,@Field("pid") int pid,@Field("appid") String appid);

    /**
     * Retrofit percent-encodes the keyword into one path segment, so spaces and slashes stay
     * inside it.
     */
    @GET("api/news/search/appid/358/keyword/{keyword}/page/{page}")
    Observable<SearchBean> getSearch(@Path("keyword") String keyword, @Path("page") int page);

    /**
     * The path ends at appid/ with no value, so the app id travels only as the form field.
     */
    @FormUrlEncoded
    @POST("api/score/video/appid/")
    Observable<BaseBean> getVideoScore(@Field("appid") String appid);
}
