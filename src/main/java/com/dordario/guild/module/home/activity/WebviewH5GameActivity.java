/*
 * Opens the URL from the url extra in a web view with DOM storage turned on, and routes the back
 * key through WebViewUtils.webCanGoBack.
 */
package com.dordario.guild.module.home.activity;

import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dordario.guild.R;
import com.dordario.guild.core.util.WebViewUtils;
import com.dordario.guild.module.base.BaseActivity;

/**
 * 启动H5游戏：在网页中打开传入的url
 */
public class WebviewH5GameActivity extends BaseActivity {
    private WebView webView;

    @Override
    public int initLayout() {
        return R.layout.webview_h5;
    }

    @Override
    public void initView() {
        webView = (WebView) findViewById(R.id.webView);
        WebViewUtils.webSetting(webView, true);
        // Set after the shared settings, so DOM storage is on whatever webSetting chose.
        webView.getSettings().setDomStorageEnabled(true);
        //游戏内的跳转留在本页
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back always returns webCanGoBack's result, so super.onKeyDown never handles the back
            // key here.
            return WebViewUtils.webCanGoBack(this, webView);
        }
        return super.onKeyDown(keyCode, event);
    }
}
