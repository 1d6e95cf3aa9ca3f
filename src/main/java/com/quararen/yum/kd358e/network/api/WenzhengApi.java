/*
 * Declares the guestbook requests: type, department and count lookups, a paged and filtered list,
 * details, paged comments, and posting a message or a comment. Ids and pages travel in path
 * segments for GETs and as form fields for posts.
 */
package com.quararen.yum.kd358e.network.api;

import com.quararen.yum.kd358e.model.BaseBean;
import com.quararen.yum.kd358e.model.entities.WenzhengBean;
import com.quararen.yum.kd358e.model.entities.WenzhengCat;
import com.quararen.yum.kd358e.model.entities.WenzhengComment;
import com.quararen.yum.kd358e.model.entities.WenzhengCount;
import com.quararen.yum.kd358e.model.entities.WenzhengDept;
import com.quararen.yum.kd358e.model.entities.WenzhengDetails;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface WenzhengApi {

    @GET("api/guestbook/typeList/ym_id/358")
    Observable<WenzhengCat> getWenzhengCat();

    @GET("api/guestbook/branchList/ym_id/358")
    Observable<WenzhengDept> getWenzhengDept();

    @GET("api/guestbook/getCount/ym_id/358")
    Observable<WenzhengCount> getWenzhengCount();

    /**
     * Placeholders are filled by name, not argument order. keyword is encoded = true, so Retrofit
     * inserts it without escaping, right before the literal "size". Any slashes or text the caller
     * passes become raw path text at that spot.
     */
    @GET("api/guestbook/list/ym_id/358/page/{page}/typeid/{typeid}/{keyword}size/{size}")
    Observable<WenzhengBean> getWenzhengList(@Path("typeid")int id,@Path(value = "keyword", encoded = true) String keyword,@Path("page") int page,@Path("size") int size);

    @GET("api/guestbook/show/appid/358/id/{id}")
    Observable<WenzhengDetails> getWenzhengDetails(@Path("id") int id);

    @GET("api/guestbook/commentList/ym_id/358/rel_id/{id}/page/{page}")
    Observable<WenzhengComment> getWenzhengComments(@Path("id") int id,@Path("page") int page);

    /**
     * typeid and adminId are integer form fields. The appid argument is sent under the field name
     * ym_id.
     */
    @FormUrlEncoded
    @POST("api/guestbook/add/appid/358")
    Observable<BaseBean> onPubWenzheng(@Field("title")String title, @Field("introduce")String introduce, @Field("typeid")int typeid, @Field("adminId")int adminId, @Field("images")String images, @Field("video") String video, @Field("ym_id")String appid);

    /**
     * rel_id holds the message id, pid goes as a further integer, and the app id is again sent as
     * ym_id.
     */
    @FormUrlEncoded
    @POST("api/guestbook/addComment")
    Observable<BaseBean> onComment(@Field("rel_id")int id, @Field("content")String conten, @Field("pid")int pid, @Field("ym_id")String appid);
}
