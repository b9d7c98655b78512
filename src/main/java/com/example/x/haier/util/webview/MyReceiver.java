/*
 * A broadcast receiver that reports connectivity changes over EventBus. On each broadcast it asks
 * ConnectivityManager for the active network and posts a NetWorkEvent with one of two texts,
 * depending on whether one exists.
 */
package com.example.x.haier.util.webview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.example.x.haier.base.baseInterface.NetWorkEvent;

import org.greenrobot.eventbus.EventBus;

public class MyReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // 1. 获取网络状态的管理者
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo mobNetInfo = manager
                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiNetInfo = manager
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // 2. 获取当前网络信息
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A null active network means no connection. Any active network, whatever its type, counts
        // as connected.
        if (info != null) {
            // Posted on the default EventBus, so only subscribers registered there receive the
            // event.
            EventBus.getDefault().post(new NetWorkEvent("有网"));
        } else {
            EventBus.getDefault().post(new NetWorkEvent("没网"));
        }
    }
}
