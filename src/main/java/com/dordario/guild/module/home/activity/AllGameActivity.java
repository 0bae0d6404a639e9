/*
 * Shows a paged list of games, either popular ones (type 2) or this week's new games, fetched from
 * a remote list endpoint and appended to the data list the adapter draws from. initView reads the
 * intent extras, sets up the list and refresh layout, registers a broadcast receiver and starts
 * the first page load. Pull-to-refresh resets page to 1 and reloads through initData, while
 * scrolling to the end goes through loadMore. Both requests send page, classify and type, and
 * share the page counter and data list. Tapping a row opens a detail screen and remembers the
 * tapped item, so a later "allGame" broadcast can redraw that row.
 */
package com.dordario.guild.module.home.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.dordario.guild.module.home.adapter.AllGameAdapter;
import com.dordario.guild.module.home.bean.AllGameBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//所有游戏
public class AllGameActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.classicsFooter)
    ClassicsFooter classicsFooter;
    @BindView(R.id.title)
    TextView title;

    /**
     * Handed to the adapter at construction and only changed in place (addAll, clear, set), each
     * time followed by a notify call, so the adapter keeps drawing from this same list.
     */
    private List<AllGameBean.DataBean.GameListBean> data;
    /**
     * One-based page number sent as PageIndex; reset to 1 on refresh and raised by one on each
     * load-more.
     */
    private int page = 1;
    private int type = 2;//2 热门游戏 其余为本周新游
    /**
     * Read from the intent (default 1), passed to the adapter and to every request, and used to
     * choose the detail screen.
     */
    private int classify = 1;//0 打开游戏详情 其余打开H5游戏详情
    private AllGameAdapter adapter;
    private ProgressDialog progressDialog;
    /**
     * Glide request manager bound to this activity, handed to the adapter for loading row images.
     */
    private RequestManager glide;
    @BindView(R.id.img_empty)
    ImageView img_empty;

    @Override
    public int initLayout() {
        return R.layout.activity_all_game;
    }

    @Override
    public void initView() {
        data = new ArrayList<>();
        registerCardBroadCast();
        // Missing extras fall back to the field defaults; type 2 gives the 热门游戏 title, and any
        // other value gives the 本周新游 title.
        type = getIntent().getIntExtra("type", 2);
        classify = getIntent().getIntExtra("classify", 1);
        if (type == 2) title.setText("热门游戏");
        else title.setText("本周新游");
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        Utils.hideSmartFreshFooter(classicsFooter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        glide = Glide.with(this);
        adapter = new AllGameAdapter(R.layout.item_all_game, data, glide, classify);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Both branches pass the tapped game's id as gameID and remember the item in
                // gameListBean; only the target screen differs.
                if (classify == 0) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("gameID", data.get(position).getId());
                    startAty(GameDetailsActivity.class, map);
                    gameListBean = data.get(position);
                } else {
                    Map<String, Object> map = new HashMap<>();
                    map.put("gameID", data.get(position).getId());
                    startAty(H5GameDetailsActivity.class, map);
                    gameListBean = data.get(position);
                }

            }
        });
        smartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is bumped before the request, so loadMore asks for the next page. A
                // failed request rolls it back.
                page++;
                loadMore(classify);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clearing and notifying before the request matters because initData's success
                // path appends rather than replaces, so old rows would otherwise stay above the
                // new page 1.
                page = 1;
                data.clear();
                adapter.notifyDataSetChanged();
                initData(classify);
            }
        });
        // The first load runs with page still at its initial value of 1.
        initData(classify);
    }

    @OnClick({R.id.image_back})
    void clickGameList(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                //返回
                finishAty();
                break;
        }
    }

    //初始化数据
    private void initData(int classfy) {
        // An earlier last or empty page may have turned load-more off; every fresh load turns it
        // back on.
        smartRefresh.setEnableLoadMore(true);
        Map<String, Object> map = new HashMap<>();
        map.put("action", "appgamelist");
        map.put("PageIndex", page);
        map.put("classify", classfy);
        map.put("type", type);
        OkGoUtils.getInstance().POST("https://api.example/WS/MobileInterface.ashx", null, map,
                new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {
                        // Only initial loads and refreshes show this dialog. Success and onError
                        // both dismiss it; without network onLoading is not called.
                        progressDialog = ProgressDialog.show(mContext, "加载中", false, null);
                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String json) {
                        AllGameBean allGameBean = new Gson().fromJson(json, AllGameBean.class);
                        // Code 0 with a non-empty game list fills the list; any other code, or a
                        // missing or empty list, shows the empty image and hides the refresh
                        // layout.
                        if (allGameBean.getCode() == 0) {
                            if (allGameBean.getData() != null && allGameBean.getData().getGameList() != null && allGameBean.getData().getGameList().size() > 0) {
                                data.addAll(allGameBean.getData().getGameList());
                                adapter.notifyDataSetChanged();
                                // When the reported total count equals the current page, load-more
                                // is switched off (e.g. totalCount 1 after page 1 leaves only
                                // pull-to-refresh); otherwise any no-more-data state left by an
                                // earlier load-more is cleared.
                                if (allGameBean.getData().getTotalCount() == page) {
                                    smartRefresh.setEnableLoadMore(false);
                                } else {
                                    smartRefresh.setNoMoreData(false);
                                }
                                img_empty.setVisibility(View.GONE);
                                smartRefresh.setVisibility(View.VISIBLE);
                            } else {
                                img_empty.setVisibility(View.VISIBLE);
                                smartRefresh.setVisibility(View.GONE);
                            }
                        } else {
                            img_empty.setVisibility(View.VISIBLE);
                            smartRefresh.setVisibility(View.GONE);
                        }
                        // Every parsed response ends the refresh animation and dismisses the
                        // dialog opened in onLoading.
                        smartRefresh.finishRefresh();
                        if (progressDialog != null) progressDialog.dismiss();
                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String errorMsg) {
                        smartRefresh.finishRefresh();
                        if (progressDialog != null) progressDialog.dismiss();
                    }
                }, new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        smartRefresh.finishRefresh();
                    }
                });
    }

    //加载更多
    private void loadMore(int classfy) {
        // Builds the same request as initData, but for the page already advanced in onLoadMore,
        // and shows no progress dialog.
        Map<String, Object> map = new HashMap<>();
        map.put("action", "appgamelist");
        map.put("PageIndex", page);
        map.put("classify", classfy);
        map.put("type", type);
        OkGoUtils.getInstance().POST("https://api.example/WS/MobileInterface.ashx", null, map,
                new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {
                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String json) {
                        AllGameBean allGameBean = new Gson().fromJson(json, AllGameBean.class);
                        if (allGameBean.getCode() == 0) {
                            if (allGameBean.getData() != null && allGameBean.getData().getGameList() != null && allGameBean.getData().getGameList().size() > 0) {
                                data.addAll(allGameBean.getData().getGameList());
                                adapter.notifyDataSetChanged();
                                // Reaching the reported total count ends paging with the
                                // no-more-data footer; with totalCount 3, the response for page 2
                                // just finishes the load, while page 3 ends paging.
                                if (allGameBean.getData().getTotalCount() == page) {
                                    smartRefresh.finishLoadMoreWithNoMoreData();
                                } else {
                                    smartRefresh.finishLoadMore();
                                }
                            } else {
                                // An empty page or a non-zero code stops the load and turns
                                // load-more off until the next refresh turns it back on in
                                // initData.
                                smartRefresh.finishLoadMore();
                                smartRefresh.setEnableLoadMore(false);
                            }
                        } else {
                            smartRefresh.finishLoadMore();
                            smartRefresh.setEnableLoadMore(false);
                        }
                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String errorMsg) {
                        // Undoes the increment from onLoadMore so a retry asks for the same page:
                        // if page 2 fails, page drops back to 1 and the next scroll requests 2
                        // again.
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
     * Last tapped game, set by the item click handler and read by the receiver to find its row.
     */
    private AllGameBean.DataBean.GameListBean gameListBean;

    //注册卡片变化的广播
    private RefreshItemReceiver refreshItemReceiver;

    //刷新条目的广播
    public class RefreshItemReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only the allGame action is acted on, which matches the single action the receiver's
            // filter registers.
            if ("allGame".equals(action)) {
                if (gameListBean != null) {
                    // Located with indexOf, which compares entries by equals against the current
                    // list contents.
                    int index = data.indexOf(gameListBean);
                    // the item may be gone after the list was refreshed
                    if (index >= 0) {
                        // Putting the stored item back at its index and notifying only that
                        // position redraws one row instead of the whole list.
                        data.set(index, gameListBean);
                        adapter.notifyItemChanged(index);
                    }

                }

            }
        }
    }

    //注册广播
    private void registerCardBroadCast() {
        // Registered from initView and unregistered in onDestroy, so the receiver lives only as
        // long as this activity.
        refreshItemReceiver = new RefreshItemReceiver();
        IntentFilter iFilterCard = new IntentFilter();
        iFilterCard.addAction("allGame");
        registerReceiver(refreshItemReceiver, iFilterCard);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check skips unregistering when the receiver was never created, for example if
        // the activity is destroyed before initView has run.
        if (refreshItemReceiver != null) {
            unregisterReceiver(refreshItemReceiver);
        }
    }
}
