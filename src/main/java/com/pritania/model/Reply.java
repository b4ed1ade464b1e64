package com.pritania.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanrotro.toast.ToastUtil;
import com.pritania.MyApplication;
import com.pritania.R;
import com.pritania.plugs.CommonCallBack;
import com.pritania.plugs.CommonCallBackErrorMsg;
import com.pritania.plugs.NormalCallBack;
import com.sw.basiclib.cache.active.SpActive;
import com.sw.basiclib.cache.score.SpScore;
import com.sw.basiclib.http.ClassCallBack;
import com.sw.basiclib.http.Result;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The models' request callback: {@code new Reply<Bean>(callBack) {}} (or a named subclass) parses
 * the reply as Result<Bean>; resultCode 1 hands the body to the callback, any other code or a
 * failed request calls its onError (with the server's resultMsg where it takes one). Subclasses
 * for the one-method callbacks override onSuccess; their failures are toasted.
 */
public abstract class Reply<T> extends ClassCallBack<Result<T>> {

    private CommonCallBack<T> common;
    private CommonCallBackErrorMsg<T> withMsg;
    private NormalCallBack normal;

    /**
     * With no callback, success does nothing and a failure is shown as a toast with its message.
     * ScoreReply relies on this.
     */
    Reply() {
    }

    public Reply(CommonCallBack<T> callBack) {
        common = callBack;
    }

    public Reply(CommonCallBackErrorMsg<T> callBack) {
        withMsg = callBack;
    }

    Reply(NormalCallBack callBack) {
        normal = callBack;
    }

    /**
     * Only one field is ever set, because each constructor fills exactly one. The order here only
     * matters if that changes.
     */
    void onSuccess(T body) {
        if (common != null) {
            common.onCallBack(body);
        } else if (withMsg != null) {
            withMsg.onCallBack(body);
        } else if (normal != null) {
            normal.onCall();
        }
    }

    /**
     * CommonCallBack has no way to take the message, so it is dropped there.
     */
    void onFailure(String msg) {
        if (common != null) {
            common.onError();
        } else if (withMsg != null) {
            withMsg.onError(msg);
        } else if (normal != null) {
            normal.onError(msg);
        } else {
            ToastUtil.show(msg);
        }
    }

    /** Bean = the type argument given where the subclass is declared. */
    @Override
    public Result<T> parseNetworkResponse(Response response, int id) throws Exception {
        // Works only when the concrete class directly extends Reply with a real type argument, as
        // in Reply<Bean>(cb) {} or ScoreReply. A further subclass or a type variable has no
        // concrete type here to parse with.
        Type bean = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        return new Gson().fromJson(response.body().string(), TypeToken.getParameterized(Result.class, bean).getType());
    }

    @Override
    public void onResponse(Result<T> response, int id) {
        // Code 1 passes the body through even when it is null. getLastQueueInfo depends on that.
        if (response != null && response.getResultCode() == 1) {
            onSuccess(response.getResultBody());
        } else {
            // A reply that did not parse is reported as a network error, the same as a failed
            // request.
            onFailure(response == null ? networkError() : response.getResultMsg());
        }
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        onFailure(networkError());
    }

    static String networkError() {
        return MyApplication.getAppContext().getString(R.string.error_network);
    }

    /** Request parameters from key, value pairs. */
    public static Map<String, String> params(String... keysAndValues) {
        Map<String, String> map = new HashMap<>();
        // Keys and values alternate. An odd count throws on the last key. A repeated key keeps its
        // last value. Example: params("pid","3","cType","1") gives {pid=3, cType=1}.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /** The user's new points total: stored and shown. */
    static void saveScore(double score) {
        // The total is stored first, then the display is refreshed.
        SpScore.saveScore(score);
        MyApplication.updateScore();
    }

    /** The user's new activity total: stored and shown. */
    static void saveActive(int active) {
        SpActive.saveActive(active);
        MyApplication.updateActive();
    }
}
