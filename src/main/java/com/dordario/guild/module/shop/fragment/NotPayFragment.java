/*
 * Lists the user's orders that the server returns for State "0" (the class comment marks them as
 * awaiting payment), page by page, and lets each one be paid through the WeChat SDK. initView
 * registers a broadcast receiver, loads page 1 through initData, and wires pull-to-refresh to
 * initData and load-more to loadMore. Those two methods share the page counter and the data list
 * behind MyOrderAdapter. Tapping an item's img_state child calls getMoney to request a payment
 * order; a successful reply stores wexModel and out_trade_no, and toWXPay sends the pay request
 * from them. The pay result comes back as a broadcast, and status 0 triggers getPaySuccess, which
 * queries the order and then reloads the list.
 */
package com.dordario.guild.module.shop.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.dordario.guild.R;
import com.dordario.guild.core.http.OkGoUtils;
import com.dordario.guild.core.manager.UserInfoManager;
import com.dordario.guild.core.util.TextUtil;
import com.dordario.guild.core.util.ToastUtils;
import com.dordario.guild.core.util.Utils;
import com.dordario.guild.core.view.dialog.ProgressDialog;
import com.dordario.guild.core.view.dialog.SureDialog;
import com.dordario.guild.module.base.BaseFragment;
import com.dordario.guild.module.main.LoginActivity;
import com.dordario.guild.module.shop.adapter.MyOrderAdapter;
import com.dordario.guild.module.shop.bean.MyOrderBean;
import com.dordario.guild.module.shop.bean.PaySuccessBean;
import com.dordario.guild.module.shop.bean.WEXModel;
import com.dordario.guild.wxapi.WXPayEntryActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*待付款*/
public class NotPayFragment extends BaseFragment {

    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.classicsFooter)
    ClassicsFooter classicsFooter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.img_empty)
    ImageView img_empty;
    /**
     * Backing list shared with the adapter; initData replaces its contents, loadMore appends to
     * it, and the item click handler reads it by position, so it must stay in step with what the
     * adapter shows.
     */
    private List<MyOrderBean.DataBean.MallOrderBean> data=new ArrayList<>();
    private MyOrderAdapter adapter;
    private RequestManager glide;
    /**
     * Page index sent as pageIndex; initData resets it to 1, onLoadMore increments it before
     * calling loadMore, and loadMore's failure callbacks roll it back so the next attempt asks for
     * the same page.
     */
    private int page = 1;
    /**
     * Last payment order response from getMoney; toWXPay's background thread reads its data, so it
     * must be set before toWXPay runs.
     */
    private WEXModel wexModel;
    /**
     * Shared by initData and getMoney; each onLoading callback overwrites it, and the later
     * callbacks dismiss whichever dialog it holds at that moment.
     */
    private ProgressDialog progressDialog;
    private IWXAPI iwxapi;
    /**
     * Trade number of the most recent payment order, taken from the getMoney response and sent by
     * getPaySuccess; it stays null until a payment order request returns code 0.
     */
    private String out_trade_no ;

    @Override
    public int initLayout() {
        return R.layout.fragment_my_order;
    }

    @Override
    public void initView() {
        // The receiver is registered on the hosting activity before the first load and
        // unregistered in onDestroy; the filter only matches broadcasts carrying
        // WXPayEntryActivity.action.
        IntentFilter intentFilter = new IntentFilter(WXPayEntryActivity.action);
        if (getActivity() != null) {
            getActivity().registerReceiver(wxPayResultReceiver, intentFilter);
        }
        initData();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        Utils.hideSmartFreshFooter(classicsFooter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        glide = Glide.with(this);
        // The adapter receives the same list object as data, so clearing or filling data and then
        // calling notifyDataSetChanged is what changes the displayed rows.
        adapter = new MyOrderAdapter(R.layout.item_my_order, data, glide);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only a click on the img_state child starts a payment; clicks on other child
                // views do nothing here.
                if (view.getId()==R.id.img_state) {
                    // String.replace removes every ".00" occurrence, so "12.00" becomes "12" while
                    // "12.50" is passed on unchanged.
                    String yimi = data.get(position).getVirtualCurrency().replace(".00","");
                    String money = data.get(position).getActualAmount().replace(".00","");
                    String num=data.get(position).getQuantity();
                    String goodsID=data.get(position).getGoodsID();
                    String account=data.get(position).getGameAccount();
                    String areaName=data.get(position).getArea();
                    String mallOrderID= data.get(position).getID();
                    getMoney(yimi,money,num,goodsID,account,areaName,mallOrderID);
                }
            }
        });
        smartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The counter moves forward before the request; loadMore decrements it again if
                // the request fails.
                page += 1;
                loadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clearing the list and notifying the adapter empties the screen while the first
                // page reloads; initData resets page as well.
                page = 1;
                data.clear();
                adapter.notifyDataSetChanged();
                initData();
            }
        });
    }

    /**
     * 付款成功接口
     * */
    private void getPaySuccess(){
        // Builds the order-inquiry request for the trade number stored by getMoney; it runs only
        // after the pay-result broadcast reports status 0.
        Map<String, Object> map = new HashMap<>();
        map.put("action", "orderInquiry");
        map.put("token", UserInfoManager.getUserToken(getContext()));
        map.put("userID", UserInfoManager.getLoginName(getContext()));
        map.put("out_trade_no", out_trade_no);
        {
            // The digest covers token, out_trade_no and userID in this fixed order followed by the
            // key segment; changing the order or spelling of any part changes the MD5 value.
            String sign = Utils.getMD5Code(new StringBuilder()
                    .append("token=")
                    .append(UserInfoManager.getUserToken(getContext()))
                    .append("&out_trade_no=")
                    .append(out_trade_no)
                    .append("&userID=")
                    .append(UserInfoManager.getLoginName(getContext()))
                    .append("&key=SIGN_KEY_PLACEHOLDER").toString());
            map.put("sign", sign);
        }

        OkGoUtils.getInstance().POST("https://apps.example/WS/MobileInterface.ashx", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String json) {
                PaySuccessBean bean = new Gson().fromJson(json, PaySuccessBean.class);
                // Any successful response reloads the list from page 1 through initData.
                initData();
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

    private void initData() {
        page = 1;
        // Resetting page and re-enabling load more means every call, whether from initView, a
        // refresh, a payment reply or getPaySuccess, starts over at the first page.
        smartRefresh.setEnableLoadMore(true);
        Map<String, Object> map = new HashMap<>();
        map.put("action", "mallOrder");
        map.put("Account", UserInfoManager.getLoginName( getContext()));
        map.put("Token", UserInfoManager.getUserToken( getContext()));
        map.put("DeviceID", Utils.getPhoneCode(getContext()));
        // State "0" selects the orders this fragment lists; loadMore sends the same value so later
        // pages come from the same set.
        map.put("State", "0");
        map.put("pageIndex", page);

        OkGoUtils.getInstance().POST("https://apps.example/WS/MobileInterface.ashx", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {
                // The loading dialog created here is dismissed by the success callback and the
                // server-error callback.
                progressDialog = ProgressDialog.show(getContext(), "加载中", false, null);
            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String json) {
                MyOrderBean myOrderBean = new Gson().fromJson(json, MyOrderBean.class);
                // The list is shown only for code 0 with a non-null, non-empty order list; code 0
                // with no orders, or any code other than 530 and 510, falls through to the empty
                // image in the final else.
                if (myOrderBean.getCode()==0&&myOrderBean.getData()!=null&&myOrderBean.getData().getMallOrder()!=null&&myOrderBean.getData().getMallOrder().size()>0){
                    img_empty.setVisibility(View.GONE);
                    smartRefresh.setVisibility(View.VISIBLE);
                    // The list is replaced rather than appended because this request is always for
                    // page 1.
                    data.clear();
                    data.addAll(myOrderBean.getData().getMallOrder());
                    adapter.notifyDataSetChanged();
                    // Load more is switched off when getTotalCount equals the current page, which
                    // is 1 here: a total of 1 disables it, while a total of 3 keeps it on and
                    // clears any earlier no-more-data state.
                    if (myOrderBean.getData().getTotalCount()==page){
                        smartRefresh.setEnableLoadMore(false);
                    }else {
                        smartRefresh.setNoMoreData(false);
                    }
                }else if (myOrderBean.getCode() == 530) {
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
                }  else if (myOrderBean.getCode() == 510) {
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
                }else {
                    img_empty.setVisibility(View.VISIBLE);
                    smartRefresh.setVisibility(View.GONE);
                }
                // These steps run for every response code, so the refresh indicator stops and the
                // dialog closes whatever the result.
                smartRefresh.finishRefresh();
                if (progressDialog!=null){
                    progressDialog.dismiss();
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String errorMsg) {
                smartRefresh.finishRefresh();
                if (progressDialog!=null){
                    progressDialog.dismiss();
                }
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                smartRefresh.finishRefresh();
            }
        });
    }

    private void loadMore() {
        // Requests the page already advanced by onLoadMore with the same parameters as initData
        // and adds the result to the end of the list.
        Map<String, Object> map = new HashMap<>();
        map.put("action", "mallOrder");
        map.put("Account", UserInfoManager.getLoginName( getContext()));
        map.put("Token", UserInfoManager.getUserToken( getContext()));
        map.put("DeviceID", Utils.getPhoneCode(getContext()));
        map.put("State", "0");
        map.put("pageIndex", page);

        OkGoUtils.getInstance().POST("https://apps.example/WS/MobileInterface.ashx", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {
            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String json) {
                MyOrderBean myOrderBean = new Gson().fromJson(json, MyOrderBean.class);
                if (myOrderBean.getCode()==0&&myOrderBean.getData()!=null&&myOrderBean.getData().getMallOrder()!=null&&myOrderBean.getData().getMallOrder().size()>0){
                    img_empty.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    // Appending keeps the earlier pages in the list.
                    data.addAll(myOrderBean.getData().getMallOrder());
                    adapter.notifyDataSetChanged();
                    // When getTotalCount equals page, for example page 3 with a total of 3, the
                    // footer finishes in the no-more-data state; otherwise it finishes normally
                    // and further loads stay possible.
                    if (myOrderBean.getData().getTotalCount()==page){
                        smartRefresh.finishLoadMoreWithNoMoreData();
                    }else {
                        smartRefresh.finishLoadMore();
                    }
                }else {
                    // A non-zero code or an empty page ends loading and disables load more, while
                    // page keeps its incremented value until initData resets it.
                    smartRefresh.finishLoadMore();
                    smartRefresh.setEnableLoadMore(false);
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String errorMsg) {
                // Rolling page back makes the next pull retry the failed page: if page 3 fails,
                // page returns to 2, and the next onLoadMore asks for 3 again.
                page -= 1;
                smartRefresh.finishLoadMore();
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                page -= 1;
                smartRefresh.finishLoadMore();
            }
        });
    }


    /** 生成支付订单接口*/
    private void getMoney( String yimi, String money,String num,String goodsID,String account,String areaName,String mallOrderID) {
        // Builds the payment-order request from the tapped order's fields, already stripped of
        // ".00" by the click handler.
        Map<String, Object> map = new HashMap<>();
        map.put("action", "generateorder");
        map.put("mallOrderID",mallOrderID );
        map.put("token", UserInfoManager.getUserToken(getContext()));
        map.put("userID", UserInfoManager.getLoginName(getContext()));
        map.put("currency", yimi);
        // Because money already had ".00" removed, the second replace leaves it as it is, so "30"
        // stays "30".
        map.put("fee", TextUtil.isEmptyConvert(String.valueOf(money).replace(".00","")));
        // type is sent as 0 and the signature text below writes "&type=0" directly, so the two
        // must change together.
        map.put("type", 0);
        map.put("Quantity", num);
        map.put("goodsID",goodsID);
        map.put("mallOrderID",mallOrderID);
        map.put("account",account);//	游戏账号
        map.put("area",areaName);//	游戏区服大区名称
        {
            // The digest covers currency, fee, Quantity, token, type and userID in this order
            // followed by the key segment; goodsID, mallOrderID, account and area are sent but are
            // not part of it.
            String sign = Utils.getMD5Code(new StringBuilder()
                    .append("currency=")
                    .append(yimi)
                    .append("&fee=")
                    .append(money)
                    .append("&Quantity=")
                    .append(num)
                    .append("&token=")
                    .append(UserInfoManager.getUserToken(getContext()))
                    .append("&type=0")
                    .append("&userID=")
                    .append(UserInfoManager.getLoginName(getContext()))
                    .append("&key=SIGN_KEY_PLACEHOLDER")
                    .toString());
            map.put("sign", sign);
        }

        OkGoUtils.getInstance().POST("https://apps.example/WS/MobileInterface.ashx", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {
                progressDialog = ProgressDialog.show(getContext(), "支付中", false, null);
            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String json) {
                wexModel = new Gson().fromJson(json, WEXModel.class);
                // Code 0 stores the trade number for getPaySuccess and hands off to the WeChat
                // SDK; code 200 shows the server message and reloads the list; code 1 shows a
                // frozen-account dialog; any other code only shows the message.
                if (wexModel.getCode() == 0) {
                    out_trade_no = wexModel.getData().getOut_trade_no();
                    toWXPay();
                } else if (wexModel.getCode() == 200){
                    // getMsg is cast to String, so the response's msg field must hold text for
                    // this line to work.
                    ToastUtils.getInstance().toast((String) wexModel.getMsg());
                    initData();
                }else if (wexModel.getCode() == 1) {
                    SureDialog.Builder builder = new SureDialog.Builder(getContext());
                    builder.setMessage("您的账号已被冻结");
                    builder.setMessage2Gone(false);
                    builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            getActivity().finish();
                            Map<String, Object> map = new HashMap<>();
                            // Unlike the 530 and 510 dialogs in initData, this one passes type 0
                            // to LoginActivity through startAty's map.
                            map.put("type", 0);
                            startAty(LoginActivity.class, map);
                        }
                    });
                    builder.setCancle(false);
                    builder.create().show();
                } else {
                    ToastUtils.getInstance().toast((String) wexModel.getMsg());
                }

                // For code 0 the dialog is dismissed as soon as toWXPay has started its thread,
                // not when the payment finishes.
                if (progressDialog!=null){
                    progressDialog.dismiss();
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String errorMsg) {
                if (progressDialog!=null){
                    progressDialog.dismiss();
                }
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {

            }
        });
    }

    private void toWXPay() {
         // A new API instance is created and registered with the app ID on every payment, before
         // the request is sent.
         iwxapi = WXAPIFactory.createWXAPI(getContext(), "WX_APP_ID_PLACEHOLDER", false); // 初始化微信api
        iwxapi.registerApp("WX_APP_ID_PLACEHOLDER"); // 注册appid
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // Every field except packageValue comes from the payment order response and is
                // read from wexModel when the thread runs; packageValue is the fixed "Sign=WXPay"
                // that the WeChat app payment request uses.
                PayReq request = new PayReq();
                request.appId = wexModel.getData().getAppid();
                request.partnerId = wexModel.getData().getPartnerid();
                request.prepayId = wexModel.getData().getPrepayid();
                request.packageValue = "Sign=WXPay";
                request.nonceStr = wexModel.getData().getNoncestr();
                request.timeStamp = wexModel.getData().getTimestamp();
                request.sign = wexModel.getData().getSign();
                iwxapi.sendReq(request);
            }
        };
        // The request is sent from a separate thread; the result arrives later through
        // wxPayResultReceiver, not from this call.
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Receives the result broadcast from WXPayEntryActivity: status 0 starts getPaySuccess, -1
     * shows a failure toast and -2 a cancel toast. A missing status extra defaults to -1 and
     * counts as a failure, and any other value is ignored.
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
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the same activity used in initView; both registration and removal
        // happen only while getActivity() is non-null.
        if (getActivity() != null)
            getActivity().unregisterReceiver(wxPayResultReceiver);
    }

}
