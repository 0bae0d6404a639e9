/*
 * Activity that the WeChat SDK opens to deliver a payment result. The flow is the same as for
 * shares: the intent goes to the app-wide API object, which calls onResp. onResp broadcasts the
 * code under a separate action, so that pay and share listeners stay apart, and then finishes.
 */
package com.dordario.guild.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dordario.guild.core.MyApplication;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * Receives WeChat's answer to a payment and broadcasts it (extra "status" = WeChat's errCode:
 * 0 paid, -1 failed, -2 cancelled) to the screens listening for action.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    public static final String action = "com.dordario.guild.wxapi.PAY_RESULT";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().wxapi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The reused activity's stored intent is replaced before handling, so getIntent reflects
        // the latest payment result.
        setIntent(intent);
        MyApplication.getInstance().wxapi.handleIntent(intent, this);
    }

    /**
     * Only responses matter for payment, so incoming requests are ignored.
     */
    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        sendBroadcast(new Intent(action).putExtra("status", resp.errCode));
        // Finishes right after broadcasting; the listening screens decide what to show.
        finish();
    }
}
