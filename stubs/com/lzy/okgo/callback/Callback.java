// Stand-in for OkGo 3.x callback base (com.lzy.okgo.callback): onStart before the request, then onSuccess or
// onError on the main thread; convertResponse turns the okhttp response into the body (worker thread).
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public abstract class Callback<T> {
    public void onStart(Request<T, ? extends Request> request) {
    }

    public abstract void onSuccess(Response<T> response);

    public void onError(Response<T> response) {
    }

    public abstract T convertResponse(okhttp3.Response response) throws Throwable;
}
