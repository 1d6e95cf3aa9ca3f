/*
 * Declares the account requests as a Retrofit service: third-party and password login, SMS codes,
 * registration, password reset, push-token binding, profile reads and edits, and avatar upload.
 * Each method only describes a request. The RxJava2 Observable it returns sends the HTTP call when
 * subscribed and converts the body into the bean named in its signature. Some posts carry the app
 * id both in the path and in an appid field, so callers still pass it explicitly.
 */
package com.quararen.yum.kd358e.network.api;

import com.quararen.yum.kd358e.model.BaseBean;
import com.quararen.yum.kd358e.model.entities.LoginBean;
import com.quararen.yum.kd358e.model.entities.RegistBean;
import com.quararen.yum.kd358e.model.entities.SendCodeBean;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

public interface AccountApi {

    /**
     * Third-party login sends the external token, openid and expiry as strings, plus two separate
     * integer fields, api_platform and platform.
     */
    @FormUrlEncoded
    @POST("api/user/new_apilogin/appid/358")
    Observable<LoginBean> onApiLogin(@Field("access_token") String token, @Field("openid") String openid, @Field("expires_in") String exp_in, @Field("api_platform") int plat, @Field("platform") int platform, @Field("appid") String appid);

    @FormUrlEncoded
    @POST("api/user/binding")
    Observable<BaseBean> binding(@Field("um_token") String token, @Field("platform") String platform, @Field("appid") String appid);

    /**
     * Sends no user id in the path or the body.
     */
    @GET("api/user/info/appid/358")
    Observable<LoginBean> getUserInfo();

    @FormUrlEncoded
    @POST("api/user/login/appid/358")
    Observable<LoginBean> onLogin(@Field("username") String username, @Field("password") String password, @Field("appid") String appid, @Field("safe") String safe);

    @FormUrlEncoded
    @POST("api/sms/send/")
    Observable<SendCodeBean> getSendCode(@Field("mobile") String mobile, @Field("event") String event);

    /**
     * Posts to the same path as the two-argument form, but with only the mobile field.
     */
    @FormUrlEncoded
    @POST("api/sms/send/")
    Observable<SendCodeBean> getSendCode(@Field("mobile") String mobile);

    @FormUrlEncoded
    @POST("api/user/register/")
    Observable<RegistBean> register(@Field("mobile") String mobile, @Field("password") String password, @Field("captcha") String captcha, @Field("safe") String safe, @Field("appid") String appid);

    @FormUrlEncoded
    @POST("api/user/resetpwd/")
    Observable<RegistBean> reset(@Field("mobile") String mobile, @Field("password") String password, @Field("captcha") String captcha, @Field("appid") String appid);

    /**
     * The file goes as one part, and each map entry becomes a further part named by its key.
     */
    @Multipart
    @POST("api/common/uploadAvatar")
    Observable<BaseBean> onEditFace(@Part MultipartBody.Part file, @PartMap Map<String, RequestBody> map);

    /**
     * onEditSex, onEditNickName and onEditPassword post to one endpoint and differ only in the
     * field names they put in the body: gender, nickname, or old_password with new_password.
     */
    @FormUrlEncoded
    @POST("api/user/infoedit/appid/358")
    Observable<BaseBean> onEditSex(@Field("gender") String gender, @Field("appid") String appid);


    @FormUrlEncoded
    @POST("api/user/infoedit/appid/358")
    Observable<BaseBean> onEditNickName(@Field("nickname") String name, @Field("appid") String appid);


    @FormUrlEncoded
    @POST("api/user/infoedit/appid/358")
    Observable<BaseBean> onEditPassword(@Field("old_password") String old_password, @Field("new_password") String new_password, @Field("appid") String appid);

}
