/*
 * Posts straight through okhttp3 callbacks and a main-thread Handler, whereas the library builds
 * on Retrofit and RxJava, so no Rx scheduling or subscription is involved here.
 */
package com.tamic.novate;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Stand-in for the Novate HTTP client, over okhttp3: posts a form to a url relative to the base
 * url and hands the answer's body, or the failure, to the subscriber on the main thread.
 */
public class Novate {

    private final OkHttpClient client;
    private final HttpUrl baseUrl;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private Novate(OkHttpClient client, HttpUrl baseUrl) {
        this.client = client;
        this.baseUrl = baseUrl;
    }

    /** Posts the parameters form-encoded; a non-2xx answer is reported as an error. */
    public void post(String url, Map<String, Object> parameters, final BaseSubscriber<ResponseBody> subscriber) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, Object> entry : parameters.entrySet()) {
            form.add(entry.getKey(), String.valueOf(entry.getValue()));
        }
        Request request = new Request.Builder().url(baseUrl.resolve(url)).post(form.build()).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                error(subscriber, new Throwable(e.getMessage(), e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        error(subscriber, new Throwable("HTTP " + response.code(), null));
                        return;
                    }
                    // Read here, off the main thread; the subscriber gets the body in memory.
                    final ResponseBody copy = ResponseBody.create(body.contentType(), body.bytes());
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            subscriber.onNext(copy);
                        }
                    });
                } catch (IOException e) {
                    error(subscriber, new Throwable(e.getMessage(), e));
                }
            }
        });
    }

    private void error(final BaseSubscriber<ResponseBody> subscriber, final Throwable e) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                subscriber.onError(e);
            }
        });
    }

    public static class Builder {

        private final OkHttpClient.Builder client = new OkHttpClient.Builder();
        private HttpUrl baseUrl;

        public Builder(Context context) {
        }

        public Builder connectTimeout(int seconds) {
            client.connectTimeout(seconds, TimeUnit.SECONDS);
            return this;
        }

        public Builder baseUrl(String url) {
            baseUrl = HttpUrl.get(url);
            return this;
        }

        public Novate build() {
            return new Novate(client.build(), baseUrl);
        }
    }
}
