/*
 * Balance withdrawal screen: the user picks one of six fixed amounts from a three-column grid and
 * submits it with a captcha code through a withdrawCash request. initView builds the options,
 * wires grid taps into the shared `money` and `num` fields, then requests a captcha image and the
 * current balance. The balance reply also sets `welfare`, which decides at submit time whether the
 * 0.5 option may be sent. A successful withdrawal re-queries the balance and fetches a new
 * captcha. Reply codes 530 and 510 from the balance and withdrawal calls both end in a blocking
 * dialog that closes the host activity and opens LoginActivity.
 */
package com.dordario.guild.module.my.fragment;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.dordario.guild.core.util.ToastUtils;
import com.dordario.guild.core.util.Utils;
import com.dordario.guild.core.view.dialog.ProgressDialog;
import com.dordario.guild.core.view.dialog.SureDialog;
import com.dordario.guild.module.base.BaseFragment;
import com.dordario.guild.module.main.LoginActivity;
import com.dordario.guild.module.my.activity.WeChatBindingActivity;
import com.dordario.guild.module.my.activity.YimiRecordActivity;
import com.dordario.guild.module.my.adapter.MyRecyclerViewAdapter;
import com.dordario.guild.module.my.bean.GetCodeBean;
import com.dordario.guild.module.my.bean.GetMoneyBean;
import com.dordario.guild.module.my.bean.GetYimiBean;
import com.dordario.guild.module.shop.bean.WEXModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 余额提现
 */
public class YiMiWithdrawalFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_weChat)
    LinearLayout ll_weChat;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.rl_yzm)
    RelativeLayout rl_yzm;
    @BindView(R.id.ll_prompt)
    LinearLayout ll_prompt;
    @BindView(R.id.img_yzm)
    ImageView img_yzm;
    @BindView(R.id.et_yam)
    EditText et_yam;

    /**
     * One map per amount option with string keys money, num, show (1 = selected) and status (set
     * to 1 on the first option when welfare is 1).
     */
    private List<Map<String, String>> data;
    private MyRecyclerViewAdapter adapter;
    /**
     * "0" means no option is chosen yet; the submit handler checks for this value.
     */
    private String money = "0";
    private String num;
    /**
     * Stays null until a queryCurrency reply with code 0 arrives. Until then submit uses the
     * non-welfare rule and rejects the 0.5 option.
     */
    private String welfare;
    private ProgressDialog progressDialog;
    private GetYimiBean getYimiBean;
    /**
     * Created in initView before initRegCode runs, because the captcha callback loads its image
     * through it.
     */
    private RequestManager glide;
    private WEXModel wexModel;

    @Override
    public int initLayout() {
        return R.layout.fragment_extract_money;
    }

    @Override
    public void initView() {
        //微信绑定
        ll_weChat.setVisibility(View.VISIBLE);
        //显示提示
        ll_prompt.setVisibility(View.VISIBLE);
        //隐藏验证码
        rl_yzm.setVisibility(View.GONE);

        data = new ArrayList<>();
        glide = Glide.with(getContext());
        // Builds six options whose money and num are equal, 0.5, 20, 30, 50, 80 and 100 in order.
        // All of them start unselected with status 0.
        for (int i = 0; i < 6; i++) {
            Map<String, String> map = new HashMap<>();
            switch (i) {
                case 0:
                    map.put("money", "0.5");
                    map.put("num", "0.5");
                    map.put("show", "0");
                    map.put("status", "0");
                    break;
                case 1:
                    map.put("money", "20");
                    map.put("num", "20");
                    map.put("show", "0");
                    map.put("status", "0");
                    break;
                case 2:
                    map.put("money", "30");
                    map.put("num", "30");
                    map.put("show", "0");
                    map.put("status", "0");
                    break;
                case 3:
                    map.put("money", "50");
                    map.put("num", "50");
                    map.put("show", "0");
                    map.put("status", "0");
                    break;
                case 4:
                    map.put("money", "80");
                    map.put("num", "80");
                    map.put("show", "0");
                    map.put("status", "0");
                    break;
                case 5:
                    map.put("money", "100");
                    map.put("num", "100");
                    map.put("show", "0");
                    map.put("status", "0");
                    break;
            }
            data.add(map);
        }


        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false));
        adapter = new MyRecyclerViewAdapter(getActivity(), data, 1);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        // A tap clears show on every option, sets it on the tapped one and copies that option's
        // money and num. For example, tapping position 3 sets money to "50". notifyDataSetChanged
        // redraws the whole grid so the old highlight disappears.
        adapter.OnItemOnclick(new MyRecyclerViewAdapter.OnItemOnclick() {
            @Override
            public void setOnclickItem(View v, int position) {
                for (int i = 0; i < data.size(); i++) {
                    data.get(i).put("show", "0");
                }
                data.get(position).put("show", "1");


                money = data.get(position).get("money");
                num = data.get(position).get("num");
                adapter.notifyDataSetChanged();
            }


        });


        // Both requests are sent after the adapter exists, so the balance callback can mark option
        // 0 and refresh the grid.
        initRegCode();
        initData();
    }


    @OnClick({R.id.relat_money, R.id.ll_weChat, R.id.img_submit, R.id.img_yzm})
    void clickWithdrawal(View view) {
        switch (view.getId()) {
            // Tapping the captcha image requests a fresh one.
            case R.id.img_yzm:
                initRegCode();
                break;
            case R.id.ll_weChat:
                startAty(WeChatBindingActivity.class);
                break;
            case R.id.relat_money:
                startAty(YimiRecordActivity.class);
                break;
            case R.id.img_submit:
                // When welfare is "0", only the unselected value "0" is refused, so 0.5 can be
                // withdrawn. When welfare is "1" or still null, 0.5 is refused as well. For
                // example, with welfare "1" and money "0.5" the toast asks the user to choose an
                // amount and no request is sent.
                if ("0".equals(welfare)) {
                    if ("0".equals(money)) {
                        ToastUtils.getInstance().toast("请选择提现金额");
                    } else {
                        getMoney();
                    }
                } else {
                    if ("0".equals(money) || "0.5".equals(money)) {
                        ToastUtils.getInstance().toast("请选择提现金额");
                    } else {
                        getMoney();
                    }
                }
                break;
        }
    }


    //获取余额 提现优惠政策
    private void initData() {
        // queryCurrency uses capitalised Account and DeviceID keys, unlike the log requests.
        Map<String, Object> map = new HashMap<>();
        map.put("action", "queryCurrency");
        map.put("Account", UserInfoManager.getLoginName(getContext()));
        map.put("token", UserInfoManager.getUserToken(getContext()));
        map.put("DeviceID", Utils.getPhoneCode(getContext()));


        OkGoUtils.getInstance().POST("https://apps.guild-service.example/WS/MobileInterface.ashx", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {
                progressDialog = ProgressDialog.show(getContext(), "加载中", false, null);
            }

        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String result) {
                // Kept in a field, although only this callback reads it in the code here.
                getYimiBean = new Gson().fromJson(result, GetYimiBean.class);
                if (getYimiBean.getCode() == 0) {
                    tv_money.setText(getYimiBean.getData().getCurrency());
                    // A welfare of "1" sets status 1 on the 0.5 option (index 0), and the adapter
                    // is refreshed so it can render that option differently.
                    welfare = getYimiBean.getData().getWelfare();
                    if ("1".equals(welfare)) {
                        data.get(0).put("status", "1");
                        adapter.notifyDataSetChanged();
                    }
                } else if (getYimiBean.getCode() == 530) {
                    final SureDialog.Builder builder = new SureDialog.Builder(getContext());
                    builder.setMessage("您的账号已在其他设备登录");
                    builder.setMessage2Gone(false);
                    builder.setPositiveButton("确认",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    getActivity().finish();

                                    startAty(LoginActivity.class);

                                }
                            });

                    builder.setCancle(false);
                    builder.create().show();
                } else if (getYimiBean.getCode() == 510) {
                    final SureDialog.Builder builder = new SureDialog.Builder(getContext());
                    builder.setMessage("您的登录信息已过期");
                    builder.setMessage2Gone(false);
                    builder.setPositiveButton("重新登录",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    getActivity().finish();

                                    startAty(LoginActivity.class);

                                }
                            });

                    builder.setCancle(false);
                    builder.create().show();
                } else {
                    // Any other code shows the server's message as a toast.
                    ToastUtils.getInstance().toast(getYimiBean.getMsg());
                }

                // The dialog is closed after every parsed reply, whichever branch ran.
                if (progressDialog != null)
                    progressDialog.dismiss();
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String error) {
                if (progressDialog != null)
                    progressDialog.dismiss();
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {

            }
        });

    }

    //提交提现
    private void getMoney() {
        // Sends whatever the captcha field holds, an empty string if nothing was typed.
        String code = et_yam.getText().toString().trim();

        Map<String, Object> map = new HashMap<>();
        map.put("action", "withdrawCash");
        // Commission carries the selected amount string exactly as stored in the option map, e.g.
        // "50".
        map.put("Commission", money);
        map.put("Account", UserInfoManager.getLoginName(getContext()));
        map.put("Token", UserInfoManager.getUserToken(getContext()));
        map.put("deviceID", Utils.getPhoneCode(getContext()));
        map.put("code", code);


        OkGoUtils.getInstance().POST("https://apps.guild-service.example/WS/MobileInterface.ashx", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {
                progressDialog = ProgressDialog.show(getContext(), "加载中", false, null);
            }

        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String result) {
                final GetMoneyBean getMoneyBean = new Gson().fromJson(result, GetMoneyBean.class);
                // On success the balance is re-queried and a new captcha fetched; the selected
                // option and `money` are left as they were.
                if (getMoneyBean.getCode() == 0) {
                    ToastUtils.getInstance().toast(getMoneyBean.getMsg());
                    initData();
                    initRegCode();
                } else if (getMoneyBean.getCode() == 530) {
                    final SureDialog.Builder builder = new SureDialog.Builder(getContext());
                    builder.setMessage("您的账号已在其他设备登录");
                    builder.setMessage2Gone(false);
                    builder.setPositiveButton("确认",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    getActivity().finish();

                                    startAty(LoginActivity.class);

                                }
                            });

                    builder.setCancle(false);
                    builder.create().show();
                } else if (getMoneyBean.getCode() == 510) {
                    final SureDialog.Builder builder = new SureDialog.Builder(getContext());
                    builder.setMessage("您的登录信息已过期");
                    builder.setMessage2Gone(false);
                    builder.setPositiveButton("重新登录",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    getActivity().finish();

                                    startAty(LoginActivity.class);

                                }
                            });

                    builder.setCancle(false);
                    builder.create().show();
                } else {
                    ToastUtils.getInstance().toast(getMoneyBean.getMsg());
                }

                if (progressDialog != null)
                    progressDialog.dismiss();
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String error) {
                if (progressDialog != null)
                    progressDialog.dismiss();
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {

            }
        });


    }


    //获取验证码
    private void initRegCode() {
        Map<String, Object> map = new HashMap<>();
        // Only the account is sent. No loading dialog is shown, so captcha refreshes happen
        // silently.
        map.put("action", "GetVerificationCode");
        map.put("account", UserInfoManager.getLoginName(getContext()));


        OkGoUtils.getInstance().POST("https://apps.guild-service.example/WS/MobileInterface.ashx", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {
            }

        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String result) {

                GetCodeBean getCodeBean = new Gson().fromJson(result, GetCodeBean.class);

                // An error reply without data leaves the captcha image as it is.
                if (getCodeBean.getData() == null) return;
                // The image arrives as Base64 text and is turned into a Bitmap before display.
                Bitmap photo = stringToBitmap(getCodeBean.getData().getImg());

                // decodeByteArray returns null when the bytes are not a decodable image; in that
                // case a placeholder drawable is shown instead.
                if (photo != null) {
                    glide.load(photo).into(img_yzm);

                } else {
                    glide.load(R.drawable.icon_add_pic_2).into(img_yzm);

                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String error) {
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {

            }
        });


    }


    /**
     * Decodes the Base64 text with the DEFAULT flags and builds a Bitmap from all of the resulting
     * bytes. It returns null when those bytes are not an image. Malformed Base64 makes
     * Base64.decode throw IllegalArgumentException.
     */
    public Bitmap stringToBitmap(String string) {
        byte[] bitmapArray = Base64.decode(string, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bitmapArray, 0,
                bitmapArray.length);
    }


}
