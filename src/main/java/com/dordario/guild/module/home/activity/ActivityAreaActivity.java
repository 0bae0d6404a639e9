/*
 * Shows a paged list of activity entries with a scrolling notice bar above it, and opens a tapped
 * entry or notice in ActivityAreaDetailsH5Activity. initView sets up the list, the click and
 * refresh listeners, then calls initData for page 1. initData and loadMore both POST the list
 * action with the current page number and append the returned activities to the data list behind
 * the adapter. Pull-to-refresh resets page to 1 and clears that list first, while load-more
 * increments page and rolls it back on failure, so page is the one piece of paging state both
 * request paths rely on.
 */
package com.dordario.guild.module.home.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.dordario.guild.R;
import com.dordario.guild.core.http.OkGoUtils;
import com.dordario.guild.core.util.ToastUtils;
import com.dordario.guild.core.util.Utils;
import com.dordario.guild.core.view.MarqueeView;
import com.dordario.guild.core.view.dialog.ProgressDialog;
import com.dordario.guild.module.base.BaseActivity;
import com.dordario.guild.module.home.adapter.ActivityAreaAdapter;
import com.dordario.guild.module.home.bean.ActivityAreaBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityAreaActivity extends BaseActivity {

    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.classicsFooter)
    ClassicsFooter classicsFooter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Page number sent as PageIndex: starts at 1, is reset to 1 on refresh, is incremented before
     * each load-more request, and is decremented again if that request fails.
     */
    private int page = 1;
    private Context context = this;
    private RequestManager glide;
    private ActivityAreaAdapter adapter;
    /**
     * The adapter is given this list itself, so rows change only through the add and clear calls
     * here followed by notifyDataSetChanged; item clicks index into it by adapter position.
     */
    private List<ActivityAreaBean.DataBean.ActivityBean> data = new ArrayList<>();
    private ProgressDialog progressDialog;
    /**
     * Holds the last response parsed by initData; initNews reads its scroll text, so the notice
     * bar reflects the latest refresh and not load-more pages.
     */
    private ActivityAreaBean activityAreaBean;
    @BindView(R.id.marqueeView)
    MarqueeView marqueeView;
    private List<ActivityAreaBean.DataBean.ScrollTextBean> newsData;
    private List<CharSequence> list;

    @Override
    public int initLayout() {
        return R.layout.activity_activity_area;
    }

    @Override
    public void initView() {
        //RecyclerView设置管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false));
        Utils.hideSmartFreshFooter(classicsFooter);
        //设置Item增加、移除动画
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        glide = Glide.with(this);
        adapter = new ActivityAreaAdapter(R.layout.item_activity_area,data,glide);
        recyclerView.setAdapter(adapter);

        //设置条目点击监听
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Map<String,Object> map = new HashMap<>();
                // Passes the entry's link and type through the extras map; the details screen
                // builds the address it loads from these two values.
                map.put("JumpParameters", data.get(position).getSkipSrc());
                map.put("urlType", data.get(position).getUrlType());
                startAty(ActivityAreaDetailsH5Activity.class,map);
            }
        });
        //下拉刷新，上拉加载更多
        smartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Advance before requesting so loadMore asks for the next page; e.g. with page 2
                // shown, the request sends PageIndex 3.
                page++;
                loadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Reset paging and empty the list before reloading; without this initData would
                // append page 1 after the rows already shown.
                page = 1;
                data.clear();
                adapter.notifyDataSetChanged();
                initData();
            }
        });
        initData();
    }

    /**
     * Fills the marquee from the scroll text of the last initData response and sends a tapped
     * notice to the details screen with its skip link and type; returns without touching the
     * marquee when the response, its data or its scroll text is missing.
     */
    private void initNews() {
        if (activityAreaBean == null || activityAreaBean.getData() == null
                || activityAreaBean.getData().getScrollText() == null) {
            return;
        }
        newsData = activityAreaBean.getData().getScrollText();
        String[] news = new String[newsData.size()];
        for (int i=0; i < newsData.size(); i++) {
            news[i] = newsData.get(i).getText();
        }
        list = new ArrayList<>();
        for (int i=0; i < newsData.size(); i++) {
            list.add(newsData.get(i).getText());
        }
        marqueeView.startWithList(list);
        marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TextView textView) {
                // position is the marquee index, which matches newsData because list was built
                // from it in the same order.
                startActivity((new Intent(context, ActivityAreaDetailsH5Activity.class))
                        .putExtra("JumpParameters",newsData.get(position).getSkip())
                        .putExtra("urlType", newsData.get(position).getUrlType()));
            }
        });
    }

    @OnClick({R.id.tvBack})
    void clickArea(View v){
        switch (v.getId()){
            case R.id.tvBack:
                finishAty();
                break;
        }
    }

    /**
     * Requests the current page and replaces activityAreaBean; load-more is re-enabled first
     * because an earlier response may have turned it off.
     */
    private void initData() {
        smartRefresh.setEnableLoadMore(true);
        Map<String,Object> map = new HashMap<>();
        map.put("action","appactivitylist");
        map.put("PageIndex",page);
        OkGoUtils.getInstance().POST("https://api.example/WS/MobileInterface.ashx",null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {
                progressDialog = ProgressDialog.show(context,"加载中",false,null);
            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String json) {
                activityAreaBean = new Gson().fromJson(json,ActivityAreaBean.class);
                if(activityAreaBean!=null &&activityAreaBean.getCode()==0 &&activityAreaBean.getData()!=null){
                    data.addAll(activityAreaBean.getData().getActivity());
                    adapter.notifyDataSetChanged();
                    // Paging stops when the reported total equals the current page: with total 1
                    // and page 1 load-more is turned off; otherwise the no-more-data state is
                    // cleared so pulling up works again.
                    if (activityAreaBean.getData().getTotalCount() == page) {
                        smartRefresh.setEnableLoadMore(false);
                    } else {
                        smartRefresh.setNoMoreData(false);
                    }
                }else{
                    ToastUtils.getInstance().toast("数据异常");
                }
                // The refresh animation ends and the loading dialog closes whether or not the
                // response was accepted.
                smartRefresh.finishRefresh();
                if (progressDialog != null){
                    progressDialog.dismiss();
                }
                //公告
                initNews();
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String errorMsg) {
                smartRefresh.finishRefresh();
                if (progressDialog != null){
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
     * Requests the page already advanced by onLoadMore and appends it; the parsed response stays
     * in a local variable, so the field read by initNews is left unchanged.
     */
    private void loadMore() {
        Map<String,Object> map = new HashMap<>();
        map.put("action","appactivitylist");
        map.put("PageIndex",page);
        OkGoUtils.getInstance().POST("https://api.example/WS/MobileInterface.ashx",null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {
                progressDialog = ProgressDialog.show(context,"加载中",false,null);
            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String json) {
                ActivityAreaBean activityAreaBean = new Gson().fromJson(json,ActivityAreaBean.class);
                if(activityAreaBean!=null &&activityAreaBean.getCode()==0 &&activityAreaBean.getData()!=null){
                    data.addAll(activityAreaBean.getData().getActivity());
                    adapter.notifyDataSetChanged();
                    // On the last page the footer switches to its no-more-data state instead of
                    // only ending the load; e.g. total 3 with page 3.
                    if (activityAreaBean.getData().getTotalCount() == page) {
                        smartRefresh.finishLoadMoreWithNoMoreData();
                    } else {
                        smartRefresh.finishLoadMore();
                    }
                }else{
                    // A rejected response ends the load and disables load-more until the next
                    // refresh turns it back on in initData.
                    smartRefresh.finishLoadMore();
                    smartRefresh.setEnableLoadMore(false);
                }
                if (progressDialog != null){
                    progressDialog.dismiss();
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String errorMsg) {
                // Undo the increment from onLoadMore so the next pull-up retries the same page
                // instead of skipping it; e.g. a failed request for page 3 leaves page at 2.
                page--;
                smartRefresh.finishLoadMore();
                if (progressDialog != null){
                    progressDialog.dismiss();
                }
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                page--;
                smartRefresh.finishLoadMore();
            }
        });
    }
}
