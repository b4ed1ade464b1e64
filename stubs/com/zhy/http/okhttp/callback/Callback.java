// Stand-in for zhy okhttputils, which no registry serves: the callback base class its callers extend.
package com.zhy.http.okhttp.callback;

public abstract class Callback<T> {
    public abstract T parseNetworkResponse(okhttp3.Response response, int id) throws Exception;

    public abstract void onError(okhttp3.Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
