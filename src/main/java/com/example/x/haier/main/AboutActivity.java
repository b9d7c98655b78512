/*
 * Shows an about screen with the app's version and a link that opens the user agreement in
 * WebViewActivity. onCreate binds the views, fills in the version text and wires the clicks. The
 * four lifecycle overrides report the screen to three analytics clients: one pair between pause
 * and resume, and the other between start and stop.
 */
package com.example.x.haier.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrobex.sdk.analytics.AnalyticsClient;
import com.example.x.haier.R;
import com.example.x.haier.util.AppInfoMgr;
import com.galdarix.uhome.uAnalytics.MobEvent;
import com.umeng.analytics.MobclickAgent;

public class AboutActivity extends AppCompatActivity {

    private TextView txtVersion,txtAgreement;
    private LinearLayout back,sysStatusBar;

    /**
     * Looks up the views from activity_about, so it must run after setContentView or every lookup
     * returns null.
     */
    private void assignViews(){
        sysStatusBar=(LinearLayout)findViewById(R.id.sys_statusBar);
        back=(LinearLayout)findViewById(R.id.back);
        txtVersion=(TextView) findViewById(R.id.txtVersion);
        txtAgreement=(TextView)findViewById(R.id.txtAgreement);
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Both page-tracking agents are paused here and resumed in onResume, so their timing
        // covers only the period the screen is in the foreground.
        MobclickAgent.onPause(this);//页面统计
        MobEvent.onPause(this);
    }
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);//页面统计
        MobEvent.onResume(this);
    }
    @Override
    protected void onStart() {
        super.onStart();
        // The page is reported under the class's simple name from onStart to onStop, a longer span
        // than the resume/pause pair.
        AnalyticsClient.get().onPageStart(this.getClass().getSimpleName());

    }
    @Override
    protected void onStop() {
        super.onStop();
        AnalyticsClient.get().onPageFinish(this.getClass().getSimpleName());
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        assignViews();

        // The version name comes from AppInfoMgr at creation time and is shown after a "V" prefix.
        txtVersion.setText("当前版本：V"+ AppInfoMgr.getInstance().getVersionName(this));
        setEvent();
    }

    /**
     * 设置点击事件
     */
    private void setEvent(){
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back only closes this activity, returning to whatever screen started it.
                AboutActivity.this.finish();
            }
        });
        txtAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // WebViewActivity gets the page title and the address as the extras "title" and
                // "url".
                Intent intent = new Intent(getApplication(), WebViewActivity.class);
                intent.putExtra("title", "用户协议");
                intent.putExtra("url", "http://portal-test.example/portal/yhxj.html");
                startActivity(intent);
            }
        });
    }
}
