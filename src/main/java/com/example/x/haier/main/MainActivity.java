/*
 * Hosts the app's main screen as a tab container with four embedded activities: home, orders,
 * personal and shop. A radio-button bar drives the tab switch, and the order and shop tabs prompt
 * for login when no phone number is saved. On creation, the activity asks the server for version
 * info and blocks use with an update dialog when the version differs. On first launch, it overlays
 * a four-step tap-through guide. The guide's positioning depends on a width computed in setGuide.
 */
package com.example.x.haier.main;

import android.annotation.SuppressLint;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;

import cn.xiaoneng.uiapi.Ntalker;

import com.dorrobex.sdk.analytics.AnalyticsClient;
import com.example.x.haier.R;
import com.example.x.haier.home.HomeActivity;
import com.example.x.haier.serviceorder.OrderActivity;
import com.example.x.haier.shop.activity.ShopActivity2;
import com.example.x.haier.util.AppInfoMgr;
import com.example.x.haier.util.CrashHandler;
import com.example.x.haier.util.LogUtil;
import com.example.x.haier.util.MyActivityMgr;
import com.example.x.haier.util.okhttp.MyResultCallback;
import com.example.x.haier.util.okhttp.OkHttpClientManager;
import com.example.x.haier.views.dialog.NeedLoginDialog;
import com.example.x.haier.views.dialog.NeedUpdateDialog;
import com.galdarix.uhome.uAnalytics.MobEvent;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends TabActivity {

    public static final String TAB_HOME = "HOME_ACTIVITY";
    public static final String TAB_SHOP = "SHOP_ACTIVITY";
    public static final String TAB_ORDER = "ORDER_ACTIVITY";
    public static final String TAB_PERSONAL = "PERSONAL_ACTIVITY";
    private TabHost mTabHost;
    private RadioGroup mTabButtonGroup;
    private RadioButton radio1;
    private RadioButton radio2;
    private RadioButton radio3;
    private RadioButton radio4;
    private FrameLayout fl_guide;
    /**
     * One quarter of the screen width in pixels, set in setGuide and used to place each guide
     * image under its tab slot.
     */
    private int width;
    private int[] guideRes = {R.drawable.guide1,R.drawable.guide2,R.drawable.guide3, R.drawable.guide4};
    /**
     * Index into guideRes of the guide image now shown; it starts at 0 and is advanced by taps on
     * the overlay.
     */
    private int clickNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before setView and setGuide, because both look up views by id,
        // and setView must run before initView, which attaches a listener to mTabButtonGroup.
        super.onCreate(savedInstanceState);
        CrashHandler.getInstance().init(this);
        setContentView(R.layout.activity_main);
        initStyle();
        setView();
        initView();
        update();
        setGuide();

    }

    private void setGuide() {
        fl_guide = (FrameLayout) findViewById(R.id.fl_guide);
        SharedPreferences share = getSharedPreferences("first_share", Context.MODE_PRIVATE);
        // An empty value means the guide has never been shown; any stored value suppresses it.
        String guide = share.getString("_guide", "");
        WindowManager wm = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
        // A 1080-pixel-wide screen gives width 270 after the division below.
        width = wm.getDefaultDisplay().getWidth();
        width = width / 4;
        // Show the guide only once, then remember that it was shown
        if (TextUtils.isEmpty(guide)) {
            fl_guide.setVisibility(View.VISIBLE);
            replaceView(clickNo);
            fl_guide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickNo ++;
                    // With four images, taps advance through indices 1 to 3, and the fourth tap
                    // hides the overlay.
                    if (clickNo< guideRes.length) {
                        replaceView(clickNo);
                    } else {
                        fl_guide.setVisibility(View.GONE);
                    }
                }
            });
            // The flag is written as soon as the guide appears, so leaving the app before tapping
            // through still keeps the guide from showing again.
            SharedPreferences.Editor edit = share.edit();
            edit.putString("_guide", "_guide");
            edit.commit();
        } else {
            fl_guide.setVisibility(View.GONE);
        }
    }

    @SuppressLint("NewApi")
    public void replaceView(int index) {
        // Only one guide image is ever in the overlay; the previous one is removed first.
        fl_guide.removeAllViews();
        // 创建一个ImageView
        ImageView iv = new ImageView(this);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM;
        if (index != 0) {
            // Shifts each later image toward its tab. With width 270 and index 2, the start margin
            // is 540 - 90 = 450 pixels, while index 0 stays at the left edge.
            layoutParams.setMarginStart(width * index - width/3);
        }
        iv.setLayoutParams(layoutParams);
        iv.setImageResource(guideRes[index]);
        fl_guide.addView(iv);

    }

    private void update() {

        Map<String,String> parames = new HashMap<String,String>();
        parames.put("source_code","242");
        OkHttpClientManager.postAsyn("https://app-server.example/portal/app_common/getVersionInfo", parames, new MyResultCallback<String>(this) {

            @Override
            public void onResponse(String response) {

                LogUtil.log(response);
                try {
                    JSONArray versionArray = new JSONArray(response);

                    // Only the first entry of the returned array is read; an empty array or a
                    // missing key throws JSONException, which is caught below, and then no dialog
                    // appears.
                    JSONObject main = versionArray.getJSONObject(0);
                    String version = main.getString("version");
                    final String info = main.getString("info");
                    final String downloadUrl = main.getString("downloadUrl");

                    String versionName = AppInfoMgr.getInstance().getVersionName(MainActivity.this);
                    // Compared by exact string equality, so any difference, including a server
                    // version older than the installed one, triggers the update dialog.
                    if (!version.equals(versionName)) {
                        showNeedUpdateDialog(info,downloadUrl);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }



            }

        });
    }

    //添加选项卡
    private void initView() {
        mTabHost = getTabHost();
        Intent i_home = new Intent(getApplication(), HomeActivity.class);
        Intent i_order = new Intent(getApplication(), OrderActivity.class);
        Intent i_person = new Intent(getApplication(), PersonActivity.class);
        Intent i_shop = new Intent(getApplication(), ShopActivity2.class);
        // Tabs are added in the order home, order, personal, shop, and they are switched by tag,
        // not by index, so this order does not have to match the radio buttons.
        mTabHost.addTab(mTabHost.newTabSpec(TAB_HOME).setIndicator(TAB_HOME).setContent(i_home));
        mTabHost.addTab(mTabHost.newTabSpec(TAB_ORDER).setIndicator(TAB_ORDER).setContent(i_order));
        mTabHost.addTab(mTabHost.newTabSpec(TAB_PERSONAL).setIndicator(TAB_PERSONAL).setContent(i_person));
        mTabHost.addTab(mTabHost.newTabSpec(TAB_SHOP).setIndicator(TAB_SHOP).setContent(i_shop));
        mTabHost.setCurrentTabByTag(TAB_HOME);

        //监听选项卡点击事件
        mTabButtonGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radio1:
                        // Checking a button switches the tab first; for order and shop, the login
                        // dialog then appears over the new tab.
                        mTabHost.setCurrentTabByTag(TAB_HOME);
                        break;
                    case R.id.radio2:
                        mTabHost.setCurrentTabByTag(TAB_ORDER);
                        showNeedLoginDialog();
                        break;
                    case R.id.radio3:
                        mTabHost.setCurrentTabByTag(TAB_PERSONAL);
                        break;
                    case R.id.radio4:
                        mTabHost.setCurrentTabByTag(TAB_SHOP);
                        showNeedLoginDialog();
                        break;
                }
            }
        });
        // Registers this instance globally so other screens can switch tabs through
        // setTabViewsChange.
        MyActivityMgr.getInstance().mainActivity = this;
    }

    private void setView() {
        mTabButtonGroup = (RadioGroup) findViewById(R.id.main_button_radiobutton);
        radio1 = (RadioButton) findViewById(R.id.radio1);
        radio2 = (RadioButton) findViewById(R.id.radio2);
        radio3 = (RadioButton) findViewById(R.id.radio3);
        radio4 = (RadioButton) findViewById(R.id.radio4);
        // Forces the bar's background drawable fully opaque.
        mTabButtonGroup.getBackground().setAlpha(255);

    }

    /**
     * Takes a 1-based button number; values outside 1 to 4 are ignored. Checking a button fires
     * the checked-change listener, so this also switches the tab and may raise the login dialog.
     */
    public void setTabViewsChange(int tab) {
        switch (tab) {
            case 1:
                radio1.setChecked(true);
                break;
            case 2:
                radio2.setChecked(true);
                break;
            case 3:
                radio3.setChecked(true);
                break;
            case 4:
                radio4.setChecked(true);
                break;
        }
    }

    private void showNeedLoginDialog() {

        // Reads the same preferences file as the guide flag; a stored phone number is taken as the
        // sign of a logged-in user.
        SharedPreferences share = getSharedPreferences("first_share", Context.MODE_PRIVATE);

        String userPhone = share.getString("phone","");
        if (userPhone == null || userPhone.isEmpty() || userPhone.equals("")) {
            NeedLoginDialog.showDialog(this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both buttons check the home button, which returns the user to the home tab
                    // through the listener before any login screen opens.
                    radio1.setChecked(true);
                    Intent intent = new Intent(MainActivity.this.getApplication(), LoginActivity.class);
                    startActivity(intent);
                }
            },new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    radio1.setChecked(true);
                }
            });
        }
    }

    private void showNeedUpdateDialog(String info, final String downloadUrl) {
        NeedUpdateDialog.showDialog(this, info, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Intent.ACTION_VIEW);
                // Opens the download address in whatever app handles it, then closes this screen.
                intent.setData(Uri.parse(downloadUrl));
                startActivity(intent);
                finish();
            }
        },new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining the update also finishes the activity, so the app cannot be used with
                // a mismatched version.
                finish();
            }
        });
    }

    private void initStyle() {
        // On KitKat, the status bar is made translucent so content can draw beneath it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            Window window = getWindow();
            // On Lollipop and later, the translucent flag is cleared again in favour of drawing
            // the bars directly. Content is laid out under a transparent status bar, while the
            // navigation bar stays black.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            window.getDecorView().setSystemUiVisibility(option);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.BLACK);
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Each analytics agent gets a pause and a matching resume so it can track session time for
        // this screen.
        MobclickAgent.onPause(this);
        MobEvent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobEvent.onResume(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The page name is the simple class name, so onStart and onStop report the same key.
        AnalyticsClient.get().onPageStart(this.getClass().getSimpleName());
    }

    @Override
    protected void onStop() {
        super.onStop();
        AnalyticsClient.get().onPageFinish(this.getClass().getSimpleName());
    }


    @Override
    protected void onDestroy() {
        // The chat SDK singleton is torn down with the main screen, before the superclass destroys
        // the embedded tab activities.
        Ntalker.getInstance().destroy();
        super.onDestroy();
    }
}
