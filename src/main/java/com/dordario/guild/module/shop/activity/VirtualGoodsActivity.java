/*
 * Lists virtual products page by page with pull-to-refresh and load-more, optionally filtered to
 * one game. initData posts appproductlist with ProductType 1, the page number and the filter id,
 * then either replaces the shared data list (first page) or appends to it; the adapter reads that
 * same list, and item taps open GoodsDetailsActivity with the tapped product's id. The all-goods
 * label clears the filter, and the select row opens PropSelectActivity, whose result sets the
 * filter; both restart at page 1.
 */
package com.dordario.guild.module.shop.activity;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.dordario.guild.R;
import com.dordario.guild.core.http.ApiManager;
import com.dordario.guild.core.http.OkGoUtils;
import com.dordario.guild.core.util.Utils;
import com.dordario.guild.core.view.dialog.ProgressDialog;
import com.dordario.guild.module.base.BaseActivity;
import com.dordario.guild.module.shop.adapter.PropRecommendAdapter;
import com.dordario.guild.module.shop.bean.GamePropBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 虚拟商品：ProductType "1" 的商品列表，可按游戏筛选（同游戏道具、限时折扣）
 */
public class VirtualGoodsActivity extends BaseActivity implements View.OnClickListener {
    private SmartRefreshLayout smartRefresh;
    private ImageView img_empty;
    private ImageView img_down;
    private TextView tv_goods;
    private TextView tv_select;
    private PropRecommendAdapter adapter;
    /**
     * The same list object is given to the adapter, so it is changed in place and then
     * notifyDataSetChanged is called; replacing it would detach the adapter.
     */
    private List<GamePropBean.DataBean.ProductListBean> data = new ArrayList<>();
    private ProgressDialog progressDialog;
    /**
     * 1-based page number; refresh and both filter changes reset it to 1, and load-more increments
     * it before the request.
     */
    private int page = 1;
    //筛选的游戏，""为全部
    private String result = "";

    @Override
    public int initLayout() {
        return R.layout.activity_game_prop;
    }

    @Override
    public void initView() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        smartRefresh = (SmartRefreshLayout) findViewById(R.id.smartRefresh);
        img_empty = (ImageView) findViewById(R.id.img_empty);
        img_down = (ImageView) findViewById(R.id.img_down);
        tv_goods = (TextView) findViewById(R.id.tv_goods);
        tv_select = (TextView) findViewById(R.id.tv_select);
        ((TextView) findViewById(R.id.title)).setText("虚拟商品");
        findViewById(R.id.image_back).setOnClickListener(this);
        findViewById(R.id.linear_select).setOnClickListener(this);
        tv_goods.setOnClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        Utils.hideSmartFreshFooter((ClassicsFooter) findViewById(R.id.classicsFooter));
        adapter = new PropRecommendAdapter(R.layout.item_recommend_goods, data, Glide.with(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Map<String, Object> map = new HashMap<>();
                // position indexes data directly, which holds because data is the adapter's own
                // list.
                map.put("MallID", data.get(position).getID());
                startAty(GoodsDetailsActivity.class, map);
            }
        });
        smartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                initData(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                initData(true);
            }
        });
        initData(true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                finishAty();
                break;
            case R.id.tv_goods:
                //全部
                tv_goods.setTextColor(getResources().getColor(R.color.red_e60000));
                tv_select.setTextColor(getResources().getColor(R.color.black_686868));
                img_down.setImageResource(R.drawable.arrow_down_black);
                // Styling flips back to the unfiltered look before page 1 is reloaded without a
                // filter.
                page = 1;
                result = "";
                initData(true);
                break;
            case R.id.linear_select:
                //游戏筛选
                Map<String, Object> map = new HashMap<>();
                map.put("ProductType", 1);
                // 1005 is the request code onActivityResult checks for.
                startAtyForResult(PropSelectActivity.class, map, 1005);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Other request codes and cancelled results leave the filter unchanged.
        if (resultCode == RESULT_OK && requestCode == 1005) {
            // The chosen game's id becomes the CorrelationID filter, and its name replaces the
            // select label.
            result = intent.getStringExtra("result");
            tv_select.setText(intent.getStringExtra("gameName"));
            tv_goods.setTextColor(getResources().getColor(R.color.black_686868));
            tv_select.setTextColor(getResources().getColor(R.color.red_e60000));
            img_down.setImageResource(R.drawable.arrow_down_red);
            page = 1;
            initData(true);
        }
    }

    /**
     * first：第一页（替换列表），否则加载更多（追加）
     */
    private void initData(final boolean first) {
        if (first) {
            // A new first page re-enables load-more, which an earlier last or empty page may have
            // switched off.
            smartRefresh.setEnableLoadMore(true);
        }
        Map<String, Object> map = new HashMap<>();
        map.put("action", "appproductlist");
        map.put("ProductType", "1");
        map.put("PageIndex", page);
        map.put("CorrelationID", result);
        OkGoUtils.getInstance().POST(ApiManager.URL, null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {
                if (first) {
                    // Only first-page loads show the dialog; load-more shows none.
                    progressDialog = ProgressDialog.show(mContext, "加载中", false, null);
                }
            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String json) {
                GamePropBean bean = new Gson().fromJson(json, GamePropBean.class);
                // ok needs code 0, a non-null list and at least one item; an empty page counts as
                // not ok.
                boolean ok = bean.getCode() == 0 && bean.getData() != null && bean.getData().getProductList() != null && bean.getData().getProductList().size() != 0;
                // TotalCount is compared with the page number, so it works as a page count: with
                // TotalCount 3, page 3 is last.
                boolean last = ok && bean.getData().getTotalCount() == page;
                if (first) {
                    // On a first load the old rows are cleared even when the reply fails, so a
                    // failed refresh shows the empty image rather than stale rows.
                    data.clear();
                }
                if (ok) {
                    data.addAll(bean.getData().getProductList());
                }
                adapter.notifyDataSetChanged();
                if (first) {
                    smartRefresh.setVisibility(ok ? View.VISIBLE : View.GONE);
                    img_empty.setVisibility(ok ? View.GONE : View.VISIBLE);
                    // A single-page result turns load-more off entirely; otherwise the
                    // no-more-data flag left by an earlier run is reset.
                    if (last) {
                        smartRefresh.setEnableLoadMore(false);
                    } else {
                        smartRefresh.setNoMoreData(false);
                    }
                    smartRefresh.finishRefresh();
                } else if (!ok) {
                    // An empty or failed extra page ends loading and stops further load-more until
                    // the next first load.
                    smartRefresh.finishLoadMore();
                    smartRefresh.setEnableLoadMore(false);
                } else if (last) {
                    // Reaching the last page through load-more keeps load-more enabled but marks
                    // that there is no more data.
                    smartRefresh.finishLoadMoreWithNoMoreData();
                } else {
                    smartRefresh.finishLoadMore();
                }
                // Dismissed on every success path; on load-more no dialog was opened, so the
                // reference may be one already dismissed by an earlier first load.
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
