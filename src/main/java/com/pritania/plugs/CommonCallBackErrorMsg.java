package com.pritania.plugs;

/**
 * Like CommonCallBack, but a failure carries the server's message.
 */
public interface CommonCallBackErrorMsg<T> {
    void onCallBack(T data);

    /**
     * Gets the server's resultMsg, or the network error text.
     */
    void onError(String errorMsg);
}
