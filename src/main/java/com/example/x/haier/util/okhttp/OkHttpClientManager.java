/*
 * Runs every HTTP call asynchronously on one shared OkHttpClient and hands the outcome to a
 * ResultCallback on the main thread. The GET and form-POST entry points both build a Request and
 * end in deliverResult. deliverResult calls onBefore, enqueues the call, turns non-2xx replies
 * into errors and reads the body on OkHttp's worker thread. sendResult then posts to a main-looper
 * Handler, where onResponse or onError runs, followed by onAfter.
 */
package com.example.x.haier.util.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import org.json.JSONException;

import java.io.IOException;
import java.util.Map;

/**
 * 网络请求（OkHttp），只有异步请求：回调 onResponse 或 onError，然后 onAfter，都在主线程执行。
 */
public class OkHttpClientManager {

    private static OkHttpClientManager mInstance;
    private OkHttpClient mOkHttpClient;
    private Handler mDelivery;
    private GetDelegate mGetDelegate = new GetDelegate();

    private OkHttpClientManager() {
        mOkHttpClient = new OkHttpClient();
        // Handler bound to the main looper; every callback except onBefore runs through it.
        mDelivery = new Handler(Looper.getMainLooper());
    }

    /**
     * Synchronized so that concurrent first calls cannot create two clients.
     */
    public static synchronized OkHttpClientManager getInstance() {
        if (mInstance == null) {
            mInstance = new OkHttpClientManager();
        }
        return mInstance;
    }

    public GetDelegate getGetDelegate() {
        return mGetDelegate;
    }

    /**
     * 异步GET请求
     */
    public static void getAsyn(String url, ResultCallback<String> callback) {
        // No tag is set on GET requests, so cancelTag does not reach them.
        getInstance().getGetDelegate().getAsyn(new Request.Builder().url(url).build(), callback);
    }

    /**
     * 异步POST请求（表单），值为null的参数不提交
     */
    public static void postAsyn(String url, Map<String, String> params, ResultCallback<String> callback) {
        postAsyn(url, params, callback, null);
    }

    public static void postAsyn(String url, Map<String, String> params, ResultCallback<String> callback, Object tag) {
        FormEncodingBuilder builder = new FormEncodingBuilder();
        // params must not be null; e.g. {a=1, b=null} sends only a=1.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                builder.add(entry.getKey(), entry.getValue());
            }
        }
        Request request = new Request.Builder().url(url).post(builder.build()).tag(tag).build();
        getInstance().deliverResult(request, callback);
    }

    /**
     * 取消带有该tag的请求（tag为null时不取消任何请求），被取消的请求不再回调
     */
    public static void cancelTag(Object tag) {
        getInstance().mOkHttpClient.cancel(tag);
    }

    public class GetDelegate {
        public void getAsyn(Request request, ResultCallback<String> callback) {
            deliverResult(request, callback);
        }
    }

    private void deliverResult(final Request request, final ResultCallback<String> callback) {
        // onBefore runs synchronously on the calling thread, before the request is queued.
        callback.onBefore(request);
        final Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request req, IOException e) {
                // A cancelled call that fails skips every callback, including onAfter.
                if (!call.isCanceled()) {
                    sendResult(request, null, e, callback);
                }
            }

            @Override
            public void onResponse(Response response) {
                try {
                    // Non-2xx statuses become an IOException such as "HTTP 404" and take the same
                    // failure path.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // The body is read here on the worker thread, so the main-thread callbacks
                    // receive a string that has already been read.
                    sendResult(request, response.body().string(), null, callback);
                } catch (IOException e) {
                    // Going through onFailure applies the cancellation check to status errors and
                    // body-read errors as well.
                    onFailure(request, e);
                }
            }
        });
    }

    private void sendResult(final Request request, final String body, final Exception error,
                            final ResultCallback<String> callback) {
        // Posting keeps the callbacks on the main thread, in the order that results arrive.
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (error != null) {
                        callback.onError(request, error);
                    } else {
                        try {
                            callback.onResponse(body);
                        } catch (Exception e) {
                            // 处理返回内容出错，按请求出错回调
                            e.printStackTrace();
                            // An exception thrown while the body is handled, such as a
                            // JSONException, goes to onError after onResponse has already run.
                            callback.onError(request, e);
                        }
                    }
                } finally {
                    // finally ensures onAfter runs even if onError itself throws.
                    callback.onAfter();
                }
            }
        });
    }

    /**
     * 请求回调，T 为返回内容的类型（返回内容原样交给 onResponse，调用处都用 String）
     */
    public static abstract class ResultCallback<T> {

        public void onBefore(Request request) {
        }

        public void onAfter() {
        }

        public abstract void onError(Request request, Exception e);

        public abstract void onResponse(T response) throws JSONException;
    }
}
