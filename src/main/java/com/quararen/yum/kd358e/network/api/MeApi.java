/*
 * Declares the personal-centre requests. Seven list fetches (collections, history, comments,
 * messages, follows, own scoops, own guestbook posts) are each paged by page and size path
 * segments. A feedback submission and two score posts complete the set. Each returns an RxJava
 * Observable parsed into the bean in its signature.
 */
package com.quararen.yum.kd358e.network.api;

import com.quararen.yum.kd358e.model.BaseBean;
import com.quararen.yum.kd358e.model.entities.BaoliaoBean;
import com.quararen.yum.kd358e.model.entities.CollectionBean;
import com.quararen.yum.kd358e.model.entities.CommentBean;
import com.quararen.yum.kd358e.model.entities.FeekBackBean;
import com.quararen.yum.kd358e.model.entities.HistoryBean;
import com.quararen.yum.kd358e.model.entities.MessageBean;
import com.quararen.yum.kd358e.model.entities.MySubscribeBean;
import com.quararen.yum.kd358e.model.entities.WenzhengBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface MeApi {
    @GET("api/user/collection/appid/358/page/{page}/size/{size}")
    Observable<CollectionBean> getCollection(@Path("page") int page, @Path("size") int size);

    @GET("api/user/history/appid/358/page/{page}/size/{size}")
    Observable<HistoryBean> getHistorys(@Path("page") int page, @Path("size") int size);

    @GET("api/user/comment/appid/358/page/{page}/size/{size}")
    Observable<CommentBean> getComments(@Path("page") int page, @Path("size") int size);

    @GET("api/user/message/appid/358/page/{page}/size/{size}")
    Observable<MessageBean> getMessages(@Path("page") int page, @Path("size") int size);

    /**
     * Uses the follow/my path of RelationApi.getRelatinoList, adds a size segment and parses into
     * MySubscribeBean.
     */
    @GET("api/follow/my/ym_id/358/page/{page}/size/{size}")
    Observable<MySubscribeBean> getSubscribes(@Path("page") int page, @Path("size") int size);

    /**
     * Own scoops parse into BaoliaoBean, the type used by BaoliaoApi's list calls.
     */
    @GET("api/user/scoop/appid/358/page/{page}/size/{size}")
    Observable<BaoliaoBean> getMyBaoLiao(@Path("page") int page, @Path("size") int size);

    /**
     * Own guestbook posts parse into WenzhengBean, the type used by WenzhengApi.getWenzhengList.
     */
    @GET("api/guestbook/my/ym_id/358/page/{page}/size/{size}")
    Observable<WenzhengBean> getMyWenZheng(@Path("page") int page, @Path("size") int size);

    /**
     * Title and content go into path segments of a GET. Retrofit percent-encodes them, so a slash
     * in content becomes %2F, not a new segment. They are filled by name, although the path lists
     * content first.
     */
    @GET("api/user/feedback/appid/358/content/{content}/title/{title}")
    Observable<FeekBackBean> submitFeekBack(@Path("title") String title, @Path("content") String content);


    /**
     * invite and share each post only the appid field.
     */
    @FormUrlEncoded
    @POST("api/score/invite")
    Observable<BaseBean> invite(@Field("appid") String appid);

    @FormUrlEncoded
    @POST("api/score/share")
    Observable<BaseBean> share(@Field("appid") String appid);

}
