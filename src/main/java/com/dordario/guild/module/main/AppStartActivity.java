/*
 * Splash screen that decides where the app goes at launch. It first checks the three PERMISSIONS.
 * If any is missing, it opens PermissionsActivity, and the rest of the decision runs in
 * onActivityResult after a grant comes back; otherwise it runs straight from initView. Both paths
 * branch the same way: a first launch goes to LoginActivity and clears the isFirst flag, a saved
 * state with CHECk false also goes to LoginActivity, and CHECk true calls getLogin. getLogin posts
 * the cached user name, token and device ID, then opens MainActivity or routes back to
 * LoginActivity according to the reply code, sometimes through a dialog first.
 */
package com.dordario.guild.module.main;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.dordario.guild.R;
import com.dordario.guild.core.http.OkGoUtils;
import com.dordario.guild.core.manager.UserInfoManager;
import com.dordario.guild.core.util.PermissionsCheckerUtils;
import com.dordario.guild.core.util.SPUtils;
import com.dordario.guild.core.util.ToastUtils;
import com.dordario.guild.core.util.Utils;
import com.dordario.guild.core.view.dialog.SureDialog;
import com.dordario.guild.module.base.BaseActivity;
import com.dordario.guild.module.main.bean.AutomaticLoginBean;
import com.dordario.guild.module.permission.activity.PermissionsActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 1. 判断权限.
 * 2. 判断是否已保存登录状态.
 * 3. 自动登录.
 */
public class AppStartActivity extends BaseActivity {
    // 权限
    static final String[] PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_COARSE_LOCATION};
    // 权限检测器
    private PermissionsCheckerUtils mPermissionsChecker;
    // 权限请求码
    private final int permissionCode = 6001;

    /**
     * The activity itself as a Context, passed to the SPUtils and UserInfoManager calls below.
     */
    private Context context = this;
    /**
     * account and password are filled from the LoginState preferences just before getLogin is
     * scheduled, and are written back after a successful auto login; on the first-launch and
     * CHECk-false routes they stay null.
     */
    private String account;
    private String password;
    /**
     * Mirrors the LoginState CHECk flag; it stays false until read, so only the stored value
     * decides whether auto login runs.
     */
    private Boolean check = false;

    @Override
    public int initLayout() {
        return R.layout.activity_app_start;
    }

    @Override
    public void initView() {
        //沉浸式状态栏,隐藏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // 实例化工具类
        mPermissionsChecker = new PermissionsCheckerUtils(this);
        //权限
        if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
            // The launch decision stops here and resumes in onActivityResult when
            // PermissionsActivity returns with permissionCode.
            startPermissionsActivity();
        } else {
            // isFirst defaults to true, so a device with no LoginFirst entry is treated as a first
            // launch.
            Boolean isFirst = (Boolean) SPUtils.get(context, "LoginFirst", "isFirst", true);
            if (isFirst) {
                // The wait runs on a new thread, so initView returns and the splash layout stays
                // on screen for about 1000 ms before LoginActivity opens.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(1000);
                            Map<String, Object> map = new HashMap<>();
                            // type 0 is passed to LoginActivity on every route this screen takes
                            // to it.
                            map.put("type", 0);
                            startAty(LoginActivity.class, map);
                            // The flag is cleared only after LoginActivity has been started, so an
                            // interrupted sleep leaves it true and the next launch repeats the
                            // first-launch route.
                            SPUtils.put(context, "LoginFirst", "isFirst", false);
                            finishAty();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            } else {
                /*
                 * 1. 获取已保存的登录信息
                 * 2. 判断是否已保存登录状态,
                 * 否 -> 到登录页
                 * 是 -> 自动登录
                 */
                account = (String) SPUtils.get(context, "LoginState", "ACCOUNT", "");
                password = (String) SPUtils.get(context, "LoginState", "PASSWORD", "");
                // The key is read with this exact casing, CHECk; it has to match the key written
                // in getLogin, or auto login would never be chosen.
                check = (Boolean) SPUtils.get(context, "LoginState", "CHECk", false);
                // With no saved login state, the screen waits 500 ms and goes to LoginActivity
                // without touching isFirst.
                if (!check) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(500);
                                Map<String, Object> map = new HashMap<>();
                                map.put("type", 0);
                                startAty(LoginActivity.class, map);
                                finishAty();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();


                } else {
                    // The request in getLogin is itself asynchronous through OkGoUtils; this
                    // thread only supplies the 500 ms pause before it is sent.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(500);
                                getLogin();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                }
            }
        }


    }

    /**
     * 启动权限请求页面
     */
    private void startPermissionsActivity() {
        // Passes PERMISSIONS, so the same three permissions checked in initView are the ones
        // requested.
        PermissionsActivity.startActivityForResult(this, permissionCode, PERMISSIONS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for any other request code are ignored here.
        if (requestCode == permissionCode) {
            // On denial only a toast is shown, and the activity stays on the splash layout; no
            // route to login is taken.
            if (resultCode == PermissionsActivity.PERMISSIONS_DENIED) {
                ToastUtils.getInstance().toast("请在设置中打开权限");
            } else if (resultCode == PermissionsActivity.PERMISSIONS_GRANTED) {
                // Repeats the initView decision, so a launch that needed permissions ends in the
                // same place as one that did not.
                Boolean isFirst = (Boolean) SPUtils.get(context, "LoginFirst", "isFirst", true);
                if (isFirst) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(1000);
                                Map<String, Object> map = new HashMap<>();
                                map.put("type", 0);
                                startAty(LoginActivity.class, map);
                                SPUtils.put(context, "LoginFirst", "isFirst", false);
                                finishAty();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                } else {
                    /*
                     * 1. 获取已保存的登录信息
                     * 2. 判断是否已保存登录状态,
                     * 否 -> 到登录页
                     * 是 -> 自动登录
                     */
                    account = (String) SPUtils.get(context, "LoginState", "ACCOUNT", "");
                    password = (String) SPUtils.get(context, "LoginState", "PASSWORD", "");
                    check = (Boolean) SPUtils.get(context, "LoginState", "CHECk", false);

                    if (!check) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(500);
                                    Map<String, Object> map = new HashMap<>();
                                    map.put("type", 0);
                                    startAty(LoginActivity.class, map);
                                    finishAty();
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();


                    } else {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(500);
                                    getLogin();
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    }
                }
            }
        }
    }

    /**
     * 自动登录
     */
    private void getLogin() {
        //提交表单数据
        Map<String, Object> params = new HashMap<>();
        // Auto login sends the identity cached by UserInfoManager, not the account and password
        // read from LoginState; the device ID comes from Utils.getPhoneCode.
        params.put("action", "appautomaticlogon");
        params.put("userID", UserInfoManager.getLoginName(mContext));
        params.put("token", UserInfoManager.getUserToken(mContext));
        params.put("deviceID", Utils.getPhoneCode(mContext));
        OkGoUtils.getInstance()
                .POST("https://api.example/WS/MobileInterface.ashx",
                        null,
                        params,
                        new OkGoUtils.onLoadingPage() { // 加载回调
                            @Override
                            public void onLoading() {
                            }
                        },
                        new OkGoUtils.onSuccessResult() { // 成功回调
                            @Override
                            public void onSuccess(String results) {
                                // The reply is parsed as AutomaticLoginBean and routed on
                                // getCode(): 0 is success, 530, 510 and 1 each show a dialog, and
                                // any other value shows the server message.
                                AutomaticLoginBean automaticLoginBean = new Gson().fromJson(results, AutomaticLoginBean.class);
                                if (automaticLoginBean.getCode() == 0) {
                                    // getData() is read only on code 0; the refreshed token, user
                                    // name, VIP level converted to a string, avatar and sign-in
                                    // state replace the cached values before MainActivity is
                                    // opened.
                                    UserInfoManager.setUserToken(context, automaticLoginBean.getData().getToken());
                                    UserInfoManager.setLoginName(context, automaticLoginBean.getData().getUser());
                                    // VIP
                                    UserInfoManager.setUserVip(context, String.valueOf(automaticLoginBean.getData().getVIP()));
                                    //头像
                                    UserInfoManager.setHeadAvatar(context, automaticLoginBean.getData().getHeadpPortrait());
                                    UserInfoManager.setSignIn(context, automaticLoginBean.getData().getSignIn());

                                    Map<String, Object> map = new HashMap<>();
                                    map.put("ACCOUNT", account);
                                    map.put("PASSWORD", password);
                                    map.put("CHECk", true);
                                    // Rewrites LoginState with the account and password read
                                    // before the request and CHECk true, so the next launch takes
                                    // the auto login route again.
                                    SPUtils.putMap(context, "LoginState", map);

                                    // MainActivity is opened with a plain Intent here, while every
                                    // route to LoginActivity goes through startAty with a type
                                    // entry.
                                    startActivity(new Intent(AppStartActivity.this, MainActivity.class));
                                    finishAty();

                                } else if (automaticLoginBean.getCode() == 530) {
                                    // Code 530 (signed in on another device): setCancle(false) is
                                    // applied, and the single button dismisses the dialog, closes
                                    // this screen and opens LoginActivity.
                                    SureDialog.Builder builder = new SureDialog.Builder(mContext);
                                    builder.setMessage("您的账号已在其他设备登录");
                                    builder.setMessage2Gone(false);
                                    builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            finishAty();
                                            Map<String, Object> map = new HashMap<>();
                                            map.put("type", 0);
                                            startAty(LoginActivity.class, map);
                                        }
                                    });
                                    builder.setCancle(false);
                                    builder.create().show();
                                } else if (automaticLoginBean.getCode() == 510) {
                                    // Code 510 (login information expired) uses the same dialog,
                                    // with a 重新登录 button.
                                    SureDialog.Builder builder = new SureDialog.Builder(mContext);
                                    builder.setMessage("您的登录信息已过期");
                                    builder.setMessage2Gone(false);
                                    builder.setPositiveButton("重新登录", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            finishAty();
                                            Map<String, Object> map = new HashMap<>();
                                            map.put("type", 0);
                                            startAty(LoginActivity.class, map);
                                        }
                                    });
                                    builder.setCancle(false);
                                    builder.create().show();
                                } else if (automaticLoginBean.getCode() == 1) {
                                    // Code 1 (account frozen) uses the same dialog again.
                                    SureDialog.Builder builder = new SureDialog.Builder(mContext);
                                    builder.setMessage("您的账号已被冻结");
                                    builder.setMessage2Gone(false);
                                    builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            finishAty();
                                            Map<String, Object> map = new HashMap<>();
                                            map.put("type", 0);
                                            startAty(LoginActivity.class, map);
                                        }
                                    });
                                    builder.setCancle(false);
                                    builder.create().show();
                                } else {
                                    // Any other code, for example 2, toasts the server's message
                                    // and goes straight to LoginActivity without a dialog.
                                    ToastUtils.getInstance().toast(automaticLoginBean.getMsg());
                                    finishAty();
                                    Map<String, Object> map = new HashMap<>();
                                    map.put("type", 0);
                                    startAty(LoginActivity.class, map);
                                }
                            }
                        },
                        new OkGoUtils.onErrorResult() { // 失败回调
                            @Override
                            public void onError(String errorMsg) {
                                // A failed request and a network failure both end on
                                // LoginActivity, so an auto login error never leaves the user on
                                // the splash layout.
                                finishAty();
                                Map<String, Object> map = new HashMap<>();
                                map.put("type", 0);
                                startAty(LoginActivity.class, map);
                            }
                        },
                        new OkGoUtils.onErrorNetResult() { // 网络错误回调
                            @Override
                            public void onErrorNet() {
                                finishAty();
                                Map<String, Object> map = new HashMap<>();
                                map.put("type", 0);
                                startAty(LoginActivity.class, map);
                            }
                        });
    }

}
