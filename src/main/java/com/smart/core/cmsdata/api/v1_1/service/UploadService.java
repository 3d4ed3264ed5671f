/*
 * One multipart upload call; the caller builds the single Part, with its name and file body, and
 * reads the result from the data field of UploadInfo.
 */
package com.smart.core.cmsdata.api.v1_1.service;

import com.smart.core.cmsdata.model.v1_1.UploadInfo;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface UploadService {

    /** Keeps the file and answers its address. */
    @Multipart
    @POST("upload")
    Observable<UploadInfo> upload(@Part MultipartBody.Part file);
}
