/*
 * Loads the intent's url into a WebView configured by WebViewUtils and hands the back key to that
 * helper.
 */
package com.dordario.guild.module.shop.activity;

import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dordario.guild.R;
import com.dordario.guild.core.util.WebViewUtils;
import com.dordario.guild.module.base.BaseActivity;

/**
 * 商城h5页面，加载传过来的"url"
 */
public class ShopH5Activity extends BaseActivity {
    private WebView webView;

    @Override
    public int initLayout() {
        return R.layout.webview_h5;
    }

    @Override
    public void initView() {
        webView = (WebView) findViewById(R.id.webView);
        // Settings are applied before the page loads below.
        WebViewUtils.webSetting(webView, false);
        //页面内的链接仍在本页打开
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // For back, the helper's return value alone decides whether the key is consumed;
            // super.onKeyDown is not reached.
            return WebViewUtils.webCanGoBack(this, webView);
        }
        return super.onKeyDown(keyCode, event);
    }
}
