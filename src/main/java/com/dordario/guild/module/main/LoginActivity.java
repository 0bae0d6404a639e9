/*
 * Login screen that checks the typed phone number and password and posts them to the backend. On a
 * zero result code it stores the returned user details through UserInfoManager and a password
 * digest through SPUtils, then closes. A visitor button posts a separate request and opens
 * MainActivity without credentials. The launching intent's type extra decides both whether a
 * successful login also opens MainActivity and whether the back key exits the app or just closes
 * this screen. Both requests share one progress dialog field, created when loading begins and
 * dismissed in the success and error callbacks.
 */
package com.dordario.guild.module.main;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.dordario.guild.R;
import com.dordario.guild.core.http.OkGoUtils;
import com.dordario.guild.core.manager.UserInfoManager;
import com.dordario.guild.core.util.SPUtils;
import com.dordario.guild.core.util.ToastUtils;
import com.dordario.guild.core.util.Utils;
import com.dordario.guild.core.view.dialog.ProgressDialog;
import com.dordario.guild.module.base.BaseActivity;
import com.dordario.guild.module.main.bean.LoginBean;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.et_account)
    EditText et_account;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.forget_password)
    TextView forget_password;
    @BindView(R.id.register_account)
    TextView register_account;
    @BindView(R.id.img_delete)
    ImageView img_delete;

    /**
     * Held so the anonymous listeners and callbacks below can pass the activity as a Context.
     */
    private Context context = this;
    /**
     * Filled from the edit texts on each login click and read again by getLogin and its success
     * callback.
     */
    private String account, password;
    /**
     * Shared by both requests; only onLoading creates it, so the callbacks check for null before
     * dismissing.
     */
    private ProgressDialog progressDialog;
    /**
     * Any other value, including the default 1 used when the extra is absent, just closes this
     * screen after login or on back.
     */
    private int type = 1;//0：登录后打开主页，返回键退出程序

    @Override
    public int initLayout() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        type = getIntent().getIntExtra("type",1);

        et_account.requestFocus();
        // Prefills the account with the stored login name, which getLogin's success path saves.
        et_account.setText(UserInfoManager.getLoginName(context));

        et_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    img_delete.setVisibility(View.GONE);
                } else {
                    img_delete.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void afterTextChanged(Editable s) {}
        });
    }

    @OnClick({R.id.forget_password, R.id.register_account, R.id.img_delete, R.id.visitor_login, R.id.login})
    void clickLogin(View view) {
        switch (view.getId()) {
            case R.id.forget_password:
                startAty(ForgetPasswordActivity.class);
                break;
            case R.id.register_account:
                startAty(RegisterActivity.class);
                break;
            case R.id.visitor_login:
                visitorLogin();
                break;
            case R.id.img_delete:
                // Setting empty text also fires onTextChanged, which hides the button; the
                // explicit hide sets the same state directly.
                et_password.setText("");
                img_delete.setVisibility(View.GONE);
                break;
            case R.id.login:
                account = et_account.getText().toString();
                password = et_password.getText().toString();

                // Checks run in order, and the first failure shows one toast and stops. For
                // example, an empty account with password abc hits the second branch. An account
                // that passes Utils.checkPhoneNum with password 12345 (length 5) reaches the
                // length check and is refused. Only a password of 6 or more characters gets to
                // getLogin.
                if ("".equals(account) && "".equals(password)) {
                    ToastUtils.getInstance().toast("账号、密码不能为空");
                }else if ("".equals(account) && !"".equals(password)) {
                    ToastUtils.getInstance().toast("账号不能为空");
                }else if (!Utils.checkPhoneNum(account)) {
                    ToastUtils.getInstance().toast("请输入有效手机号");
                }else if(!"".equals(account) && "".equals(password)){
                    ToastUtils.getInstance().toast("密码不能为空");
                }else if(password.length() < 6){
                    ToastUtils.getInstance().toast("密码最少为6位");
                } else{
                    getLogin();
                }
                break;
        }
    }

    private void getLogin(){
        Map<String, Object> params = new HashMap<>();
        // Request body: the action name, the account as userID, the typed password and a device
        // identifier from Utils.getPhoneCode.
        params.put("action","applandingverification");
        params.put("userID", account);
        params.put("password", password);
        params.put("deviceID", Utils.getPhoneCode(context));
        OkGoUtils.getInstance().POST("https://apps.app-backend.example/WS/MobileInterface.ashx", null, params, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {
                progressDialog = ProgressDialog.show(context, "加载中", false, null);
            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String data) {
                LoginBean bean = new Gson().fromJson(data,LoginBean.class);
                // Code 0 means success; any other code shows the server's message and leaves the
                // user on this screen.
                if(bean.getCode() == 0){
                    UserInfoManager.setUserToken(context,bean.getData().getToken());
                    UserInfoManager.setLoginName(context,bean.getData().getUser());
                    UserInfoManager.setUserVip(context,String.valueOf(bean.getData().getVip()));
                    UserInfoManager.setWeChat(context,String.valueOf(bean.getData().getWeChart()));
                    UserInfoManager.setUserId(context,bean.getData().getAccount());
                    UserInfoManager.setHeadAvatar(context,bean.getData().getHeadpPortrait());
                    UserInfoManager.setSignIn(context,bean.getData().getSignIn());
                    // Saves the account, a digest of the password from Utils.getPasswordDigest and
                    // a true flag as one map under the LoginState key.
                    Map<String,Object> map = new HashMap<>();
                    map.put("ACCOUNT",account);
                    map.put("PASSWORD",Utils.getPasswordDigest(password));
                    map.put("CHECk",true);
                    SPUtils.putMap(context,"LoginState",map);
                    // finishAty runs before startAty, so with type 0 this screen closes as
                    // MainActivity opens.
                    if(type == 0){
                        finishAty();
                        startAty(MainActivity.class);
                    }else {
                        finishAty();
                    }
                }else {
                    ToastUtils.getInstance().toast(bean.getMsg());
                }
                // Dismissed after either result code, so the dialog closes once the response is
                // handled.
                if(progressDialog != null){
                    progressDialog.dismiss();
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String error) {
                // On a request error only the dialog is closed; no toast is shown here.
                if(progressDialog != null){
                    progressDialog.dismiss();
                }
            }
        },new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
            }
        });
    }

    private void visitorLogin(){
        // Only the action name is sent; no account, password or device identifier.
        Map<String, Object> params = new HashMap<>();
        params.put("action","visitorLogin");
        OkGoUtils.getInstance().POST("https://apps.app-backend.example/WS/MobileInterface.ashx", null, params, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {
                progressDialog = ProgressDialog.show(context, "加载中", false, null);
            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String data) {
                LoginBean bean = new Gson().fromJson(data,LoginBean.class);
                // Opens MainActivity on any success response, without storing user details or
                // finishing this screen.
                startAty(MainActivity.class);
                if(progressDialog != null){
                    progressDialog.dismiss();
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String error) {
                if(progressDialog != null){
                    progressDialog.dismiss();
                }
            }
        },new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
            }
        });
    }

    //点击返回按键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is handled; type 0 hands off to Utils.clickToExit, and any other type
        // closes this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(type == 0){
                Utils.clickToExit();
            }else {
                finishAty();
            }
        }
        return false;
    }
}
