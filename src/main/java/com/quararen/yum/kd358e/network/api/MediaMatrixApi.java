/*
 * Declares three form posts to one endpoint. The s query parameter in each relative URL picks the
 * operation: a paged list by type, the full set, or a paged list under one mid. Every field, page
 * included, is a String.
 */
package com.quararen.yum.kd358e.network.api;

import com.quararen.yum.kd358e.model.entities.MatrixListBean;
import com.quararen.yum.kd358e.model.entities.MediaMatrixBean;
import com.quararen.yum.kd358e.model.entities.PerMatrixListBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface MediaMatrixApi {
    /**
     * The relative URL starts with "?", so Retrofit resolves it against the base URL's path and
     * only adds the query. Page is sent as text, e.g. "1".
     */
    @FormUrlEncoded
    @POST("?s=App.Matrix.GetList")
    Observable<MatrixListBean> getMatrixList(@Field("appid") String appid, @Field("type") String type, @Field("page") String page);

    @FormUrlEncoded
    @POST("?s=App.Matrix.GetAll")
    Observable<MediaMatrixBean> getMediaMatrixAll(@Field("appid") String appid);

    /**
     * mid is posted as a form field next to appid and page.
     */
    @FormUrlEncoded
    @POST("?s=App.Matrix.GetWechatList")
    Observable<PerMatrixListBean> getPerMatrixList(@Field("appid") String appid, @Field("mid") String mid, @Field("page") String page);
}
