package com.smart.core.cmsdata.api.v1_1.service;

import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface XWMServive {

    /** A column's sub-columns, and its items (haslist 1) and banner (hasbanner 1). */
    @GET("xwm/getsublmlist")
    Observable<LmInforList> getsublmlist(@QueryMap Map<String, Object> options);

    /** A column's items, after its banner items when hasbanner is 1. */
    @GET("xwm/getinfolist")
    Observable<NewsInfoList> getinfolist(@QueryMap Map<String, Object> options);

    @GET("xwm/getmyapply")
    Observable<NewsInfoList> getmyapply(@QueryMap Map<String, Object> options);

    @GET("xwm/getmyservice")
    Observable<NewsInfoList> getmyservice(@QueryMap Map<String, Object> options);

    @GET("xwm/getmyjoin")
    Observable<NewsInfoList> getmyjoin(@QueryMap Map<String, Object> options);
}
