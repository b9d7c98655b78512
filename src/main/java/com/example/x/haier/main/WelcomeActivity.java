/*
 * Splash screen that shows for two seconds and then opens MainActivity. onCreate first runs init,
 * which reads stored values, sets up the analytics, push and chat SDKs, and queues a delayed
 * GO_HOME message on mHandler. It then applies status-bar styling and starts an asynchronous
 * download whose response is written to a private file named city_info. When the handler receives
 * the message, it starts the next screen and finishes the splash. Back presses are ignored, so the
 * delayed message is what ends this screen.
 */
package com.example.x.haier.main;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.jpush.android.api.JPushInterface;
import cn.xiaoneng.uiapi.Ntalker;

import com.dorrobex.sdk.analytics.AnalyticsClient;
import com.example.x.haier.R;
import com.example.x.haier.util.okhttp.MyResultCallback;
import com.example.x.haier.util.okhttp.OkHttpClientManager;
import com.galdarix.uhome.uAnalytics.MobEvent;
import com.umeng.analytics.MobclickAgent;

import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class WelcomeActivity extends AppCompatActivity {
    private static final long SPLASH_DELAY_MILLIS = 2000;
    private static final int GO_HOME = 1000;
    private static final int GO_LOGIN = 1001;
    /**
     * Read from preferences in init, true when the key has never been stored.
     */
    boolean isFirstIn = false;

    /**
     * Turns GO_HOME and GO_LOGIN messages into navigation; init queues only GO_HOME.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GO_HOME:
                    goHome();
                    break;
                case GO_LOGIN:
                    goLogin();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Finishing after startActivity removes the splash from the back stack, so Back from the next
     * screen does not return here; goHome does the same.
     */
    private void goLogin() {
        Intent intent = new Intent(getApplication(), LoginActivity.class);
        startActivity(intent);
        finish();
    }

    private void goHome() {
        Intent intent = new Intent(getApplication(), MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        init();
        initStyle();
        downloadCacheFiles();
    }

    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobEvent.onPause(this);
    }

    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobEvent.onResume(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        AnalyticsClient.get().onPageStart(getClass().getSimpleName());
    }

    @Override
    protected void onStop() {
        super.onStop();
        AnalyticsClient.get().onPageFinish(getClass().getSimpleName());
    }

    /**
     * Posts the form field source_code=242 and, on a response, stores the body as the city_info
     * cache file, replacing what was there.
     */
    private void downloadCacheFiles() {
        Map<String, String> parames = new HashMap<>();
        parames.put("source_code", "242");
        final String CITY_INFO_URL = "http://service-test.example/portal/common/hp_dq_json";
        OkHttpClientManager.postAsyn(CITY_INFO_URL, parames, new MyResultCallback<String>(this) {
            public void onResponse(String response) {
                writeCacheFiles("city_info", response);
            }
        });
    }

    private void writeCacheFiles(String fileName, String cacheStr) {
        // A null or empty name or body only logs and returns, so an empty response never
        // overwrites an existing cache file.
        if (fileName == null || fileName.isEmpty() || cacheStr == null || cacheStr.isEmpty()) {
            Log.e("Error", "write cache failed");
            return;
        }
        FileOutputStream fos = null;
        OutputStreamWriter osw = null;
        try {
            // MODE_PRIVATE writes to the app's internal storage and truncates any existing file of
            // that name.
            fos = openFileOutput(fileName, MODE_PRIVATE);
            // No charset is given, so the platform default is used, which is UTF-8 on Android.
            osw = new OutputStreamWriter(fos);
            osw.write(cacheStr);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // The writer is closed before the stream because closing it flushes characters
                // still buffered in the writer into fos.
                osw.close();
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void init() {
        SharedPreferences preferences = getSharedPreferences("first_share", MODE_PRIVATE);
        isFirstIn = preferences.getBoolean("isFirstIn", true);
        // Empty string when no phone number has been saved; that value is then bound as the
        // analytics user id.
        String phoneNumber = preferences.getString("userPhone", "");
        // 开启位置信息收集,无则不收集
        MobEvent.setAutoLocation(this);
        // 开启崩溃信息收集
        MobEvent.setExceptionCatchEnabled(this, true);
        MobEvent.bindUserId(this, phoneNumber);
        // 设置开启日志,发布时请关闭日志  
        JPushInterface.setDebugMode(true);
        // 初始化JPush  
        JPushInterface.init(this);
        // 初始化sdk
        Ntalker.getInstance().initSDK(getApplicationContext(), "YOUR_NTALKER_SITE_ID", "YOUR_NTALKER_SDK_KEY");
        // 开启debug模式，发布时注意关闭。
        Ntalker.getInstance().enableDebug(true);

        // The splash's only scheduled exit: GO_HOME fires after 2000 ms on the main thread.
        mHandler.sendEmptyMessageDelayed(GO_HOME, SPLASH_DELAY_MILLIS);
    }

    /**
     * Both branches open LoginActivity; the only differences are the log text and that, when
     * isUsed is still false, isUsed=true is written with commit, which saves synchronously before
     * finish.
     */
    private void startNextActivity() {
        SharedPreferences sp = getSharedPreferences("tplayer", MODE_PRIVATE);
        boolean isUsed = sp.getBoolean("isUsed", false);
        if (isUsed) {
            Log.i("TAG", "进入系统主页");
            startActivity(new Intent(this.getApplication(), LoginActivity.class));
        } else {
            Log.i("TAG", "进入新手指导页");
            startActivity(new Intent(this.getApplication(), LoginActivity.class));
            SharedPreferences.Editor et = sp.edit();
            et.putBoolean("isUsed", true);
            et.commit();
        }
        finish();
    }

    /**
     * Overridden with an empty body so Back cannot close the splash before the delayed GO_HOME
     * arrives.
     */
    @Override
    public void onBackPressed() {
        //do nothing.
    }

    /**
     * On API 19 and 20 only the translucent flag applies. On API 21 and later, that flag is
     * cleared again and the window draws its own bar backgrounds, with content laid out behind a
     * fully transparent status bar and above a black navigation bar.
     */
    private void initStyle() {
        // 透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //全屏显示
            window.getDecorView()
                    .setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);//状态栏设置为透明
            window.setNavigationBarColor(Color.BLACK);//虚拟按键设置为黑色
        }
    }

    /**
     * 获取状态栏的高度
     */
    private int getStatusBarHeight(){
        // Looks up status_bar_height in the framework's internal dimen class by reflection and
        // converts that resource id to pixels. If the class or field is missing, or any step
        // throws, result stays 0.
        int result = 0;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int resId = Integer.parseInt(field.get(obj).toString());
            result = getResources().getDimensionPixelSize(resId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
