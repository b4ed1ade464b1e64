package com.pritania.http;

import com.pritania.MyApplication;
import com.sw.basiclib.http.BaseHttpConfig;

import java.io.File;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit services on BaseHttpConfig.MINI_APP_URL. The base URL is read on every call: when it
 * changes (the emergent fallback host) a new Retrofit is built for it.
 */
public class RetrofitUtils {

    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes of HTTP cache under cacheDir/http.
     */
    private static final long CACHE_SIZE = 10 * 1024 * 1024;

    private static String baseUrl;
    private static Retrofit retrofit;

    /**
     * Synchronized so concurrent callers never build two clients for one URL change.
     */
    public static synchronized <T> T getService(Class<T> service) {
        // baseUrl starts null, so the first call always builds.
        if (retrofit == null || !BaseHttpConfig.MINI_APP_URL.equals(baseUrl)) {
            baseUrl = BaseHttpConfig.MINI_APP_URL;
            // Application interceptors run in the order added: EmergentRetryInterceptor wraps the
            // token one.
            OkHttpClient client = new OkHttpClient.Builder()
                    .cache(new Cache(new File(MyApplication.getAppContext().getCacheDir(), "http"), CACHE_SIZE))
                    .addInterceptor(new EmergentRetryInterceptor())
                    .addInterceptor(new TokenInterceptor().interceptor())
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        // create() returns a new proxy on each call.
        return retrofit.create(service);
    }
}
