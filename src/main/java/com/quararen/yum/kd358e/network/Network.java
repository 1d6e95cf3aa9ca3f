/*
 * Builds one shared OkHttp client at class load and hands out Retrofit service interfaces that all
 * use it, each with a Gson converter and an RxJava2 call adapter. The client has 8-second
 * timeouts, connection retry, a 20 MiB disk cache on external storage, body-level logging through
 * TLog, and a persistent cookie store that accepts every cookie. Most getters build their service
 * on first use and return the same instance afterwards, while getYmhApi and getYmh2Api build a new
 * one on every call. Base URLs fall back to per-host defaults when the server.url system property
 * is not set.
 */
package com.quararen.yum.kd358e.network;

import android.os.Environment;

import com.quararen.yum.kd358e.app.BaseApplication;
import com.quararen.yum.kd358e.network.api.AccountApi;
import com.quararen.yum.kd358e.network.api.ActApi;
import com.quararen.yum.kd358e.network.api.AllCategoryApi;
import com.quararen.yum.kd358e.network.api.BaokanApi;
import com.quararen.yum.kd358e.network.api.BaoliaoApi;
import com.quararen.yum.kd358e.network.api.CityApi;
import com.quararen.yum.kd358e.network.api.MeApi;
import com.quararen.yum.kd358e.network.api.MediaMatrixApi;
import com.quararen.yum.kd358e.network.api.NewsApi;
import com.quararen.yum.kd358e.network.api.OpenApi;
import com.quararen.yum.kd358e.network.api.OtherApi;
import com.quararen.yum.kd358e.network.api.RelationApi;
import com.quararen.yum.kd358e.network.api.ServiceApi;
import com.quararen.yum.kd358e.network.api.SpecialApi;
import com.quararen.yum.kd358e.network.api.WenzhengApi;
import com.quararen.yum.kd358e.network.api.Ymh2Api;
import com.quararen.yum.kd358e.network.api.YmhApi;
import com.quararen.yum.kd358e.network.api.ZhengwuApi;
import com.quararen.yum.kd358e.network.cookie.PersistentCookieStore;
import com.quararen.yum.kd358e.utils.TLog;

import java.io.File;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求类
 */

public class Network {

    // 系统属性 server.url 设置时，所有根地址（含天气、微信）都指向该服务器
    public static final String YUM_ROOT_URL = System.getProperty("server.url", "http://www.news-portal.example/");
    /**
     * Base for ActApi, ZhengwuApi and Ymh2Api; the other getters use YUM_ROOT_URL or a dedicated
     * host.
     */
    public static final String YMH_ROOT_URL = System.getProperty("server.url", "http://v.news-portal.example/");
    /**
     * Within this class it is used only by getMediaMatrixApi.
     */
    public static final String YM_MEDIA_MATRIX = System.getProperty("server.url", "https://a.news-portal.example/");
    /**
     * Base for CityApi.
     */
    public static final String HEWEATHER_ROOT_URL = System.getProperty("server.url", "https://api.heweather.com/");
    public static final String WAP_ROOT_URL = System.getProperty("server.url", "http://www.portal.example/");

    /**
     * Cache
     */
    private static String cacheDirectory = Environment.getExternalStorageDirectory() + "/okttpcaches";
    /**
     * 20 * 1024 * 1024 = 20,971,520 bytes. Static initializers run in textual order, so this field
     * is assigned before the static block passes it to the builder.
     */
    private static Cache cache = new Cache(new File(cacheDirectory), 20 * 1024 * 1024);//20Mb

    private static OkHttpClient okHttpClient;
    private static Converter.Factory gsonConverterFactory;
    private static CallAdapter.Factory rxJavaCallAdapterFactory;

    /**
     * Log tag that HttpLogger passes to TLog for every OkHttp log line.
     */
    private static String TAGStr = "HttpLogInfo";


    //Cookie 管理
    private static CookieManager cookieManager ;

    static {

        OkHttpClient.Builder okBuilder = new OkHttpClient.Builder();
        // Each of the three timeouts applies separately, so a slow call can take longer than 8
        // seconds in total.
        okBuilder.connectTimeout(8, TimeUnit.SECONDS);
        okBuilder.writeTimeout(8, TimeUnit.SECONDS);
        okBuilder.readTimeout(8, TimeUnit.SECONDS);

        okBuilder.retryOnConnectionFailure(true);
        okBuilder.cache(cache);

        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLogger());
        // BODY logs the headers and full body of every request and response. As a network
        // interceptor it sees only exchanges that reach the network, not responses served from the
        // cache.
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        okBuilder.addNetworkInterceptor(interceptor);

        // The cookie store is built from BaseApplication.getInstance(), so this class must not be
        // loaded before the application instance exists. ACCEPT_ALL stores cookies from any
        // domain.
        cookieManager = new CookieManager(new PersistentCookieStore(BaseApplication.getInstance()),
                CookiePolicy.ACCEPT_ALL);

        // JavaNetCookieJar adapts the java.net CookieManager so OkHttp sends and stores cookies
        // through the persistent store.
        okBuilder.cookieJar(new JavaNetCookieJar(cookieManager));

        // Every service below shares this one client, and with it the connection pool, cache and
        // cookies.
        okHttpClient = okBuilder.build();
        gsonConverterFactory = GsonConverterFactory.create();
        rxJavaCallAdapterFactory = RxJava2CallAdapterFactory.create();
    }

    //新闻接口
    private static NewsApi sNewsApi;
    public static NewsApi getNewsApi() {
        // Built on the first call and reused afterwards. The null check is the only guard.
        if (sNewsApi == null) {
            sNewsApi = new Retrofit.Builder()
                    .client(okHttpClient)
                    .baseUrl(YUM_ROOT_URL)
                    .addConverterFactory(gsonConverterFactory)
                    .addCallAdapterFactory(rxJavaCallAdapterFactory)
                    .build().create(NewsApi.class);
        }
        return sNewsApi;
    }

    //所有分类
    private static AllCategoryApi mAllCategoryApi;
    public static AllCategoryApi getAllCategoryApi() {
        if (mAllCategoryApi == null) {
            mAllCategoryApi = new Retrofit.Builder()
                    .client(okHttpClient)
                    .baseUrl(YUM_ROOT_URL)
                    .addConverterFactory(gsonConverterFactory)
                    .addCallAdapterFactory(rxJavaCallAdapterFactory)
                    .build().create(AllCategoryApi.class);
        }
        return mAllCategoryApi;
    }


    //城市天气
    private static CityApi sCityApi;
    public static CityApi getCityApi() {
        if (sCityApi == null) {
            // Unlike most services, this one targets HEWEATHER_ROOT_URL.
            sCityApi = new Retrofit.Builder()
                    .client(okHttpClient)
                    .baseUrl(HEWEATHER_ROOT_URL)
                    .addConverterFactory(gsonConverterFactory)
                    .addCallAdapterFactory(rxJavaCallAdapterFactory)
                    .build().create(CityApi.class);
        }
        return sCityApi;
    }

    //用户登录注册相关
    private static AccountApi mAccountApi;
    public static AccountApi getAccountApi() {
        if (mAccountApi == null) {
            mAccountApi = new Retrofit.Builder()
                    .client(okHttpClient)
                    .baseUrl(YUM_ROOT_URL)
                    .addConverterFactory(gsonConverterFactory)
                    .addCallAdapterFactory(rxJavaCallAdapterFactory)
                    .build().create(AccountApi.class);
        }
        return mAccountApi;
    }

    private static MeApi mMeApi;
    public static MeApi getMeApi() {
        if (mMeApi == null) {
            mMeApi = new Retrofit.Builder()
                    .client(okHttpClient)
                    .baseUrl(YUM_ROOT_URL)
                    .addConverterFactory(gsonConverterFactory)
                    .addCallAdapterFactory(rxJavaCallAdapterFactory)
                    .build().create(MeApi.class);
        }
        return mMeApi;
    }


    private static ServiceApi mServiceApi;
    public static ServiceApi getServiceApi() {
        if (mServiceApi == null) {
            mServiceApi = new Retrofit.Builder()
                    .client(okHttpClient)
                    .baseUrl(YUM_ROOT_URL)
                    .addConverterFactory(gsonConverterFactory)
                    .addCallAdapterFactory(rxJavaCallAdapterFactory)
                    .build().create(ServiceApi.class);
        }
        return mServiceApi;
    }

    //问政相关
    private static WenzhengApi mWenzhengApi;
    public static WenzhengApi getWenzhengApi() {
        if (mWenzhengApi == null) {
            mWenzhengApi = new Retrofit.Builder()
                    .client(okHttpClient)
                    .baseUrl(YUM_ROOT_URL)
                    .addConverterFactory(gsonConverterFactory)
                    .addCallAdapterFactory(rxJavaCallAdapterFactory)
                    .build().create(WenzhengApi.class);
        }
        return mWenzhengApi;
    }

    //其他接口
    private static OtherApi mOtherApi;
    public static OtherApi getOtherApi() {
        if (mOtherApi == null) {
            mOtherApi = new Retrofit.Builder()
                    .client(okHttpClient)
                    .baseUrl(YUM_ROOT_URL)
                    .addConverterFactory(gsonConverterFactory)
                    .addCallAdapterFactory(rxJavaCallAdapterFactory)
                    .build().create(OtherApi.class);
        }
        return mOtherApi;
    }

    //爆料相关
    private static BaoliaoApi mBaoliaoApi;
    public static BaoliaoApi getBaoliaoApi() {
        if (mBaoliaoApi == null) {
            mBaoliaoApi = new Retrofit.Builder()
                    .client(okHttpClient)
                    .baseUrl(YUM_ROOT_URL)
                    .addConverterFactory(gsonConverterFactory)
                    .addCallAdapterFactory(rxJavaCallAdapterFactory)
                    .build().create(BaoliaoApi.class);
        }
        return mBaoliaoApi;
    }

    //活动相关
    private static ActApi mActApi;
    public static ActApi getActApi() {
        if (mActApi == null) {
            // Activity endpoints use YMH_ROOT_URL rather than YUM_ROOT_URL.
            mActApi = new Retrofit.Builder()
                    .client(okHttpClient)
                    .baseUrl(YMH_ROOT_URL)
                    .addConverterFactory(gsonConverterFactory)
                    .addCallAdapterFactory(rxJavaCallAdapterFactory)
                    .build().create(ActApi.class);
        }
        return mActApi;
    }

    private static RelationApi mRelationApi;
    public static RelationApi getRelationApi() {
        if (mRelationApi == null) {
            mRelationApi = new Retrofit.Builder()
                    .client(okHttpClient)
                    .baseUrl(YUM_ROOT_URL)
                    .addConverterFactory(gsonConverterFactory)
                    .addCallAdapterFactory(rxJavaCallAdapterFactory)
                    .build().create(RelationApi.class);
        }
        return mRelationApi;
    }

    //政务
    private static ZhengwuApi mZhengwuApi;
    public static ZhengwuApi getZhengwuApi() {
        if (mZhengwuApi == null) {
            // Zhengwu endpoints also resolve against YMH_ROOT_URL, the base the presenters in this
            // module reach through this getter.
            mZhengwuApi = new Retrofit.Builder()
                    .client(okHttpClient)
                    .baseUrl(YMH_ROOT_URL)
                    .addConverterFactory(gsonConverterFactory)
                    .addCallAdapterFactory(rxJavaCallAdapterFactory)
                    .build().create(ZhengwuApi.class);
        }
        return mZhengwuApi;
    }
    //报刊
    private static BaokanApi mBaokanApi;
    public static BaokanApi getBaokanApi() {
        if (mBaokanApi == null) {
            mBaokanApi = new Retrofit.Builder()
                    .client(okHttpClient)
                    .baseUrl(YUM_ROOT_URL)
                    .addConverterFactory(gsonConverterFactory)
                    .addCallAdapterFactory(rxJavaCallAdapterFactory)
                    .build().create(BaokanApi.class);
        }
        return mBaokanApi;
    }

    //云媒号接口
    private static YmhApi mYmhApi;
    public static YmhApi getYmhApi() {
        // There is no null check, so each call builds a fresh Retrofit instance and service and
        // overwrites the field with the latest one.
        mYmhApi = new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(YUM_ROOT_URL)
                .addConverterFactory(gsonConverterFactory)
                .addCallAdapterFactory(rxJavaCallAdapterFactory)
                .build().create(YmhApi.class);
        return mYmhApi;
    }


    //云媒号接口
    private static Ymh2Api mYmh2Api;
    public static Ymh2Api getYmh2Api() {
        // Same per-call construction as getYmhApi, but against YMH_ROOT_URL.
        mYmh2Api = new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(YMH_ROOT_URL)
                .addConverterFactory(gsonConverterFactory)
                .addCallAdapterFactory(rxJavaCallAdapterFactory)
                .build().create(Ymh2Api.class);
        return mYmh2Api;
    }

    //第三方（微信）
    private static OpenApi mOpenApi;
    public static OpenApi getOpenApi() {
        if (mOpenApi == null) {
            mOpenApi = new Retrofit.Builder()
                    .client(okHttpClient)
                    .baseUrl(System.getProperty("server.url", "https://api.weixin.qq.com/"))
                    .addConverterFactory(gsonConverterFactory)
                    .addCallAdapterFactory(rxJavaCallAdapterFactory)
                    .build().create(OpenApi.class);
        }
        return mOpenApi;
    }

    private static SpecialApi mSpecialApi;
    public static SpecialApi getSpecialApi() {
        if (mSpecialApi == null) {
            mSpecialApi = new Retrofit.Builder()
                    .client(okHttpClient)
                    .baseUrl(YUM_ROOT_URL)
                    .addConverterFactory(gsonConverterFactory)
                    .addCallAdapterFactory(rxJavaCallAdapterFactory)
                    .build().create(SpecialApi.class);
        }
        return mSpecialApi;
    }


    //媒体矩阵
    private static MediaMatrixApi mediaMatrixApi;
    public static MediaMatrixApi getMediaMatrixApi() {
        if (mediaMatrixApi == null) {
            // The only service built against YM_MEDIA_MATRIX.
            mediaMatrixApi = new Retrofit.Builder()
                    .client(okHttpClient)
                    .baseUrl(YM_MEDIA_MATRIX)
                    .addConverterFactory(gsonConverterFactory)
                    .addCallAdapterFactory(rxJavaCallAdapterFactory)
                    .build().create(MediaMatrixApi.class);
        }
        return mediaMatrixApi;
    }



    /**
     * Forwards each line from HttpLoggingInterceptor to TLog.i under the HttpLogInfo tag.
     */
    private static class HttpLogger implements HttpLoggingInterceptor.Logger {
        @Override
        public void log(String message) {
            TLog.i(TAGStr, message);
        }
    }
}
