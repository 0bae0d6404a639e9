/*
 * Requests a QR code for linking WeChat, shows it and lets the user save it to the device.
 * initView starts the request through initData. onSuccess stores every parsed reply in
 * weChatBindingBean, which the save button reads later, so saving does nothing until a reply with
 * data has arrived. Codes 530, 510 and 1 end the screen through a dialog that cannot be cancelled
 * and opens LoginActivity. Any other non-zero code shows the server's message.
 */
package com.dordario.guild.module.my.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.gson.Gson;
import com.dordario.guild.R;
import com.dordario.guild.core.http.OkGoUtils;
import com.dordario.guild.core.manager.UserInfoManager;
import com.dordario.guild.core.util.GlideShowUtils;
import com.dordario.guild.core.util.ImgDonwloads;
import com.dordario.guild.core.util.TextUtil;
import com.dordario.guild.core.util.ToastUtils;
import com.dordario.guild.core.util.Utils;
import com.dordario.guild.core.view.dialog.ProgressDialog;
import com.dordario.guild.core.view.dialog.SureDialog;
import com.dordario.guild.module.base.BaseActivity;
import com.dordario.guild.module.main.LoginActivity;
import com.dordario.guild.module.my.bean.WeChatBindingBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 二维码界面
 */

public class WeChatBindingRemindActivity extends BaseActivity {

    @BindView(R.id.img_wxcode)
    ImageView img_wxcode;//二维码
    /**
     * Held as a field so the anonymous callbacks can use the activity as a Context.
     */
    private Context context = this;

    private RequestManager glide;
    /**
     * Stays null unless the loading callback has run, hence the null checks before each dismiss.
     */
    private ProgressDialog progressDialog;
    /**
     * Holds the latest parsed reply, whatever its code; the save handler checks getData, not the
     * code.
     */
    private WeChatBindingBean weChatBindingBean;

    @Override
    public int initLayout() {
        return R.layout.activity_binding_wechat;
    }

    @Override
    public void initView() {
        glide = Glide.with(context);
        initData();
    }


    @OnClick({R.id.image_back,R.id.img_save})
    void clickRemind(View view){
        switch (view.getId()){
            case R.id.image_back:
                finishAty();
                break;
            case R.id.img_save:
                //二维码未加载成功时无可保存内容
                if (weChatBindingBean != null && weChatBindingBean.getData() != null) {
                    ImgDonwloads.donwloadImg(context,weChatBindingBean.getData().getQRcode());
                }
                break;
        }

    }

    private void initData() {
        // Same session fields as the binding-status request, sent under the generateQRcode action.
        Map<String, Object> map = new HashMap<>();
        map.put("action","generateQRcode");
        map.put("Account", UserInfoManager.getLoginName(context));
        map.put("Token", UserInfoManager.getUserToken(context));
        map.put("DeviceID", Utils.getPhoneCode(context));


        OkGoUtils.getInstance().POST("https://apps.service-host.example/WS/MobileInterface.ashx", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {
                progressDialog = ProgressDialog.show(context, "获取中", false, null);
            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String json) {
                // Stored before the code check, so a later save tap sees this reply even when the
                // code is not 0.
                weChatBindingBean = new Gson().fromJson(json, WeChatBindingBean.class);
                if (weChatBindingBean.getCode() == 0){

                    // With code 0, the returned QR address is loaded into img_wxcode.
                    GlideShowUtils.GlidePicture(glide,weChatBindingBean.getData().getQRcode(),img_wxcode);

                }else if(weChatBindingBean.getCode() == 530){
                    SureDialog.Builder builder = new SureDialog.Builder(mContext);
                    builder.setMessage("您的账号已在其他设备登录");
                    builder.setMessage2Gone(false);
                    builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finishAty();
                            startAty(LoginActivity.class);

                        }
                    });
                    builder.setCancle(false);
                    builder.create().show();
                }else if(weChatBindingBean.getCode() == 510) {
                    SureDialog.Builder builder = new SureDialog.Builder(mContext);
                    builder.setMessage("您的登录信息已过期");
                    builder.setMessage2Gone(false);
                    builder.setPositiveButton("重新登录", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finishAty();
                            startAty(LoginActivity.class);

                        }
                    });
                    builder.setCancle(false);
                    builder.create().show();
                }else if(weChatBindingBean.getCode() == 1) {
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
                    // Without cancel, the positive button is the only way to close the dialog.
                    builder.setCancle(false);
                    builder.create().show();
                }else {
                    // Any other code shows the server's msg, and isEmptyConvert covers a missing
                    // msg.
                    ToastUtils.getInstance().toast(TextUtil.isEmptyConvert(weChatBindingBean.getMsg()));
                }

                // Dismissed only after the chosen branch has run.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String errorMsg) {
                if (progressDialog != null) {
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
