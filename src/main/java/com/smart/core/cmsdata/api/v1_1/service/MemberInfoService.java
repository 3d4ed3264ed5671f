/*
 * Declares member account calls (password and profile updates, clearing or deleting comments,
 * diggs, favourites and views, and fetching them) that RetrofitHelper.UpdateuserAPI binds to the
 * CMS base URL. Paths have no leading slash, so they resolve beneath the base path, e.g.
 * user/updatepwd under …/v1_1/.
 */
package com.smart.core.cmsdata.api.v1_1.service;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.CollectList;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface MemberInfoService {

	/**
	 * Form-encoded POST, so the map's entries travel in the request body, not the URL; Retrofit
	 * rejects a null key or value in the map.
	 */
	@FormUrlEncoded
	@POST("user/updatepwd")
	Observable<BaseInfo> Update(@FieldMap Map<String, String> options);

	@FormUrlEncoded
	@POST("user/updateuinfo")
	Observable<BaseInfo> UpdateInfo(@FieldMap Map<String, String> options);

	/**
	 * Query-map entries go into the URL, each value turned into text with toString; a null key or
	 * value makes Retrofit throw.
	 */
	@GET("user/clearcomment")
	Observable<BaseInfo> clearcomment(@QueryMap HashMap<String, Object> options);

	@GET("user/cleardigg")
	Observable<BaseInfo> cleardigg(@QueryMap HashMap<String, Object> options);

	@GET("user/clearfav")
	Observable<BaseInfo> clearfav(@QueryMap HashMap<String, Object> options);

	@GET("user/clearview")
	Observable<BaseInfo> clearview(@QueryMap HashMap<String, Object> options);

	@GET("user/deletecomment")
	Observable<BaseInfo> deletecomment(@QueryMap HashMap<String, Object> options);

	@GET("user/deletecommentreply")
	Observable<BaseInfo> deletecommentreply(@QueryMap HashMap<String, Object> options);

	@GET("user/deletedigg")
	Observable<BaseInfo> deletedigg(@QueryMap HashMap<String, Object> options);

	@GET("user/deletefav")
	Observable<BaseInfo> deletefav(@QueryMap HashMap<String, Object> options);

	@GET("user/deleteview")
	Observable<BaseInfo> deleteview(@QueryMap HashMap<String, Object> options);

	/**
	 * Each fetch and its "more" variant return CollectList, so both parse the same response shape.
	 */
	@GET("user/getmycomment")
	Observable<CollectList> getmycomment(@QueryMap HashMap<String, Object> options);

	@GET("user/getmycommentmore")
	Observable<CollectList> getmycommentmore(@QueryMap HashMap<String, Object> options);

	@GET("user/getmydigg")
	Observable<CollectList> getmydigg(@QueryMap HashMap<String, Object> options);

	@GET("user/getmydiggmore")
	Observable<CollectList> getmydiggmore(@QueryMap HashMap<String, Object> options);

	@GET("user/getmyfavorite")
	Observable<CollectList> getmyfavorite(@QueryMap HashMap<String, Object> options);

	@GET("user/getmyfavoritemore")
	Observable<CollectList> getmyfavoritemore(@QueryMap HashMap<String, Object> options);

	@GET("user/getmyview")
	Observable<CollectList> getmyview(@QueryMap HashMap<String, Object> options);

	@GET("user/getmyviewmore")
	Observable<CollectList> getmyviewmore(@QueryMap HashMap<String, Object> options);

}
