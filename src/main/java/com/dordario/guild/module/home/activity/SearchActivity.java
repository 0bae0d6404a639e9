/*
 * Runs a game search screen: the text box's button reads cancel while the box is empty and search
 * once it holds text. The keyboard's search action or that button posts the query and fills a
 * result list and a recommendation list from one response. Tapping a row opens an H5 or a native
 * details screen, chosen by the row's type. The row last opened natively in each list is
 * remembered, so a later "searchGame" or "recommendGame" broadcast can redraw just that row. The
 * two receivers are registered from initView and unregistered in onDestroy.
 */
package com.dordario.guild.module.home.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.gson.Gson;
import com.dordario.guild.R;
import com.dordario.guild.core.http.OkGoUtils;
import com.dordario.guild.core.util.KeyBoardUtils;
import com.dordario.guild.core.util.TextUtil;
import com.dordario.guild.core.util.ToastUtils;
import com.dordario.guild.module.base.BaseActivity;
import com.dordario.guild.module.home.adapter.SearchGameAdapter;
import com.dordario.guild.module.home.adapter.SearchRecommendAdapter;
import com.dordario.guild.module.home.bean.GameSearchListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchActivity extends BaseActivity {

    @BindView(R.id.recommend_recycler)
    RecyclerView recommend_recycler;
    @BindView(R.id.search_recycler)
    RecyclerView search_recycler;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.tv_tishi)
    TextView tv_tishi;
    @BindView(R.id.tv_zanwu)
    TextView tv_zanwu;
    @BindView(R.id.tv_search)
    TextView tv_search;

    /**
     * Query text sent by the most recent search, read from et_search when the search starts.
     */
    private String game_search;
    private GameSearchListBean gameSearchListBean;
    private List<GameSearchListBean.DataBean.SearchGameListBean> searchList = new ArrayList<>();
    private List<GameSearchListBean.DataBean.GameListBean> recommendList = new ArrayList<>();
    private SearchGameAdapter searchAdapter;
    private SearchRecommendAdapter recommendAdapter;
    private RequestManager glide;
    private RefreshItemReceiver refreshItemReceiver;
    private RefreshItemRecommendReceiver refreshItemRecommendReceiver;

    /**
     * Result row last opened in the native details screen; H5 opens leave it unchanged, and
     * RefreshItemReceiver redraws this entry.
     */
    private GameSearchListBean.DataBean.SearchGameListBean searchGameListBean;
    /**
     * Recommended row last opened in the native details screen, redrawn by
     * RefreshItemRecommendReceiver.
     */
    private GameSearchListBean.DataBean.GameListBean gameListBean;

    @Override
    public int initLayout() {
        return R.layout.activity_search;
    }

    @Override
    public void initView() {
        glide = Glide.with(this);
        search_recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        search_recycler.setNestedScrollingEnabled(false);
        searchAdapter = new SearchGameAdapter(mContext, searchList, glide);
        search_recycler.setItemAnimator(new DefaultItemAnimator());
        search_recycler.setAdapter(searchAdapter);

        searchAdapter.OnDownloadOnclick(new SearchGameAdapter.OnDownloadOnclick() {
            @Override
            public void setOnclickItem(View view, int position) {

                // Type "1" goes to the H5 details screen without remembering the row; any other
                // type, null included, opens the native screen and records the bean for the
                // broadcast refresh.
                if ("1".equals(searchList.get(position).getType())){//H5跳转
                    Map<String, Object> map = new HashMap<>();
                    map.put("gameID", searchList.get(position).getId());
                    startAty(H5GameDetailsActivity.class,map);
                }else {
                    Map<String, Object> map = new HashMap<>();
                    map.put("gameID", searchList.get(position).getId());
                    startAty(GameDetailsActivity.class, map);
                    searchGameListBean = searchList.get(position);
                }
            }

            @Override
            public void setOnclickDownload(View view, int position) {

            }
        });

        recommend_recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recommend_recycler.setNestedScrollingEnabled(false);
        recommendAdapter = new SearchRecommendAdapter(mContext, recommendList, glide);
        recommend_recycler.setItemAnimator(new DefaultItemAnimator());
        recommend_recycler.setAdapter(recommendAdapter);

        recommendAdapter.OnDownloadOnclick(new SearchRecommendAdapter.OnDownloadOnclick() {
            @Override
            public void setOnclickItem(View view, int position) {
                // Same split as the result list: only the native branch stores the bean in
                // gameListBean.
                if ("1".equals(recommendList.get(position).getType())){//H5跳转
                    Map<String, Object> map = new HashMap<>();
                    map.put("gameID", recommendList.get(position).getId());
                    startAty(H5GameDetailsActivity.class,map);
                }else {
                Map<String, Object> map = new HashMap<>();
                map.put("gameID", recommendList.get(position).getId());
                startAty(GameDetailsActivity.class, map);
                gameListBean = recommendList.get(position);
                }
            }

            @Override
            public void setOnclickDownload(View view, int position) {

            }
        });
        // Receivers are registered once per initView, and onDestroy unregisters whichever of the
        // two fields are set.
        registerCardBroadCast();
        btnListener();
    }

    /**
     * Action of tv_search: 0 while the box is empty, so a tap closes the screen; 1 once it holds
     * text, so a tap runs gameSearch. afterTextChanged keeps it in step with the box.
     */
    private  int model = 0;

    private void gameSearch() {
        // Both lists are emptied and both adapters notified before the request, so a failed or
        // empty response never leaves results from the previous query on screen.
        searchList.clear();
        recommendList.clear();
        searchAdapter.notifyDataSetChanged();
        recommendAdapter.notifyDataSetChanged();
        game_search = et_search.getText().toString();
        Map<String, Object> map = new HashMap<>();
        map.put("action", "appgamesearch");
        map.put("Search", game_search);
        OkGoUtils.getInstance().POST("https://apps.guild-service.example/WS/MobileInterface.ashx", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {


            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String str) {
                gameSearchListBean = new Gson().fromJson(str, GameSearchListBean.class);
                // A parsed body with code 0 counts as success; a null parse or any other code
                // falls through to the "no data" toast.
                if (gameSearchListBean != null && gameSearchListBean.getCode() == 0) {
                    // Example: a result list of 3 games shows the results and hides tv_zanwu; a
                    // null or empty result list shows tv_zanwu and hides the results. The
                    // recommendation list is filled in both cases.
                    if (gameSearchListBean.getData().getSearchGameList() != null && gameSearchListBean.getData().getSearchGameList().size() > 0) {
                        tv_zanwu.setVisibility(View.GONE);
                        search_recycler.setVisibility(View.VISIBLE);
                        tv_tishi.setVisibility(View.VISIBLE);
                        //搜索到的列表
                        searchList.addAll(gameSearchListBean.getData().getSearchGameList());
                        searchAdapter.notifyDataSetChanged();
                        //为你推荐列表
                        recommendList.addAll(gameSearchListBean.getData().getGameList());
                        recommendAdapter.notifyDataSetChanged();
                    } else {
                        tv_zanwu.setVisibility(View.VISIBLE);
                        search_recycler.setVisibility(View.GONE);
                        tv_tishi.setVisibility(View.VISIBLE);
                        recommendList.addAll(gameSearchListBean.getData().getGameList());
                        recommendAdapter.notifyDataSetChanged();
                    }
                } else {
                    // The lists stay empty here, because they were cleared before the request.
                    ToastUtils.getInstance().toast("暂无数据");
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String str) {
                // Error callback only toasts; the lists cleared before the request stay empty.
                ToastUtils.getInstance().toast("数据异常");
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {

            }
        });

    }


    private void btnListener() {
        // The soft keyboard is requested through KeyBoardUtils with a delay argument of 800, so
        // the box is ready for typing when the screen opens.
        KeyBoardUtils.showSoftKeyBoardDelay(et_search, 800);

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                //搜索框，当搜索框中的字大于等于1个，且回显不为null的时候，显示搜索按钮，否则显示取消按钮
                if (TextUtil.isEmpty(s.toString())) {
                    tv_search.setText(R.string.cancel);
                    model = 0;
                } else {
                    tv_search.setText(R.string.search);
                    model = 1;
                }
            }
        });

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //监听软件盘的键盘的搜索按钮
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    gameSearch();
                    return true;
                }
                return false;
            }
        });
    }

    @OnClick({R.id.img_back, R.id.tv_search})
    void clickSearch(View view) {
        switch (view.getId()) {
            //取消
            case R.id.img_back:
                finishAty();
                break;
            //搜索
            case R.id.tv_search:
                // img_back always closes the screen, but tv_search closes it only while model is
                // 0; a non-empty box makes the same tap run gameSearch.
                if (model == 0) {
                    finishAty();
                } else if (model == 1) {
                    gameSearch();
                }
                break;
        }
    }

    private void registerCardBroadCast() {
        refreshItemReceiver = new RefreshItemReceiver();
        IntentFilter iFilterCard = new IntentFilter();
        iFilterCard.addAction("searchGame");
        registerReceiver(refreshItemReceiver, iFilterCard);
        refreshItemRecommendReceiver = new RefreshItemRecommendReceiver();
        IntentFilter iFilterCardItem = new IntentFilter();
        iFilterCardItem.addAction("recommendGame");
        registerReceiver(refreshItemRecommendReceiver, iFilterCardItem);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (refreshItemReceiver != null)
            unregisterReceiver(refreshItemReceiver);
        if (refreshItemRecommendReceiver != null)
            unregisterReceiver(refreshItemRecommendReceiver);

    }

    public class RefreshItemReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each receiver compares the action again before touching its list.
            if ("searchGame".equals(intent.getAction())) {
                // Nothing to redraw until a row has been opened in the native details screen.
                if (searchGameListBean != null) {
                    int i = searchList.indexOf(searchGameListBean);
                    // the item may be gone after a new search
                    if (i >= 0) {
                        // The stored bean is written back at the index indexOf found, and
                        // notifyItemChanged rebinds just that row, so any changes held by that
                        // bean object are shown.
                        searchList.set(i, searchGameListBean);
                        searchAdapter.notifyItemChanged(i);
                    }
                }
            }
        }
    }

    public class RefreshItemRecommendReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("recommendGame".equals(intent.getAction())) {
                if (gameListBean != null) {
                    // Same lookup as RefreshItemReceiver, against the recommendation list; a -1
                    // index skips the update.
                    int i = recommendList.indexOf(gameListBean);
                    // the item may be gone after a new search
                    if (i >= 0) {
                        recommendList.set(i, gameListBean);
                        recommendAdapter.notifyItemChanged(i);
                    }
                }
            }
        }
    }
}
