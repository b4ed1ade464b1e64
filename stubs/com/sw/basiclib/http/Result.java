// Stand-in for the app's base library com.sw.basiclib, whose source can't be had: the backend's reply envelope (resultCode / resultBody / resultMsg; Gson bean).
package com.sw.basiclib.http;

public class Result<T> {
    private int resultCode;
    private T resultBody;
    private String resultMsg;

    public int getResultCode() {
        return resultCode;
    }

    public T getResultBody() {
        return resultBody;
    }

    public String getResultMsg() {
        return resultMsg;
    }
}
