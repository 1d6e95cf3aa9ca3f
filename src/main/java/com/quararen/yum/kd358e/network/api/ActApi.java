/*
 * Declares the volunteer-activity requests: a paged list filtered by type, one activity's details,
 * signing up, and the user's own paged sign-up list. Each returns an RxJava Observable parsed into
 * its own bean, except sign-up, which yields a generic BaseBean.
 */
package com.quararen.yum.kd358e.network.api;

import com.quararen.yum.kd358e.model.BaseBean;
import com.quararen.yum.kd358e.model.entities.ActBean;
import com.quararen.yum.kd358e.model.entities.ActDetailBean;
import com.quararen.yum.kd358e.model.entities.BaoMingBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface ActApi {
    /**
     * Both ints go into path segments, so getActList(2, 1) requests .../type/2/page/1.
     */
    @GET("api/volunteer/get_activity_list/ym_id/358/type/{type}/page/{page}")
    Observable<ActBean>getActList(@Path("type")int type,@Path("page")int page);

    @GET("api/volunteer/get_activity_info/activity_id/{id}/appid/358")
    Observable<ActDetailBean> getActDetail(@Path("id")int id);

    /**
     * Sign-up posts the activity id and the user id as integer form fields.
     */
    @FormUrlEncoded
    @POST("api/volunteer/apply_activity/ym_id/358")
    Observable<BaseBean> onBaoming(@Field("activity_id")int id,@Field("user_id") int uid);

    /**
     * Here the user id is a String path segment, unlike the int user_id field of onBaoming.
     */
    @GET("api/volunteer/get_my_apply_list/ym_id/358/uid/{uid}/page/{page}/size/{size}")
    Observable<BaoMingBean> getMyBaoMing(@Path("uid")String uid, @Path("page")int page, @Path("size") int size);
}
