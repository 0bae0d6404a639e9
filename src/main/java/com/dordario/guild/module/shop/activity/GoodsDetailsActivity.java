/*
 * Shows one product: initView wires the views and reads MallID from the intent, then initData
 * posts a productdetail request with it and fills the texts and image banner from the reply. The
 * buy button goes to login when no login name is stored, and otherwise to order confirmation with
 * the same id. A loading dialog opens in the request's loading callback and is closed by the
 * success and error callbacks.
 */
package com.dordario.guild.module.shop.activity;

import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dordario.guild.R;
import com.dordario.guild.core.http.ApiManager;
import com.dordario.guild.core.http.OkGoUtils;
import com.dordario.guild.core.manager.UserInfoManager;
import com.dordario.guild.core.util.GlideImageLoader;
import com.dordario.guild.core.util.TextUtil;
import com.dordario.guild.core.util.ToastUtils;
import com.dordario.guild.core.view.dialog.ProgressDialog;
import com.dordario.guild.module.base.BaseActivity;
import com.dordario.guild.module.main.LoginActivity;
import com.dordario.guild.module.shop.bean.GoodsDetailsBean;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 商品详情，"MallID"为商品id；立即购买进入确认订单
 */
public class GoodsDetailsActivity extends BaseActivity implements View.OnClickListener {
    private Banner banner;
    private TextView tv_name, game_name, tv_price, tv_original, tv_surplus, tv_introduction;
    /**
     * Sent as ProductID in the detail request and passed on as MallID to the order screen.
     */
    private String MallID;
    /**
     * Set only in the loading callback, so it is null until that callback runs; every dismiss
     * checks for that.
     */
    private ProgressDialog progressDialog;

    @Override
    public int initLayout() {
        return R.layout.activity_goods_details;
    }

    @Override
    public void initView() {
        banner = (Banner) findViewById(R.id.banner);
        tv_name = (TextView) findViewById(R.id.tv_name);
        game_name = (TextView) findViewById(R.id.game_name);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_original = (TextView) findViewById(R.id.tv_original);
        tv_surplus = (TextView) findViewById(R.id.tv_surplus);
        tv_introduction = (TextView) findViewById(R.id.tv_introduction);
        findViewById(R.id.image_back).setOnClickListener(this);
        findViewById(R.id.tv_buy).setOnClickListener(this);
        // Read before initData, which sends it.
        MallID = getIntent().getStringExtra("MallID");
        initData();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.image_back) {
            finishAty();
        } else if (v.getId() == R.id.tv_buy) {
            //判断是否登录
            if ("".equals(UserInfoManager.getLoginName(mContext))) {
                // Reached when the stored login name is the empty string; a null name fails the
                // equals check above and takes the order branch.
                startAty(LoginActivity.class);
            } else {
                Map<String, Object> map = new HashMap<>();
                map.put("MallID", MallID);
                startAty(ConfirmOrderActivity.class, map);
            }
        }
    }

    private void initData() {
        Map<String, Object> map = new HashMap<>();
        map.put("action", "productdetail");
        map.put("ProductID", MallID);
        // Callbacks in order: loading, success with the raw JSON, error with a message, and
        // network failure.
        OkGoUtils.getInstance().POST(ApiManager.URL, null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {
                progressDialog = ProgressDialog.show(mContext, "加载中", false, null);
            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String json) {
                GoodsDetailsBean bean = new Gson().fromJson(json, GoodsDetailsBean.class);
                // All three checks guard the reads below, which would throw on a null data or
                // detail; otherwise the reply's msg is toasted.
                if (bean.getCode() == 0 && bean.getData() != null && bean.getData().getProductDetail() != null) {
                    GoodsDetailsBean.DataBean.ProductDetailBean detail = bean.getData().getProductDetail();
                    tv_name.setText(TextUtil.isEmptyConvert(detail.getTradeName()));
                    game_name.setText(TextUtil.isEmptyConvert(detail.getGameName()));
                    // With PriceYM 100 and PriceRMB 9.9 the label reads 100亿米+9.9元.
                    tv_price.setText(detail.getPriceYM() + "亿米+" + detail.getPriceRMB() + "元");
                    tv_original.setText("市场价：" + detail.getOriginalPrice() + "元");
                    tv_surplus.setText("剩余：" + TextUtil.isEmptyConvert(detail.getSurplusQuantity()));
                    tv_introduction.setText(TextUtil.isEmptyConvert(detail.getIntroduction()));
                    //商品图片轮播
                    ArrayList<String> images = new ArrayList<>();
                    // No image list leaves images empty, and the banner is still started with no
                    // pages.
                    if (bean.getData().getProductImg() != null) {
                        for (GoodsDetailsBean.DataBean.ProductImgBean img : bean.getData().getProductImg()) {
                            images.add(img.getImgUrl());
                        }
                    }
                    // Loader and images are set before start, which renders with them.
                    banner.setImageLoader(new GlideImageLoader());
                    banner.setImages(images);
                    banner.start();
                } else {
                    ToastUtils.getInstance().toast("" + bean.getMsg());
                }
                // Closed on both the success and the failure branch, after the views are filled.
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
