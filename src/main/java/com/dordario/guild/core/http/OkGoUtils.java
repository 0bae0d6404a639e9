/*
 * Wraps the OkGo HTTP library behind one shared instance whose stored context drives every call.
 * Each request method first checks connectivity through NetUtils and, when offline, calls the
 * onErrorNet hook and returns without sending. Otherwise it builds an OkGo request tagged with the
 * context, adds headers and parameters, and executes it asynchronously. Results come back through
 * the small callback interfaces at the end: onLoading when the request starts, onSuccess with the
 * raw body, onError with the exception text, and any hook left null is skipped. init must run
 * before the first request, since mContext feeds the network check, the tag and Get's token
 * lookup.
 */
package com.dordario.guild.core.http;

import android.content.Context;
import android.graphics.Bitmap;

import com.dordario.guild.core.manager.UserInfoManager;
import com.dordario.guild.core.util.NetUtils;
import com.dordario.guild.core.util.Utils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.BitmapCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.PutRequest;
import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * 网络请求工具类
 * 以及必要的接口
 */


public class OkGoUtils {
    /**
     * Shared instance, left null until the first getInstance call creates it.
     */
    public static OkGoUtils okGoUtils;

    /**
     * Set by init; read by every request method for the connectivity check and as the request tag,
     * and by Get for the visit token.
     */
    Context mContext;

    /**
     * Returns the stored instance, creating it first when the field is still null; once set, later
     * calls return that same object.
     */
    public static OkGoUtils getInstance() {
        if (okGoUtils == null) {
            synchronized (OkGoUtils.class) {
                okGoUtils = new OkGoUtils();
            }
        }
        return okGoUtils;
    }

    /**
     * Stores the context on the shared instance; requests sent before this call pass a null
     * context to the network check and to the tag.
     */
    public void init(Context mContext) {
        this.mContext = mContext;
    }

    //post请求数据,只需要设置KEY和值,就可以运行
    public void POST(String url, String postKey, Map<String, Object> params, final onLoadingPage onLoading,
                     final onSuccessResult onSuccess, final onErrorResult onError, final onErrorNetResult onErrorNet) {
        // Sends params as form fields: with postKey set, the whole map becomes one field holding
        // the JSON text from Utils.mapToJson; with postKey null, each entry becomes its own field.
        if (!checkNetWorkState(mContext, onErrorNet)) {
            return;
        }
        PostRequest<String> postRequest = OkGo.<String>post(url);
        // Tagging with the context lets OkGo cancel all requests from that context together by
        // tag.
        postRequest.tag(mContext);
        postRequest.headers("ContentType", "application/json");
        if (params != null) {
            // Example: params {page=1, size=10} with postKey "data" gives one field, data=<JSON of
            // the map>; with postKey null it gives page=1 and size=10. A null value becomes the
            // text "null" through String.valueOf.
            if (postKey != null) {
                postRequest.params(postKey, Utils.mapToJson(params));
            } else {
                for (Map.Entry<String, Object> key : params.entrySet()) {
                    postRequest.params(key.getKey(), String.valueOf(key.getValue()));
                }
            }
        }
        // execute is asynchronous, so this method returns before any callback below runs.
        postRequest.execute(new StringCallback() {

            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                // onLoading runs once, when OkGo starts the request and before any success or
                // error callback.
                if (onLoading != null) {
                    onLoading.onLoading();
                }
            }

            @Override
            public void onSuccess(Response<String> response) {
                // The body is handed on unparsed; decoding it is left to the onSuccess
                // implementation.
                String body = response.body();
                if (onSuccess != null) {
                    onSuccess.onSuccess(body);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                if (onError != null) {
                    // Only the exception's toString text reaches the caller; the Response itself
                    // is not passed on.
                    onError.onError(response.getException().toString());
                }
            }
        });
    }

    //Json格式传递参数
    public void UpJson(String url, Map<String, Object> params, final onLoadingPage onLoading,
                       final onSuccessResult onSuccess, final onErrorResult onError, final onErrorNetResult onErrorNet) {
        // Unlike POST, the map is serialized once and sent as the raw JSON request body, not as
        // form fields; a null map sends no body at all.
        if (!checkNetWorkState(mContext, onErrorNet)) {
            return;
        }
        PostRequest<String> postRequest = OkGo.<String>post(url);
        postRequest.tag(mContext);
        postRequest.headers("ContentType", "application/json");
        if (params != null) {
            postRequest.upJson(Utils.mapToJson(params));
        }
        postRequest.execute(new StringCallback() {

            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                if (onLoading != null) {
                    onLoading.onLoading();
                }
            }

            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                if (onSuccess != null) {
                    onSuccess.onSuccess(body);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                if (onError != null) {
                    onError.onError(response.getException().toString());
                }
            }
        });
    }

    //get请求
    public void Get(String url, String postKey, Map<String, Object> params, final onLoadingPage onLoading,
                    final onSuccessResult onSuccess, final onErrorResult onError, final onErrorNetResult onErrorNet) {
        // Get is the only method here that adds an Authorization header by itself, reading the
        // visit token from UserInfoManager with the stored context.
        if (!checkNetWorkState(mContext, onErrorNet)) {
            return;
        }
        GetRequest<String> getRequest = OkGo.<String>get(url);
        getRequest.tag(mContext);
        HttpHeaders headers = new HttpHeaders();
        headers.put("Authorization", UserInfoManager.getVisitToken(mContext));
        // Content-Type follows postKey: form-urlencoded when the map travels as one JSON-valued
        // parameter, JSON when it is split into separate fields.
        if (postKey != null) {
            headers.put("Content-Type", "application/x-www-form-urlencoded");
        } else {
            headers.put("Content-Type", "application/json");
        }
        getRequest.headers(headers);
        // For a GET, OkGo appends these params to the URL query string; the postKey rule is the
        // same as in POST.
        if (params != null) {
            if (postKey != null) {
                getRequest.params(postKey, Utils.mapToJson(params));
            } else {
                for (Map.Entry<String, Object> key : params.entrySet()) {
                    getRequest.params(key.getKey(), String.valueOf(key.getValue()));
                }
            }
        }
        getRequest.execute(new StringCallback() {

            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                if (onLoading != null) {
                    onLoading.onLoading();
                }
            }

            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                if (onSuccess != null) {
                    onSuccess.onSuccess(body);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                if (onError != null) {
                    onError.onError(response.getException().toString());
                }
            }
        });
    }

    //post上传文件
    public void UPLOAD(String url, String listFileKey, List<File> fileList, String postKey, Map<String, Object> params, final onLoadingPage onLoading,
                       final onSuccessResult onSuccess, final onErrorResult onError, final onErrorNetResult onErrorNet) {
        // Combines files and form fields in one POST; no content-type header is set here, so the
        // encoding is left to OkGo.
        if (!checkNetWorkState(mContext, onErrorNet)) {
            return;
        }
        PostRequest<String> postRequest = OkGo.<String>post(url);
        postRequest.tag(mContext);
        if (fileList != null) {

            // Every file in the list goes under the same key, listFileKey; with a null list only
            // the form fields are sent.
            postRequest.addFileParams(listFileKey, fileList);

        }
        // Params follow the same postKey rule as POST: one JSON-valued field under postKey, or one
        // field per entry.
        if (params != null) {
            if (postKey != null) {
                postRequest.params(postKey, Utils.mapToJson(params));
            } else {
                for (Map.Entry<String, Object> key : params.entrySet()) {
                    postRequest.params(key.getKey(), String.valueOf(key.getValue()));
                }
            }
        }
        postRequest.execute(new StringCallback() {

            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                if (onLoading != null) {
                    onLoading.onLoading();
                }
            }

            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                if (onSuccess != null) {
                    onSuccess.onSuccess(body);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                if (onError != null) {
                    onError.onError(response.getException().toString());
                }
            }
        });
    }

    //post请求数据,传放入请求头
    public void UserPost(String url, HttpHeaders headers, Map<String, Object> params, final onLoadingPage onLoading,
                         final onSuccessResult onSuccess, final onErrorResult onError, final onErrorNetResult onErrorNet) {
        // This and the User* methods below take caller-built headers instead of fixed ones and
        // always send params as one field per entry, with no postKey option.
        if (!checkNetWorkState(mContext, onErrorNet)) {
            return;
        }
        PostRequest<String> postRequest = OkGo.<String>post(url);
        postRequest.tag(mContext);
        // The caller owns the header contents, including any Authorization value; nothing is added
        // to them here.
        postRequest.headers(headers);
        postRequest.removeHeader("");
        if (params != null) {
            for (Map.Entry<String, Object> key : params.entrySet()) {
                postRequest.params(key.getKey(), String.valueOf(key.getValue()));
            }
        }
        postRequest.execute(new StringCallback() {

            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                if (onLoading != null) {
                    onLoading.onLoading();
                }
            }

            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                if (onSuccess != null) {
                    onSuccess.onSuccess(body);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                if (onError != null) {
                    onError.onError(response.getException().toString());
                }
            }
        });
    }

    //Json格式传递参数,传放入请求头
    public void UserPostJson(String url, HttpHeaders headers, Map<String, Object> params, String postkey_json_params, final onLoadingPage onLoading,
                             final onSuccessResult onSuccess, final onErrorResult onError, final onErrorNetResult onErrorNet) {
        // Sends both flat params from the map and postkey_json_params as the JSON body; that
        // string is used as given, with no serialization here.
        if (!checkNetWorkState(mContext, onErrorNet)) {
            return;
        }
        PostRequest<String> postRequest = OkGo.<String>post(url);
        postRequest.tag(mContext);
        postRequest.headers(headers);
        postRequest.removeHeader("");
        if (params != null) {
            for (Map.Entry<String, Object> key : params.entrySet()) {
                postRequest.params(key.getKey(), String.valueOf(key.getValue()));
            }
        }
        // The body text goes in unchanged, so the caller must pass already-formed JSON.
        postRequest.upJson(postkey_json_params);
        postRequest.execute(new StringCallback() {

            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                if (onLoading != null) {
                    onLoading.onLoading();
                }
            }

            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                if (onSuccess != null) {
                    onSuccess.onSuccess(body);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                if (onError != null) {
                    onError.onError(response.getException().toString());
                }
            }
        });
    }

    //get请求,传放入请求头
    public void UserGet(String url, HttpHeaders headers, Map<String, Object> params, final onLoadingPage onLoading,
                        final onSuccessResult onSuccess, final onErrorResult onError, final onErrorNetResult onErrorNet) {
        // Like Get, except the headers come from the caller, so no visit token or Content-Type is
        // added for it, and params are always separate query fields.
        if (!checkNetWorkState(mContext, onErrorNet)) {
            return;
        }
        GetRequest<String> getRequest = OkGo.<String>get(url);
        getRequest.tag(mContext);
        getRequest.headers(headers);
        getRequest.removeHeader("");
        if (params != null) {
            for (Map.Entry<String, Object> key : params.entrySet()) {
                getRequest.params(key.getKey(), String.valueOf(key.getValue()));
            }
        }
        getRequest.execute(new StringCallback() {

            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                if (onLoading != null) {
                    onLoading.onLoading();
                }
            }

            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                if (onSuccess != null) {
                    onSuccess.onSuccess(body);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                if (onError != null) {
                    onError.onError(response.getException().toString());
                }
            }
        });
    }

    //put请求发送json，传放入请求头
    public void UserPutJson(String url, HttpHeaders headers, Map<String, Object> params, String postParamsjson, final onLoadingPage onLoading,
                            final onSuccessResult onSuccess, final onErrorResult onError, final onErrorNetResult onErrorNet) {
        // PUT counterpart of UserPostJson: the same flat params, plus a JSON body set only when
        // postParamsjson is non-null.
        if (!checkNetWorkState(mContext, onErrorNet)) {
            return;
        }
        PutRequest<String> putRequest = OkGo.<String>put(url);
        putRequest.tag(mContext);
        putRequest.headers(headers);
        putRequest.removeHeader("");
        if (params != null) {
            for (Map.Entry<String, Object> key : params.entrySet()) {
                putRequest.params(key.getKey(), String.valueOf(key.getValue()));
            }
        }
        // With a null postParamsjson the request carries only the params from the map.
        if (postParamsjson != null) {
            putRequest.upJson(postParamsjson);
        }
        putRequest.execute(new StringCallback() {

            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                if (onLoading != null) {
                    onLoading.onLoading();
                }
            }

            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                if (onSuccess != null) {
                    onSuccess.onSuccess(body);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                if (onError != null) {
                    onError.onError(response.getException().toString());
                }
            }
        });
    }

    /**
     * Fetches an image and returns it as a decoded Bitmap; it takes only a success hook and an
     * offline hook, with no loading or error callback.
     */
    public void UserGetBitMap(String url, HttpHeaders headers, Map<String, Object> params, final onSuccessResultBitMap onSuccess, final onErrorNetResult onErrorNet) {
        if (!checkNetWorkState(mContext, onErrorNet)) {
            return;
        }
        GetRequest<Bitmap> getRequest = OkGo.<Bitmap>get(url);
        getRequest.tag(mContext);
        getRequest.headers(headers);
        if (params != null) {
            for (Map.Entry<String, Object> key : params.entrySet()) {
                getRequest.params(key.getKey(), String.valueOf(key.getValue()));
            }
        }
        // BitmapCallback decodes the response body into a Bitmap before onSuccess runs.
        getRequest.execute(new BitmapCallback() {
            @Override
            public void onSuccess(Response<Bitmap> response) {
                Bitmap bitmap = response.body();
                // Both branches pass the body on, so onSuccess receives the Bitmap, or null when
                // the body holds none.
                if (bitmap != null) {
                    if (onSuccess != null) {
                        onSuccess.onSuccess(bitmap);
                    }
                } else {
                    if (onSuccess != null) {
                        onSuccess.onSuccess(null);
                    }
                }


            }
        });
    }

    /**
     * Returns true when NetUtils reports a network. Otherwise it calls onErrorNet if one is given
     * and returns false, and the calling request method then sends nothing.
     */
    private static boolean checkNetWorkState(Context mContext, onErrorNetResult onError) {
        boolean available = NetUtils.isNetworkAvailable(mContext);
        if (!available) {
            if (onError != null) {
                onError.onErrorNet();
            }
            return available;
        }
        return true;
    }

    /**
     * Called once from onStart of each string request.
     */
    public interface onLoadingPage {
        void onLoading();
    }

    /**
     * Receives the raw response body as a string.
     */
    public interface onSuccessResult {
        void onSuccess(String s);
    }

    /**
     * Receives the decoded image, which may be null.
     */
    public interface onSuccessResultBitMap {
        void onSuccess(Bitmap bitmap);
    }

    /**
     * Receives the failing exception's toString text.
     */
    public interface onErrorResult {
        void onError(String error);
    }

    /**
     * Called instead of sending when no network is available.
     */
    public interface onErrorNetResult {
        void onErrorNet();
    }
}
