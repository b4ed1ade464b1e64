/*
 * Peeks at each response body and, if it looks like a gateway failure rather than an app reply,
 * points the shared base URLs at the emergency hosts and replays the request once there. The
 * switch writes static BaseHttpConfig fields, so requests that MyHttpUtil builds afterwards go to
 * the backup host too.
 */
package com.pritania.http;

import android.text.TextUtils;

import com.pritania.util.log.KLog;
import com.sw.basiclib.http.BaseHttpConfig;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

/**
 * Describe: 更改全局的请求链接拦截
 */
class EmergentRetryInterceptor implements Interceptor {

    private final Charset UTF8 = Charset.forName("UTF-8");

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(chain.request());
        // try the request
        ResponseBody responseBody = response.body();
        BufferedSource source = responseBody.source();
        // Buffers the whole body. Reading a clone of the buffer below leaves the original bytes
        // for whoever consumes the response.
        source.request(Long.MAX_VALUE);
        Buffer buffer = source.getBuffer();
        String responseBodyString = "";
        //获取content的字符集
        Charset charset = UTF8;
        MediaType contentType = responseBody.contentType();
        if (contentType != null) {
            try {
                // Uses the declared charset or defaults to UTF-8, and keeps UTF-8 if the declared
                // one is unsupported.
                charset = contentType.charset(UTF8);
            } catch (UnsupportedCharsetException e) {
                e.printStackTrace();
            }
            //content 按该字符集转码
            responseBodyString = buffer.clone().readString(charset);
        }
        // Without a content type, or with an empty body, the response passes through untouched.
        if (TextUtils.isEmpty(responseBodyString)) {
            return response;
        }
        KLog.e("fuck===" + responseBodyString);
        // && binds tighter than ||, so any body containing HTTPFAILED: triggers a retry. Otherwise
        // a "status" key triggers one only when neither "resultCode" nor "code" appears:
        // {"status":502} retries, {"code":0,"status":1} does not.
        boolean needRetry = false;
        // A "status" field outside the app's envelopes (resultCode / code) is a gateway's error page
        if (responseBodyString.trim().contains("HTTPFAILED:") || responseBodyString.contains("\"status\":")
                && !responseBodyString.contains("\"resultCode\":") && !responseBodyString.contains("\"code\":")) {
            needRetry = true;
        }
        if (needRetry) {
            // Closes the failed response before proceeding again on the same chain.
            response.close();
            Request.Builder newRequestBuilder = request.newBuilder();
            HttpUrl oldHttpUrl = request.url();
            BaseHttpConfig.MINI_APP_URL = "http://miniapp.backup.example/";
            BaseHttpConfig.HOST_PROMISUS = BaseHttpConfig.HOST_EMERGENT_PROMISUS;
            HttpUrl emergetUrl = HttpUrl.parse(BaseHttpConfig.MINI_APP_URL);
            // Keeps the path and query and swaps only the scheme, host and port for those of the
            // backup base URL.
            HttpUrl newRetryUrl = oldHttpUrl.newBuilder()
                    .scheme(emergetUrl.scheme())
                    .host(emergetUrl.host())
                    .port(emergetUrl.port())
                    .build();
            KLog.e("fuck===hhhhhh");
            return chain.proceed(newRequestBuilder.url(newRetryUrl).build());
        }
        return response;
    }
}
