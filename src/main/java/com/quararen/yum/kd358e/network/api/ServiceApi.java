/*
 * Declares two service-directory GETs: the index, and the services of one category whose id goes
 * into the path.
 */
package com.quararen.yum.kd358e.network.api;

import com.quararen.yum.kd358e.model.entities.ServiceBean;
import com.quararen.yum.kd358e.model.entities.ServiceListBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface ServiceApi {

    @GET("api/service/index/appid/358")
    Observable<ServiceListBean> getServiceList();

    /**
     * cateId fills category_id, so getRecService(4) requests .../category_id/4.
     */
    @GET("api/service/list/appid/358/category_id/{cateId}")
    Observable<ServiceBean> getRecService(@Path("cateId")int cateId);
}
