/*
 * Password reset screen: the user enters a phone number, requests a verification code, types a new
 * password twice and submits. The reset button stays disabled until the agree box is toggled on.
 * clickForgent then checks the phone, the characters, the length and the match before initData
 * posts them. getSend and initData post to the same endpoint with different actions and share one
 * progressDialog field. A successful reset stores the user name and a password digest, then
 * returns to LoginActivity.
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
import com.dordario.guild.core.util.SPUtils;
import com.dordario.guild.core.util.TextUtil;
import com.dordario.guild.core.util.ToastUtils;
import com.dordario.guild.core.util.Utils;
import com.dordario.guild.core.view.dialog.ProgressDialog;
import com.dordario.guild.module.base.BaseActivity;
import com.dordario.guild.module.main.bean.RegisterBean;
import com.dordario.guild.module.main.bean.SendVerificationBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 忘记密码
 */
public class ForgetPasswordActivity extends BaseActivity {
    // 电话
    @BindView(R.id.et_phone)
    EditText et_phone;
    // 发送验证码
    @BindView(R.id.tv_code)
    TextView tv_code;
    // 验证码
    @BindView(R.id.et_code)
    TextView et_code;
    // 新密码
    @BindView(R.id.et_newPassword)
    EditText et_newPassword;
    // 确认新密码
    @BindView(R.id.et_password)
    EditText et_password;
    // 同意协议
    @BindView(R.id.check_agree)
    ImageView check_agree;
    // 重置密码
    @BindView(R.id.img_reste)
    ImageView img_reste;

    /**
     * Shared by both requests: it is created in onLoading and null-checked before each dismissal.
     */
    private ProgressDialog progressDialog;
    private Context context = this;
    /**
     * true means the agree box is off; in clickForgent it is always flipped together with
     * img_reste's enabled state.
     */
    private Boolean agreeUnchecked = true;
    /**
     * code and newpassword are captured at click time in clickForgent and read later by initData
     * when the request is built.
     */
    private String code;
    private String newpassword;

    @Override
    public int initLayout() {
        return R.layout.activity_forget_password;
    }

    @Override
    public void initView() {
        // Starts disabled to match agreeUnchecked being true; only the check_agree toggle enables
        // it.
        img_reste.setEnabled(false);
        agreeUnchecked = true;
    }

    /**
     * 点击事件
     */
    @OnClick({R.id.tv_code, R.id.img_reste, R.id.check_agree})
    void clickForgent(View view) {
        switch (view.getId()) {
            // 获取验证码
            case R.id.tv_code:
                getSend();
                break;
            // 重置密码
            case R.id.img_reste:
                // All four inputs are trimmed, so surrounding spaces never count toward the length
                // check or the match.
                String phone = et_phone.getText().toString().trim();
                code = et_code.getText().toString().trim();
                newpassword = et_newPassword.getText().toString().trim();
                String surepassword = et_password.getText().toString().trim();
                // The checks run in order and stop at the first failure: phone, illegal
                // characters, length, then match.
                if (!Utils.checkPhoneNum(phone)) {
                    ToastUtils.getInstance().toast("请输入有效手机号");
                } else {
                    if (!TextUtil.pswFilter(newpassword)) {
                        ToastUtils.getInstance().displayToastShort("不能输入非法字符");
                    } else if (newpassword.length() < 6 || newpassword.length() > 12) {
                        ToastUtils.getInstance().displayToastShort("请设置6-12位密码");
                    } else if (!newpassword.equals(surepassword)) {
                        ToastUtils.getInstance().toast("两次密码录入不一致");
                    } else {
                        initData();
                    }
                }
                break;
            case R.id.check_agree:
                // The icons and img_reste's enabled state change together, and the flag flips
                // last, so the next tap takes the other branch.
                if (agreeUnchecked) {
                    check_agree.setImageResource(R.drawable.check_yellow);
                    img_reste.setImageResource(R.drawable.reset_password_yellow);
                    img_reste.setEnabled(true);
                    agreeUnchecked = false;
                } else {
                    check_agree.setImageResource(R.drawable.check_gray);
                    img_reste.setImageResource(R.drawable.reset_password_gray);
                    img_reste.setEnabled(false);
                    agreeUnchecked = true;
                }
                break;
            default:
                break;
        }
    }

    /**
     * 获取手机验证码
     */
    private void getSend() {
        Map<String, Object> params = new HashMap<>();
        // type 1 is sent with the phone number as userID; the number is not passed through
        // Utils.checkPhoneNum here, unlike the reset path.
        params.put("action", "appsendverification");
        params.put("userID", et_phone.getText().toString().trim());
        params.put("type", 1);
        OkGoUtils.getInstance()
                .POST("https://api.example/WS/MobileInterface.ashx",
                        null,
                        params,
                        new OkGoUtils.onLoadingPage() { // 加载回调
                            @Override
                            public void onLoading() {
                                progressDialog = ProgressDialog.show(context, "加载中", false, null);
                            }
                        },
                        new OkGoUtils.onSuccessResult() { // 成功回调
                            @Override
                            public void onSuccess(String results) {
                                SendVerificationBean sendVerificationBean = new Gson().fromJson(results, SendVerificationBean.class);
                                if (sendVerificationBean.getCode() == 0) {
                                    ToastUtils.getInstance().toast(sendVerificationBean.getMsg());
                                    // 倒计时
                                    new CountDownTimer(60000, 1000) {
                                        @Override
                                        public void onTick(long millisUntilFinished) {
                                            tv_code.setText(millisUntilFinished / 1000 + "秒后重发");
                                            // The button is disabled on every tick and re-enabled
                                            // only in onFinish, so the send button stays blocked
                                            // for the whole countdown.
                                            tv_code.setEnabled(false);
                                        }

                                        @Override
                                        public void onFinish() {
                                            tv_code.setText("重新发送");
                                            tv_code.setEnabled(true);
                                        }
                                    }.start();
                                } else {
                                    ToastUtils.getInstance().toast(sendVerificationBean.getMsg());
                                }
                                // Dismissed after either reply code, since both branches end here.
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                            }
                        },
                        new OkGoUtils.onErrorResult() { // 失败回调
                            @Override
                            public void onError(String errorMsg) {
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                            }
                        },
                        new OkGoUtils.onErrorNetResult() { // 网络错误回调
                            @Override
                            public void onErrorNet() {

                            }
                        });
    }

    private void initData() {
        Map<String, Object> params = new HashMap<>();
        // Sends the phone number read again from the field, the code captured at click time and
        // the new password as typed.
        params.put("action", "appforgetpassword");
        params.put("userID", et_phone.getText().toString().trim());
        params.put("verify", code);
        params.put("password", newpassword);
        OkGoUtils.getInstance()
                .POST("https://api.example/WS/MobileInterface.ashx",
                        null,
                        params,
                        new OkGoUtils.onLoadingPage() { // 加载回调
                            @Override
                            public void onLoading() {
                                progressDialog = ProgressDialog.show(context, "提交中", false, null);
                            }
                        },
                        new OkGoUtils.onSuccessResult() { // 成功回调
                            @Override
                            public void onSuccess(String results) {
                                RegisterBean registerBean = new Gson().fromJson(results, RegisterBean.class);
                                if (registerBean.getCode() == 0) {
                                    ToastUtils.getInstance().displayToastShort(registerBean.getMsg());
                                    // On success, the account in the reply becomes the cached
                                    // login name, and the LoginState PASSWORD entry becomes
                                    // Utils.getPasswordDigest of the new password; this is the
                                    // same entry the start screen reads.
                                    UserInfoManager.setLoginName(context, registerBean.getData().getAccount());
                                    SPUtils.put(context, "LoginState", "PASSWORD", Utils.getPasswordDigest(newpassword));
                                    // This screen closes before LoginActivity opens with type 0.
                                    finishAty();
                                    Map<String, Object> map = new HashMap<>();
                                    map.put("type", 0);
                                    startAty(LoginActivity.class, map);
                                } else {
                                    // On failure the screen stays open with its inputs kept, so
                                    // the user can retry.
                                    ToastUtils.getInstance().toast(registerBean.getMsg());
                                }
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                            }
                        },
                        new OkGoUtils.onErrorResult() { // 失败回调
                            @Override
                            public void onError(String errorMsg) {
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                            }
                        },
                        new OkGoUtils.onErrorNetResult() { // 网络错误回调
                            @Override
                            public void onErrorNet() {

                            }
                        });
    }

}
