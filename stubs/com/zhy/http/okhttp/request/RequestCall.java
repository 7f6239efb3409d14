/*
 * Replacement for hongyang's okhttputils (see com.zhy.http.okhttp.OkHttpUtils): one built request,
 * run by execute(callback).
 */
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Request;

public class RequestCall {
    private final String url;
    private final int id;
    private Call call;

    public RequestCall(String url, int id) {
        this.url = url;
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public Call getCall() {
        if (call == null) {
            call = OkHttpUtils.getInstance().getOkHttpClient().newCall(new Request.Builder().url(url).get().build());
        }
        return call;
    }

    public void execute(Callback callback) {
        try {
            getCall();
        } catch (IllegalArgumentException e) {
            OkHttpUtils.getInstance().sendFailResultCallback(null, e, callback, id);
            return;
        }
        OkHttpUtils.getInstance().execute(this, callback);
    }
}
