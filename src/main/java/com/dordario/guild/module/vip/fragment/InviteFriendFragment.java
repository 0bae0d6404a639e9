/*
 * Shows the logged-in user's invited friends as a paged list fetched from a server endpoint.
 * initView creates an empty list that it shares with the adapter and starts the first request
 * through initData. Pull-to-refresh resets the page to 1, clears the list and calls initData
 * again. Load-more raises the page and calls loadMore. Both requests post the same parameters with
 * the current page, append a successful result to the shared list and notify the adapter, but they
 * end the refresh and load-more states differently.
 */
package com.dordario.guild.module.vip.fragment;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.gson.Gson;
import com.dordario.guild.R;
import com.dordario.guild.core.http.OkGoUtils;
import com.dordario.guild.core.manager.UserInfoManager;
import com.dordario.guild.core.util.Utils;
import com.dordario.guild.module.base.BaseFragment;
import com.dordario.guild.module.vip.adapter.InviteFriendAdapter;
import com.dordario.guild.module.vip.bean.ProxyBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InviteFriendFragment extends BaseFragment{
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.classicsFooter)
    ClassicsFooter classicsFooter;
    @BindView(R.id.tv_empty)
    TextView tv_empty;
    /**
     * A 1-based index sent as pageIndex. Load-more raises it before its request, refresh resets it
     * to 1, and a failed load-more lowers it again.
     */
    private int page =1;
    private InviteFriendAdapter adapter;
    /**
     * This is the same list the adapter displays. It is always changed in place with clear and
     * addAll, never replaced, so each notifyDataSetChanged shows the current contents.
     */
    private List<ProxyBean.DataBean.InvitationListBean> data;
    private RequestManager glide;
    @Override
    public int initLayout() {
        return R.layout.activity_invite_friend;
    }

    @Override
    public void initView() {
        data = new ArrayList<>();
        // The first request starts here, before the adapter is created below. Its callbacks read
        // adapter, so they rely on arriving after initView has returned.
        initData();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL,false));
        Utils.hideSmartFreshFooter(classicsFooter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        glide = Glide.with(this);
        adapter = new InviteFriendAdapter(R.layout.item_invite_friend,data,glide,getContext());
        recyclerView.setAdapter(adapter);
        smartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the request so that loadMore sends the next index. The
                // failure callbacks in loadMore undo this step.
                page = page + 1;
                loadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                // Old rows are removed and the adapter is notified before the request, so stale
                // entries never sit above the fresh page 1 that initData appends.
                data.clear();
                adapter.notifyDataSetChanged();
                initData();
            }
        });
    }
    //数据刷新
    private void initData() {
        // Load-more is turned back on because reaching the last page, or an empty load-more, may
        // have disabled it earlier.
        smartRefresh.setEnableLoadMore(true);
        Map<String, Object> map = new HashMap<>();
        map.put("action", "vipDistrict");
        map.put("Account", UserInfoManager.getLoginName(getContext()));
        map.put("Token", UserInfoManager.getUserToken(getContext()));
        map.put("DeviceID", Utils.getPhoneCode(getContext()));
        map.put("Type", "Invitation");
        map.put("pageIndex",page);

        OkGoUtils.getInstance().POST("https://apps.example/WS/MobileInterface.ashx", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String result) {
                ProxyBean proxyBean = new Gson().fromJson(result,ProxyBean.class);
                // The result counts as success only with code 0 and a non-empty invitation list.
                // Any other response, including an empty first page, hides the refresh layout and
                // shows the empty-list text instead.
                if (proxyBean.getCode()==0 && proxyBean.getData()!=null && proxyBean.getData().getInvitationList()!=null && proxyBean.getData().getInvitationList().size()>0){

                    data.addAll(proxyBean.getData().getInvitationList());
                    adapter.notifyDataSetChanged();
                    tv_empty.setVisibility(View.GONE);
                    smartRefresh.setVisibility(View.VISIBLE);
                    // Total count is compared for equality with the current page, so it works as a
                    // page count. With a total of 3, page 1 keeps load-more available, and page 3
                    // turns it off.
                    if (proxyBean.getData().getTotalCount() ==page){
                        smartRefresh.setEnableLoadMore(false);
                    }else {
                        smartRefresh.setNoMoreData(false);
                    }
                }else {
                    tv_empty.setVisibility(View.VISIBLE);
                    tv_empty.setText("暂无邀请好友");
                    smartRefresh.setVisibility(View.GONE);
                }
                // The refresh spinner is stopped whatever the parse result was. Both error
                // callbacks below stop it too, so a failed request does not leave it running.
                smartRefresh.finishRefresh();
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String result) {
                smartRefresh.finishRefresh();
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                smartRefresh.finishRefresh();
            }
        });
    }

    //加载更多
    private void loadMore() {
        // These are the same parameters as initData, except that page has already been raised by
        // the load-more listener.
        Map<String, Object> map = new HashMap<>();
        map.put("action", "vipDistrict");
        map.put("Account", UserInfoManager.getLoginName(getContext()));
        map.put("Token", UserInfoManager.getUserToken(getContext()));
        map.put("DeviceID", Utils.getPhoneCode(getContext()));
        map.put("Type", "Invitation");
        map.put("pageIndex",page);

        OkGoUtils.getInstance().POST("https://apps.example/WS/MobileInterface.ashx", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String result) {
                ProxyBean proxyBean = new Gson().fromJson(result,ProxyBean.class);
                if (proxyBean.getCode()==0 && proxyBean.getData()!=null && proxyBean.getData().getInvitationList()!=null && proxyBean.getData().getInvitationList().size()>0){

                    data.addAll(proxyBean.getData().getInvitationList());
                    adapter.notifyDataSetChanged();
                    // On the last page the footer is finished in its no-more-data state. With a
                    // total of 3 and page 3, for example, no further load-more is offered.
                    if (proxyBean.getData().getTotalCount() ==page){
                        smartRefresh.finishLoadMoreWithNoMoreData();
                    }else {
                        smartRefresh.finishLoadMore();
                    }
                }else {
                    // An empty page or a non-zero code ends this load and disables any further
                    // load-more. The raised page number is kept in this case.
                    smartRefresh.finishLoadMore();
                    smartRefresh.setEnableLoadMore(false);
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String result) {
                // The page was not loaded: step back so the next load-more asks for it again.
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
