/*
 * Web page screen built on BaseTopBarActivity. init sets the title and URL from intent extras,
 * enables JavaScript, keeps navigation inside the WebView and registers on the default EventBus.
 * Registration in init is paired with unregistration in onDestroy. Network events reload the page
 * or show a toast on the main thread.
 */
package com.example.x.haier.main;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.example.x.haier.R;
import com.example.x.haier.base.BaseTopBarActivity;
import com.example.x.haier.base.baseInterface.NetWorkEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 网页：extras "title" 标题，"url" 地址
 */
public class WebViewActivity extends BaseTopBarActivity {

    private WebView webView;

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
        setTitle(getIntent().getStringExtra("title"));
        webView = (WebView) findViewById(R.id.webview);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // A plain WebViewClient makes links load in this WebView instead of an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
        // Registering after webView is assigned means onNetWorkEvent never sees a null view.
        EventBus.getDefault().register(this);
    }

    /**
     * 网络变化（MyReceiver）：恢复时重新加载，断开时提示
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetWorkEvent(NetWorkEvent event) {
        // Any message other than the exact connected text counts as a disconnect.
        if ("有网".equals(event.getMsg())) {
            webView.reload();
        } else {
            Toast.makeText(this, "网络连接已断开", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching a destroyed activity and
        // lets the bus drop its reference.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
