/*
 * Shows a short toast with the context returned by MyApp.getContext().
 */
package com.example.x.haier.util;

import android.widget.Toast;

import com.example.x.haier.app.MyApp;

public class ToastUtils {

    public static void showShort(String msg) {
        Toast.makeText(MyApp.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
