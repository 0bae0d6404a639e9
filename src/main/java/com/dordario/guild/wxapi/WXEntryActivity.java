/*
 * Activity that the WeChat SDK opens to deliver a share result. Both a first launch and a
 * re-delivered intent are passed to the app-wide API object, which calls onResp back. onResp
 * broadcasts the code and closes the activity.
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
 * Receives WeChat's answer to a share and broadcasts it (extra "status" = WeChat's errCode,
 * 0 = shared) to the screens listening for action.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    public static final String action = "com.dordario.guild.wxapi.SHARE_RESULT";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().wxapi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the latest delivery when the activity is reused.
        setIntent(intent);
        MyApplication.getInstance().wxapi.handleIntent(intent, this);
    }

    /**
     * Requests coming from WeChat are ignored; only responses are handled.
     */
    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        sendBroadcast(new Intent(action).putExtra("status", resp.errCode));
        // No content view is set, and finish closes the activity as soon as the result has been
        // broadcast.
        finish();
    }
}
