/*
 * Stand-in for zhy okhttputils' callback base (not served by any registry here). RequestCall calls
 * parseNetworkResponse on OkHttp's thread, then onResponse or onError on the main thread.
 */
package com.zhy.http.okhttp.callback;

public abstract class Callback<T> {

    public abstract T parseNetworkResponse(okhttp3.Response response, int id) throws Exception;

    public abstract void onError(okhttp3.Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
