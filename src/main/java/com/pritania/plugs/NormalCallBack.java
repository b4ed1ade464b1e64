package com.pritania.plugs;

/**
 * Result of a request whose body is not read: success, or a failure with its message.
 */
public abstract class NormalCallBack {
    /**
     * An abstract class, so callers extend it instead of using a lambda.
     */
    public abstract void onCall();

    public abstract void onError(String errorMsg);
}
