/*
 * Declares the follow requests: a paged list of followed accounts, a follow check, and add and
 * remove posts. All of them identify the account by an integer media_uid.
 */
package com.quararen.yum.kd358e.network.api;

import com.quararen.yum.kd358e.model.BaseBean;
import com.quararen.yum.kd358e.model.entities.RelationBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface RelationApi {


    @GET("api/follow/my/ym_id/358/page/{page}")
    Observable<RelationBean> getRelatinoList(@Path("page") int page);


    /**
     * The body is converted straight into an Integer, not a bean.
     */
    @GET("api/follow/check/appid/358/media_uid/{media_uid}")
    Observable<Integer> checkRelation(@Path("media_uid")int id);

    /**
     * The add path has no appid segment, so the app id goes only as a form field.
     */
    @FormUrlEncoded
    @POST("api/follow/add/")
    Observable<BaseBean> addRelation(@Field("media_uid") int id,@Field("type") int type, @Field("appid") String appid);

    /**
     * Sends the same fields as addRelation; this path also holds appid/358.
     */
    @FormUrlEncoded
    @POST("api/follow/del/appid/358")
    Observable<BaseBean> delRelation(@Field("media_uid") int id,@Field("type") int type, @Field("appid") String appid);

}
