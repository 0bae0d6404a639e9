/*
 * Registers a new account from a phone number, a verification code and a password by posting to
 * the shared mobile interface. Tapping the agreement box turns the confirm button on or off.
 * Tapping the code label asks the server for a code and starts a 60-second countdown on that
 * label. Confirming checks the phone and password and then calls initData, which reads the phone,
 * code and password fields set just before it. Both requests share one progress dialog field. A
 * success reply saves the returned account name and hands over to LoginActivity with type 0.
 */
package com.dordario.guild.module.main;

import android.content.Context;
import android.os.CountDownTimer;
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
import com.dordario.guild.core.util.TextUtil;
import com.dordario.guild.core.util.ToastUtils;
import com.dordario.guild.core.util.Utils;
import com.dordario.guild.core.view.dialog.ProgressDialog;
import com.dordario.guild.module.base.BaseActivity;
import com.dordario.guild.module.main.bean.RegisterBean;
import com.dordario.guild.module.main.bean.SendVerificationBean;

import java.util.HashMap;
import java.util.Map;

public class RegisterActivity extends BaseActivity {

    @BindView(R.id.et_phone)
    EditText et_phone;//手机号
    @BindView(R.id.et_code)
    TextView et_code;//验证码

    @BindView(R.id.tv_code)
    TextView tv_code;//发送验证码

    @BindView(R.id.et_password)
    EditText et_password;//密码
    @BindView(R.id.check_agree)
    ImageView check_agree;//复选框

    @BindView(R.id.confirm)
    ImageView confirm;//确认
    /**
     * Set from the inputs only when confirm is tapped, then read by initData to build the request
     * body.
     */
    private String phone;
    private String code;
    private String password;//密码

    /**
     * True while the agreement box shows its gray, unchecked image; each tap flips it together
     * with the confirm button's image and enabled state.
     */
    private Boolean agreeUnchecked = true;

    /**
     * Set in onLoading by whichever request started last, so a later request replaces the
     * reference held by an earlier one; dismissed in the success and error callbacks.
     */
    private ProgressDialog progressDialog;
    private Context context = this;
    @Override
    public int initLayout() {
        return R.layout.activity_register;

    }

    @Override
    public void initView() {
        //灰色按钮不可点击
        confirm.setEnabled(false);
        agreeUnchecked = true;

    }

    /**
     * One handler for three views, told apart by view id; confirm only receives clicks while it is
     * enabled.
     */
    @OnClick({R.id.confirm, R.id.check_agree,R.id.tv_code})
    void clickRegister(View v) {
        switch (v.getId()) {

            case R.id.check_agree:
                // Toggle: the first tap checks and enables, the next unchecks and disables, and so
                // on.
                if (agreeUnchecked) {
                    check_agree.setImageResource(R.drawable.check_yellow);
                    confirm.setImageResource(R.drawable.confirm_yellow);
                    //黄色按钮可点击
                    confirm.setEnabled(true);
                    agreeUnchecked = false;
                } else {
                    check_agree.setImageResource(R.drawable.check_gray);
                    confirm.setImageResource(R.drawable.confirm_gray);
                    //灰色按钮不可点击
                    confirm.setEnabled(false);
                    agreeUnchecked = true;
                }
                break;

            case R.id.confirm://确定

                 // Values are trimmed, so leading or trailing spaces never count toward the
                 // password length.
                 phone = et_phone.getText().toString().trim();
                 code = et_code.getText().toString().trim();
                 password = et_password.getText().toString().trim();

                // Checks run in order (phone format, illegal characters, length), and the first
                // failure shows a toast and returns before any request is sent.
                if (!Utils.checkPhoneNum(phone)) {
                    ToastUtils.getInstance().toast("请输入有效手机号");
                    return;
                }

                if (!TextUtil.pswFilter(password)){
                    ToastUtils.getInstance().displayToastShort("不能输入非法字符");
                    return;
                }
                // Bounds are inclusive: 6 and 12 characters pass, while 5 or 13 are rejected.
                if( password.length()<6 || password.length()>12){
                    ToastUtils.getInstance().displayToastShort("请设置6-12位密码");
                    return;
                }

              // Runs only after every check passed, so the request carries the validated phone,
              // code and password.
              initData();

                break;
            case R.id.tv_code://验证码

                // The phone field is sent as typed, trimmed but unchecked, and the server reply
                // decides whether a code was sent.
                getSend();

                break;
        }
    }

    /**
     * 调用接口  注册
     */
    private void initData() {
        Map<String, Object> map = new HashMap<>();
        // The action key selects the operation on the shared endpoint; userID carries the phone
        // number.
        map.put("action", "appUserRegistration");
        map.put("userID", phone);
        map.put("verify",code);
        map.put("password",password);
        OkGoUtils.getInstance().POST("https://api.example/WS/MobileInterface.ashx", null,map,
                new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {
                        progressDialog = ProgressDialog.show(context, "加载中", false, null);
                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String result) {
                        RegisterBean registerBean = new Gson().fromJson(result, RegisterBean.class);
                        // Code 0 means success; any other code shows the server's message and
                        // leaves the screen open for another try.
                        if (registerBean.getCode() == 0) {
                            ToastUtils.getInstance().displayToastShort(registerBean.getMsg());
                            //保存账号 到本地
                            UserInfoManager.setLoginName(context, registerBean.getData().getAccount());
                            // Closes this screen and opens LoginActivity, passing type 0 in the
                            // extras map.
                            finishAty();
                            Map<String,Object> map =  new HashMap<>();
                            map.put("type",0);
                            startAty(LoginActivity.class,map);

                        } else {
                            ToastUtils.getInstance().toast(registerBean.getMsg());
                        }
                        // Dismissed after either branch, so the dialog never outlives a parsed
                        // reply.
                        if (progressDialog!=null  ){
                            progressDialog.dismiss();
                        }
                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String error) {
                        // On error the dialog is closed but no message is shown to the user.
                        if (progressDialog!=null  ){
                            progressDialog.dismiss();
                        }


                    }
                }, new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {

                    }
                });

    }

    //获取验证码
    private void getSend() {
        Map<String, Object> map = new HashMap<>();
        map.put("action", "appsendverification");
        map.put("userID", et_phone.getText().toString().trim());
        map.put("type", 0);//注册
        OkGoUtils.getInstance().POST("https://api.example/WS/MobileInterface.ashx", null, map,
                new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {
                        progressDialog = ProgressDialog.show(context, "加载中", false, null);
                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String result) {
                        SendVerificationBean sendVerificationBean = new Gson().fromJson(result, SendVerificationBean.class);
                        if (sendVerificationBean.getCode() == 0) {
                            ToastUtils.getInstance().toast(sendVerificationBean.getMsg());
                            // The timer runs 60000 ms in 1000 ms ticks. Each tick shows the whole
                            // seconds left, for example 59999 / 1000 = 59, and keeps the label
                            // disabled. onFinish resets the text and re-enables the label so a new
                            // code can be requested.
                            new CountDownTimer(60000, 1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    tv_code.setText(millisUntilFinished / 1000 + "秒后重发");
                                    tv_code.setEnabled(false);
                                }
                                @Override
                                public void onFinish() {
                                    tv_code.setText("重新发送");
                                    tv_code.setEnabled(true);
                                }
                            }.start();
                        } else{
                            ToastUtils.getInstance().toast(sendVerificationBean.getMsg());
                        }
                        if (progressDialog!=null  ){
                            progressDialog.dismiss();
                        }
                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String error) {
                        if (progressDialog!=null  ){
                            progressDialog.dismiss();
                        }


                    }
                }, new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {

                    }
                });

    }
}
