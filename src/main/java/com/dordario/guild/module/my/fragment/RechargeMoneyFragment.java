/*
 * Shows the user's currency balance and a grid of six fixed recharge tiers, then runs a WeChat
 * payment for the chosen tier. initView builds the tier list, puts it in a three-column grid,
 * registers a receiver for the payment-result broadcast and calls initData to fetch the balance.
 * The submit button calls getMoney, which posts a signed order request; on success it stores the
 * order number, and toWXPay hands the prepay fields to the WeChat SDK. The result comes back as a
 * broadcast from WXPayEntryActivity, and status 0 triggers getPaySuccess, which queries the order
 * by the stored number.
 */
package com.dordario.guild.module.my.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.dordario.guild.R;
import com.dordario.guild.core.http.OkGoUtils;
import com.dordario.guild.core.manager.UserInfoManager;
import com.dordario.guild.core.util.ToastUtils;
import com.dordario.guild.core.util.Utils;
import com.dordario.guild.core.view.dialog.ProgressDialog;
import com.dordario.guild.core.view.dialog.SureDialog;
import com.dordario.guild.module.base.BaseFragment;
import com.dordario.guild.module.main.LoginActivity;
import com.dordario.guild.module.my.activity.YimiRecordActivity;
import com.dordario.guild.module.my.adapter.MyRecyclerViewAdapter;
import com.dordario.guild.module.my.bean.GetYimiBean;
import com.dordario.guild.module.shop.bean.PaySuccessBean;
import com.dordario.guild.module.shop.bean.WEXModel;
import com.dordario.guild.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的 充值艺币
 */

public class RechargeMoneyFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private MyRecyclerViewAdapter adapter;
    private List<Map<String, String>> data;//数据
    /**
     * money and num start at tier 0's values, so submitting without tapping a cell orders the 6
     * tier even though no cell is drawn as selected.
     */
    private String money = "6";//要支付的人民币
    private String num = "6";//要领取到的艺币

    @BindView(R.id.tv_money)
    TextView tv_money;//我的艺币
    @BindView(R.id.tv_type)
    TextView tv_type;//类型

    @BindView(R.id.img_submit)
    ImageView img_submit;//提交充值

    private ProgressDialog progressDialog;
    /**
     * Written by getMoney's success callback and read later by the payment runnable in toWXPay, so
     * toWXPay runs only after a code-0 response has filled it.
     */
    private WEXModel wexModel;
    /**
     * Set only when an order succeeds; getPaySuccess sends whatever value the latest order left
     * here.
     */
    private String out_trade_no;//订单号

    @Override
    public int initLayout() {
        return R.layout.fragment_extract_money;
    }

    @Override
    public void initView() {

        // Relabels the text and swaps the submit image that the layout provides, so the screen
        // reads as a recharge form.
        tv_type.setText("充值金额");
        img_submit.setImageDrawable(getContext().getResources().getDrawable(R.drawable.img_recharge));


        //注册广播
        IntentFilter filter = new IntentFilter(WXPayEntryActivity.action);
        // Registration is skipped when the fragment has no activity; onDestroy uses the same check
        // before unregistering.
        if (getActivity() != null) {
            getActivity().registerReceiver(wxPayResultReceiver, filter);
        }

        data = new ArrayList<>();
        // Each of the six tiers has money equal to num. "show" is the highlight flag that the item
        // click handler changes, and every tier starts at "0".
        for (int i = 0; i < 6; i++) {
            Map<String, String> map = new HashMap<>();
            switch (i) {
                case 0:
                    map.put("money", "6");
                    map.put("num", "6");
                    map.put("show", "0");
                    map.put("status", "0");
                    break;
                case 1:
                    map.put("money", "30");
                    map.put("num", "30");
                    map.put("show", "0");
                    map.put("status", "0");
                    break;
                case 2:
                    map.put("money", "50");
                    map.put("num", "50");
                    map.put("show", "0");
                    map.put("status", "0");
                    break;
                case 3:
                    map.put("money", "100");
                    map.put("num", "100");
                    map.put("show", "0");
                    map.put("status", "0");
                    break;
                case 4:
                    map.put("money", "500");
                    map.put("num", "500");
                    map.put("show", "0");
                    map.put("status", "0");
                    break;
                case 5:
                    map.put("money", "1000");
                    map.put("num", "1000");
                    map.put("show", "0");
                    map.put("status", "0");
                    break;
            }

            data.add(map);
        }
        // Three columns place the six tiers in two rows.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false));
        adapter = new MyRecyclerViewAdapter(getActivity(), data, 2);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        adapter.OnItemOnclick(new MyRecyclerViewAdapter.OnItemOnclick() {
            @Override
            public void setOnclickItem(View view, int position) {
                // Every flag is cleared before the tapped one is set, so only one tier is
                // highlighted. Tapping position 3, for example, sets money and num to "100", which
                // getMoney then sends as fee and currency.
                for (int i = 0; i < data.size(); i++) {
                    data.get(i).put("show", "0");
                }
                data.get(position).put("show", "1");
                money = data.get(position).get("money");
                num = data.get(position).get("num");
                adapter.notifyDataSetChanged();
            }
        });

        initData();


    }

    /**
     * One handler covers both ids: submit starts an order, and the balance row opens the record
     * screen.
     */
    @OnClick({R.id.img_submit, R.id.relat_money})
    void clickRecharge(View view) {
        switch (view.getId()) {
            case R.id.img_submit:
                getMoney();
                break;
            case R.id.relat_money:
                startAty(YimiRecordActivity.class);
                break;
        }
    }

    /**
     * Posts queryCurrency with account, token and device id. Code 0 shows the balance; 530 and 510
     * show a dialog that cannot be cancelled, and confirming it finishes the activity and opens
     * LoginActivity; any other code toasts the server message.
     */
    private void initData() {
        Map<String, Object> map = new HashMap<>();
        map.put("action", "queryCurrency");
        map.put("Account", UserInfoManager.getLoginName(getContext()));
        map.put("token", UserInfoManager.getUserToken(getContext()));
        map.put("DeviceID", Utils.getPhoneCode(getContext()));


        OkGoUtils.getInstance().POST("https://api.example/WS/MobileInterface.ashx", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {
                // The progress dialog is created here and dismissed by the success and error
                // callbacks, each of which checks for null first.
                progressDialog = ProgressDialog.show(getContext(), "加载中", false, null);
            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String json) {
                GetYimiBean getYimiBean = new Gson().fromJson(json, GetYimiBean.class);
                if (getYimiBean.getCode() == 0) {
                    tv_money.setText(getYimiBean.getData().getCurrency());
                    data.get(0).put("status", "0");
                    adapter.notifyDataSetChanged();
                } else if (getYimiBean.getCode() == 530) {
                    SureDialog.Builder builder = new SureDialog.Builder(getContext());
                    builder.setMessage("您的账号已在其他设备登录");
                    builder.setMessage2Gone(false);
                    builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            getActivity().finish();
                            startAty(LoginActivity.class);
                        }
                    });
                    builder.setCancle(false);
                    builder.create().show();
                } else if (getYimiBean.getCode() == 510) {
                    SureDialog.Builder builder = new SureDialog.Builder(getContext());
                    builder.setMessage("您的登录信息已过期");
                    builder.setMessage2Gone(false);
                    builder.setPositiveButton("重新登录", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            getActivity().finish();
                            startAty(LoginActivity.class);
                        }
                    });
                    builder.setCancle(false);
                    builder.create().show();
                } else {
                    ToastUtils.getInstance().toast(getYimiBean.getMsg());
                }
                // Runs after every branch, including the two that show a dialog, so the loading
                // indicator is always removed once a response is parsed.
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


    /**
     * Orders the selected tier: num is sent as currency and money as fee, with type 1 and quantity
     * 1. goodsID, account and area are sent empty and are not part of the signature.
     */
    private void getMoney() {
        Map<String, Object> map = new HashMap<>();
        map.put("action", "generateorder");
        map.put("token", UserInfoManager.getUserToken(getContext()));
        map.put("userID", UserInfoManager.getLoginName(getContext()));
        map.put("currency", num);
        map.put("fee", money);
        map.put("type", 1);
        map.put("Quantity", "1");
        map.put("goodsID", "");
        map.put("account", "");
        map.put("area", "");
        // The signature is the MD5 of a fixed-order string. For the 30 tier it is
        // "currency=30&fee=30&Quantity=1&token=T&type=1&userID=U&key=" followed by the constant
        // key. The values here must match the ones put in the map above.
        String sign = Utils.getMD5Code("currency=" + num + "&fee=" + money + "&Quantity=1" + "&token=" + UserInfoManager.getUserToken(getContext()) + "&type=1&userID=" + UserInfoManager.getLoginName(getContext()) + "&key=" + "SIGN_KEY_PLACEHOLDER");
        map.put("sign", sign);


        OkGoUtils.getInstance().POST("https://api.example/WS/MobileInterface.ashx", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {
                progressDialog = ProgressDialog.show(getContext(), "加载中", false, null);
            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String json) {
                wexModel = new Gson().fromJson(json, WEXModel.class);

                // Code 0 carries the prepay data used by toWXPay; code 1 shows the frozen-account
                // dialog, which finishes the activity and opens LoginActivity with type 0.
                if (wexModel.getCode() == 0) {
                    out_trade_no = wexModel.getData().getOut_trade_no();
                    toWXPay();
                } else if (wexModel.getCode() == 1) {
                    SureDialog.Builder builder = new SureDialog.Builder(getContext());
                    builder.setMessage("您的账号已被冻结");
                    builder.setMessage2Gone(false);
                    builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            getActivity().finish();
                            Map<String, Object> map = new HashMap<>();
                            map.put("type", 0);
                            startAty(LoginActivity.class, map);

                        }
                    });
                    builder.setCancle(false);
                    builder.create().show();

                } else {
                    ToastUtils.getInstance().toast((String) wexModel.getMsg());
                }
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

    //微信支付
    private IWXAPI iwxapi;

    /**
     * Registers the app with the WeChat API, then builds the PayReq from the server's prepay
     * fields. The fields are copied from wexModel.getData() on the new thread when it runs.
     */
    private void toWXPay() {
        iwxapi = WXAPIFactory.createWXAPI(getContext(), "WX_APP_ID_PLACEHOLDER", false);
        iwxapi.registerApp("WX_APP_ID_PLACEHOLDER");

        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayReq request = new PayReq();
                request.appId = wexModel.getData().getAppid();
                request.partnerId = wexModel.getData().getPartnerid();
                request.prepayId = wexModel.getData().getPrepayid();
                // A fixed value rather than one taken from the server response.
                request.packageValue = "Sign=WXPay";
                request.nonceStr = wexModel.getData().getNoncestr();
                request.timeStamp = wexModel.getData().getTimestamp();
                request.sign = wexModel.getData().getSign();
                iwxapi.sendReq(request);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Receives the result sent by WXPayEntryActivity. A missing status extra defaults to -1 and
     * shows the failure toast; any status other than 0, -1 or -2 is ignored.
     */
    BroadcastReceiver wxPayResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(WXPayEntryActivity.action)) {
                int status = intent.getIntExtra("status", -1);
                switch (status) {
                    case 0://成功
                        getPaySuccess();
                        break;
                    case -1://失败
                        ToastUtils.getInstance().toast("支付失败");
                        break;
                    case -2://取消
                        ToastUtils.getInstance().toast("支付已取消");
                        break;

                }
            }
        }
    };


    /**
     * Queries the order stored by getMoney. The signature string orders its fields as token,
     * out_trade_no, userID and then the key, which differs from the order the fields are put into
     * the map.
     */
    private void getPaySuccess() {
        Map<String, Object> map = new HashMap<>();
        map.put("action", "orderInquiry");
        map.put("token", UserInfoManager.getUserToken(getContext()));
        map.put("userID", UserInfoManager.getLoginName(getContext()));
        map.put("out_trade_no", out_trade_no);
        String sign = Utils.getMD5Code("token=" + UserInfoManager.getUserToken(getContext()) + "&out_trade_no=" + out_trade_no + "&userID=" + UserInfoManager.getLoginName(getContext()) + "&key=" + "SIGN_KEY_PLACEHOLDER");
        map.put("sign", sign);

        OkGoUtils.getInstance().POST("https://api.example/WS/MobileInterface.ashx", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String json) {
                PaySuccessBean paySuccessBean = new Gson().fromJson(json, PaySuccessBean.class);
                paySuccessBean.getCode();
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String errorMsg) {

            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {

            }
        });
    }

    /**
     * Unregisters the receiver that initView registered, under the same activity check.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getActivity() != null) {
            getActivity().unregisterReceiver(wxPayResultReceiver);
        }
    }

}
