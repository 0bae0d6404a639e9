/*
 * Shows a list of games for one category chosen by the caller, with a row of category tags above
 * it that switch the list. initView wires the list, pull-to-refresh and load-more, registers a
 * broadcast receiver and calls initData once. initData builds the tags from the first response and
 * fills the list. Later tag taps and refreshes go through initList, which replaces the list from
 * page 1, and load-more goes through loadMore, which appends the next page. The page counter,
 * tagID and dataList are shared by these three requests, and a classifyList broadcast rebinds the
 * row that was last opened.
 */
package com.dordario.guild.module.home.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.dordario.guild.core.view.dialog.ProgressDialog;
import com.dordario.guild.module.base.BaseActivity;
import com.dordario.guild.module.home.adapter.MoreClassListAdapter;
import com.dordario.guild.module.home.bean.MoreClassBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apmem.tools.layouts.FlowLayout;

public class ClassifyActivity extends BaseActivity {

    @BindView(R.id.more_recycler)
    RecyclerView more_recycler;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.classicsFooter)
    ClassicsFooter classicsFooter;
    @BindView(R.id.flowLayout)
    FlowLayout flowLayout;
    @BindView(R.id.img_empty)
    ImageView img_empty;

    private RequestManager glide;
    private ProgressDialog progressDialog;
    private List<MoreClassBean.DataBean.GameTypeBean> gameType;
    /**
     * The list object handed to the adapter; it is only changed in place with clear, addAll or
     * set, and each change is followed by a notify call.
     */
    private List<MoreClassBean.DataBean.GameListBean> dataList = new ArrayList<>();
    private MoreClassListAdapter moreClassListAdapter;
    /**
     * One-based page index sent as PageIndex; onLoadMore raises it before a request, loadMore's
     * failure callbacks lower it again, and refresh and initList reset it to 1.
     */
    private int page = 1;
    /**
     * Category passed in by the caller. It is used for the first load, for highlighting the
     * matching tag, and as the first tagID.
     */
    private String GameType = "";
    /**
     * Tag limit: the first max - 1 categories (7 with max 8) get tags at once, and an overflow tag
     * holds back the rest.
     */
    private int max = 8;
    /**
     * Category id of the tag the user last tapped; it starts as the incoming GameType, which
     * refresh and load-more send before any tag is clicked.
     */
    private String tagID="";
    /**
     * The overflow tag view, kept in a field so its own click handler can remove it from
     * flowLayout.
     */
    private RelativeLayout inflate;
    private RefreshItemReceiver refreshItemReceiver;
    /**
     * Row item last tapped in the list, which RefreshItemReceiver looks up again to rebind that
     * row.
     */
    private MoreClassBean.DataBean.GameListBean gameListBean;

    @Override
    public int initLayout() {
        return R.layout.activity_classify;
    }

    @OnClick(R.id.image_back)
    void clickClassify() {
        finishAty();
    }

    @Override
    public void initView() {
        GameType = getIntent().getStringExtra("GameType");
        tagID = GameType;
        //注册广播
        registerBroadCast();
        more_recycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        Utils.hideSmartFreshFooter(classicsFooter);
        more_recycler.setItemAnimator(new DefaultItemAnimator());
        glide = Glide.with(this);
        // The adapter is built over dataList itself, so the list must never be reassigned; every
        // later update only mutates it and notifies.
        moreClassListAdapter = new MoreClassListAdapter(R.layout.item_more_class_list, dataList, glide);
        more_recycler.setAdapter(moreClassListAdapter);
        moreClassListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Map<String, Object> map = new HashMap<>();
                // Opens the detail screen with the row's id and remembers the row object so
                // RefreshItemReceiver can find it when a classifyList broadcast arrives.
                map.put("gameID",dataList.get(position).getId());
                startAty(GameDetailsActivity.class, map);
                gameListBean = dataList.get(position);
            }
        });
        smartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request; if it fails, loadMore decrements it so
                // the same page is asked for next time.
                page++;
                loadMore(tagID);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                // Clears the rows at once so the old results disappear during the request;
                // initList sets page to 1 again and refills from the first page of tagID.
                dataList.clear();
                moreClassListAdapter.notifyDataSetChanged();
                initList(tagID);
            }
        });
        initData();
    }

    //注册广播
    private void registerBroadCast() {
        refreshItemReceiver = new RefreshItemReceiver();
        IntentFilter iFilterCard = new IntentFilter();
        iFilterCard.addAction("classifyList");
        registerReceiver(refreshItemReceiver, iFilterCard);
    }

    /**
     * First load only: sends the incoming GameType at page 1, builds the tag row from the
     * response's category list and appends the games; refresh and tag taps never rebuild the tags.
     */
    private void initData() {
        Map<String, Object> map = new HashMap<>();
        map.put("action", "appgamecategorylist");
        map.put("GameType", GameType);
        map.put("PageIndex", page);
        map.put("classify", 0);
        OkGoUtils.getInstance().POST("https://api.example/WS/MobileInterface.ashx", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {
                progressDialog = ProgressDialog.show(mContext, "加载中", false, null);
            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String json) {
                MoreClassBean moreClassBean = new Gson().fromJson(json, MoreClassBean.class);
                // Tags and list are touched only when the code is 0 and both data and its category
                // list exist; any other response just shows a toast and closes the dialog.
                if (moreClassBean.getCode() == 0 && moreClassBean.getData() != null && moreClassBean.getData().getGameType() != null){
                    // A missing or empty game list swaps the list area for the empty image, while
                    // the tags are still built.
                    if( moreClassBean.getData().getGameList() == null || moreClassBean.getData().getGameList().size()==0){
                        img_empty.setVisibility(View.VISIBLE);
                        smartRefresh.setVisibility(View.GONE);
                    }else {
                        img_empty.setVisibility(View.GONE);
                        smartRefresh.setVisibility(View.VISIBLE);
                    }
                    gameType = moreClassBean.getData().getGameType();
                    if (gameType.size() > 0){
                        // 初始化标签
                        for (int j =0; j<gameType.size(); j++){
                            // Example: with 10 categories, indices 0 to 6 become tags here, index
                            // 7 onward waits for the overflow tag added below.
                            if (j < max - 1){
                                RelativeLayout inflate = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.item_more_class,flowLayout,false);
                                TextView tv_tag = (TextView) inflate.findViewById(R.id.tv_class);
                                // Only the tag whose id equals the incoming category starts
                                // highlighted; the rest get the outlined background.
                                if (GameType.equals(gameType.get(j).getId())){
                                    tv_tag.setBackgroundResource(R.drawable.sh_all_gray_4);
                                }else {
                                    tv_tag.setBackgroundResource(R.drawable.sh_all_white_gray_line_4);
                                }
                                tv_tag.setText(gameType.get(j).getTypeName());
                                // The category id travels as the text view's tag, which the click
                                // handlers read back into tagID.
                                tv_tag.setTag(gameType.get(j).getId());
                                flowLayout.addView(inflate);
                                // Runs after every addition, so child 0 ends up selected however
                                // many tags are added.
                                flowLayout.getChildAt(0).setSelected(true);
                                //点击事件
                                inflate.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Every tag in the row, including ones added later by the
                                        // overflow tag, is reset to the outlined style before the
                                        // tapped one is highlighted, so one tag looks chosen.
                                        for (int j =0; j < flowLayout.getChildCount(); j++){
                                            RelativeLayout inflate = (RelativeLayout) flowLayout.getChildAt(j);
                                            TextView tvClass = (TextView) inflate.findViewById(R.id.tv_class);
                                            tvClass.setBackgroundResource(R.drawable.sh_all_white_gray_line_4);
                                        }
                                        // Storing the id here makes later refresh and load-more
                                        // requests use this category.
                                        tagID = (String) v.findViewById(R.id.tv_class).getTag();
                                        TextView tv = (TextView) v.findViewById(R.id.tv_class);
                                        tv.setBackgroundResource(R.drawable.sh_all_gray_4);
                                        initList(tagID);
                                    }
                                });
                            }
                        }
                        // The overflow tag appears once there are at least seven categories; with
                        // exactly seven, tapping it only removes it, because the loop below starts
                        // at index 7.
                        if (gameType.size() >= max - 1){
                            //更多
                            inflate = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.item_more_class,flowLayout,false);
                            TextView tv_tag = (TextView) inflate.findViewById(R.id.tv_class);
                            tv_tag.setText("更多");
                            // The "-1" tag marks this view so its handler can tell it apart from
                            // real category ids.
                            tv_tag.setTag("-1");
                            flowLayout.addView(inflate);
                            flowLayout.getChildAt(0).setSelected(true);
                            inflate.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Removing the overflow tag first lets the remaining
                                    // categories take its place at the end of the row.
                                    flowLayout.removeView(inflate);
                                    String tag = (String) v.findViewById(R.id.tv_class).getTag();
                                    if ("-1".equals(tag)){
                                        // Appends categories from index 7 onward; no starting
                                        // background is set on them, but their click handler
                                        // matches the one for the first tags.
                                        for (int j = max - 1; j < gameType.size(); j++){
                                            RelativeLayout inflate = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.item_more_class,flowLayout,false);
                                            TextView tv_tag = (TextView) inflate.findViewById(R.id.tv_class);
                                            tv_tag.setText(gameType.get(j).getTypeName());
                                            tv_tag.setTag(gameType.get(j).getId());
                                            flowLayout.addView(inflate);
                                            flowLayout.getChildAt(0).setSelected(true);
                                            //点击事件
                                            inflate.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    for (int j =0; j < flowLayout.getChildCount(); j++){
                                                        RelativeLayout inflate = (RelativeLayout) flowLayout.getChildAt(j);
                                                        TextView tvClass = (TextView) inflate.findViewById(R.id.tv_class);
                                                        tvClass.setBackgroundResource(R.drawable.sh_all_white_gray_line_4);
                                                    }
                                                    tagID = (String) v.findViewById(R.id.tv_class).getTag();
                                                    TextView tv = (TextView) v.findViewById(R.id.tv_class);
                                                    tv.setBackgroundResource(R.drawable.sh_all_gray_4);
                                                    initList(tagID);
                                                }
                                            });
                                        }
                                    }
                                }
                            });
                        }
                    }
                    // Appended rather than replaced; dataList is still empty here because initData
                    // runs only once, from initView.
                    if (moreClassBean.getData().getGameList() != null) {
                        dataList.addAll(moreClassBean.getData().getGameList());
                    }
                    moreClassListAdapter.notifyDataSetChanged();
                }else{
                    ToastUtils.getInstance().toast("暂无数据");
                }
                // The dialog opened in onLoading is closed on both branches of the success
                // callback.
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
                ToastUtils.getInstance().toast("数据异常");
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
            }
        });
    }

    /**
     * Reloads the list for the given category from page 1; load-more is re-enabled first because
     * an earlier last page or empty page may have switched it off.
     */
    private void initList(String gameType) {
        page = 1;
        smartRefresh.setEnableLoadMore(true);
        Map<String, Object> map = new HashMap<>();
        map.put("action", "appgamecategorylist");
        map.put("GameType", gameType);
        map.put("PageIndex", page);
        map.put("classify", 0);
        OkGoUtils.getInstance().POST("https://api.example/WS/MobileInterface.ashx", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {
                progressDialog = ProgressDialog.show(mContext, "加载中", false, null);
            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String json) {
                MoreClassBean moreClassBean = new Gson().fromJson(json, MoreClassBean.class);
                // Only a code of 0 with a non-empty game list replaces the rows; anything else
                // clears them and shows the empty image.
                if (moreClassBean.getCode() == 0 && moreClassBean.getData() != null && moreClassBean.getData().getGameList() != null && moreClassBean.getData().getGameList().size() > 0){
                    dataList.clear();
                    dataList.addAll(moreClassBean.getData().getGameList());
                    moreClassListAdapter.notifyDataSetChanged();
                    img_empty.setVisibility(View.GONE);
                    smartRefresh.setVisibility(View.VISIBLE);
                    // If the reported total count equals the current page (1 here), load-more is
                    // switched off; otherwise a no-more-data state left by an earlier category is
                    // cleared.
                    if (moreClassBean.getData().getTotalCount() == page){
                        smartRefresh.setEnableLoadMore(false);
                    }else {
                        smartRefresh.setNoMoreData(false);
                    }
                }else{
                    dataList.clear();
                    moreClassListAdapter.notifyDataSetChanged();
                    img_empty.setVisibility(View.VISIBLE);
                    smartRefresh.setVisibility(View.GONE);
                }
                // finishRefresh is called from every callback so the refresh indicator stops
                // whether a pull or a tag tap started the request.
                smartRefresh.finishRefresh();
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String errorMsg) {
                smartRefresh.finishRefresh();
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                ToastUtils.getInstance().toast("数据异常");
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                smartRefresh.finishRefresh();
            }
        });
    }

    /**
     * Appends page number page, already raised by onLoadMore, for the given category; onLoading is
     * empty, so no progress dialog opens for this request.
     */
    private void loadMore(String gameType) {
        Map<String, Object> map = new HashMap<>();
        map.put("action", "appgamecategorylist");
        map.put("GameType", gameType);
        map.put("PageIndex", page);
        map.put("classify", 0);
        OkGoUtils.getInstance().POST("https://api.example/WS/MobileInterface.ashx", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String json) {
                MoreClassBean moreClassBean = new Gson().fromJson(json, MoreClassBean.class);
                if (moreClassBean.getCode() == 0 && moreClassBean.getData() != null && moreClassBean.getData().getGameList() != null && moreClassBean.getData().getGameList().size() > 0){
                    dataList.addAll(moreClassBean.getData().getGameList());
                    moreClassListAdapter.notifyDataSetChanged();
                    // Example: total count 3 with page 3 ends loading in the no-more-data state;
                    // total count 3 with page 2 just stops the indicator.
                    if (moreClassBean.getData().getTotalCount() == page ){
                        smartRefresh.finishLoadMoreWithNoMoreData();
                    }else {
                        smartRefresh.finishLoadMore();
                    }
                }else{
                    // An empty or failed-code page stops the indicator and disables load-more
                    // until initList enables it again.
                    smartRefresh.finishLoadMore();
                    smartRefresh.setEnableLoadMore(false);
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String errorMsg) {
                // Undoes the increment from onLoadMore so the next pull asks for the same page.
                page--;
                smartRefresh.finishLoadMore();
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                ToastUtils.getInstance().toast("数据异常");
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                page--;
                smartRefresh.finishLoadMore();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver that initView registered, pairing the two calls over the
        // activity's life.
        if (null != refreshItemReceiver) {
            unregisterReceiver(refreshItemReceiver);
        }
    }

    //分类列表局部刷新
    public class RefreshItemReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the classifyList action is handled, matching the filter set up in
            // registerBroadCast.
            if ("classifyList".equals(intent.getAction())) {
                if (gameListBean != null) {
                    int i = dataList.indexOf(gameListBean);
                    // the clicked item may no longer be in the list after a reload
                    if (i >= 0) {
                        // Puts the same object back at its index; the effect is notifyItemChanged,
                        // which rebinds that one row with the object's current fields.
                        dataList.set(i, gameListBean);
                        moreClassListAdapter.notifyItemChanged(i);
                    }
                }
            }
        }
    }
}
