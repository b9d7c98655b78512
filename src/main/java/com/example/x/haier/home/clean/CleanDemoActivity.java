/*
 * Shows a web page in a WebView with JavaScript enabled and keeps link navigation inside that
 * view. onCreate inflates the layout, and assignViews looks up the views before initData
 * configures the WebView and loads the start page. The nested client reloads only http and https
 * links in the same view and drops links with other schemes. Pause and resume are forwarded to two
 * analytics agents.
 */
package com.example.x.haier.home.clean;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.example.x.haier.R;
import com.galdarix.uhome.uAnalytics.MobEvent;
import com.umeng.analytics.MobclickAgent;

public class CleanDemoActivity extends AppCompatActivity {


    private RadioGroup rgpCleanTypeSelector;
    private RadioButton rbRsq;
    private RadioButton rbJykt;
    private RadioButton rbSygj;
    private RadioButton rbWfkt;
    private WebView webView;

    private void assignViews() {
        rgpCleanTypeSelector = (RadioGroup) findViewById(R.id.rgp_cleanType_selector);
        rbRsq = (RadioButton) findViewById(R.id.rb_rsq);
        rbJykt = (RadioButton) findViewById(R.id.rb_jykt);
        rbSygj = (RadioButton) findViewById(R.id.rb_sygj);
        webView = (WebView) findViewById(R.id.webView);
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
        MobclickAgent.onResume(this);
        MobEvent.onResume(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clean_demo);

        assignViews();

        initData();

        setEvent();

    }

    private void initData() {

        WebSettings webSetting = webView.getSettings();

        // 允许执行 js 代码
        webSetting.setJavaScriptEnabled(true);

//        在Android容器中可以访问机器上的文件
        webSetting.setAllowFileAccess(true);
        // File access is on, but pages loaded from file URLs may not read other files or other
        // origins through JavaScript.
        webSetting.setAllowFileAccessFromFileURLs(false);
        webSetting.setAllowUniversalAccessFromFileURLs(false);

        webSetting.setBuiltInZoomControls(true);

        webView.setWebViewClient(new webViewClient());

        webView.loadUrl("http://service-test.example/app/portal/qingxi/go_qingxi_2");

    }

    private void setEvent() {

    }

    // 在当前 WebView 中打开链接，而不是跳转到外部浏览器
    private class webViewClient extends WebViewClient{

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true for every URL stops the WebView from loading it itself, so http and
            // https links are loaded again here. A link such as mailto:a has scheme mailto, fails
            // the check, and nothing opens.
            if (isWebUrl(url)) {
                view.loadUrl(url);
            }
            return true;
        }

        /**
         * Null, or a string with no scheme such as a relative path, gives false. The scheme
         * comparison ignores case, so HTTPS links pass.
         */
        private boolean isWebUrl(String url) {
            if (url == null) {
                return false;
            }
            String scheme = Uri.parse(url).getScheme();
            return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
        }
    }
}
