/*
 * Base activity holding shared helpers: status-bar styling, fetching the server token, reading
 * shop login state, and a login prompt. Token data lives in the first_share preferences: getToken
 * reads the phone from there and writes the tokens back. Shop state is read from shop_share.
 * getDimen resolves platform dimensions by name and serves both the status-bar spacer and
 * getNavigationBarHeight.
 */
package com.example.x.haier.base;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.example.x.haier.app.Constant;
import com.example.x.haier.main.LoginActivity;
import com.example.x.haier.util.okhttp.MyResultCallback;
import com.example.x.haier.util.okhttp.OkHttpClientManager;
import com.example.x.haier.views.dialog.NeedLoginDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseActivity extends AppCompatActivity {

    /**
     * 沉浸状态栏（4.4以上系统有效），预留的View设置为状态栏的高度
     *
     * @param statusBarViewId 状态栏占位布局的id
     */
    public void initStyle(int statusBarViewId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On 4.4 only the translucent flag is used, so content draws under the status bar.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // On 5.0 and later the translucent flag just added is cleared again. It is replaced by
            // a transparent bar that the window draws itself, with layout flags that let content
            // extend under it.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.BLACK);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Precondition: statusBarViewId must exist in the layout already set, otherwise
            // statusBar is null here.
            View statusBar = findViewById(statusBarViewId);
            statusBar.setVisibility(View.VISIBLE);
            // Sizes the spacer so content starts below the bar; getDimen returns 0 when the
            // platform has no such resource, which collapses the spacer.
            statusBar.getLayoutParams().height = getDimen("status_bar_height");
            statusBar.requestLayout();
        }
    }

    /**
     * 获取服务器token（已登录时），保存到 first_share 的 access_token、refresh_token
     */
    public void getToken() {
        String phone = getSharedPreferences("first_share", MODE_PRIVATE).getString("phone", "");
        // Without a stored phone no request is made and existing tokens are left as they are.
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        // The request is asynchronous, so tokens are stored later in onResponse; reading them
        // right after getToken returns may still give the old values.
        OkHttpClientManager.getAsyn(Constant.SERVE_GETTOKEN + "?phone=" + phone, new MyResultCallback<String>(this) {
            @Override
            public void onResponse(String response) throws JSONException {
                if (!TextUtils.isEmpty(response)) {
                    JSONObject json = new JSONObject(response);
                    // Only errorCode "0" stores tokens; any other code leaves the saved ones
                    // untouched, and a missing field throws JSONException out of onResponse.
                    if ("0".equals(json.getString("errorCode"))) {
                        JSONObject jsonObj = json.getJSONObject("obj");
                        SharedPreferences.Editor editor = getSharedPreferences("first_share", MODE_PRIVATE).edit();
                        editor.putString("access_token", jsonObj.getString("token"));
                        editor.putString("refresh_token", jsonObj.getString("refreshToken"));
                        // Both tokens are written in one edit and committed synchronously, so they
                        // are saved together.
                        editor.commit();
                    }
                }
            }
        });
    }

    /**
     * 是否已登录商城
     */
    public boolean isLoginShop() {
        SharedPreferences sp = getSharedPreferences("shop_share", MODE_PRIVATE);
        // Logged in only when both token and customerUuid are non-empty; if either is missing the
        // user counts as logged out.
        return !TextUtils.isEmpty(sp.getString("token", "")) && !TextUtils.isEmpty(sp.getString("customerUuid", ""));
    }

    public String getCustomerUuid() {
        // Returns an empty string when nothing is stored.
        return getSharedPreferences("shop_share", MODE_PRIVATE).getString("customerUuid", "");
    }

    public String getStoreUuid() {
        return getSharedPreferences("shop_share", MODE_PRIVATE).getString("storeUuid", "");
    }

    /**
     * 提示用户登录
     */
    public void showNeedLoginDialog(final Activity activity) {
        // The first listener opens LoginActivity from the passed activity; the second listener
        // does nothing.
        NeedLoginDialog.showDialog(activity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, LoginActivity.class));
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * 导航栏高度
     */
    public int getNavigationBarHeight() {
        return getDimen("navigation_bar_height");
    }

    private int getDimen(String name) {
        Resources res = getResources();
        // Looks up the platform's own resource in package android; getIdentifier returns 0 when
        // none exists, which gives 0 pixels instead of an exception.
        int id = res.getIdentifier(name, "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
