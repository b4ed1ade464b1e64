// Stand-in for the app's base library com.sw.basiclib, whose source can't be had: the backend's other reply envelope (code / data; Gson bean).
package com.sw.basiclib.http;

public class Result2<T> {
    private int code;
    private T data;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
