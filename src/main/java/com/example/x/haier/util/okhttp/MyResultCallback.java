/*
 * A base for OkHttp result callbacks that turns request failures into short Toast messages shown
 * with the given Context. Subclasses still supply the result handling. The before and after hooks
 * only defer to the parent.
 */
package com.example.x.haier.util.okhttp;

import android.content.Context;
import android.widget.Toast;

import com.squareup.okhttp.Request;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

public abstract class MyResultCallback<T> extends OkHttpClientManager.ResultCallback<T> {

    private Context mContext;

    public MyResultCallback(Context context) {
        this.mContext = context;
    }

    @Override
    public void onBefore(Request request) {
        super.onBefore(request);
    }

    @Override
    public void onAfter() {
        super.onAfter();
    }

    @Override
    public void onError(Request request, Exception e) {
        // Checked in order: timeout first, then connection failure, then any other exception's own
        // message.
        if (e instanceof SocketTimeoutException) {
            Toast.makeText(mContext, "链接超时!", Toast.LENGTH_SHORT).show();
        } else if (e instanceof ConnectException) {
            Toast.makeText(mContext, "链接失败,请检查网络!", Toast.LENGTH_SHORT).show();
        } else {
            // Appending "" turns a null message into the text "null" instead of passing null to
            // the Toast.
            Toast.makeText(mContext, e.getMessage() + "", Toast.LENGTH_SHORT).show();
        }
    }
}
