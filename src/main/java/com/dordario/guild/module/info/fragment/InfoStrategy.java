/*
 * Shows a paged, pull-to-refresh list of information items requested with InformationType "1", and
 * opens InfoDetailsActivity with the ID of the tapped row. initView connects the list, the adapter
 * and the refresh listener, and starts the first-page request. getInformation loads page 1 behind
 * a progress dialog and picks either the list or the empty image; loadMore adds later pages
 * silently. Both methods read the shared page counter, which refresh resets and load-more
 * advances, and both write the shared informationListBean and showData. Each change to showData is
 * followed by notifyDataSetChanged.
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

public class InfoStrategy extends BaseFragment {
    @BindView(R.id.img_empty)
    ImageView img_empty;
    /**
     * Created only in getInformation's loading callback; loadMore never shows it, so only
     * getInformation's success and error callbacks dismiss it.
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
     * Rows kept across load-more pages; cleared only when the user pulls to refresh.
     */
    private List<InformationListBean.DataBean.InformationBean> showData = new ArrayList<>();
    /**
     * Page sent as PageIndex: 1 for the first load and after a refresh, then one higher for each
     * load-more.
     */
    private int page = 1;
    private InfoStrategyAdapter adapter;
    /**
     * Holds the most recent parsed response from either getInformation or loadMore.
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
                // The position is used directly as an index into showData, and the item's ID goes
                // to the detail screen as InformationID.
                map.put("InformationID", showData.get(position).getID());
                startAty(InfoDetailsActivity.class, map);
            }
        });

        smartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Advanced before loadMore so that the request asks for the next page; a failed
                // request steps it back. Example: on page 2, a swipe asks for 3, and on an error
                // page returns to 2.
                page++;
                loadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting the page and emptying the rows before the request keeps page 1 from
                // being stacked on top of old rows.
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
        // Re-enabled on every first-page load, since a last page or an empty load-more may have
        // disabled it earlier.
        smartRefresh.setEnableLoadMore(true);
        Map<String, Object> map = new HashMap<>();
        map.put("action", "appinformation");
        map.put("PageIndex", page);
        // "1" is the only parameter that differs from the notice tab, which sends "2".
        map.put("InformationType", "1");
        OkGoUtils.getInstance().POST("https://apps.service.example/WS/MobileInterface.ashx", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {
                progressDialog = ProgressDialog.show(getActivity(), "加载中", false, null);
            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String json) {
                informationListBean = new Gson().fromJson(json, InformationListBean.class);

                // Rows are shown only when the response parses, has code 0 and carries a non-empty
                // information list; otherwise the empty image replaces the list.
                if (informationListBean != null && informationListBean.getCode() == 0 && informationListBean.getData().getInformation() != null && informationListBean.getData().getInformation().size() > 0) {

                    showData.addAll(informationListBean.getData().getInformation());

                    adapter.notifyDataSetChanged();

                    // If the response's total count equals the current page, load-more is switched
                    // off; otherwise the no-more-data flag is reset. Example: total count 2 on
                    // page 1 keeps load-more on.
                    if (informationListBean.getData().getTotalCount() == page) {
                        smartRefresh.setEnableLoadMore(false);
                    } else {
                        smartRefresh.setNoMoreData(false);
                    }
                    img_empty.setVisibility(View.GONE);
                    smartRefresh.setVisibility(View.VISIBLE);

                } else {
                    // Hiding the refresh layout also hides pull-to-refresh, and only the content
                    // branch of getInformation makes it visible again.
                    img_empty.setVisibility(View.VISIBLE);
                    smartRefresh.setVisibility(View.GONE);
                }

                // Reached after either branch, so the refresh spinner stops whether rows came back
                // or not.
                smartRefresh.finishRefresh();
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String errorMsg) {
                // Also finished and dismissed on error so neither the spinner nor the dialog can
                // stay open.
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
        // Same parameters as getInformation, but for the page that onLoadMore has already
        // advanced; no dialog is shown and the empty image is left alone.
        Map<String, Object> map = new HashMap<>();
        map.put("action", "appinformation");
        map.put("PageIndex", page);
        map.put("InformationType", "1");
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
                    // When the page equals the reported total count, loading ends with the
                    // no-more-data footer; for example, page 4 with a total count of 4.
                    if (informationListBean.getData().getTotalCount() == page) {
                        /**
                         * 底部的暂无更多数据
                         */
                        smartRefresh.finishLoadMoreWithNoMoreData();
                    } else {
                        smartRefresh.finishLoadMore();

                    }

                } else {
                    // An empty page or a non-zero code stops loading and disables load-more until
                    // getInformation enables it again.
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
                // Undoes onLoadMore's increment so the same page is requested on the next swipe.
                page--;
                smartRefresh.finishLoadMore();
            }
        });
    }


}
