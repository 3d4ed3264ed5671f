/*
 * Retrofit endpoints of the circle feature: the circle list, one circle's posts, liking a post and
 * adding a post. The query calls send each map entry as a URL parameter, while add sends its map
 * as a form body.
 */
package com.smart.core.cmsdata.api.v1_1.service;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.CircleItem;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface CircleServive {

    @GET("circle/getcirclelist")
    Observable<CircleItem.ColInfoList> getcirclelist(@QueryMap Map<String, Object> options);

    @GET("circle/getlist")
    Observable<CircleItem> getlist(@QueryMap Map<String, Object> options);

    /**
     * FragmentCircle sends the post's id as "id" and flips the like locally when the answer's
     * status is 1.
     */
    @GET("circle/digg")
    Observable<BaseInfo> digg(@QueryMap Map<String, Object> options);

    @FormUrlEncoded
    @POST("circle/add")
    Observable<BaseInfo> add(@FieldMap Map<String, String> options);
}
