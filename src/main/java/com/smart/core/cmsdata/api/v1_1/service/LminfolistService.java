/*
 * Retrofit calls for columns and their items: hot search keywords, a column's sub-columns, the
 * channel list, a column's items and a search. Each call sends its map as URL query parameters.
 */
package com.smart.core.cmsdata.api.v1_1.service;

import com.smart.core.cmsdata.model.v1_1.Channel;
import com.smart.core.cmsdata.model.v1_1.KeywordList;
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface LminfolistService {

    /**
     * Unlike the other calls here, this one takes String values only, so numbers must be put in as
     * text.
     */
    @GET("lminfo/gethotsearchlist")
    Observable<KeywordList> gethotsearchlist(@QueryMap Map<String, String> options);

    @GET("lminfo/getsublmlist")
    Observable<LmInforList> getsublmlist(@QueryMap Map<String, Object> options);

    @GET("lminfo/getchannellist")
    Observable<Channel.ChannelList> getchannellist(@QueryMap Map<String, Object> options);

    @GET("lminfo/getinfolist")
    Observable<NewsInfoList> getinfolist(@QueryMap Map<String, Object> options);

    @GET("lminfo/search")
    Observable<NewsInfoList> search(@QueryMap Map<String, Object> options);
}
