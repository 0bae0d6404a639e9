/*
 * Drives the checkout screen for one shop item, from loading its details to paying through the
 * WeChat Pay SDK. initView registers a payment-result receiver and calls initData, whose response
 * fills productDetail, gameArea, the prices and the delivery-type display. Quantity edits flow
 * through afterTextChanged into the yimi and money totals. Pressing pay validates the delivery
 * info and calls getMoney, which creates the order and hands its prepay data to toWXPay. The SDK
 * result comes back as a broadcast, and a success status triggers getPaySuccess to confirm the
 * order with the server. The receiver is removed in onDestroy.
 */
package com.dordario.guild.module.shop.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.dordario.guild.core.view.dialog.ProgressDialog;
import com.dordario.guild.core.view.dialog.SureDialog;
import com.dordario.guild.module.base.BaseActivity;
import com.dordario.guild.module.main.LoginActivity;
import com.dordario.guild.module.shop.bean.ConfirmOrderBean;
import com.dordario.guild.module.shop.bean.PaySuccessBean;
import com.dordario.guild.module.shop.bean.WEXModel;
import com.dordario.guild.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfirmOrderActivity extends BaseActivity implements TextWatcher {
    /**
     * Set by getMoney when the server creates an order, and read by getPaySuccess when the payment
     * broadcast arrives. Being static, it is shared by every instance of this activity, so the
     * most recently created order wins.
     */
    public static String out_trade_no;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.total_num)
    TextView total_num;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.img_icon)
    ImageView img_icon;
    @BindView(R.id.img_sub)
    ImageView img_sub;
    @BindView(R.id.game_name)
    TextView game_name;
    @BindView(R.id.tv_info)
    TextView tv_info;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.relat_info)
    RelativeLayout relat_info;
    @BindView(R.id.sure_pay)
    TextView sure_pay;

    /**
     * Item quantity, kept at 1 or more by clickPay and afterTextChanged; it multiplies the unit
     * prices into yimi and money and is sent as Quantity.
     */
    private int num = 1;
    private Context context = this;
    private ProgressDialog progressDialog;
    private ConfirmOrderBean.DataBean.ProductDetailBean productDetail;
    private RequestManager glide;
    /**
     * account, areaName and role start empty and are filled only by onActivityResult; the pay
     * check compares account and areaName against "" to decide whether delivery info was entered.
     */
    private String MallID, account = "", areaName = "", role = "";
    private List<ConfirmOrderBean.DataBean.GameAreaBean> gameArea;
    /**
     * Running totals in the two currencies, first set to the unit prices by initData, then to unit
     * price times num by afterTextChanged; getMoney sends and signs them.
     */
    private double yimi, money;
    private WEXModel wexModel;
    private IWXAPI iwxapi;
    /**
     * Receives the status that WXPayEntryActivity broadcasts: 0 starts the server-side order
     * check, -1 and -2 only show a toast, and any other value is ignored. A missing extra reads as
     * -1 and so is treated as a failure.
     */
    BroadcastReceiver wxPayResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(WXPayEntryActivity.action)) {
                int status = intent.getIntExtra("status", -1);
                switch (status) {
                    case 0:
                        getPaySuccess();
                        break;
                    case -1:
                        ToastUtils.getInstance().toast("支付失败");
                        break;
                    case -2:
                        ToastUtils.getInstance().toast("支付已取消");
                        break;
                }

            }
        }
    };

    @Override
    public int initLayout() {
        return R.layout.activity_confirm_order;
    }

    @Override
    public void initView() {
        // The receiver must be registered before any payment can start; it stays registered until
        // onDestroy unregisters it.
        IntentFilter filter = new IntentFilter(WXPayEntryActivity.action);
        registerReceiver(wxPayResultReceiver, filter);
        glide = Glide.with(mContext);
        // Listening on tv_num makes every setText from the plus and minus buttons pass through
        // afterTextChanged, so the totals are recomputed in one place.
        tv_num.addTextChangedListener(this);
        // MallID comes from the launching intent and is sent as ProductID in the initData request.
        MallID = getIntent().getStringExtra("MallID");
        initData();
    }

    @OnClick({R.id.image_back, R.id.img_sub, R.id.img_add, R.id.relat_info, R.id.sure_pay})
    void clickPay(View view) {
        // Until initData has stored productDetail, every button except back does nothing, because
        // the branches below read productDetail's delivery type and ID.
        if (productDetail == null && view.getId() != R.id.image_back) {
            return;
        }
        switch (view.getId()) {
            case R.id.image_back:
                finishAty();
                break;
            case R.id.img_sub:
                // The decrement is undone when it would take num below 1, so the quantity never
                // drops under 1; otherwise the new value is written to tv_num, which recalculates
                // the totals.
                if ((--num) < 1) {
                    num++;
                    ToastUtils.getInstance().toast("最少购买一件道具");
                } else {
                    tv_num.setText(String.valueOf(num));
                }
                break;
            // Incrementing and writing tv_num makes afterTextChanged recompute yimi and money for
            // the new quantity.
            case R.id.img_add:
                if ((++num) < 1) {
                    num--;
                    ToastUtils.getInstance().toast("最少购买一件道具");
                    img_sub.setEnabled(false);
                } else {
                    tv_num.setText(String.valueOf(num));
                }
                break;
            case R.id.relat_info:
                // Delivery type "1" opens the info screen with type 1 only. Type "2" also passes
                // the gameArea list from initData so an area can be picked. Any other type opens
                // nothing, matching initData hiding relat_info for type "0". A launch is skipped
                // when Utils.isFastClick returns true.
                if ("1".equals(TextUtil.isEmptyConvert(productDetail.getDeliveryType()))) {
                    Intent inFo = new Intent(context, ReceivingInformationActivity.class);
                    inFo.putExtra("type", 1);
                    if (!Utils.isFastClick()) {
                        startActivityForResult(inFo, 1002);
                    }

                } else if ("2".equals(TextUtil.isEmptyConvert(productDetail.getDeliveryType()))) {
                    Intent inFo = new Intent(context, ReceivingInformationActivity.class);
                    inFo.putExtra("gameArea", (Serializable) gameArea);
                    inFo.putExtra("type", 2);
                    if (!Utils.isFastClick()) {
                        startActivityForResult(inFo, 1002);
                    }
                }
                break;
            case R.id.sure_pay:
                // Required fields depend on delivery type: type "1" needs an account, type "2"
                // needs an account and an area, and every other type goes straight to getMoney.
                // Only the first missing field is reported.
                if ("1".equals(TextUtil.isEmptyConvert(productDetail.getDeliveryType()))) {
                    if ("".equals(account)) {
                        ToastUtils.getInstance().toast("请输入账号");
                    } else {
                        getMoney();
                    }
                } else if ("2".equals(TextUtil.isEmptyConvert(productDetail.getDeliveryType()))) {
                    if ("".equals(account)) {
                        ToastUtils.getInstance().toast("请输入账号");
                    } else if ("".equals(areaName)) {
                        ToastUtils.getInstance().toast("请输入区服");
                    } else {
                        getMoney();
                    }
                } else {
                    getMoney();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the info screen (request 1002) that finished with RESULT_OK are taken.
        // These overwrite the stored account, area and role, which the pay check and getMoney then
        // read.
        if (requestCode == 1002 && resultCode == Activity.RESULT_OK) {
            account = data.getStringExtra("account");
            areaName = TextUtil.isEmptyConvert(data.getStringExtra("areaName"));
            role = TextUtil.isEmptyConvert(data.getStringExtra("role"));
            tv_info.setText(account + " " + TextUtil.isEmptyConvert(areaName) + " " + TextUtil.isEmptyConvert(data.getStringExtra("role")));
        }
    }

    /**
     * Loads the item's details with a "firmorder" POST identified by MallID, the login name, the
     * token and the device ID; the progress dialog is shown in onLoading.
     */
    private void initData() {
        Map<String, Object> map = new HashMap<>();
        map.put("action", "firmorder");
        map.put("ProductID", MallID);
        map.put("Account", UserInfoManager.getLoginName(context));
        map.put("Token", UserInfoManager.getUserToken(context));
        map.put("DeviceID", Utils.getPhoneCode(context));
        OkGoUtils.getInstance().POST("https://api.example/WS/MobileInterface.ashx", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {
                progressDialog = ProgressDialog.show(context, "加载中", false, null);
            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String json) {
                ConfirmOrderBean confirmOrderBean = new Gson().fromJson(json, ConfirmOrderBean.class);
                // The item is accepted only when code is 0 and both data and productDetail are
                // present; otherwise productDetail stays null and the screen's buttons stay inert.
                if (confirmOrderBean.getCode() == 0 && confirmOrderBean.getData() != null && confirmOrderBean.getData().getProductDetail() != null) {
                    gameArea = confirmOrderBean.getData().getGameArea();
                    productDetail = confirmOrderBean.getData().getProductDetail();
                    GlideShowUtils.GlidePicture(glide, TextUtil.isEmptyConvert(productDetail.getImgSrc()), img_icon, R.drawable.icon_app, false);
                    tv_name.setText(TextUtil.isEmptyConvert(productDetail.getTradeName()));
                    tv_price.setText(TextUtil.isEmptyConvert(productDetail.getPriceYM() + "亿米+" + productDetail.getPriceRMB() + "元"));
                    game_name.setText(TextUtil.isEmptyConvert(productDetail.getGameName()));
                    // Delivery type "0" hides the receiving-info row, while "1" and "2" show it so
                    // clickPay can collect an account, and for "2" an area.
                    if ("0".equals(TextUtil.isEmptyConvert(productDetail.getDeliveryType()))) {
                        tv_type.setText("CDK发货");
                        relat_info.setVisibility(View.GONE);
                    } else if ("1".equals(TextUtil.isEmptyConvert(productDetail.getDeliveryType()))) {
                        tv_type.setText("人工发货");
                        relat_info.setVisibility(View.VISIBLE);
                    } else if ("2".equals(TextUtil.isEmptyConvert(productDetail.getDeliveryType()))) {
                        tv_type.setText("自动发货");
                        relat_info.setVisibility(View.VISIBLE);
                    }
                    // The starting totals equal the unit prices because num starts at 1. For
                    // example, a price of 10 yimi plus 2.5 yuan displays as 10.0 and 2.5.
                    yimi = Double.parseDouble(productDetail.getPriceYM());
                    money = Double.parseDouble(productDetail.getPriceRMB());
                    total_num.setText(TextUtil.isEmptyConvert(yimi + "亿米+" + money + "元"));
                } else if (confirmOrderBean.getCode() == 530) {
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
                } else if (confirmOrderBean.getCode() == 510) {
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
                } else {
                    ToastUtils.getInstance().toast(TextUtil.isEmptyConvert(TextUtil.isEmptyConvert(confirmOrderBean.getMsg())));
                }
                // The loading dialog is dismissed after every success outcome, and also in
                // onError, but onErrorNet leaves it as it is.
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

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Edits made before the item loads are ignored, since the unit prices come from
        // productDetail.
        if (productDetail == null) {
            return;
        }
        String numString = s.toString();
        int numInt;
        // An empty field resets num to 1 while leaving the text empty. A value below 1 disables
        // the minus button and keeps the previous num. A positive value becomes num and re-enables
        // the minus button.
        if (numString != null && !numString.equals("")) {
            numInt = Integer.parseInt(numString);
            if (numInt < 1) {
                img_sub.setEnabled(false);
                Toast.makeText(ConfirmOrderActivity.this, "最少购买一件道具", Toast.LENGTH_SHORT).show();
            } else {
                num = numInt;
                img_sub.setEnabled(true);
            }
        } else {
            num = 1;
        }
        // Totals are rebuilt from the unit prices each time rather than adjusted step by step. For
        // example, with a unit price of 10 yimi plus 2.5 yuan and num 3, yimi becomes 30.0 and
        // money becomes 7.5.
        double yi = Double.parseDouble(productDetail.getPriceYM());
        double rmb = Double.parseDouble(productDetail.getPriceRMB());
        yimi = yi * num;
        money = rmb * num;
        total_num.setText(TextUtil.isEmptyConvert(yimi + "亿米+" + money + "元"));
    }

    /**
     * Creates the order with a "generateorder" POST carrying the current totals, quantity, goods
     * ID and delivery info, signed with an MD5 of selected fields.
     */
    private void getMoney() {
        Map<String, Object> map = new HashMap<>();
        map.put("action", "generateorder");
        map.put("token", UserInfoManager.getUserToken(context));
        map.put("userID", UserInfoManager.getLoginName(context));
        // The amounts are sent as String.valueOf of the doubles with any ".00" removed, while the
        // sign string below concatenates yimi and money directly.
        map.put("currency", TextUtil.isEmptyConvert(String.valueOf(yimi).replace(".00", "")));
        map.put("fee", TextUtil.isEmptyConvert(String.valueOf(money).replace(".00", "")));
        map.put("type", 0);
        map.put("Quantity", num);
        map.put("goodsID", productDetail.getID());
        map.put("account", account);
        map.put("area", areaName);
        // The signed text joins currency, fee, Quantity, token, type and userID in that fixed
        // order before the key; the server presumably expects that order, so adding or reordering
        // fields changes the signature.
        String sign = Utils.getMD5Code("currency=" + yimi + "&fee=" + money + "&Quantity=" + num + "&token=" + UserInfoManager.getUserToken(context) + "&type=0&userID=" + UserInfoManager.getLoginName(context) + "&key=YOUR_SIGN_KEY");
        map.put("sign", sign);
        OkGoUtils.getInstance().POST("https://api.example/WS/MobileInterface.ashx", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {
                progressDialog = ProgressDialog.show(context, "加载中", false, null);

            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String json) {
                wexModel = new Gson().fromJson(json, WEXModel.class);
                // Code 0 means a prepay order was created: its out_trade_no is saved for
                // getPaySuccess and payment starts. Code 200 marks the order paid without calling
                // WeChat. Code 1 shows a frozen-account dialog. Any other code shows the server
                // message.
                if (wexModel.getCode() == 0) {
                    // This must be stored before toWXPay, because the broadcast that triggers
                    // getPaySuccess can only follow the payment request.
                    out_trade_no = wexModel.getData().getOut_trade_no();
                    toWXPay();
                } else if (wexModel.getCode() == 200) {
                    sure_pay.setText("已支付");
                    sure_pay.setBackgroundResource(R.drawable.sh_all_gray_2_2);
                    sure_pay.setEnabled(false);
                    ToastUtils.getInstance().toast((String) wexModel.getMsg());
                    startAty(MyOrderActivity.class);
                } else if (wexModel.getCode() == 1) {//账户被冻结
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
                            // LoginActivity is started with type 0 through startAty's map
                            // overload, unlike the plain launch used for the session-expired
                            // cases.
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

    /**
     * Builds a PayReq from the prepay fields returned by getMoney, stored in wexModel, and sends
     * it through the SDK on a new thread. The outcome reaches this screen only through the
     * broadcast handled by wxPayResultReceiver.
     */
    private void toWXPay() {
        iwxapi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false);
        iwxapi.registerApp("YOUR_WECHAT_APP_ID");
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayReq request = new PayReq();
                request.appId = wexModel.getData().getAppid();
                request.partnerId = wexModel.getData().getPartnerid();
                request.prepayId = wexModel.getData().getPrepayid();
                // The package value is the fixed "Sign=WXPay" literal rather than a field from the
                // server response.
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
     * Asks the server about the order saved in out_trade_no with an "orderInquiry" POST, signed
     * over token, out_trade_no and userID in that order.
     */
    private void getPaySuccess() {
        Map<String, Object> map = new HashMap<>();
        map.put("action", "orderInquiry");
        map.put("token", UserInfoManager.getUserToken(context));
        map.put("userID", UserInfoManager.getLoginName(context));
        map.put("out_trade_no", out_trade_no);
        String sign = Utils.getMD5Code("token=" + UserInfoManager.getUserToken(context) + "&out_trade_no=" + out_trade_no + "&userID=" + UserInfoManager.getLoginName(context) +
                "&key=YOUR_SIGN_KEY");
        map.put("sign", sign);
        OkGoUtils.getInstance().POST("https://api.example/WS/MobileInterface.ashx", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String json) {
                PaySuccessBean paySuccessBean = new Gson().fromJson(json, PaySuccessBean.class);
                // Only code 0 marks the button as paid and opens MyOrderActivity; other codes and
                // request errors leave the screen unchanged and show nothing.
                if (paySuccessBean.getCode() == 0) {
                    sure_pay.setText("已支付");
                    sure_pay.setBackgroundResource(R.drawable.sh_all_gray_2_2);
                    sure_pay.setEnabled(false);
                    startAty(MyOrderActivity.class);
                }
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in initView, so the receiver is registered exactly once for
        // the activity's lifetime.
        unregisterReceiver(wxPayResultReceiver);
    }
}
