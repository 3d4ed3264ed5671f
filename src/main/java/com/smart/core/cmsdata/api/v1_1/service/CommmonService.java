/*
 * Retrofit endpoints shared by content items: the app version, one item's detail, its comments,
 * actions on those comments, and digg and fav of an item. Each call's map becomes URL query
 * parameters, except in addcomment, whose map is sent as a url-encoded form body, so its values
 * must be strings. Every call emits one parsed answer, or an error when the request or the parsing
 * fails.
 */
package com.smart.core.cmsdata.api.v1_1.service;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.CommentList;
import com.smart.core.cmsdata.model.v1_1.NewsDetailInfo;
import com.smart.core.cmsdata.model.v1_1.VersionInfo;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface CommmonService {

    @GET("common/getversion")
    Observable<VersionInfo> getversion(@QueryMap Map<String, Object> options);

    @GET("common/getinfo")
    Observable<NewsDetailInfo> getinfo(@QueryMap Map<String, Object> options);

    @GET("common/getcommentlist")
    Observable<CommentList> getcommentlist(@QueryMap Map<String, Object> options);

    @FormUrlEncoded
    @POST("common/addcomment")
    Observable<BaseInfo> addcomment(@FieldMap Map<String, String> options);

    @GET("common/diggcomment")
    Observable<BaseInfo> diggcomment(@QueryMap Map<String, Object> options);

    @GET("common/digg")
    Observable<BaseInfo> digg(@QueryMap Map<String, Object> options);

    @GET("common/fav")
    Observable<BaseInfo> fav(@QueryMap Map<String, Object> options);
}
