// Stand-in for OkGo 3.x body requests (com.lzy.okgo.request.base.BodyRequest): JSON body (upJson),
// form params, multipart file params.
package com.lzy.okgo.request.base;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

@SuppressWarnings("unchecked")
public abstract class BodyRequest<T, R extends BodyRequest> extends Request<T, R> {
    private String json;
    private final List<Object[]> files = new ArrayList<>();

    protected BodyRequest(String url, String method) {
        super(url, method);
    }

    public R upJson(String json) {
        this.json = json;
        return (R) this;
    }

    public R addFileParams(String key, List<File> files) {
        for (File f : files) this.files.add(new Object[]{key, f});
        return (R) this;
    }

    @Override
    protected RequestBody body() {
        // With upJson set, Request.build puts the params in the query string; OkGo adds a body
        // request's params to the URL only with isSpliceUrl(true).
        if (json != null) return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> p : params.entrySet()) form.add(p.getKey(), String.valueOf(p.getValue()));
            return form.build();
        }
        MultipartBody.Builder multi = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> p : params.entrySet()) multi.addFormDataPart(p.getKey(), String.valueOf(p.getValue()));
        for (Object[] f : files) {
            File file = (File) f[1];
            multi.addFormDataPart((String) f[0], file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
        }
        return multi.build();
    }
}
