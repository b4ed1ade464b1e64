package com.pritania.plugs;

/**
 * Result of a request: the parsed body, or a failure.
 */
public interface CommonCallBack<T> {
    void onCallBack(T data);

    /**
     * Gets no message. Reply calls this for every kind of failure.
     */
    void onError();
}
