/*
 * Shows the signed-in user's mall orders in a paged vertical list inside a pull-to-refresh layout.
 * initData fetches the page held in page and, on success, appends the orders to data, the list the
 * adapter shows. loadMore does the same for a later page and rolls page back when the request
 * fails. A pull to refresh resets page to 1, empties data and calls initData again, while pulling
 * up raises page before calling loadMore. An empty first-page reply swaps the list for an
 * empty-state image.
 */
package com.dordario.guild.module.shop.fragment;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.gson.Gson;
import com.dordario.guild.R;
import com.dordario.guild.core.http.OkGoUtils;
import com.dordario.guild.core.manager.UserInfoManager;
import com.dordario.guild.core.util.Utils;
import com.dordario.guild.module.base.BaseFragment;
import com.dordario.guild.module.shop.adapter.MyOrderAdapter;
import com.dordario.guild.module.shop.bean.MyOrderBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReplaceGoodsFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.classicsFooter)
    ClassicsFooter classicsFooter;
    @BindView(R.id.img_empty)
    ImageView img_empty;

    private MyOrderAdapter adapter;
    /**
     * Backing list handed to the adapter in initView; both loaders append to it and only a refresh
     * clears it.
     */
    private List<MyOrderBean.DataBean.MallOrderBean> data = new ArrayList<>();
    private RequestManager glide;
    /**
     * One-based number of the page last asked for; onLoadMore raises it before the request, and a
     * failed load-more lowers it again.
     */
    private int page = 1;

    @Override
    public int initLayout() {
        return R.layout.fragment_my_order;
    }

    @Override
    public void initView() {
        // The first page is requested here at view setup, while page is still 1.
        initData();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        Utils.hideSmartFreshFooter(classicsFooter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        glide = Glide.with(this);
        adapter = new MyOrderAdapter(R.layout.item_my_order, data, glide);
        recyclerView.setAdapter(adapter);
        smartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                loadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh restarts from the first page, and the adapter is told about the
                // emptied list before the reply arrives, so page 1 is not appended behind old
                // orders.
                page = 1;
                data.clear();
                adapter.notifyDataSetChanged();
                initData();
            }
        });
    }

    private void initData() {
        // Paging is switched back on for every first-page load, because the last-page and empty
        // branches can turn it off.
        smartRefresh.setEnableLoadMore(true);
        Map<String, Object> map = new HashMap<>();
        map.put("action", "mallOrder");
        map.put("Account", UserInfoManager.getLoginName(getContext()));
        map.put("Token", UserInfoManager.getUserToken(getContext()));
        map.put("DeviceID", Utils.getPhoneCode(getContext()));
        map.put("State", "1");
        // Both loaders send the same parameters; only pageIndex, read from page, differs between
        // calls.
        map.put("pageIndex", page);

        OkGoUtils.getInstance().POST("https://apps.guild.example/WS/MobileInterface.ashx", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }

        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String json) {
                MyOrderBean myOrderBean = new Gson().fromJson(json, MyOrderBean.class);
                // A reply counts as data only with code 0 and a non-null, non-empty mallOrder
                // list; anything else hides the refresh layout and shows the empty image.
                if (myOrderBean.getCode() == 0 && myOrderBean.getData() != null && myOrderBean.getData().getMallOrder() != null && myOrderBean.getData().getMallOrder().size() > 0) {
                    img_empty.setVisibility(View.GONE);
                    smartRefresh.setVisibility(View.VISIBLE);
                    data.addAll(myOrderBean.getData().getMallOrder());
                    adapter.notifyDataSetChanged();
                    // The reply's total count is compared with the current page. With a total
                    // count of 1 and page 1, load more is switched off; otherwise the no-more-data
                    // state is cleared so the footer can load again.
                    if (myOrderBean.getData().getTotalCount() == page) {
                        smartRefresh.setEnableLoadMore(false);
                    } else {
                        smartRefresh.setNoMoreData(false);
                    }
                } else {
                    img_empty.setVisibility(View.VISIBLE);
                    smartRefresh.setVisibility(View.GONE);
                }
                // The success path ends the refresh here, and both error callbacks do the same, so
                // the header always stops spinning.
                smartRefresh.finishRefresh();
            }


        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String errorMsg) {
                smartRefresh.finishRefresh();
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                smartRefresh.finishRefresh();
            }
        });
    }

    private void loadMore() {
        Map<String, Object> map = new HashMap<>();
        map.put("action", "mallOrder");
        map.put("Account", UserInfoManager.getLoginName(getContext()));
        map.put("Token", UserInfoManager.getUserToken(getContext()));
        map.put("DeviceID", Utils.getPhoneCode(getContext()));
        map.put("State", "1");
        map.put("pageIndex", page);

        OkGoUtils.getInstance().POST("https://apps.guild.example/WS/MobileInterface.ashx", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }

        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String json) {
                MyOrderBean myOrderBean = new Gson().fromJson(json, MyOrderBean.class);
                // Unlike initData, an empty reply here keeps the list on screen and only stops
                // further loading.
                if (myOrderBean.getCode() == 0 && myOrderBean.getData() != null && myOrderBean.getData().getMallOrder() != null && myOrderBean.getData().getMallOrder().size() > 0) {
                    img_empty.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    data.addAll(myOrderBean.getData().getMallOrder());
                    adapter.notifyDataSetChanged();
                    // Same total-count check as initData: when it equals page, the footer finishes
                    // in its no-more-data state; otherwise it finishes normally.
                    if (myOrderBean.getData().getTotalCount() == page) {
                        smartRefresh.finishLoadMoreWithNoMoreData();
                    } else {
                        smartRefresh.finishLoadMore();
                    }
                } else {
                    smartRefresh.finishLoadMore();
                    smartRefresh.setEnableLoadMore(false);
                }
            }

        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String errorMsg) {
                // The page asked for is given back, so the next load more asks for it again.
                page--;
                smartRefresh.finishLoadMore();
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                // A network failure rolls page back the same way, so no page number is skipped.
                page--;
                smartRefresh.finishLoadMore();
            }
        });
    }
}
