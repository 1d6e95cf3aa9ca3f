/*
 * Declares one OAuth code exchange, in which the fixed query string already holds appid, secret
 * and grant_type.
 */
package com.quararen.yum.kd358e.network.api;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface OpenApi {

    /**
     * The code is added as a further query parameter. The response is typed Object, so no bean
     * mapping happens here.
     */
    @GET("sns/oauth2/access_token?appid=YOUR_WECHAT_APP_ID&secret=YOUR_WECHAT_APP_SECRET&grant_type=authorization_code")
    Observable<Object> getAccessTokenAndOpenId(@Query("code") String code);
}
