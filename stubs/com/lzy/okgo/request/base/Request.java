// Stand-in for OkGo 3.x request base (com.lzy.okgo.request.base.Request): tag, headers, params, execute
// through okhttp; callbacks delivered on the main thread.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {
    protected final String url;
    private final String method;
    private Object tag;
    private final HttpHeaders headers = new HttpHeaders();
    protected final LinkedHashMap<String, String> params = new LinkedHashMap<>();

    protected Request(String url, String method) {
        this.url = url;
        this.method = method;
    }

    public String getUrl() {
        return url;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    public R headers(HttpHeaders headers) {
        if (headers != null) this.headers.putAll(headers);
        return (R) this;
    }

    public R removeHeader(String key) {
        headers.remove(key);
        return (R) this;
    }

    public R params(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    /** The body; null for GET. Form and multipart bodies carry the params, otherwise they go in the query. */
    protected RequestBody body() {
        return null;
    }

    /** The okhttp request, sent to the guild.server host when that is set. */
    public okhttp3.Request build() {
        RequestBody body = body();
        HttpUrl.Builder u = HttpUrl.get(OkGo.serverUrl(url)).newBuilder();
        if (!(body instanceof FormBody || body instanceof MultipartBody)) {
            for (Map.Entry<String, String> p : params.entrySet()) u.addQueryParameter(p.getKey(), p.getValue());
        }
        okhttp3.Request.Builder b = new okhttp3.Request.Builder().url(u.build()).method(method, body).tag(tag);
        for (Map.Entry<String, String> h : headers.entrySet()) {
            if (h.getKey() != null && !h.getKey().isEmpty() && h.getValue() != null) b.addHeader(h.getKey(), h.getValue());
        }
        return b.build();
    }

    public void execute(final Callback<T> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        // onStart runs at once on the calling thread here; OkGo delivers it on the main thread.
        callback.onStart(this);
        okhttp3.Request request;
        try {
            request = build();
        } catch (RuntimeException e) {
            main.post(() -> callback.onError(Response.<T>error(e)));
            return;
        }
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> callback.onError(Response.<T>error(e)));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try {
                    if (!response.isSuccessful()) throw new IOException("HTTP " + response.code() + " " + response.message());
                    T body = callback.convertResponse(response);
                    // No onFinish follows onSuccess or onError here, unlike OkGo's callbacks.
                    main.post(() -> callback.onSuccess(Response.success(body)));
                } catch (Throwable e) {
                    main.post(() -> callback.onError(Response.<T>error(e)));
                } finally {
                    response.close();
                }
            }
        });
    }
}
