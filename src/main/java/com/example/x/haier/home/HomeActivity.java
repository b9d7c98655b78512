/*
 * Home screen that routes button taps. Install and repair both open ServeActivity, each with a
 * different service-type extra; the other three buttons open their own activities. onResume and
 * onPause forward lifecycle calls to two analytics SDKs, so session time is recorded while the
 * screen is visible.
 */
package com.example.x.haier.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.example.x.haier.R;
import com.example.x.haier.app.Constant;
import com.example.x.haier.home.clean.CleanActivity;
import com.example.x.haier.home.serve.ServeActivity;
import com.galdarix.uhome.uAnalytics.MobEvent;
import com.umeng.analytics.MobclickAgent;

/**
 * 首页：安装、维修预约，延保，以旧换新，清洗的入口。
 */
public class HomeActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // These listeners all route through onClick below; every id must exist in activity_home.
        findViewById(R.id.home_anzhuang).setOnClickListener(this);
        findViewById(R.id.home_weixiu).setOnClickListener(this);
        findViewById(R.id.home_yanbao).setOnClickListener(this);
        findViewById(R.id.home_yijiuhuanxin).setOnClickListener(this);
        findViewById(R.id.home_clean).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids not listed here fall through with no action.
        switch (v.getId()) {
            case R.id.home_anzhuang:
                startServe(Constant.API_HOME_CHOOSE_PARAM_ANZHUANG);
                break;
            case R.id.home_weixiu:
                startServe(Constant.API_HOME_CHOOSE_PARAM_WEIXIU);
                break;
            case R.id.home_yanbao:
                startActivity(new Intent(this, ExtActivity.class));
                break;
            case R.id.home_yijiuhuanxin:
                startActivity(new Intent(this, ChangeActivity.class));
                break;
            case R.id.home_clean:
                startActivity(new Intent(this, CleanActivity.class));
                break;
        }
    }

    //预约安装、维修
    private void startServe(String serveType) {
        Intent intent = new Intent(this, ServeActivity.class);
        // The type travels under Constant.API_HOME_SERVER_TYPE, so the receiving screen must read
        // that key.
        intent.putExtra(Constant.API_HOME_SERVER_TYPE, serveType);
        startActivity(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The pause calls mirror the resume calls, so each visible period is reported as a matched
        // pair.
        MobclickAgent.onPause(this);
        MobEvent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobEvent.onResume(this);
    }
}
