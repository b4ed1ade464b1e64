/*
 * Stand-in for zhy okhttputils (com.zhy.http.okhttp), which no registry here serves. Only what
 * MyHttpUtil calls: post() (form), postString() (body + media type), get() (query string), each
 * with url/params/content/mediaType/addHeader/build(). Requests really go out through one shared
 * OkHttp 4 client (in RequestCall); RequestCall.execute delivers the result on the main thread.
 */
package com.zhy.http.okhttp;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class OkHttpUtils {

    private static final int FORM = 0, STRING = 1, GET = 2;

    public static Builder post() {
        return new Builder(FORM);
    }

    public static Builder postString() {
        return new Builder(STRING);
    }

    public static Builder get() {
        return new Builder(GET);
    }

    public static class Builder {
        private final int kind;
        private String url;
        private final Map<String, String> params = new LinkedHashMap<>();
        private final Map<String, String> headers = new LinkedHashMap<>();
        private String content = "";
        private MediaType mediaType;

        Builder(int kind) {
            this.kind = kind;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder params(Map<String, String> params) {
            this.params.putAll(params);
            return this;
        }

        public Builder content(String content) {
            this.content = content;
            return this;
        }

        public Builder mediaType(MediaType mediaType) {
            this.mediaType = mediaType;
            return this;
        }

        public Builder addHeader(String name, String value) {
            headers.put(name, value);
            return this;
        }

        /** Builds the OkHttp request now: a malformed url throws here, on the caller's thread. */
        public RequestCall build() {
            Request.Builder request = new Request.Builder();
            if (kind == GET) {
                HttpUrl.Builder httpUrl = HttpUrl.get(url).newBuilder();
                for (Map.Entry<String, String> e : params.entrySet()) {
                    httpUrl.addQueryParameter(e.getKey(), e.getValue());
                }
                request.url(httpUrl.build()).get();
            } else if (kind == FORM) {
                FormBody.Builder form = new FormBody.Builder();
                for (Map.Entry<String, String> e : params.entrySet()) {
                    form.add(e.getKey(), e.getValue());
                }
                request.url(url).post(form.build());
            } else {
                // A null mediaType sends the body with no Content-Type, while the real library
                // defaults to text/plain;charset=utf-8.
                request.url(url).post(RequestBody.create(mediaType, content));
            }
            for (Map.Entry<String, String> e : headers.entrySet()) {
                request.addHeader(e.getKey(), e.getValue());
            }
            return new RequestCall(request.build());
        }
    }
}
