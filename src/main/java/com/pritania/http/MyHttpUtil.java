/*
 * Builds OkHttpUtils request calls for the app's backend: form or JSON POSTs and GETs, with or
 * without the cached login token. Most methods resolve a relative path against
 * BaseHttpConfig.MINI_APP_URL each time they are called, so a base URL switched elsewhere applies
 * to every request built afterwards.
 */
package com.pritania.http;

import com.google.gson.Gson;
import com.pritania.cache.token.SpToken;
import com.sw.basiclib.http.BaseHttpConfig;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.Map;

import okhttp3.MediaType;

public class MyHttpUtil {


    /**
     * Sends param as form fields and uses url exactly as given, with no base-URL prefix.
     */
    public static RequestCall postPromisusForm(String url, Map<String, String> param) {
        return OkHttpUtils.post()
                .url(url)
                .params(param)
                .build();
    }

    /**
     * Sends the same JSON body as post, but the url is not prefixed, so callers must pass a full
     * URL.
     */
    public static RequestCall postPromisus(String url, Map<String, String> param) {
        return OkHttpUtils.postString()
                .url(url)
                .content(new Gson().toJson(param))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build();
    }

    public static RequestCall post(String url, Map<String, String> param) {
        // Anything starting with "http", including "https", is treated as absolute.
        // "app/getHotWords" becomes MINI_APP_URL + "app/getHotWords".
        if (!url.startsWith("http")) {
            url = BaseHttpConfig.MINI_APP_URL + url;
        }
        return OkHttpUtils.postString()
                .url(url)
                .content(new Gson().toJson(param))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build();
    }

    /**
     * Gson serializes the Object values, so nested maps or lists become nested JSON rather than
     * strings.
     */
    public static RequestCall postObject(String url, Map<String, Object> param) {
        if (!url.startsWith("http")) {
            url = BaseHttpConfig.MINI_APP_URL + url;
        }
        return OkHttpUtils.postString()
                .url(url)
                .content(new Gson().toJson(param))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build();
    }

    /**
     * Reads the token from SpToken when the call is built, so a token saved by a re-login is sent
     * by the next call built.
     */
    public static RequestCall postWithToken(String url, Map<String, String> param) {
        if (!url.startsWith("http")) {
            url = BaseHttpConfig.MINI_APP_URL + url;
        }
        return OkHttpUtils.postString()
                .url(url)
                .content(new Gson().toJson(param))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .addHeader("token", SpToken.getToken())
                .build();
    }

    public static RequestCall get(String url) {
        if (!url.startsWith("http")) {
            url = BaseHttpConfig.MINI_APP_URL + url;
        }
        return OkHttpUtils.get()
                .url(url)
                .build();
    }

    /**
     * Hands param to the OkHttpUtils GET builder, which adds it as query parameters.
     */
    public static RequestCall get(String url, Map<String, String> param) {
        if (!url.startsWith("http")) {
            url = BaseHttpConfig.MINI_APP_URL + url;
        }
        return OkHttpUtils.get()
                .url(url)
                .params(param)
                .build();
    }

    public static RequestCall getWithToken(String url) {
        if (!url.startsWith("http")) {
            url = BaseHttpConfig.MINI_APP_URL + url;
        }
        return OkHttpUtils.get()
                .url(url)
                .addHeader("token", SpToken.getToken())
                .build();
    }

    public static RequestCall getWithToken(String url, Map<String, String> param) {
        if (!url.startsWith("http")) {
            url = BaseHttpConfig.MINI_APP_URL + url;
        }
        return OkHttpUtils.get()
                .url(url)
                .addHeader("token", SpToken.getToken())
                .params(param)
                .build();
    }
}
