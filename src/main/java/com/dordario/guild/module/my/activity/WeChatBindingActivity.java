/*
 * Shows the signed-in user's avatar and account, then asks the server whether a WeChat account is
 * linked and reshapes the binding row to match. initView fills the local views from
 * UserInfoManager and calls initData, whose POST callbacks later update the same views. The
 * binding row stays clickable only while no link is reported, and a tap on it opens
 * WeChatBindingRemindActivity. Server codes 530 and 510 send the user back to LoginActivity
 * through a dialog that cannot be cancelled.
 */
package com.dordario.guild.module.my.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.gson.Gson;
import com.dordario.guild.R;
import com.dordario.guild.core.http.OkGoUtils;
import com.dordario.guild.core.manager.UserInfoManager;
import com.dordario.guild.core.util.GlideShowUtils;
import com.dordario.guild.core.util.TextUtil;
import com.dordario.guild.core.util.ToastUtils;
import com.dordario.guild.core.util.Utils;
import com.dordario.guild.core.view.CircleImageView;
import com.dordario.guild.core.view.dialog.ProgressDialog;
import com.dordario.guild.core.view.dialog.SureDialog;
import com.dordario.guild.module.base.BaseActivity;
import com.dordario.guild.module.main.LoginActivity;
import com.dordario.guild.module.my.bean.WxBindingBean;

import java.util.HashMap;
import java.util.Map;

public class WeChatBindingActivity extends BaseActivity {

    @BindView(R.id.civ_head)
    CircleImageView civ_head;//头像
    @BindView(R.id.img_right)
    ImageView img_right;//右侧箭头
    @BindView(R.id.tv_phone)
    TextView tv_phone;//手机号
    @BindView(R.id.tv_account)
    TextView tv_account;//账号
    @BindView(R.id.tv_binding)
    TextView tv_binding;//绑定微信
    @BindView(R.id.no_binding)
    TextView no_binding;//是否绑定微信
    @BindView(R.id.relat_binding)
    RelativeLayout relat_binding;
    /**
     * Kept as a field so the anonymous callbacks below can pass the activity itself as a Context.
     */
    private Context context = this;

    /**
     * Created in initView before either image load or the request starts.
     */
    private RequestManager glide;
    /**
     * Assigned only when the loading callback runs, so each dismiss below checks for null first.
     */
    private ProgressDialog progressDialog;

    @Override
    public int initLayout() {
        return R.layout.activity_yimi_set;
    }

    @Override
    public void initView() {
        // Glide must exist before GlidePicture uses it below; initData only starts the request,
        // and its results arrive in the callbacks.
        glide = Glide.with(context);
        initData();

        GlideShowUtils.GlidePicture(glide, UserInfoManager.getHeadAvatar(context), civ_head,R.drawable.my_icon,false);
        tv_account.setText(UserInfoManager.getLoginName(context));
        // The phone line shows the login name passed through TextUtil.hideStr with 3 and 4, while
        // tv_account shows the same name unchanged.
        tv_phone.setText(TextUtil.hideStr(UserInfoManager.getLoginName(context), 3, 4));
    }

    @OnClick({R.id.image_back,R.id.relat_binding})
    void clickBinding(View view){
        switch (view.getId()){
            case R.id.image_back:
                finishAty();
                break;
            case R.id.relat_binding:
                //跳转绑定
                startAty(WeChatBindingRemindActivity.class);
                break;
        }
    }

    private void initData() {
        // The weChatBinding action with Token, DeviceID and Account; the server answers 530 or 510
        // for the other-device and expired-login cases handled below.
        Map<String, Object> map = new HashMap<>();
        map.put("action","weChatBinding");
        map.put("Token", UserInfoManager.getUserToken(context));
        map.put("DeviceID", Utils.getPhoneCode(context));
        map.put("Account", UserInfoManager.getLoginName(context));


        // The callbacks follow in this order: loading, parsed success, server error and network
        // error.
        OkGoUtils.getInstance().POST("https://apps.service-host.example/WS/MobileInterface.ashx", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {
                progressDialog = ProgressDialog.show(context, "获取中", false, null);
            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String json) {
                // The whole body is parsed into WxBindingBean, and its data block is read only
                // when the code is 0.
                WxBindingBean wxBindingBean = new Gson().fromJson(json, WxBindingBean.class);
                if (wxBindingBean.getCode() == 0){
                    // A getWeChart of 0 means no link, so the hint shows and the enabled row reads
                    // as a bind prompt with its arrow. Any other value shows the nickname,
                    // disables the row and hides the arrow with INVISIBLE so the layout keeps its
                    // space.
                    if (wxBindingBean.getData().getWeChart() == 0){
                    //未绑定
                        no_binding.setVisibility(View.VISIBLE);
                        relat_binding.setEnabled(true);
                        tv_binding.setText("去绑定");
                        img_right.setVisibility(View.VISIBLE);
                    }else {
                        //绑定
                        no_binding.setVisibility(View.GONE);
                        tv_binding.setText(TextUtil.isEmptyConvert(wxBindingBean.getData().getNickName()));
                        relat_binding.setEnabled(false);
                        img_right.setVisibility(View.INVISIBLE);
                    }
                }else if(wxBindingBean.getCode() == 530) {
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
                    // With cancel turned off, the positive button is the only way out of the
                    // dialog.
                    builder.setCancle(false);
                    builder.create().show();
                }else if(wxBindingBean.getCode() == 510) {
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
                }else {
                    // For any other code the server's msg becomes a toast, and isEmptyConvert
                    // covers a missing msg.
                    ToastUtils.getInstance().toast(TextUtil.isEmptyConvert(wxBindingBean.getMsg()));
                }

                // Runs after whichever branch was taken, so the progress dialog is still up while
                // a session dialog is being built.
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
