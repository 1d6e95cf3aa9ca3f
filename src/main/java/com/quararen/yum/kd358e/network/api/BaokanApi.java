/*
 * Declares the newspaper GET requests: the paged list of papers, a paper's issues for a years
 * value, its latest issue, the layout of one issue and one article. Ids travel only as path
 * segments.
 */
package com.quararen.yum.kd358e.network.api;

import com.quararen.yum.kd358e.model.BaseBean;
import com.quararen.yum.kd358e.model.entities.BaokanBean;
import com.quararen.yum.kd358e.model.entities.BaokanLayoutBean;
import com.quararen.yum.kd358e.model.entities.BaokanNewsBean;
import com.quararen.yum.kd358e.model.entities.QikanBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface BaokanApi {
    @GET("api/newspaper/index/appid/358/page/{page}")
    Observable<BaokanBean> getBaokanList(@Path("page")int page);

    /**
     * date is a String that Retrofit percent-encodes into the years segment.
     */
    @GET("api/newspaper/menu/appid/358/pid/{pid}/years/{date}")
    Observable<QikanBean> getQikanList(@Path("pid")int pid, @Path("date")String date);

    /**
     * The latest issue comes back as a generic BaseBean, not a dedicated type.
     */
    @GET("api/newspaper/last/appid/358/pid/{pid}")
    Observable<BaseBean> getLastQikanId(@Path("pid")int pid);

    @GET("api/newspaper/list/appid/358/id/{id}")
    Observable<BaokanLayoutBean> getPaper(@Path("id")int id);

    @GET("api/newspaper/detail/appid/358/id/{id}")
    Observable<BaokanNewsBean> getNewsDetail(@Path("id")int id);
}
