/*
 * Shows a membership-benefits page for the logged-in user and lets a non-member pay for membership
 * through the WeChat Pay SDK. initView fills the header from UserInfoManager, registers a receiver
 * for pay results and posts the "appvipprivilege" request, whose list fills the texts and keeps
 * the fee for later. Tapping the button posts a signed "generateorder" request; its reply stores
 * out_trade_no and fills wexModel, which toWXPay turns into a PayReq. When the receiver gets
 * status 0, getPaySuccess posts a signed "orderInquiry" with that out_trade_no and, on code 0,
 * marks the user as VIP.
 */
package com.dordario.guild.module.my.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ImageView;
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
import com.dordario.guild.module.my.bean.GetVipPrivilegeBean;
import com.dordario.guild.module.shop.bean.PaySuccessBean;
import com.dordario.guild.module.shop.bean.WEXModel;
import com.dordario.guild.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VipPrivilegeActivity extends BaseActivity {

    private Context context = this;
    private ProgressDialog progressDialog;
    @BindView(R.id.icon_image)
    CircleImageView icon_image;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.img_vip)
    ImageView img_vip;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.tv_yimi)
    TextView tv_yimi;
    @BindView(R.id.tv_limit)
    TextView tv_limit;
    @BindView(R.id.tv_vip_limit)
    TextView tv_vip_limit;
    @BindView(R.id.tv_task)
    TextView tv_task;
    @BindView(R.id.tv_task_vip)
    TextView tv_task_vip;
    @BindView(R.id.become_vip)
    TextView become_vip;
    /**
     * Last parsed privilege reply; getPaySuccess reads its VIP end time again after payment, so
     * initData must have filled it first.
     */
    private GetVipPrivilegeBean vipPrivilegeBean;
    /**
     * Set only when the privilege reply has code 0 and stays null until then, which getMoney
     * checks before it reads the fee.
     */
    private List<GetVipPrivilegeBean.DataBean.VipPrivilegeBean> vipPrivilege;
    private RequestManager glide;
    /**
     * Order reply shared between getMoney and the pay thread in toWXPay, which reads it at the
     * moment the thread runs.
     */
    private WEXModel wexModel;
    private IWXAPI iwxapi;
    /**
     * Order number from the latest order reply; getPaySuccess both sends and signs it, so it must
     * be set before a success broadcast arrives.
     */
    private String out_trade_no;
    private String money = "";
    private String num;

    @Override
    public int initLayout() {
        return R.layout.activity_vip_privilege;
    }

    @Override
    public void initView() {
        glide = Glide.with(context);

        tv_phone.setText(UserInfoManager.getLoginName(context));

        //监听支付回调
        IntentFilter intentFilter = new IntentFilter(WXPayEntryActivity.action);
        // Registered here and removed in onDestroy, so pay results broadcast at any time while the
        // activity exists reach this screen.
        registerReceiver(wxPayResultReceiver, intentFilter);

        if (UserInfoManager.getHeadAvatar(context) == null && "".equals(UserInfoManager.getHeadAvatar(context))) {
            GlideShowUtils.GlidePicture(glide, UserInfoManager.getHeadAvatar(context), icon_image, false);
        } else {
            GlideShowUtils.GlidePicture(glide, UserInfoManager.getHeadAvatar(context), icon_image, R.drawable.my_icon, false);
        }

        // Only the exact string "1" shows the coloured badge; any other stored value, null
        // included, shows the grey one.
        if ("1".equals(UserInfoManager.getUserVip(context))) {
            img_vip.setImageResource(R.drawable.my_vip);
        } else {
            img_vip.setImageResource(R.drawable.my_vip_gray);
        }

        // Runs after the views are bound and the receiver is registered, because the reply writes
        // straight into these TextViews.
        initData();
    }

    @OnClick({R.id.image_back, R.id.become_vip})
    void clickPrivilege(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                finishAty();
                break;
            case R.id.become_vip:
                getMoney();
                break;
        }
    }

    /**
     * Fetches the privilege table for the account and renders it. The reply's list is read by
     * fixed index, so it must hold at least five entries (0 to 4), or get throws inside the
     * success callback.
     */
    private void initData() {
        Map<String, Object> map = new HashMap<>();
        map.put("action", "appvipprivilege");
        map.put("account", UserInfoManager.getLoginName(context));

        OkGoUtils.getInstance().POST("https://api.example/WS/MobileInterface.ashx", null, map,
                new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {
                        //数据加载完成之前，显示加载中界面
                        progressDialog = ProgressDialog.show(context, "获取中", false, null);
                    }
                },
                new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String json) {
                        vipPrivilegeBean = new Gson().fromJson(json, GetVipPrivilegeBean.class);

                        if (vipPrivilegeBean.getCode() == 0) {
                            vipPrivilege = vipPrivilegeBean.getData().getVipPrivilege();

                            // The VIP value at index 4 is the fee shown here and later sent by
                            // getMoney; index 3 fills the task value in the next text.
                            tv_money.setText("      只要登录星辰手游账号，点击VIP专区或底部成为VIP，支付" + vipPrivilege.get(4).getVIP() + "元会员费即可成为尊贵的星辰VIP啦。");
                            tv_yimi.setText("       VIP可以享受最多的赚亿米任务，以及价值" + vipPrivilege.get(3).getVIP().replace(".00", "") + "亿米的推广任务，享受更多的价格优惠，商城福利，提现不受限以及后期更多的专享特权啦！");
                            // replace strips only a literal ".00": "12.00" is shown as "12", while
                            // "12.50" stays unchanged. Index 0 fills the daily limit row and index
                            // 1 the daily task count row.
                            tv_limit.setText(vipPrivilege.get(0).getOrdinay().replace(".00", "") + "元/日");
                            tv_vip_limit.setText(vipPrivilege.get(0).getVIP().replace(".00", "") + "元/日");
                            tv_task.setText(vipPrivilege.get(1).getOrdinay().replace(".00", "") + "次/日");
                            tv_task_vip.setText(vipPrivilege.get(1).getVIP().replace(".00", "") + "次/日");
                            // Only a stored "0" enables the button; any other value, null
                            // included, shows the VIP end time and disables it.
                            if ("0".equals(UserInfoManager.getUserVip(context))) {
                                become_vip.setText("成为VIP");
                                become_vip.setEnabled(true);
                            } else {
                                become_vip.setText(vipPrivilegeBean.getData().getVipEndTime());
                                become_vip.setEnabled(false);
                            }
                        } else {
                            ToastUtils.getInstance().toast(TextUtil.isEmptyConvert(vipPrivilegeBean.getMsg()));
                        }

                        // Dismissed on both the success and the error path so the dialog opened in
                        // onLoading is closed.
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }
                },
                new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String errorMsg) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }
                },
                new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {

                    }
                }
        );
    }

    /**
     * Creates a server order for the membership fee. The reply code decides whether WeChat Pay
     * opens, a frozen-account dialog appears or the server message is toasted.
     */
    private void getMoney() {
        // The fee comes from the privilege list; until it has arrived the tap does nothing.
        if (vipPrivilege == null) return;
        num = vipPrivilege.get(3).getVIP();
        money = vipPrivilege.get(4).getVIP();

        Map<String, Object> map = new HashMap<>();
        map.put("action", "generateorder");
        map.put("token", UserInfoManager.getUserToken(context));
        map.put("userID", UserInfoManager.getLoginName(context));
        map.put("currency", 0);
        map.put("fee", money);
        map.put("type", 2);
        map.put("Quantity", "1");
        map.put("goodsID", "");
        map.put("account", "");
        map.put("area", "");
        // The MD5 input joins the signed fields in this fixed order, with the key last; goodsID,
        // account and area are sent but not signed. Changing the order, spelling or any value here
        // changes the digest. The token and login name are read again, so they must equal the
        // values already put in the map.
        final String sign = Utils.getMD5Code("currency=0&fee=" + money +"&Quantity=1"+"&token=" + UserInfoManager.getUserToken(context) + "&type=2" + "&userID=" + UserInfoManager.getLoginName(context) + "&key=YOUR_SIGN_KEY");
        map.put("sign", sign);

        OkGoUtils.getInstance().POST("https://api.example/WS/MobileInterface.ashx", null, map,
                new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {
                        //数据加载完成之前，显示加载中界面
                        progressDialog = ProgressDialog.show(context, "加载中", false, null);
                    }
                },
                new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String json) {
                        wexModel = new Gson().fromJson(json, WEXModel.class);

                        // out_trade_no is stored before payment starts, so a later success
                        // broadcast can query this exact order.
                        if (wexModel.getCode() == 0) {
                            out_trade_no = wexModel.getData().getOut_trade_no();
                            toWXPay();
                        } else if (wexModel.getCode() == 1) {
                            SureDialog.Builder builder = new SureDialog.Builder(mContext);
                            builder.setMessage("您的账号已被冻结");
                            builder.setMessage2Gone(false);
                            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    finishAty();
                                    Map<String, Object> map = new HashMap<String, Object>();
                                    map.put("type", 0);
                                    startAty(LoginActivity.class, map);
                                    return;
                                }
                            });
                            builder.setCancle(false);
                            builder.create().show();
                        } else {
                            // The message is cast to String, so for other codes the reply's msg
                            // has to be a string or the cast throws.
                            ToastUtils.getInstance().toast((String) wexModel.getMsg());
                        }

                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }
                },
                new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String errorMsg) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }
                },
                new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {

                    }
                }
        );
    }

    /**
     * Builds the pay request from wexModel and hands it to the WeChat SDK on a new thread. The API
     * object is created and registered with the app id on every call. packageValue is the fixed
     * "Sign=WXPay", and every other field, the signature included, is copied unchanged from the
     * order reply.
     */
    private void toWXPay() {
        iwxapi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false); // 初始化微信api
        iwxapi.registerApp("YOUR_WECHAT_APP_ID"); // 注册app

        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayReq request = new PayReq();
                request.appId = wexModel.getData().getAppid();
                request.partnerId = wexModel.getData().getPartnerid();
                request.prepayId = wexModel.getData().getPrepayid();
                request.packageValue = "Sign=WXPay";
                request.nonceStr = wexModel.getData().getNoncestr();
                request.timeStamp = wexModel.getData().getTimestamp();
                request.sign = wexModel.getData().getSign();
                iwxapi.sendReq(request); // 调用微信
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Maps the status extra of the pay broadcast: 0 queries the order, -2 and -1 each show a
     * toast. A missing extra defaults to -1 and so shows the failure toast; any other code is
     * ignored.
     */
    BroadcastReceiver wxPayResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(WXPayEntryActivity.action)) {
                int code = intent.getIntExtra("status", -1); //回调结果的判断
                switch (code) {
                    case 0: //支付成功
                        getPaySuccess();
                        break;
                    case -2: //取消支付
                        ToastUtils.getInstance().toast("支付已取消");
                        break;
                    case -1: //支付失败
                        ToastUtils.getInstance().toast("支付失败");
                        break;
                }
            }
        }
    };

    /**
     * Asks the server to confirm the order from the last getMoney call. Its signature string
     * orders token, out_trade_no, userID and then the key, which differs from getMoney's. No
     * dialog is shown and errors are silent; only code 0 changes anything.
     */
    private void getPaySuccess() {
        Map<String, Object> map = new HashMap<>();
        map.put("action", "orderInquiry");
        map.put("token", UserInfoManager.getUserToken(context));
        map.put("userID", UserInfoManager.getLoginName(context));
        map.put("out_trade_no", out_trade_no);
        final String sign = Utils.getMD5Code("token=" + UserInfoManager.getUserToken(context) + "&out_trade_no=" + out_trade_no + "&userID=" + UserInfoManager.getLoginName(context) + "&key=YOUR_SIGN_KEY");
        map.put("sign", sign);

        OkGoUtils.getInstance().POST("https://api.example/WS/MobileInterface.ashx", null, map,
                new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {

                    }
                },
                new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String json) {
                        PaySuccessBean paySuccessBean = new Gson().fromJson(json, PaySuccessBean.class);
                        if (paySuccessBean.getCode() == 0) {
                            // The end time comes from the privilege reply loaded before payment,
                            // not from this order reply.
                            become_vip.setText(vipPrivilegeBean.getData().getVipEndTime());
                            UserInfoManager.setUserVip(context, "1");
                        }
                    }
                },
                new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String errorMsg) {

                    }
                },
                new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {

                    }
                }
        );
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in initView; without it the receiver stays registered after
        // the activity is destroyed.
        unregisterReceiver(wxPayResultReceiver);
    }
}
