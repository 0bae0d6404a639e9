// Stand-in for OkGo 3.x GetRequest (com.lzy.okgo.request.GetRequest): params go in the query string.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

public class GetRequest<T> extends Request<T, GetRequest<T>> {
    public GetRequest(String url) {
        super(url, "GET");
    }
}
