/*
 * Shows a paged, pull-to-refresh list of discounted products of ProductType 2 and lets the user
 * narrow it by a selection made in PropSelectActivity. initData fetches a first page and replaces
 * the list, and loadMore appends the next page. Both post the same action, type, page and
 * CorrelationID fields to one endpoint. The shared page counter and the result filter are reset or
 * changed by refresh, by the all-goods tab and by the returned selection before a new first-page
 * request. Tapping a row opens GoodsDetailsActivity with that product's ID.
 */
package com.dordario.guild.module.shop.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.dordario.guild.R;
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
 * 功能：限时折扣
 */

public class TimeRebateActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerview;
    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.classicsFooter)
    ClassicsFooter classicsFooter;
    @BindView(R.id.img_empty)
    ImageView img_empty;
    @BindView(R.id.tv_goods)
    TextView tv_goods;
    @BindView(R.id.tv_select)
    TextView tv_select;
    @BindView(R.id.img_down)
    ImageView img_down;
    /**
     * Holds this activity; it serves as the context for the layout manager and the progress
     * dialogs.
     */
    private Context context = this;
    /**
     * This is the 1-based PageIndex sent with every request. Refresh, the all-goods tab and a
     * returned selection set it back to 1, and load-more raises it.
     */
    private int page = 1;
    private GamePropBean gamePropBean;
    private PropRecommendAdapter adapter;
    private List<GamePropBean.DataBean.ProductListBean> data;
    private ProgressDialog progressDialog;
    /**
     * This is the CorrelationID sent with every list request. It is set from PropSelectActivity's
     * "result" extra and put back to its starting value by the all-goods tab.
     */
    private String result = "";
    private String gameName = "";
    private RequestManager glide;

    @Override
    public int initLayout() {
        return R.layout.activity_game_prop;
    }

    @Override
    public void initView() {
        data = new ArrayList<>();
        title.setText("限时折扣");
        // Requests the first page using the current result value.
        initData(result);
        recyclerview.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        Utils.hideSmartFreshFooter(classicsFooter);
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        glide = Glide.with(this);
        // The adapter is given the same data list, so every change to data below is followed by
        // notifyDataSetChanged to redraw it.
        adapter = new PropRecommendAdapter(R.layout.item_recommend_goods, data, glide);
        recyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Map<String, Object> map = new HashMap<>();
                // position indexes the list the adapter shows, so the ID sent matches the tapped
                // row.
                map.put("MallID", data.get(position).getID());
                startAty(GoodsDetailsActivity.class, map);
            }
        });
        /*下拉刷新、加载更多*/
        smartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page is bumped before the request; a failed load-more rolls it back, so the next
                // try asks for that page again.
                page++;
                loadMore(result);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                // The list is cleared and redrawn right away, so old rows vanish before the new
                // first page arrives.
                data.clear();
                adapter.notifyDataSetChanged();
                initData(result);
            }
        });
    }

    @OnClick({R.id.tv_goods, R.id.linear_select, R.id.image_back})
    void clickProp(View view) {
        // The three ids here match the three click bindings: the all-goods tab, the selection row
        // and the back button.
        switch (view.getId()) {
            case R.id.tv_goods:
                /*选中全部商品 */
                tv_goods.setTextColor(getResources().getColor(R.color.red_e60000));
                tv_select.setTextColor(getResources().getColor(R.color.black_686868));
                img_down.setImageResource(R.drawable.arrow_down_black);
                // Dropping the selection means starting again from page 1 with an empty list and
                // the filter removed.
                page = 1;
                data.clear();
                adapter.notifyDataSetChanged();
                result = "";
                initData(result);
                break;
            case R.id.linear_select:
                Map<String, Object> map = new HashMap<>();
                // This is the same product type the list requests send, here as an int instead of
                // the string "2".
                map.put("ProductType", 2);
                // onActivityResult checks for request code 1004 before reading the selection.
                startAtyForResult(PropSelectActivity.class, map, 1004);
                break;
            case R.id.image_back:
                finishAty();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This is checked before data is read, since on a cancel the returned Intent can be null.
        if (resultCode == RESULT_OK && requestCode == 1004) {
            //解析返回参数
            result = data.getStringExtra("result");
            gameName = data.getStringExtra("gameName");
            tv_select.setText(gameName);
            tv_goods.setTextColor(getResources().getColor(R.color.black_686868));
            tv_select.setTextColor(getResources().getColor(R.color.red_e60000));
            img_down.setImageResource(R.drawable.arrow_down_red);
            // The list is not cleared here, but initData's success handler either replaces or
            // clears it.
            page = 1;
            initData(result);
        }
    }
    /*初始化数据*/
    private void initData(String CorrelationID) {
        // Load-more is turned back on before each first-page request, undoing any earlier disable.
        // The success handler may turn it off again.
        smartRefresh.setEnableLoadMore(true);
        Map<String, Object> map = new HashMap<>();
        map.put("action", "appproductlist");
        map.put("ProductType", "2");
        map.put("PageIndex", page);
        map.put("CorrelationID", CorrelationID);
        OkGoUtils.getInstance().POST("https://api.example/WS/MobileInterface.ashx", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {
                progressDialog = ProgressDialog.show(context, "加载中", false, null);
            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String json) {
                gamePropBean = new Gson().fromJson(json, GamePropBean.class);
                // A response counts as usable only with code 0 and a non-null, non-empty
                // ProductList. Anything else shows the empty image.
                if (gamePropBean.getCode() == 0 && gamePropBean.getData() != null && gamePropBean.getData().getProductList() != null && gamePropBean.getData().getProductList().size() != 0) {
                    // Clearing before addAll makes a first page replace the rows instead of
                    // appending to them.
                    data.clear();
                    data.addAll(gamePropBean.getData().getProductList());
                    adapter.notifyDataSetChanged();
                    smartRefresh.setVisibility(View.VISIBLE);
                    img_empty.setVisibility(View.GONE);
                    // When TotalCount equals page, load-more is turned off; for example,
                    // TotalCount 1 after page 1 leaves nothing to load. Otherwise any earlier
                    // no-more-data state is reset.
                    if (gamePropBean.getData().getTotalCount() == page) {
                        smartRefresh.setEnableLoadMore(false);
                    } else {
                        smartRefresh.setNoMoreData(false);
                    }
                } else {
                    // The list layout is hidden, and only img_empty stays visible.
                    data.clear();
                    adapter.notifyDataSetChanged();
                    smartRefresh.setVisibility(View.GONE);
                    img_empty.setVisibility(View.VISIBLE);
                }
                // finishRefresh runs on both branches, and from onError and onErrorNet as well.
                smartRefresh.finishRefresh();
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String errorMsg) {
                // Only the refresh header and the dialog are ended on error; the list, page and
                // empty view are left as they were.
                smartRefresh.finishRefresh();
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                // The network-failure path only ends the refresh header.
                smartRefresh.finishRefresh();
            }
        });
    }
    /*加载更多*/
    private void loadMore(String CorrelationID) {
        Map<String, Object> map = new HashMap<>();
        map.put("action", "appproductlist");
        map.put("ProductType", "2");
        map.put("PageIndex", page);
        map.put("CorrelationID", CorrelationID);
        OkGoUtils.getInstance().POST("https://api.example/WS/MobileInterface.ashx", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {
                // Load-more shows its own dialog, which every handler except onErrorNet dismisses.
                progressDialog = ProgressDialog.show(context, "加载中", true, null);
            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String json) {
                gamePropBean = new Gson().fromJson(json, GamePropBean.class);
                if (gamePropBean.getCode() == 0 && gamePropBean.getData() != null && gamePropBean.getData().getProductList() != null && gamePropBean.getData().getProductList().size() != 0) {
                    // The new page is appended after the rows already shown.
                    data.addAll(gamePropBean.getData().getProductList());
                    adapter.notifyDataSetChanged();
                    // This is the same TotalCount-against-page test; for example, TotalCount 3
                    // with page 3 ends loading with no more data.
                    if (gamePropBean.getData().getTotalCount() == page) {
                        smartRefresh.finishLoadMoreWithNoMoreData();
                    } else {
                        smartRefresh.finishLoadMore();
                    }
                } else {
                    // An empty or failed page ends loading and disables load-more until the next
                    // initData turns it back on.
                    smartRefresh.finishLoadMore();
                    smartRefresh.setEnableLoadMore(false);
                }
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String errorMsg) {
                // This undoes the increment made in onLoadMore.
                page--;
                smartRefresh.finishLoadMore();
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                // This undoes the increment too, so a retry asks for the same page.
                page--;
                smartRefresh.finishLoadMore();
            }
        });
    }
}
