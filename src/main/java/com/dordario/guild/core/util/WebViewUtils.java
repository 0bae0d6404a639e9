/*
 * Configures a WebView, handles back navigation and drives a slowly moving progress bar from
 * page-load events. The progress bar wrapper sits in one static field shared by every WebView set
 * up here.
 */
package com.dordario.guild.core.util;

import android.graphics.Bitmap;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.dordario.guild.core.view.WebViewSlowlyProgressBar;
import com.dordario.guild.module.base.BaseActivity;

public class WebViewUtils {

    private static WebViewSlowlyProgressBar slowlyProgressBar;

    /**
     * JavaScript is always enabled; caching is turned off only when canCache is false, otherwise
     * the default cache mode stays.
     */
    public static void webSetting(WebView mWebView, boolean canCache) {
        mWebView.getSettings().setJavaScriptEnabled(true);
        if (!canCache) {
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        }
    }

    /**
     * Goes back in the WebView history when possible, otherwise finishes the activity; it always
     * returns true, so callers can report the back event as handled.
     */
    public static boolean webCanGoBack(BaseActivity aty, WebView mWebView) {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            aty.finishAty();
        }
        return true;
    }

    public static void webShowProgressBar(ProgressBar mProgressbar, WebView mWebView) {
        slowlyProgressBar = new WebViewSlowlyProgressBar(mProgressbar);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (slowlyProgressBar != null) {
                    slowlyProgressBar.onProgressStart();
                }
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (slowlyProgressBar != null) {
                    slowlyProgressBar.onProgressChange(newProgress);
                    // At 100 percent the bar is destroyed and the field cleared, so later page
                    // starts and progress changes are ignored until webShowProgressBar runs again.
                    if (newProgress == 100) {
                        slowlyProgressBar.destroy();
                        slowlyProgressBar = null;
                    }
                }
            }
        });
    }
}
