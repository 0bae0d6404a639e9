/*
 * Loads an activity page in a WebView and lets the page call back into the app. initView builds
 * the address from the JumpParameters and urlType extras, clears old cache files, configures the
 * WebView, exposes JsInterface as AndroidWebView and registers a receiver for the WeChat share
 * result, which onDestroy unregisters. The page reports actions as strings through showInfoFromJs,
 * which opens native screens or a share dialog. A completed QQ share, or a WeChat broadcast with
 * status 0, reloads the page with share=1 appended. The back key walks the WebView history before
 * closing the screen.
 */
package com.dordario.guild.module.home.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.dordario.guild.R;
import com.dordario.guild.core.manager.UserInfoManager;
import com.dordario.guild.core.util.ShareUtils;
import com.dordario.guild.core.util.ToastUtils;
import com.dordario.guild.core.view.dialog.ProgressDialog;
import com.dordario.guild.module.base.BaseActivity;
import com.dordario.guild.module.my.activity.VipPrivilegeActivity;
import com.dordario.guild.module.shop.activity.MyOrderActivity;
import com.dordario.guild.module.vip.activity.Vip;
import com.dordario.guild.wxapi.WXEntryActivity;

import java.io.File;

/**
 * 活动区具体活动界面
 */
public class ActivityAreaDetailsH5Activity extends BaseActivity {

    private Context context = this;
    @BindView(R.id.webView)
    WebView webView;
    private ProgressDialog progressDialog;
    /**
     * Address loaded at start; both share callbacks reuse it and append &share=1 to reload the
     * page.
     */
    private String url;
    private String urlType;
    private String imgSrc;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    public int initLayout() {
        return R.layout.webview_h5;
    }

    @Override
    public void initView() {
        urlType = getIntent().getStringExtra("urlType");
        imgSrc = getIntent().getStringExtra("ImgSrc");
        // Types 1 and 5 append the login name as account: type 1 joins it with & to an existing
        // query, type 5 starts one with ?; e.g. a type-5 link page.html becomes
        // page.html?account=<name>. Other types load the link unchanged.
        if ("1".equals(urlType)) {
            url = getIntent().getStringExtra("JumpParameters") + "&account=" + UserInfoManager.getLoginName(mContext);
        } else if("5".equals(urlType)){
            url = getIntent().getStringExtra("JumpParameters") + "?account=" + UserInfoManager.getLoginName(mContext);
        } else {
            url = getIntent().getStringExtra("JumpParameters");
        }
        // The cutoff is the current time, so every cached file last modified before this call is
        // removed.
        clearCacheFolder(context.getCacheDir(),System.currentTimeMillis());
        progressDialog = ProgressDialog.show(this,"数据获取中...", true, null);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setUseWideViewPort(true);
        webSettings.setAllowFileAccess(true); // 允许访问文件
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); // 不加载缓存内容
        webSettings.setDomStorageEnabled(true);
        // Page scripts reach JsInterface through the global name AndroidWebView; only methods
        // annotated @JavascriptInterface are callable.
        webView.addJavascriptInterface(new JsInterface(this), "AndroidWebView");
        // 开启 Application Caches 功能
        webSettings.setAppCacheEnabled(true);
        // 仅可调试的构建开启网页调试
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging follows the app's debuggable flag; the call exists from API 19,
            // hence the version check.
            WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Available from API 21; compatibility mode lets an HTTPS page load some HTTP content.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.setWebChromeClient(webChromeClient);
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Closes the loading dialog shown above once a page finishes loading.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        });
        IntentFilter wxfilter = new IntentFilter(WXEntryActivity.action);
        // Registered here and unregistered in onDestroy; the two must stay paired, because
        // unregisterReceiver throws for a receiver that is not registered.
        registerReceiver(wxResultReceiver,wxfilter);
    }

    WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            Log.i("h5page", "网页标题:" + title);
        }

        //以原生对话框显示网页的 alert
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // Shows the alert text in a native dialog that cannot be cancelled and confirms the
            // JsResult at once, so the script continues without waiting for the button; returning
            // true keeps the WebView from showing its own alert.
            AlertDialog.Builder b = new AlertDialog.Builder(view.getContext());
            b.setMessage(message)
                    .setPositiveButton("确定", null);
            b.setCancelable(false);
            b.create().show();
            result.confirm();
            return true;
        }
    };
    /**
     * 删除目录中修改时间早于给定时间戳的文件
     * @param dir 要清理的目录
     * @param cutoffMillis 时间戳（毫秒）
     * @return 删除的文件数
     */
    private int clearCacheFolder(File dir, long cutoffMillis) {
        int deletedFiles = 0;
        if (dir!= null && dir.isDirectory()) {
            // If listFiles returns null, e.g. for an unreadable directory, the loop throws; the
            // catch prints the exception and the count reached so far is returned.
            try {
                for (File child:dir.listFiles()) {
                    //递归删除目录中的子目录下
                    if (child.isDirectory()) {
                        // A subdirectory's children are deleted first so it is empty when its own
                        // delete is tried; e.g. an old file a plus an old subdirectory s holding
                        // old file b counts 3 deletions.
                        deletedFiles += clearCacheFolder(child, cutoffMillis);
                    }
                    if (child.lastModified() < cutoffMillis) {
                        if (child.delete()) {
                            deletedFiles++;
                        }
                    }
                }
            }catch(Exception e) {
                e.printStackTrace();
            }
        }
        return deletedFiles;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(wxResultReceiver);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the previous WebView page while there is one and closes the screen only
        // from the first page; returning true consumes the key in both cases.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 与JS交互
     */
    private class JsInterface{
        private Context mContext;
        public JsInterface(Context context) {
            this.mContext = context;
        }

        @JavascriptInterface
        public void showInfoFromJs(){
        }

        /**
         * Dispatches on the action string sent by the page: share opens the share dialog; order,
         * playTest and vip open those screens; isVip shows a success toast and then opens the Vip
         * screen; any other value is ignored.
         */
        @JavascriptInterface
        public void showInfoFromJs(String click){
            if ("share".equals(click)) {
                //分享对话框
                ShareUtils.showShareDialog(mContext, new ShareUtils.onShareQQListener() {
                    @Override
                    public void onQQ() {
                        // Shares the raw JumpParameters link, not url with the account appended;
                        // when QQ reports completion the page reloads with share=1.
                        ShareUtils.sharePageToQQ(getIntent().getStringExtra("JumpParameters"),"星辰手游首测","https://assets.example/appicon.png","红包任你拿", new ShareUtils.onShareQQFinish() {
                            @Override
                            public void onFinish() {
                                //通知页面已分享
                                String strUrl = url +"&share=1";
                                webView.loadUrl(strUrl);
                            }
                        });
                    }
                }, new ShareUtils.onShareWeChatFriendListener() {
                    @Override
                    public void onWeChatFriend() {
                        // WeChat shares report back through the broadcast handled by
                        // wxResultReceiver, not through a callback here.
                        ShareUtils.sharePageToWx(mContext, getIntent().getStringExtra("JumpParameters"),"星辰手游首测","红包任你拿", R.drawable.icon_app,ShareUtils.SHARE_TO_WX_FRIEND);
                    }
                }, new ShareUtils.onShareWeChatSpaceListener() {
                    @Override
                    public void onWeChatSpace() {
                        ShareUtils.sharePageToWx(mContext, getIntent().getStringExtra("JumpParameters"),"星辰手游首测","红包任你拿", R.drawable.icon_app,ShareUtils.SHARE_TO_WX_SPACE);
                    }
                });
            } else if ("order".equals(click)) {
                startAty(MyOrderActivity.class);
            } else if ("playTest".equals(click)) {
                startAty(GamePlayActivity.class);
            } else if ("vip".equals(click)) {
                startAty(VipPrivilegeActivity.class);
            } else if ("isVip".equals(click)) {
                ToastUtils.getInstance().toast("兑换成功");
                startAty(Vip.class);
            }
        }
    }

    /**
     * 微信分享广播
     */
    BroadcastReceiver wxResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(WXEntryActivity.action)) {
                // A missing status defaults to -1, so only an explicit 0 counts as success and
                // reloads the page with share=1.
                int status = intent.getIntExtra("status",-1);
                if (status == 0) {
                    ToastUtils.getInstance().toast("分享成功");
                    String strUrl = url +"&share=1";
                    webView.loadUrl(strUrl);
                }
            }
        }
    };
}
