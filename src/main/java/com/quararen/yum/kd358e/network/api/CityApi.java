/*
 * One GET with key and city as query parameters, so getCity(k, "x") requests
 * v5/search?key=k&city=x, parsed into City.
 */
package com.quararen.yum.kd358e.network.api;

import com.quararen.yum.kd358e.model.entities.City;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CityApi {
    @GET("v5/search")
    Observable<City> getCity(@Query("key") String key, @Query("city") String city);
}
