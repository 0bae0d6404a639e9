/*
 * Shows a paged list of game props (product type 0), either the recommended list or a list
 * filtered by a game chosen on PropSelectActivity. initView builds the adapter on a shared data
 * list and loads the first page. Pull-to-refresh and the recommended tab reset page to 1 and
 * reload through initData, which replaces the list. Load-more increments page and appends through
 * loadMore. The chosen filter id in result goes out as CorrelationID on every request, so it lasts
 * across refreshes and paging until the recommended tab clears it. Tapping an item opens
 * GoodsDetailsActivity with the item's ID as MallID.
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
 *
 * 游戏道具
 *
 */
public class GamePropActivity extends BaseActivity {


    /**
     * Set by the view binding class; these fields are usable only between binding and unbind.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerview;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.classicsFooter)
    ClassicsFooter classicsFooter;
    @BindView(R.id.img_empty)
    ImageView img_empty;

    @BindView(R.id.tv_goods)
    TextView tv_goods;//精品推荐
    @BindView(R.id.tv_select)
    TextView tv_select;//游戏筛选
    @BindView(R.id.img_down)
    ImageView img_down;//游戏筛选小箭头

    private PropRecommendAdapter adapter;
    /**
     * Backs the adapter; after initView it is only cleared and refilled, never reassigned, and
     * every change is followed by notifyDataSetChanged.
     */
    private List<GamePropBean.DataBean.ProductListBean> data;

    private Context context = this;
    private ProgressDialog progressDialog;
    private RequestManager glide;

    /**
     * One-based page number sent as PageIndex; load-more raises it before the request and rolls it
     * back if the request fails.
     */
    private int page = 1;
    private GamePropBean gamePropBean;
    /**
     * Filter id sent as CorrelationID; the empty string means the recommended list.
     */
    private String result ="";
    private String gameName ="";

    @Override
    public int initLayout() {
        return R.layout.activity_game_prop;
    }

    @Override
    public void initView() {
        data = new ArrayList<>();
        // The first load uses the empty filter, so the screen opens on the recommended list.
        initData(result);
        recyclerview.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        Utils.hideSmartFreshFooter(classicsFooter);
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        // Glide requests made through this manager follow the activity's lifecycle; the adapter
        // receives it to load item images.
        glide = Glide.with(this);
        adapter = new PropRecommendAdapter(R.layout.item_recommend_goods, data,glide);
        recyclerview.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //游戏道具点击
                Map<String, Object> map = new HashMap<>();
                // position indexes the same list the adapter shows, so it maps straight to the
                // tapped product.
                map.put("MallID", data.get(position).getID());
                startAty(GoodsDetailsActivity.class, map);
            }
        });

        smartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                loadMore(result);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh starts again at page 1 with the current filter; clearing first removes
                // old rows at once while the new page loads.
                page = 1;
                data.clear();
                adapter.notifyDataSetChanged();
                initData(result);
            }
        });

    }

    @OnClick({R.id.image_back, R.id.tv_goods,R.id.linear_select})
    void clickProp(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                finishAty();
                break;
            case R.id.tv_goods:
                //精品推荐
                tv_goods.setTextColor(getResources().getColor(R.color.red_e60000));
                tv_select.setTextColor(getResources().getColor(R.color.black_686868));
                img_down.setImageResource(R.drawable.arrow_down_black);
                page=1;
                data.clear();
                adapter.notifyDataSetChanged();
                // Clearing the filter also makes later refreshes and load-mores fetch the
                // recommended list.
                result ="";
                initData(result);

                break;
            case R.id.linear_select:
                //游戏筛选
                Map<String, Object> map = new HashMap<>();
                // ProductType 0 matches the product type this screen sends in its own requests.
                map.put("ProductType",0);
                // Request code 1003 is the one onActivityResult checks for.
                startAtyForResult(PropSelectActivity.class, map,1003);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed result from the filter screen applies; a cancelled one keeps the
        // current filter. Here the data parameter is the returned Intent and hides the list field
        // of the same name.
        if (resultCode == RESULT_OK&&requestCode == 1003){
            // The chosen id becomes the CorrelationID for this and every later request until the
            // recommended tab is tapped.
            result = data.getStringExtra("result");
            gameName = data.getStringExtra("gameName");
            tv_select.setText(gameName);
            tv_goods.setTextColor(getResources().getColor(R.color.black_686868));
            tv_select.setTextColor(getResources().getColor(R.color.red_e60000));
            img_down.setImageResource(R.drawable.arrow_down_red);
            // Unlike the tab click, the list is not cleared first; initData replaces its contents
            // on success, or clears it when the result is empty.
            page = 1;
            initData(result);

        }
    }

    /**
     * Loads the current page and replaces the list contents; it is used for the first load,
     * refresh, tab switch and filter change.
     */
    private void initData(String CorrelationID) {
        // loadMore may have turned load-more off after an empty page; each fresh load turns it
        // back on.
        smartRefresh.setEnableLoadMore(true);
        Map<String, Object> map = new HashMap<>();
        map.put("action", "appproductlist");
        map.put("ProductType", "0");
        map.put("PageIndex", page);
        map.put("CorrelationID", CorrelationID);
        OkGoUtils.getInstance()
                .POST("https://api.example/WS/MobileInterface.ashx", null, map,
                        new OkGoUtils.onLoadingPage() {
                            @Override
                            public void onLoading() {
                                // Stored in a field so whichever callback runs next can dismiss
                                // it.
                                progressDialog = ProgressDialog.show(context, "加载中", true, null);
                            }
                        },
                        new OkGoUtils.onSuccessResult() {
                            @Override
                            public void onSuccess(String json) {
                                gamePropBean = new Gson().fromJson(json, GamePropBean.class);
                                // A response counts as data only with code 0 and a non-empty
                                // product list; anything else is shown as the empty state.
                                if (gamePropBean.getCode() == 0 && gamePropBean.getData() != null && gamePropBean.getData().getProductList() != null && gamePropBean.getData().getProductList().size() != 0) {
                                    // Clearing before addAll makes the new page replace the rows
                                    // instead of being added to them.
                                    data.clear();
                                    data.addAll(gamePropBean.getData().getProductList());
                                    adapter.notifyDataSetChanged();
                                    smartRefresh.setVisibility(View.VISIBLE);
                                    img_empty.setVisibility(View.GONE);

                                    // The code treats TotalCount as a page count: with TotalCount
                                    // 1 and page 1, load-more is turned off. With TotalCount 3,
                                    // the no-more-data flag is reset so the footer can load again
                                    // after an earlier end of list.
                                    if (gamePropBean.getData().getTotalCount() == page) {
                                        smartRefresh.setEnableLoadMore(false);
                                    } else {
                                        smartRefresh.setNoMoreData(false);
                                    }

                                } else {
                                    data.clear();
                                    adapter.notifyDataSetChanged();
                                    // The list is hidden and the empty image shown in its place.
                                    smartRefresh.setVisibility(View.GONE);
                                    img_empty.setVisibility(View.VISIBLE);
                                }
                                // Ends the refresh animation whether or not this load was started
                                // by a pull.
                                smartRefresh.finishRefresh();
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }

                            }
                        },
                        new OkGoUtils.onErrorResult() {
                            @Override
                            public void onError(String errorMsg) {
                                // The list keeps what it showed before the failed request.
                                smartRefresh.finishRefresh();
                                if (progressDialog != null) {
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

    // 加载更多
    private void loadMore(String CorrelationID) {
        // Sends the same request as initData, with page already raised by the load-more listener.
        Map<String, Object> map = new HashMap<>();
        map.put("action", "appproductlist");
        map.put("ProductType", "0");
        map.put("PageIndex", page);
        map.put("CorrelationID", CorrelationID);
        OkGoUtils.getInstance()
                .POST("https://api.example/WS/MobileInterface.ashx", null, map,
                        new OkGoUtils.onLoadingPage() {
                            @Override
                            public void onLoading() {
                                progressDialog = ProgressDialog.show(context, "加载中", true, null);
                            }
                        },
                        new OkGoUtils.onSuccessResult() {
                            @Override
                            public void onSuccess(String json) {
                                gamePropBean = new Gson().fromJson(json, GamePropBean.class);
                                if (gamePropBean.getCode() == 0 && gamePropBean.getData() != null && gamePropBean.getData().getProductList() != null && gamePropBean.getData().getProductList().size() != 0) {
                                    // Appended, unlike initData, so earlier pages stay in the
                                    // list.
                                    data.addAll(gamePropBean.getData().getProductList());
                                    adapter.notifyDataSetChanged();

                                    // With TotalCount 3, pages 2 ends normally and page 3 ends
                                    // with no-more-data, so the footer stops offering more.
                                    if (gamePropBean.getData().getTotalCount() == page) {
                                        smartRefresh.finishLoadMoreWithNoMoreData();
                                    } else {
                                        smartRefresh.finishLoadMore();
                                    }


                                } else {
                                    // An empty or failed page ends the load and turns load-more
                                    // off; initData turns it back on at the next refresh or filter
                                    // change.
                                    smartRefresh.finishLoadMore();
                                    smartRefresh.setEnableLoadMore(false);
                                } if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                            }
                        },
                        new OkGoUtils.onErrorResult() {
                            @Override
                            public void onError(String errorMsg) {
                                // The page was advanced for this request; it goes back so the next
                                // load-more asks for it again.
                                page--;
                                smartRefresh.finishLoadMore();
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }

                            }
                        }, new OkGoUtils.onErrorNetResult() {
                            @Override
                            public void onErrorNet() {
                                // A network failure rolls the page back the same way an error
                                // response does.
                                page--;
                                smartRefresh.finishLoadMore();
                            }
                        });

    }
}
