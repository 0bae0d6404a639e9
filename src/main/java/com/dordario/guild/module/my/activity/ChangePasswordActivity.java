/*
 * Changes the logged-in user's password. It first checks the three inputs locally and compares the
 * old one against a digest stored in shared preferences under LoginState/PASSWORD. It then posts
 * the change with the account, token and device id. On code 0 it stores the digest of the new
 * password under the same key, saves the returned account name and opens LoginActivity. Codes 530
 * and 510 raise dialogs that lead back to login. initData and its callback read oldpassword and
 * newpassword, which are assigned in the click handler before initData is called.
 */
package com.dordario.guild.module.my.activity;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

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
import com.dordario.guild.core.view.dialog.NormalDialog;
import com.dordario.guild.core.view.dialog.ProgressDialog;
import com.dordario.guild.core.view.dialog.SureDialog;
import com.dordario.guild.module.base.BaseActivity;
import com.dordario.guild.module.main.LoginActivity;
import com.dordario.guild.module.main.bean.RegisterBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改密码
 */

public class ChangePasswordActivity extends BaseActivity {

    @BindView(R.id.et_oldPassword)
    EditText oldPassword;//原始密码
    @BindView(R.id.et_newPassword)
    EditText newPassword;//新密码
    @BindView(R.id.et_surePassword)
    EditText surePassword;//确定密码

    /**
     * Assigned on save; newpassword is read again in the success callback to store its digest.
     */
    private String oldpassword;
    private String newpassword;

    private ProgressDialog progressDialog;
    private Context context = this;
    @Override
    public int initLayout() {
        return R.layout.activity_change_password;
    }

    @Override
    public void initView() {



    }

    @OnClick({R.id.image_back, R.id.img_save})
    void changePassword(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                finishAty();
                break;
            case R.id.img_save:

                // Not trimmed, so spaces are kept as password characters.
                oldpassword = oldPassword.getText().toString();
                newpassword = newPassword.getText().toString();
                String surepassword = surePassword.getText().toString();

                // The stored digest of the current password, or an empty string when nothing is
                // saved under that key.
                String password = (String)SPUtils.get(this,"LoginState","PASSWORD","");

                // Order of checks: each field not empty, then illegal characters, then length 6–12
                // inclusive, then the old password's digest, then the confirmation match; the
                // first failure shows a toast and returns.
                if ("".equals(oldpassword)) {
                    ToastUtils.getInstance().toast("原密码不能为空");
                    return;
                }

                if ("".equals(newpassword)) {
                    ToastUtils.getInstance().toast("新密码不能为空");
                    return;
                }
                if ("".equals(surepassword)) {
                    ToastUtils.getInstance().toast("确认密码不能为空");
                    return;
                }

                if (!TextUtil.pswFilter(newpassword)){
                    ToastUtils.getInstance().displayToastShort("不能输入非法字符");
                    return;
                }
                if( newpassword.length()<6 || newpassword.length()>12){
                    ToastUtils.getInstance().displayToastShort("请设置6-12位密码");
                    return;
                }

                // Compares digests rather than plain text: the typed old password goes through the
                // same Utils.getPasswordDigest whose result is stored after a successful change.
                if(!password.equals(Utils.getPasswordDigest(oldpassword))){
                    ToastUtils.getInstance().toast("原密码输入不正确");
                    return;
                }

                // Exact, case-sensitive match between the new and confirmation fields.
                if(!newpassword.equals(surepassword)){
                    ToastUtils.getInstance().toast("两次密码录入不一致");
                    return;
                }


               initData();

                break;
        }
    }

    /**
     * 调用接口  修改密码
     */
    private void initData() {
        Map<String, Object> map = new HashMap<>();
        map.put("action", "updatePassword");
        // Account, Token and DeviceID identify the current session to the server alongside the two
        // passwords.
        map.put("Account", UserInfoManager.getLoginName(context));
        map.put("Token",UserInfoManager.getUserToken(context));
        map.put("DeviceID",Utils.getPhoneCode(context));
        map.put("oldPassword",oldpassword);
        map.put("Password",newpassword);
        OkGoUtils.getInstance().POST("https://api.example/WS/MobileInterface.ashx", null,map,
                new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {
                        progressDialog = ProgressDialog.show(context, "修改中", false, null);
                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String result) {
                        // The reply is read with the same code/msg/data shape used for
                        // registration.
                        RegisterBean registerBean = new Gson().fromJson(result, RegisterBean.class);
                        if (registerBean.getCode() == 0) {
                            ToastUtils.getInstance().displayToastShort(registerBean.getMsg());
                            //保存账号 到本地
                            UserInfoManager.setLoginName(context, registerBean.getData().getAccount());
                            // Replaces the stored digest so the next change compares against the
                            // new password.
                            SPUtils.put(context,"LoginState","PASSWORD",Utils.getPasswordDigest(newpassword));

                            finishAty();
                            Map<String,Object> map =  new HashMap<>();
                            map.put("type",0);
                            startAty(LoginActivity.class,map);

                        } else if(registerBean.getCode()==530){
                            SureDialog.Builder builder = new SureDialog.Builder(mContext);
                            builder.setMessage("您的账号已在其他设备登录");
                            builder.setMessage2Gone(false);
                            builder.setPositiveButton("确认", (dialog, which) -> {
                                dialog.dismiss();
                                finishAty();
                                startAty(LoginActivity.class);
                            });
                            builder.setCancle(false);
                            builder.create().show();

                        }else if (registerBean.getCode() == 510){
                            NormalDialog.Builder builder = new NormalDialog.Builder(context);
                            builder.setTitle("您的登录信息已过期",true);
                            builder.setConfirmButton("重新登录", R.color.blue_0070f9, (dialog, which) -> {
                                dialog.dismiss();
                                finishAty();
                                startAty(LoginActivity.class);
                            });
                            builder.setCancelButton(getString(R.string.cancel), R.color.black_686868, (dialog, which) -> dialog.dismiss());
                            builder.setCancle(false);
                            builder.create().show();
                        } else {
                            ToastUtils.getInstance().toast(registerBean.getMsg());
                        }
                        // Dismissed after every reply branch, including the ones that show a
                        // dialog.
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
