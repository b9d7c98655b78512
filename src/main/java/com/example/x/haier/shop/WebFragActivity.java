/*
 * Payment screen that renders an HTML fragment, passed in the "signOrderInfo" intent extra, inside
 * a WebView. init sets up the top bar and the WebView settings, then wraps the fragment in a full
 * page via getHtmlStr and loads it.
 */
package com.example.x.haier.shop;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.x.haier.R;
import com.example.x.haier.base.BaseTopBarActivity;

public class WebFragActivity extends BaseTopBarActivity {
    private WebView compadibleDetail;

    protected int getContentView() {
        return R.layout.fragment_jieshao;
    }

    protected void init(Bundle savedInstanceState) {
        setTopLeftButton(R.drawable.ic_return_white_24dp, new OnClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
        setTitle("支付");
        compadibleDetail = (WebView) findViewById(R.id.compadibleDetail);
        findViewById(R.id.totop).setVisibility(View.GONE);
        String signOrderInfo = getIntent().getStringExtra("signOrderInfo");
        if (!TextUtils.isEmpty(signOrderInfo)) {

        }
        setWebView();
        // A missing extra still loads: string concatenation turns null into the text "null" inside
        // the body.
        setWebContent(signOrderInfo);
    }

    public void setWebView() {
        WebSettings webSettings = compadibleDetail.getSettings();
        webSettings.setDefaultTextEncodingName("gb2312");
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);// 设置允许访问文件数据
        //设置此属性可任意比例缩放
        webSettings.setBuiltInZoomControls(true);
        compadibleDetail.setWebChromeClient(new WebChromeClient());
        compadibleDetail.setWebViewClient(new WebViewClient());
    }

    public void setWebContent(String content) {
        // With a null base URL, the page is treated as about:blank, so relative links and
        // resources in the fragment have no real address to resolve against.
        compadibleDetail.loadDataWithBaseURL(null, getHtmlStr(content), "text/html", "gb2312", null);
    }

    private String getHtmlStr(String content) {
        // The viewport meta fixes the scale at 1 and disables user zoom, and the style stretches
        // every img to the full width and height of its container.
        String htmlStr = "<!DOCTYPE html><html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\"/>" + "<meta name=\"viewport\" content=\"width=device-width, " + "initial-scale=1," + "maximum-scale=1,user-scalable=no\"/>" + "<style>" + "img{height: 100%;width: 100%;}</style></head><body>";
        htmlStr += content;
        htmlStr += "</body></html>";
        return htmlStr;
    }
}
