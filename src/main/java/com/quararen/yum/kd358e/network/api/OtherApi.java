/*
 * Declares app-level requests: the welcome screen, image and video upload, the update check and
 * remote config. Each returns an RxJava Observable parsed into its bean.
 */
package com.quararen.yum.kd358e.network.api;

import com.quararen.yum.kd358e.model.entities.ConfigBean;
import com.quararen.yum.kd358e.model.entities.UploadBean;
import com.quararen.yum.kd358e.model.entities.VersionBean;
import com.quararen.yum.kd358e.model.entities.WelcomeBean;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

public interface OtherApi {

    @GET("api/app/welcome/appid/358")
    Observable<WelcomeBean> getWelcomeInfo();

    /**
     * The file is one part and each map entry is another, named by its key.
     */
    @Multipart
    @POST("api/common/uploadImage")
    Observable<UploadBean> onUploadImage(@Part MultipartBody.Part file, @PartMap Map<String, RequestBody> map);

    /**
     * Identical to onUploadImage apart from the path, and also parsed into UploadBean.
     */
    @Multipart
    @POST("api/common/uploadVideo")
    Observable<UploadBean> onUploadVideo(@Part MultipartBody.Part file, @PartMap Map<String, RequestBody> map);

    @GET("api/app/checkUpdate/appid/358")
    Observable<VersionBean> getVersion();

    @GET("api/app/config/appid/358")
    Observable<ConfigBean> getConfig();


}
