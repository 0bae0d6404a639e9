/*
 * Lists information items of type "3" with pull-to-refresh and paged loading. getInformation
 * fetches page 1, at start and on refresh, and loadMore fetches later pages; both append to
 * showData, the same list the InfoStrategyAdapter holds, then notify it. The page counter is
 * shared: onLoadMore raises it before loadMore, and a failed load lowers it again. Paging ends
 * when the response's total count equals the current page, and an empty first page swaps the list
 * for an empty-state image. Tapping a row opens InfoDetailsActivity with that item's ID.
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

public class InfoActivity extends BaseFragment {
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.classicsFooter)
    ClassicsFooter classicsFooter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.img_empty)
    ImageView img_empty;
    private InfoStrategyAdapter adapter;
    /**
     * Owned by this fragment and shared by reference with the adapter; it is only added to,
     * cleared and followed by a notify call, so the adapter sees its current contents.
     */
    private List<InformationListBean.DataBean.InformationBean> showData = new ArrayList<>();
    /**
     * The 1-based page index sent as PageIndex; it holds the page most recently requested.
     */
    private int page = 1;
    private InformationListBean informationListBean;
    private RequestManager glide;
    private ProgressDialog progressDialog;

    @Override
    public int initLayout() {
        return R.layout.info_strategr;
    }

    @Override
    public void initView() {
        // The request starts before the adapter below exists, and its success handler calls
        // adapter.notifyDataSetChanged, so the response must arrive after initView finishes.
        getInformation();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        Utils.hideSmartFreshFooter(classicsFooter);
        glide = Glide.with(getContext());
        adapter = new InfoStrategyAdapter(glide, getContext(), showData);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        adapter.OnItemOnclick(new InfoStrategyAdapter.OnItemOnclick() {
            // The position indexes showData, which is the adapter's own list, so it names the
            // clicked item; its ID goes to the details screen under the InformationID key.
            @Override
            public void setOnclickItem(View view, int position) {
                Map<String, Object> map = new HashMap<>();
                map.put("InformationID", showData.get(position).getID());
                startAty(InfoDetailsActivity.class, map);
            }
        });
        smartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request is sent. A failed load-more rolls it
                // back, so the next attempt asks for the same page again.
                page = page + 1;
                loadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh resets to page 1 and clears the shared list, telling the adapter at
                // once, then fetches again.
                page = 1;
                showData.clear();
                adapter.notifyDataSetChanged();
                getInformation();
            }
        });
    }

    private void getInformation() {
        // Load-more is switched back on at every first-page fetch, so a refresh reopens paging
        // that an earlier last page had closed.
        smartRefresh.setEnableLoadMore(true);
        Map<String, Object> map = new HashMap<>();
        map.put("action", "appinformation");
        map.put("PageIndex", page);
        map.put("InformationType", "3");
        OkGoUtils.getInstance().POST("https://apps.company.example/WS/MobileInterface.ashx", null, map,
                new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {
                        // The progress dialog appears only for first-page fetches; loadMore leaves
                        // onLoading empty.
                        progressDialog = ProgressDialog.show(getActivity(), "加载中", false, null);
                    }
                }
                , new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String result) {
                        // informationListBean is overwritten by every response; a null parse
                        // result, a nonzero code or an empty item list all count as empty.
                        informationListBean = new Gson().fromJson(result, InformationListBean.class);
                        if (informationListBean != null && informationListBean.getCode() == 0 &&
                                informationListBean.getData().getInformation() != null &&
                                informationListBean.getData().getInformation().size() > 0) {
                            showData.addAll(informationListBean.getData().getInformation());
                            adapter.notifyDataSetChanged();
                            // The total count is compared with the page just fetched. With a total
                            // count of 1 and page 1 the end is reached and load-more is disabled;
                            // otherwise the no-more-data state is cleared, so pulling up loads
                            // page 2.
                            if (informationListBean.getData().getTotalCount() == page) {
                                smartRefresh.setEnableLoadMore(false);
                            } else {
                                smartRefresh.setNoMoreData(false);
                            }
                            img_empty.setVisibility(View.GONE);
                            smartRefresh.setVisibility(View.VISIBLE);
                        } else {
                            // An empty first page hides the whole refresh layout and shows the
                            // empty image instead.
                            img_empty.setVisibility(View.VISIBLE);
                            smartRefresh.setVisibility(View.GONE);
                        }
                        // Ends the refresh animation whether data came back or not.
                        smartRefresh.finishRefresh();
                        if (progressDialog != null)
                            progressDialog.dismiss();
                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String errorMsg) {
                        // On a server error the refresh stops and the dialog closes; the list
                        // keeps whatever it held, which after a refresh is nothing.
                        smartRefresh.finishRefresh();
                        if (progressDialog != null)
                            progressDialog.dismiss();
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
        map.put("action", "appinformation");
        map.put("PageIndex", page);
        map.put("InformationType", "3");
        OkGoUtils.getInstance().POST("https://apps.company.example/WS/MobileInterface.ashx", null, map,
                new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {

                    }
                }
                , new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String result) {
                        informationListBean = new Gson().fromJson(result, InformationListBean.class);
                        if (informationListBean != null && informationListBean.getCode() == 0 &&
                                informationListBean.getData().getInformation() != null &&
                                informationListBean.getData().getInformation().size() > 0) {
                            // Later pages are appended behind the earlier ones, never replacing
                            // them.
                            showData.addAll(informationListBean.getData().getInformation());
                            adapter.notifyDataSetChanged();
                            // Example: with a total count of 3 and pages 1 and 2 already loaded,
                            // onLoadMore sets page to 3. This response then matches, so the footer
                            // finishes in the no-more-data state.
                            if (informationListBean.getData().getTotalCount() == page) {
                                smartRefresh.finishLoadMoreWithNoMoreData();
                            } else {
                                smartRefresh.finishLoadMore();
                            }
                        } else {
                            // An empty later page ends the load and disables load-more; page keeps
                            // that empty page's number until a refresh resets it.
                            smartRefresh.finishLoadMore();
                            smartRefresh.setEnableLoadMore(false);
                        }
                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String errorMsg) {
                        // Undoing the increment from onLoadMore keeps page equal to the last page
                        // actually added.
                        page = page - 1;
                        smartRefresh.finishLoadMore();
                    }
                }, new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        page = page - 1;
                        smartRefresh.finishLoadMore();
                    }
                });
    }
}
