/*
 * One Retrofit call that lists the live entries, TV lives and radio stations, and sends its map as
 * query parameters.
 */
package com.smart.core.cmsdata.api.v1_1.service;

import com.smart.core.cmsdata.model.v1_1.LiveList;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface LiveServive {

    @GET("live/getlist")
    Observable<LiveList> getList(@QueryMap Map<String, Object> options);
}
