// Stand-in for OkGo 3.x (com.lzy.okgo.OkGo): request factories over okhttp 3.12, with the server setting
// (System property guild.server) applied to every request.
package com.lzy.okgo;

import android.app.Application;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.PutRequest;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

public class OkGo {
    private static final OkGo INSTANCE = new OkGo();
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).build();

    public static OkGo getInstance() {
        return INSTANCE;
    }

    /** Called once by the application; this client needs no setup from it. */
    public OkGo init(Application app) {
        return this;
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    public static <T> PutRequest<T> put(String url) {
        return new PutRequest<>(url);
    }

    /** With guild.server set (e.g. http://127.0.0.1:PORT) the url keeps its path and query but goes to that server. */
    public static String serverUrl(String url) {
        String server = System.getProperty("guild.server");
        HttpUrl base = server == null ? null : HttpUrl.parse(server);
        HttpUrl u = url == null ? null : HttpUrl.parse(url);
        if (base == null || u == null) return url;
        return u.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build().toString();
    }
}
