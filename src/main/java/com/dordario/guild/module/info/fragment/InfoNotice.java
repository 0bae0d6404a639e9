/*
 * Shows a paged, pull-to-refresh list of information items requested with InformationType "2", and
 * opens InfoDetailsActivity for a tapped item. initView sets up the list, the adapter and the
 * refresh listener, and starts the first request. getInformation fetches page 1 behind a progress
 * dialog and decides between the list and the empty image; loadMore appends later pages without a
 * dialog. The page field is shared state: refresh resets it to 1 and clears showData, load-more
 * raises it before its request and lowers it again if that request fails. Each change to showData
 * is followed by notifyDataSetChanged on the adapter that was given that list.
 */
package com.dordario.guild.module.info.fragment;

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
import com.dordario.guild.core.util.Utils;
import com.dordario.guild.core.view.dialog.ProgressDialog;
import com.dordario.guild.module.base.BaseFragment;
import com.dordario.guild.module.info.activity.InfoDetailsActivity;
import com.dordario.guild.module.info.adapter.InfoStrategyAdapter;
import com.dordario.guild.module.info.bean.InformationListBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InfoNotice extends BaseFragment {
    @BindView(R.id.img_empty)
    ImageView img_empty;
    /**
     * Assigned only in getInformation's loading callback, and dismissed only in its success and
     * error callbacks; the null checks cover a response that arrives before the dialog was ever
     * shown.
     */
    private ProgressDialog progressDialog;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.classicsFooter)
    ClassicsFooter classicsFooter;
    private RequestManager glide;
    /**
     * Rows in the order their pages arrived; only pull-to-refresh clears them.
     */
    private List<InformationListBean.DataBean.InformationBean> showData = new ArrayList<>();
    /**
     * Page index sent as PageIndex. The first load and each refresh use 1, and each load-more
     * raises it by one before its request.
     */
    private int page = 1;
    private InfoStrategyAdapter adapter;
    /**
     * Holds the last load-more response; getInformation parses into a local of the same name
     * instead.
     */
    private InformationListBean informationListBean;

    @Override
    public int initLayout() {
        return R.layout.info_strategr;
    }

    @Override
    public void initView() {
        getInformation();

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        /**
         * 隐藏SmartRefreshLayout的底部提示
         */
        Utils.hideSmartFreshFooter(classicsFooter);

        glide = Glide.with(getContext());
        adapter = new InfoStrategyAdapter(glide, getContext(), showData);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        adapter.OnItemOnclick(new InfoStrategyAdapter.OnItemOnclick() {
            @Override
            public void setOnclickItem(View view, int position) {
                Map<String, Object> map = new HashMap<>();
                // The position indexes showData directly, and the item's ID reaches the detail
                // screen under the key InformationID.
                map.put("InformationID", showData.get(position).getID());
                startAty(InfoDetailsActivity.class, map);
            }
        });

        smartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Raised before the request so that loadMore sends the next page, and the error
                // callbacks lower it again. Example: after page 1, a swipe sends PageIndex 2; if
                // that request fails, page goes back to 1 and the next swipe asks for 2 again.
                page++;
                loadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clearing and notifying before the request means the first page is never appended
                // after stale rows.
                page = 1;
                showData.clear();
                adapter.notifyDataSetChanged();
                getInformation();
            }
        });


    }

    /**
     * 获取信息
     */
    private void getInformation() {
        // Turned back on for every first-page load, because an earlier last page or an empty
        // load-more may have switched it off.
        smartRefresh.setEnableLoadMore(true);
        Map<String, Object> map = new HashMap<>();
        map.put("action", "appinformation");
        map.put("PageIndex", page);
        // "2" is the only parameter that differs from the strategy tab, which sends "1".
        map.put("InformationType", "2");
        OkGoUtils.getInstance().POST("https://apps.service.example/WS/MobileInterface.ashx", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {
                progressDialog = ProgressDialog.show(getActivity(), "加载中", false, null);
            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String json) {
                InformationListBean informationListBean = new Gson().fromJson(json, InformationListBean.class);

                // A response counts as content only if it parses, has code 0 and a non-empty
                // information list. Anything else, including a null information list, shows the
                // empty image instead.
                if (informationListBean != null && informationListBean.getCode() == 0 && informationListBean.getData().getInformation() != null && informationListBean.getData().getInformation().size() > 0) {

                    showData.addAll(informationListBean.getData().getInformation());

                    adapter.notifyDataSetChanged();

                    // When the response's total count equals the current page, load-more is
                    // switched off; otherwise the no-more-data flag is cleared so that the footer
                    // can load again. Example: a total count of 1 on page 1 disables load-more.
                    if (informationListBean.getData().getTotalCount() == page) {
                        smartRefresh.setEnableLoadMore(false);
                    } else {
                        smartRefresh.setNoMoreData(false);
                    }
                    img_empty.setVisibility(View.GONE);
                    smartRefresh.setVisibility(View.VISIBLE);

                } else {
                    // The refresh layout is hidden along with the list, and only the content
                    // branch of a later getInformation shows it again.
                    img_empty.setVisibility(View.VISIBLE);
                    smartRefresh.setVisibility(View.GONE);
                }

                // Runs after both branches, so the refresh animation ends whether or not rows
                // arrived.
                smartRefresh.finishRefresh();
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }

            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String errorMsg) {
                // Finished and dismissed here too so a failed request does not leave the spinner
                // or the dialog on screen.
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

    /**
     * 底部加载信息
     */
    private void loadMore() {
        // Sends the same request as getInformation, but for the page that onLoadMore has already
        // advanced, with no dialog and no change to the empty image.
        Map<String, Object> map = new HashMap<>();
        map.put("action", "appinformation");
        map.put("PageIndex", page);
        map.put("InformationType", "2");
        OkGoUtils.getInstance().POST("https://apps.service.example/WS/MobileInterface.ashx", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String json) {
                informationListBean = new Gson().fromJson(json, InformationListBean.class);

                if (informationListBean != null && informationListBean.getCode() == 0 && informationListBean.getData().getInformation() != null && informationListBean.getData().getInformation().size() > 0) {

                    showData.addAll(informationListBean.getData().getInformation());

                    adapter.notifyDataSetChanged();

                    // Reaching a page equal to the reported total count ends loading with the
                    // no-more-data footer. Example: a total count of 3 with page 3.
                    if (informationListBean.getData().getTotalCount() == page) {
                        /**
                         * 底部的暂无更多数据
                         */
                        smartRefresh.finishLoadMoreWithNoMoreData();
                    } else {
                        smartRefresh.finishLoadMore();

                    }

                } else {
                    // An empty page or a non-zero code ends this load and turns load-more off
                    // until the next getInformation turns it back on.
                    smartRefresh.finishLoadMore();
                    smartRefresh.setEnableLoadMore(false);
                }

            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String errorMsg) {
                // The page was not loaded: step back so the next load-more asks for it again.
                page--;
                smartRefresh.finishLoadMore();
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                // Same rollback as the error path, so after a network failure the next swipe
                // retries the same page.
                page--;
                smartRefresh.finishLoadMore();
            }
        });
    }


}
