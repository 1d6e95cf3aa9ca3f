/*
 * Declares two parallel request sets, scoop and questions. Each set has a category list, a paged
 * list, a detail fetch and a publish post, and the matching pairs share bean types. A single
 * praise post is also declared. GETs put every parameter into the path, and posts send form
 * fields.
 */
package com.quararen.yum.kd358e.network.api;

import com.quararen.yum.kd358e.model.BaseBean;
import com.quararen.yum.kd358e.model.entities.BaoliaoBean;
import com.quararen.yum.kd358e.model.entities.BaoliaoCateBean;
import com.quararen.yum.kd358e.model.entities.BaoliaoDetails;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface BaoliaoApi {
    @GET("api/scoop/category/appid/358")
    Observable<BaoliaoCateBean> getBaoliaoCategory();

    @GET("api/questions/category/appid/358")
    Observable<BaoliaoCateBean> getWenDaCategory();

    /**
     * Retrofit fills path placeholders by name, not by argument order, so getBaoliaoList(5, 2, 10)
     * requests .../page/2/id/5/size/10.
     */
    @GET("api/scoop/list/appid/358/page/{page}/id/{id}/size/{size}")
    Observable<BaoliaoBean> getBaoliaoList(@Path("id") int cid, @Path("page") int page, @Path("size") int size);

    /**
     * Takes arguments in the same order as getBaoliaoList, with questions in place of scoop in the
     * path.
     */
    @GET("api/questions/list/appid/358/page/{page}/id/{id}/size/{size}")
    Observable<BaoliaoBean> getWendaList(@Path("id") int cid, @Path("page") int page, @Path("size") int size);

    @GET("api/scoop/detail/appid/358/id/{id}")
    Observable<BaoliaoDetails> getBaoliaoDetails(@Path("id") int cid);

    @GET("api/questions/detail/appid/358/id/{id}")
    Observable<BaoliaoDetails> getWendaDetails(@Path("id") int cid);

    /**
     * Same id, type and appid fields as NewsApi.onZan, but this path also carries appid/358.
     */
    @FormUrlEncoded
    @POST("api/news/praise/appid/358")
    Observable<BaseBean> onPraise(@Field("id") int id, @Field("type") int type, @Field("appid") String appid);

    /**
     * All fields are strings except category_id, so images and video each go as one string. A null
     * argument is left out of the form body.
     */
    @FormUrlEncoded
    @POST("api/scoop/add/appid/358")
    Observable<BaseBean> onPubBaoliao(@Field("id") String id, @Field("title") String title, @Field("content") String content, @Field("category_id") int categroy_id, @Field("images") String images, @Field("video") String video, @Field("longitude") String longitilude, @Field("latitude") String latitude, @Field("position") String position, @Field("appid") String appid);

    /**
     * Sends the same ten fields as onPubBaoliao, posted to questions/add.
     */
    @FormUrlEncoded
    @POST("api/questions/add/appid/358")
    Observable<BaseBean> onPubEWenda(@Field("id") String id, @Field("title") String title, @Field("content") String content, @Field("category_id") int categroy_id, @Field("images") String images, @Field("video") String video, @Field("longitude") String longitilude, @Field("latitude") String latitude, @Field("position") String position, @Field("appid") String appid);

}
