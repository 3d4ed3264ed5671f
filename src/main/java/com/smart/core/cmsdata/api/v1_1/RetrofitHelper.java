/*
 * Builds Retrofit service proxies for the content, upload and third-party login endpoints, all
 * backed by one OkHttpClient created when the class loads. Each getter passes its interface and
 * base URL to CreateApi, which wraps the shared client in a fresh Retrofit with RxJava2 call
 * adaption and Gson parsing. Every request through that client passes logging and User-Agent
 * rewriting, then the cache-header interceptor and Stetho on the network side. Cancel stops the
 * calls of every service built this way at once, since they share one dispatcher.
 */
package com.smart.core.cmsdata.api.v1_1;

import android.util.Log;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.smart.core.cmsdata.api.v1_1.service.ApitokenService;
import com.smart.core.cmsdata.api.v1_1.service.CircleServive;
import com.smart.core.cmsdata.api.v1_1.service.CommmonService;
import com.smart.core.cmsdata.api.v1_1.service.CreditAPI;
import com.smart.core.cmsdata.api.v1_1.service.IndexService;
import com.smart.core.cmsdata.api.v1_1.service.LiveServive;
import com.smart.core.cmsdata.api.v1_1.service.LminfolistService;
import com.smart.core.cmsdata.api.v1_1.service.MemberInfoService;
import com.smart.core.cmsdata.api.v1_1.service.MyHelpService;
import com.smart.core.cmsdata.api.v1_1.service.SignServive;
import com.smart.core.cmsdata.api.v1_1.service.StartImgService;
import com.smart.core.cmsdata.api.v1_1.service.UploadService;
import com.smart.core.cmsdata.api.v1_1.service.UserService;
import com.smart.core.cmsdata.api.v1_1.service.WeiBoUserService;
import com.smart.core.cmsdata.api.v1_1.service.WeiXinService;
import com.smart.core.cmsdata.api.v1_1.service.WeiXinUserService;
import com.smart.core.cmsdata.api.v1_1.service.XWMServive;
import com.smart.core.tools.CommonUtil;
import com.smart.zhangzi.app.MyApplication;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitHelper {
    /**
     * Set by InitOkHttpClient during static initialization and never replaced, so every CreateApi
     * service shares its connection pool, dispatcher and interceptors.
     */
    private static OkHttpClient mOkHttpClient;

    static {
        InitOkHttpClient();
    }

    /**
     * Cancels queued and running calls of every service built by CreateApi, not only those started
     * by one caller.
     */
    public static void Cancel() {
        mOkHttpClient.dispatcher().cancelAll();
    }

    /**
     * Builds a new Retrofit and proxy on each call, so callers that keep the returned service
     * avoid repeating the work; the url must end in "/" or Retrofit's builder throws.
     */
    private static <T> T CreateApi(Class<T> clazz, String url) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .client(mOkHttpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(clazz);
    }

    /**
     * Omits the shared client, so Retrofit makes its own OkHttpClient: none of the interceptors or
     * timeouts set here apply, and Cancel does not reach its calls.
     */
    private static <T> T CreateDefaultApi(Class<T> clazz, String url) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(clazz);
    }


    public static ApitokenService GetTokenAPI() {
        return CreateApi(ApitokenService.class, BaseUrls.CMS_BASE_URL);
    }

    private static void InitOkHttpClient() {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(
                new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Log.i("RetrofitLog", "retrofitBack = " + message);
            }
        });

        // request bodies carry passwords, so only the request line and status are logged
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        // The null check keeps the first client if this runs again; the static initializer is its
        // only shown caller, and the JVM already runs that once.
        if (mOkHttpClient == null) {
            synchronized (RetrofitHelper.class) {
                if (mOkHttpClient == null) {
                    // Application interceptors run in the order added, so logging sees the request
                    // before the User-Agent is replaced; network interceptors run only when a
                    // request goes to the network, not when a response comes from a cache.
                    // Connects may take 20 seconds, reads and writes 10 each.
                    mOkHttpClient = new OkHttpClient.Builder()
                            .addInterceptor(httpLoggingInterceptor)
                            .addNetworkInterceptor(new CacheInterceptor())
                            .addNetworkInterceptor(new StethoInterceptor())
                            .retryOnConnectionFailure(true)
                            .connectTimeout(20L,TimeUnit.SECONDS)
                            .writeTimeout(10L,TimeUnit.SECONDS)
                            .readTimeout(10L,TimeUnit.SECONDS)
                            .addInterceptor(new UserAgentInterceptor())
                            .build();
                }
            }
        }

    }

    public static UserService LoginAPI() {
        return CreateApi(UserService.class, BaseUrls.CMS_BASE_URL);
    }

    public static UploadService MMPUploadAPI() {
        return CreateApi(UploadService.class, BaseUrls.MMP_UPLOAD_URL);
    }

    public static MemberInfoService UpdateuserAPI() {
        return CreateApi(MemberInfoService.class, BaseUrls.CMS_BASE_URL);
    }

    public static CircleServive getCircleAPI() {
        return CreateApi(CircleServive.class, BaseUrls.CMS_BASE_URL);
    }

    public static CommmonService getCommonAPI() {
        return CreateApi(CommmonService.class, BaseUrls.CMS_BASE_URL);
    }

    public static CreditAPI getCreditAPI() {
        return CreateApi(CreditAPI.class, BaseUrls.CMS_BASE_URL);
    }

    public static StartImgService getImgAPI() {
        return CreateApi(StartImgService.class, BaseUrls.CMS_BASE_URL);
    }

    public static IndexService getIndexAPI() {
        return CreateApi(IndexService.class, BaseUrls.CMS_BASE_URL);
    }
    /**
     * Same interface against any base URL the caller gives, which must end in "/".
     */
    public static IndexService getIndexAPI(String url) {
        return CreateApi(IndexService.class, url);
    }

    public static LiveServive getLiveAPI() {
        return CreateApi(LiveServive.class, BaseUrls.CMS_BASE_URL);
    }

    public static LminfolistService getLminfolistAPI() {
        return CreateApi(LminfolistService.class, BaseUrls.CMS_BASE_URL);
    }

    public static MyHelpService getMyHelpAPI() {
        return CreateApi(MyHelpService.class, BaseUrls.CMS_BASE_URL);
    }

    public static SignServive getSignAPI() {
        return CreateApi(SignServive.class, BaseUrls.CMS_BASE_URL);
    }

    /**
     * Same UploadService interface as MMPUploadAPI, pointed at the CMS upload server instead.
     */
    public static UploadService getUploadAPI() {
        return CreateApi(UploadService.class, BaseUrls.CMS_UPLOAD_URL);
    }

    /**
     * Third-party endpoints also pass through the shared client, so they too get the app
     * User-Agent and rewritten cache headers.
     */
    public static WeiBoUserService getWeiBoUserAPI() {
        return CreateApi(WeiBoUserService.class, "https://api.weibo.com/2/");
    }

    public static WeiXinService getWeiXinTokenAPI() {
        return CreateApi(WeiXinService.class, "https://api.weixin.qq.com/sns/oauth2/");
    }

    public static WeiXinUserService getWeiXinUserAPI() {
        return CreateApi(WeiXinUserService.class, "https://api.weixin.qq.com/sns/");
    }

    public static XWMServive getXWMAPI() {
        return CreateApi(XWMServive.class, BaseUrls.XWM_BASE_URL);
    }

    /**
     * Forces cache or network on the request according to connectivity, then rewrites the
     * response's Cache-Control; connectivity is checked again after the call, so a change
     * mid-request can pick the other response branch.
     */
    private static class CacheInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            if (!CommonUtil.isNetworkAvailable(MyApplication.getInstance())) {
                request = request.newBuilder()
                        .cacheControl(CacheControl.FORCE_CACHE)
                        .build();
            }else{
                request = request.newBuilder()
                        .cacheControl(CacheControl.FORCE_NETWORK)
                        .build();
            }

            Response response = chain.proceed(request);
            if (CommonUtil.isNetworkAvailable(MyApplication.getInstance())) {
                int maxAge = 60 * 60; // 有网络时 设置缓存超时时间1个小时
                response = response.newBuilder()
                        .removeHeader("Pragma")
                        .header("Cache-Control", "public, max-age=" + maxAge)
                        .build();

            } else {
                // 无网络时，设置超时为1天
                int maxStale = 60 * 60 * 24;
                // Offline the header becomes "public, only-if-cached, max-stale=86400", allowing a
                // stored response up to a day past expiry.
                response = response.newBuilder()
                        .removeHeader("Pragma")
                        .header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale)
                        .build();

            }
            return response;
        }
    }

    private static class UserAgentInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request originalRequest = chain.request();
            // Removing before adding leaves exactly one User-Agent value, and OkHttp adds its
            // default only when none is present, so requests through this client never carry the
            // library default.
            Request requestWithUserAgent = originalRequest.newBuilder()
                    .removeHeader("User-Agent")
                    .addHeader("User-Agent", BaseUrls.COMMON_UA_STR)
                    .build();
            return chain.proceed(requestWithUserAgent);
        }
    }
}
