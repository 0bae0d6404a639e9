/*
 * Sets up process-wide services when the app starts and exposes the application object through a
 * static getter. onCreate stores the instance first, then initialises the OkGo client, the app's
 * own OkGo and toast helpers, and a WeChat API object registered under APP_ID. The greenDAO
 * session is not built at startup but on the first getDaoSession call, and later calls reuse it.
 */
package com.dordario.guild.core;

import android.app.Application;

import com.dordario.guild.core.http.OkGoUtils;
import com.dordario.guild.core.util.ToastUtils;
import com.evrarex.aserbaosandroid.functions.database.greenDao.db.DaoMaster;
import com.evrarex.aserbaosandroid.functions.database.greenDao.db.DaoSession;
import com.lzy.okgo.OkGo;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The app's Application: sets up the network, toasts, WeChat and the database.
 */
public class MyApplication extends Application {

    // 微信 AppID
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * Assigned in onCreate, so getInstance returns null before the application has been created.
     */
    private static MyApplication instance;
    public IWXAPI wxapi;
    private DaoSession daoSession;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        OkGo.getInstance().init(this);
        OkGoUtils.getInstance().init(this);
        ToastUtils.getInstance().init(this);
        wxapi = WXAPIFactory.createWXAPI(this, APP_ID, false);
        wxapi.registerApp(APP_ID);
    }

    /**
     * The greenDAO session over "guild.db", opened on first use.
     */
    public DaoSession getDaoSession() {
        if (daoSession == null) {
            daoSession = new DaoMaster(new DaoMaster.DevOpenHelper(this, "guild.db").getWritableDb()).newSession();
        }
        return daoSession;
    }
}
