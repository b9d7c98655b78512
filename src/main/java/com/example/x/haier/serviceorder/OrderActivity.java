/*
 * Hosts a two-tab list of service orders, swapping an in-service fragment and a finished-service
 * fragment into one container as the radio group selection changes. onCreate shows the in-service
 * fragment first, then onResume clicks the radio button that matches the static
 * MyApp.sever_page_tab, so the last chosen tab comes back on each resume. The checked-change
 * listener writes the tab back into that same field. Every switch goes through changeFragment,
 * which empties the back stack before replacing the container. The activity also makes the status
 * bar translucent, sizes a placeholder bar to the status bar height, and makes the back key exit
 * only when pressed twice.
 */
package com.example.x.haier.serviceorder;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrobex.sdk.analytics.AnalyticsClient;
import com.example.x.haier.R;
import com.example.x.haier.app.MyApp;
import com.galdarix.uhome.uAnalytics.MobEvent;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.Timer;
import java.util.TimerTask;

public class OrderActivity extends AppCompatActivity implements View.OnClickListener {
    private LinearLayout back_myservice;
    private TextView text_inservice,text_finishservice;

    private RadioGroup mRadioGroup;
    private FragmentManager manager;

    private InServiceFragment inServiceFragment;
    private FinishServiceFragment finishServiceFragment;
    /**
     * One helper is reused for every switch, so each call sets the target and the clear-stack flag
     * again. Its tag and bundle are never set in this class.
     */
    private FragmentChangeHelper helper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_main);

        helper = new FragmentChangeHelper();
        inServiceFragment = new InServiceFragment();
        helper.setTargetFragment(inServiceFragment);
        //清空栈内的fragment
        helper.setIsClearBackStack(true);
        // Runs before initView, so the first fragment is committed before the radio group is
        // found. The click in onResume may then replace it.
        changeFragment(helper);

        initView();
        initStyle();

        /*
        * 根据点击的RadioButton更新Fragment
        * */
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                switch (checkedId) {
                    case R.id.radiobtn_insevice:
                        helper.setTargetFragment(inServiceFragment);
                        helper.setIsClearBackStack(true);
                        changeFragment(helper);
                        // The value 0 means the in-service tab and 1 means the finished tab.
                        // onResume reads it to choose which button to click.
                        MyApp.sever_page_tab = 0;
                        break;
                    case R.id.radiobtn_finishservice:
                        // A fresh FinishServiceFragment is built on each selection, while the
                        // in-service fragment is created once in onCreate and reused.
                        finishServiceFragment = new FinishServiceFragment();
                        helper.setTargetFragment(finishServiceFragment);
                        helper.setIsClearBackStack(true);
                        changeFragment(helper);
                        MyApp.sever_page_tab = 1;
                        break;
                }

            }
        });
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobEvent.onPause(this);
    }
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);      //统计时长
        MobEvent.onResume(this);
        if (MyApp.sever_page_tab == 1) {
            // If the chosen button is already checked, the group's selection does not change, so
            // the listener does not swap the fragment again.
            findViewById(R.id.radiobtn_finishservice).performClick();
        } else {
            findViewById(R.id.radiobtn_insevice).performClick();
        }
    }

    @Override
    protected void onStart(){
        super.onStart();
        AnalyticsClient.get().onPageStart(getClass().getSimpleName());
    }

    @Override
    protected void onStop(){
        super.onStop();
        AnalyticsClient.get().onPageFinish(getClass().getSimpleName());
    }

    private void initView() {
        mRadioGroup = (RadioGroup) findViewById(R.id.rg_orderlist_title);
        back_myservice = (LinearLayout) findViewById(R.id.back_myservice);
        text_inservice = (TextView) findViewById(R.id.text_inservice);
        text_finishservice = (TextView) findViewById(R.id.text_finishservice);
        back_myservice.setOnClickListener(this);

    }

    /*
    * 更新Fragment
    * */
    private void changeFragment(FragmentChangeHelper helper) {

        Fragment targetFragment = helper.getTargetFragment();
        String tagFragment = helper.getTagFragment();
        Bundle bundle = helper.getBundle();
        boolean isClearBackStack = helper.isClearBackStack();

        //给Fragment传值
        if (bundle != null) {
            // With no bundle, the fragment's arguments are left as they are.
            targetFragment.setArguments(bundle);
        }

        manager = getSupportFragmentManager();
        //清空栈内的fragment
        if (isClearBackStack) {
            //这个标志代表我们要弹出栈内所有的Fragment
            int flags = FragmentManager.POP_BACK_STACK_INCLUSIVE;
            // With a null name it pops
            // every entry, so the new fragment starts on an empty back stack.
            manager.popBackStack(null, flags);
        }

        FragmentTransaction transaction = manager.beginTransaction();
        //要加到回退栈内
        if (tagFragment != null) {
            // A non-null tag records this replacement on the back stack under that name, so back
            // would undo it. With a null tag the replace cannot be popped.
            transaction.addToBackStack(tagFragment);
        }
        transaction.replace(R.id.container, targetFragment);
        // Both the pop above and this replace are queued, and they run when the manager next
        // executes its pending work.
        transaction.commit();


    }

    /*
    * 点击
    * */
    @Override
    public void onClick(View v) {
        switch(v.getId()){
            // The back row closes only this activity, while the back key goes through exitBy2Click
            // instead.
            case R.id.back_myservice:finish();
                break;

        }
    }

    /*
   * 设置顶部状态栏高度
   * */
    public void setStatusBarHeight(int statusBarResID) {
        // Below KITKAT the placeholder keeps its layout visibility, matching initStyle, which
        // changes window flags only from KITKAT up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            LinearLayout linear_bar = (LinearLayout) findViewById(statusBarResID);
            linear_bar.setVisibility(View.VISIBLE);
            int statusBarHeight = getStatusBarHeight();
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) linear_bar.getLayoutParams();
            // If the reflection lookup failed the height is 0, so the bar is visible but takes no
            // space.
            params.height = statusBarHeight;
            linear_bar.setLayoutParams(params);
        }
    }

    /**
     * 获取状态栏高度，失败时返回0
     */
    private int getStatusBarHeight() {
        int result = 0;
        try {
            // Reads the framework's internal dimen resource id through reflection and converts it
            // to pixels for this display. Any exception, such as an absent class or field, is
            // printed and 0 is returned.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            // The static field holds an int id, and parsing its string form gives the resource id
            // back.
            int resId = Integer.parseInt(field.get(obj).toString());
            result = getResources().getDimensionPixelSize(resId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /*
    *  沉浸状态栏（4.4以上系统有效）
    * */
    private void initStyle() {
        //4.4版本及以上才能使用沉浸式状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            // On KITKAT only this translucent flag applies. From LOLLIPOP the block below clears
            // it and uses a transparent color instead.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            //设置状态栏全透明
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //让应用的主体内容占用系统状态栏的空间
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // setStatusBarColor only takes effect while the window draws the system bar
            // backgrounds, so this flag is added before the color is set.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.BLACK);
        }
        //设置通知栏高度
        setStatusBarHeight(R.id.sys_statusBar);
    }

    /**
     * Static, so the pending-exit state is shared by every instance of this activity. It is set on
     * the main thread and reset on the Timer thread.
     */
    private static Boolean isExit = false;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        // Returning true consumes the back key, so the default back handling does not run. Other
        // keys return false and pass on.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitBy2Click();
            flag = true;
        }

        return flag;
    }

    /**
     * The first back press shows a toast and sets isExit. A second press within 2000 ms finishes
     * the activity and ends the process. The Timer thread clears the flag when the delay runs out,
     * then ends.
     */
    private void exitBy2Click() {
        if (!isExit) {
            isExit = true;
            Toast.makeText(OrderActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();

            final Timer tExit = new Timer();
            tExit.schedule(new TimerTask() {

                @Override
                public void run() {
                    isExit = false;
                    tExit.cancel();
                }
            }, 2000);
        } else {
            finish();
            // Ends the whole process, not only this activity.
            System.exit(0);
        }
    }
}
