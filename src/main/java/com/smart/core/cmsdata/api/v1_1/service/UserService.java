/*
 * Declares the sign-in and registration calls, obtained through RetrofitHelper.LoginAPI against
 * the CMS base URL: the login variants and registrations return Register, while lookups and checks
 * return BaseInfo or User.
 */
package com.smart.core.cmsdata.api.v1_1.service;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.Register;
import com.smart.core.cmsdata.model.v1_1.User;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface UserService {


    @GET("user/userinfo")
    Observable<User> getInfo(@QueryMap HashMap<String, Object> options);

    /**
     * Sent as GET, so the map's entries are visible in the URL query.
     */
    @GET("user/getphonechecknum")
    Observable<BaseInfo> getphonechecknum(@QueryMap HashMap<String, Object> options);

    /**
     * Form-encoded POST keeps these fields in the body rather than the URL.
     */
    @FormUrlEncoded
    @POST("user/login")
    Observable<Register> login(@FieldMap Map<String, String> options);

    @FormUrlEncoded
    @POST("user/phoneregister")
    Observable<Register> phoneregister(@FieldMap Map<String, String> options);

    @FormUrlEncoded
    @POST("user/qqlogin")
    Observable<Register> qqlogin(@FieldMap Map<String, String> options);

    @FormUrlEncoded
    @POST("user/register")
    Observable<Register> register(@FieldMap Map<String, String> options);

    @FormUrlEncoded
    @POST("user/sinalogin")
    Observable<Register> sinalogin(@FieldMap Map<String, String> options);

    /**
     * Unlike the others this path sits outside user/, under subsys/agent/, still relative to the
     * same base URL.
     */
    @GET("subsys/agent/useragent")
    Observable<BaseInfo> useragent(@QueryMap HashMap<String, Object> options);

    @FormUrlEncoded
    @POST("user/validphone")
    Observable<BaseInfo> validphone(@FieldMap Map<String, String> options);

    @FormUrlEncoded
    @POST("user/wxlogin")
    Observable<Register> wxlogin(@FieldMap Map<String, String> options);


}
