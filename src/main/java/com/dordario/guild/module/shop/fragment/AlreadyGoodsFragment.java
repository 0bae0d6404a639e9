/*
 * Shows the signed-in user's mall orders fetched with State "2" as a paged list and lets the user
 * copy an order's CDK to the clipboard. initView wires the list, adapter and listeners, then
 * initData loads page one, pull-to-refresh reloads from page one, and loadMore appends the next
 * page. The data list is shared with the adapter, so every change to it is followed by
 * notifyDataSetChanged. The page counter is shared by both request paths and decides which page is
 * requested and when paging stops.
 */
package com.dordario.guild.module.shop.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.dordario.guild.R;
import com.dordario.guild.core.http.OkGoUtils;
import com.dordario.guild.core.manager.UserInfoManager;
import com.dordario.guild.core.util.Utils;
import com.dordario.guild.core.view.dialog.AccountCopyDialog;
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

/**
 * 商品 已购买
 */
public class AlreadyGoodsFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.img_empty)
    ImageView img_empty;
    @BindView(R.id.classicsFooter)
    ClassicsFooter classicsFooter;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    private MyOrderAdapter adapter;
    /**
     * Passed into the adapter's constructor, so adding to or clearing this list changes what the
     * RecyclerView shows once notified.
     */
    private List<MyOrderBean.DataBean.MallOrderBean> data = new ArrayList<>();
    private AccountCopyDialog.Builder accountCopyDialog;
    /**
     * One-based page index sent as pageIndex; raised before each load-more request and reset to 1
     * on refresh.
     */
    private int page = 1;
    private RequestManager glide;
    /**
     * Holds only the most recent clip placed on the clipboard.
     */
    private ClipData mClipData;

    @Override
    public int initLayout() {
        return R.layout.fragment_my_order;
    }


    @Override
    public void initView() {
        // The request starts here, but its success callback uses adapter, which is assigned
        // further down, so the result must not be delivered before initView returns.
        initData();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        //隐藏 加载更多
        Utils.hideSmartFreshFooter(classicsFooter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        glide = Glide.with(this);
        adapter = new MyOrderAdapter(R.layout.item_my_order, data, glide);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    //查看
                    case R.id.img_cdk:
                        accountCopyDialog = new AccountCopyDialog.Builder(getContext());
                        // Copied into a local so the button listener created below can capture it.
                        String cdk = String.valueOf(data.get(position).getCDK());
                        accountCopyDialog.setMessage(cdk);
                        accountCopyDialog.setMessage2Gone(false);
                        accountCopyDialog.setPositiveButton("复制礼包码", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //复制
                                copy(cdk);
                                dialog.dismiss();
                            }
                        });
                        accountCopyDialog.setCancle(true);
                        accountCopyDialog.create().show();

                }
            }
        });
        smartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page number is increased before the request is sent, and rolled back if the
                // request fails.
                page++;
                loadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to page one and clearing the rows before the request keeps the fresh
                // first page from being appended after stale rows.
                page = 1;
                data.clear();
                adapter.notifyDataSetChanged();
                initData();
            }
        });
    }

    private void initData() {
        // Re-enables load-more, which an earlier reply may have turned off when the last page was
        // reached.
        smartRefresh.setEnableLoadMore(true);
        Map<String, Object> map = new HashMap<>();
        map.put("action", "mallOrder");
        map.put("Account", UserInfoManager.getLoginName(getContext()));
        map.put("Token", UserInfoManager.getUserToken(getContext()));
        map.put("DeviceID", Utils.getPhoneCode(getContext()));
        map.put("State", "2");
        map.put("pageIndex", page);
        OkGoUtils.getInstance().POST("https://apps.example/WS/MobileInterface.ashx", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String json) {
                MyOrderBean myOrderBean = new Gson().fromJson(json, MyOrderBean.class);
                // A reply counts as data only when code is 0 and the order list is present and
                // non-empty; anything else, including an error code, shows the empty image and
                // hides the refresh layout.
                if (myOrderBean.getCode() == 0 && myOrderBean.getData() != null && myOrderBean.getData().getMallOrder() != null && myOrderBean.getData().getMallOrder().size() > 0) {
                    img_empty.setVisibility(View.GONE);
                    smartRefresh.setVisibility(View.VISIBLE);
                    data.addAll(myOrderBean.getData().getMallOrder());
                    adapter.notifyDataSetChanged();
                    // TotalCount is compared with the current page number: with TotalCount 3 and
                    // page 1 paging stays on, and when page reaches 3 load-more is switched off.
                    if (myOrderBean.getData().getTotalCount() == page) {
                        smartRefresh.setEnableLoadMore(false);
                    } else {
                        smartRefresh.setNoMoreData(false);
                    }
                } else {
                    img_empty.setVisibility(View.VISIBLE);
                    smartRefresh.setVisibility(View.GONE);
                }
                // Ends the refresh animation on both outcomes of the success path.
                smartRefresh.finishRefresh();
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String errorMsg) {
                // On failure only the animation stops; after a refresh the list stays empty
                // because it was cleared before the request.
                smartRefresh.finishRefresh();
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                smartRefresh.finishRefresh();
            }
        });
    }

    /**
     * Sends the same request as initData with the already incremented page and appends the reply
     * to the existing rows.
     */
    private void loadMore() {
        Map<String, Object> map = new HashMap<>();
        map.put("action", "mallOrder");
        map.put("Account", UserInfoManager.getLoginName(getContext()));
        map.put("Token", UserInfoManager.getUserToken(getContext()));
        map.put("DeviceID", Utils.getPhoneCode(getContext()));
        map.put("State", "2");
        map.put("pageIndex", page);
        OkGoUtils.getInstance().POST("https://apps.example/WS/MobileInterface.ashx", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String json) {
                MyOrderBean myOrderBean = new Gson().fromJson(json, MyOrderBean.class);
                if (myOrderBean.getCode() == 0 && myOrderBean.getData() != null && myOrderBean.getData().getMallOrder() != null && myOrderBean.getData().getMallOrder().size() > 0) {
                    img_empty.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    data.addAll(myOrderBean.getData().getMallOrder());
                    adapter.notifyDataSetChanged();
                    // Once page equals TotalCount the footer finishes in its no-more-data state;
                    // for example, the third page with TotalCount 3 ends paging.
                    if (myOrderBean.getData().getTotalCount() == page) {
                        smartRefresh.finishLoadMoreWithNoMoreData();
                    } else {
                        smartRefresh.finishLoadMore();
                    }
                } else {
                    // An empty or rejected page ends the load and turns load-more off, and page is
                    // left at its incremented value.
                    smartRefresh.finishLoadMore();
                    smartRefresh.setEnableLoadMore(false);
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String errorMsg) {
                // Steps page back so the next load-more asks for the same page again; for example,
                // a failed request for page 2 leaves page at 1, and the next pull retries page 2.
                page--;
                smartRefresh.finishLoadMore();
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                page--;
                smartRefresh.finishLoadMore();
            }
        });
    }

    /**
     * Places the CDK on the primary system clipboard as plain text under the label "Label" and
     * confirms with a short toast.
     */
    private void copy(String cdk) {

        ClipboardManager cm = (ClipboardManager) getActivity()
                .getSystemService(Context.CLIPBOARD_SERVICE);// 获取系统剪贴板
        // 创建一个剪贴数据集，包含一个普通文本数据条目（需要复制的数据）
        mClipData = ClipData.newPlainText("Label", cdk);
        // 剪贴板中放入数据
        cm.setPrimaryClip(mClipData);
        Toast.makeText(getContext(), "复制成功", Toast.LENGTH_SHORT).show();
    }
}
