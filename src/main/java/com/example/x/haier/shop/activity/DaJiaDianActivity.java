/*
 * Shows shop HTML in the shared web layout. The title is 公告 only for type gonggao and 大家电 for any
 * other or missing type. The html5 extra is rendered from the string itself rather than loaded
 * from a URL.
 */
package com.example.x.haier.shop.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.example.x.haier.R;
import com.example.x.haier.base.BaseTopBarActivity;

/**
 * 商城网页：extras "type" 为 "gonggao"（公告）或 "dajiadian"（大家电分类），"html5" 为要显示的 html
 */
public class DaJiaDianActivity extends BaseTopBarActivity {

    @Override
    protected int getContentView() {
        return R.layout.activity_webview;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setTopLeftButton(R.drawable.ic_return_white_24dp, new OnClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
        setTitle("gonggao".equals(getIntent().getStringExtra("type")) ? "公告" : "大家电");
        WebView webView = (WebView) findViewById(R.id.webview);
        String html5 = getIntent().getStringExtra("html5");
        // Without the extra the WebView stays blank.
        if (html5 != null) {
            // A null base URL leaves relative links and resources in the HTML with no site to
            // resolve against.
            webView.loadDataWithBaseURL(null, html5, "text/html", "utf-8", null);
        }
    }
}
