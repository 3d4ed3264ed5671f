/*
 * Two Retrofit calls: one lists the user's signs and one makes a sign.
 */
package com.smart.core.cmsdata.api.v1_1.service;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.UserSignList;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface SignServive {

    /**
     * The parameter type is HashMap rather than Map, so callers must pass a HashMap.
     */
    @GET("sign/usersignlist")
    Observable<UserSignList> usersignlist(@QueryMap HashMap<String, Object> options);

    @GET("sign/usersign")
    Observable<BaseInfo> usersign(@QueryMap HashMap<String, Object> options);
}
