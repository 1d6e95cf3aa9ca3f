/*
 * Declares Retrofit endpoints, each returning an RxJava Observable, for paged department lists by
 * type, paged approval items within one type and department, and the detail of one item by id.
 */
package com.quararen.yum.kd358e.network.api;

import com.quararen.yum.kd358e.model.entities.ZwDetailBean;
import com.quararen.yum.kd358e.model.entities.ZwItemBean;
import com.quararen.yum.kd358e.model.entities.ZwTypeBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * In the item-list call the type argument fills the classifyType segment, and each page argument
 * is placed into the URL as a plain path number.
 */
public interface ZhengwuApi {
    /**
     * 请求详情
     */
    @GET("api/zwfw/project_detail/ym_id/358/id/{id}")
    Observable<ZwDetailBean> getDetail(@Path("id") int id);

    /**
     * 请求大部门列表
     */
    @GET("api/zwfw/classify_list/ym_id/358/type/{type}/page/{page}")
    Observable<ZwTypeBean> getTypeList(@Path("type") int type,
                                       @Path("page") int page);

    /**
     * 请求审批事项列表
     */
    @GET("api/zwfw/project_list_new/ym_id/358/classifyType/{type}/dept_id/{dept}/page/{page}")
    Observable<ZwItemBean> getItemList(@Path("type") int type,
                                       @Path("dept") int dept,
                                       @Path("page") int page);
}
