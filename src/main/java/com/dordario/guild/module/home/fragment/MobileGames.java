/*
 * Runs the mobile-games home screen. It loads two things from one endpoint: a home payload with
 * the banner, the hot games, the new games and the game types, and a paged "more games" list.
 * These fill a banner and four RecyclerViews. initView starts both requests. getGame's success
 * callback builds the banner and three sections; moreGame loads the first page, and loadMoreGame
 * appends later pages when the refresh layout asks for them. Tapping a game records which list it
 * came from in tag and a check*Bean field, and a later "mobileRefresh" broadcast uses that pair to
 * redraw the matching row.
 */
package com.dordario.guild.module.home.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.gson.Gson;
import com.dordario.guild.R;
import com.dordario.guild.core.http.OkGoUtils;
import com.dordario.guild.core.manager.UserInfoManager;
import com.dordario.guild.core.util.GlideImageLoader;
import com.dordario.guild.core.util.ToastUtils;
import com.dordario.guild.core.util.Utils;
import com.dordario.guild.core.view.dialog.ProgressDialog;
import com.dordario.guild.module.base.BaseFragment;
import com.dordario.guild.module.home.activity.ActivityAreaActivity;
import com.dordario.guild.module.home.activity.ActivityAreaDetailsH5Activity;
import com.dordario.guild.module.home.activity.AllGameActivity;
import com.dordario.guild.module.home.activity.ClassifyActivity;
import com.dordario.guild.module.home.activity.DayTaskActivity;
import com.dordario.guild.module.home.activity.GameDetailsActivity;
import com.dordario.guild.module.home.activity.GamePlayActivity;
import com.dordario.guild.module.home.adapter.HotClassAdapter;
import com.dordario.guild.module.home.adapter.MobileGamesAdapter;
import com.dordario.guild.module.home.adapter.MoreGamesAdapter;
import com.dordario.guild.module.home.bean.HomeGameBean;
import com.dordario.guild.module.home.bean.MoreGameBean;
import com.dordario.guild.module.main.LoginActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 手机游戏
 */
public class MobileGames extends BaseFragment {
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.mobile_recycler)
    RecyclerView mobile_recycler;
    @BindView(R.id.week_recycler)
    RecyclerView week_recycler;
    @BindView(R.id.more_recycler)
    RecyclerView more_recycler;
    @BindView(R.id.class_recycler)
    RecyclerView class_recycler;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    private ProgressDialog progressDialog;
    /**
     * Holder for the instance returned by getInstance; being static, it is shared by every caller
     * in the process.
     */
    private static MobileGames mobileGames;
    private RequestManager glide;
    /**
     * Banner image URLs, rebuilt from scratch on each successful home load.
     */
    private ArrayList<String> list_path;
    /**
     * Flattened per-game maps handed to hotAdapter; null until the first successful home load,
     * which is why onRefresh checks for null.
     */
    private List<Map<String, String>> hotList;
    private List<Map<String, String>> weekList;
    private HomeGameBean homeGameBean;
    private MobileGamesAdapter hotAdapter;
    private MobileGamesAdapter weekAdapter;
    private MoreGamesAdapter moreAdapter;
    private HotClassAdapter hotClassAdapter;
    private MoreGameBean moreGameBean;
    /**
     * Created eagerly because moreAdapter wraps it in initView before any response arrives; later
     * code only mutates it in place (clear, addAll, set) and never reassigns it.
     */
    private List<MoreGameBean.DataBean.MoreGameListBean> gameList = new ArrayList<>();
    private List<HomeGameBean.DataBean.HotGameBean> hotGame;
    private List<HomeGameBean.DataBean.NewGameBean> newGame;
    private RefreshItemReceiver refreshItemReceiver;
    private MoreGameBean.DataBean.MoreGameListBean checkMoreGameBean;
    private HomeGameBean.DataBean.HotGameBean checkHotGameBean;
    private HomeGameBean.DataBean.NewGameBean checkNewGameBean;
    /**
     * Which list the last tapped game came from: -1 none yet, 1 hot, 2 new, 3 more;
     * RefreshItemReceiver uses it to pick the matching check*Bean field and adapter.
     */
    private int tag = -1;
    @BindView(R.id.classicsFooter)
    ClassicsFooter classicsFooter;
    /**
     * 1-based page index sent as PageIndex; raised before each load-more, lowered again when that
     * load fails, reset to 1 on refresh.
     */
    private int page = 1;

    @Override
    public int initLayout() {
        return R.layout.mobile_game_fragment;
    }

    @Override
    public void initView() {
        glide = Glide.with(this);
        registerCardBroadCast();
        getGame();
        moreGame();

        //更多
        more_recycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        //隐藏加载更多布局
        Utils.hideSmartFreshFooter(classicsFooter);
        moreAdapter = new MoreGamesAdapter(getContext(), gameList, glide);
        more_recycler.setItemAnimator(new DefaultItemAnimator());
        more_recycler.setAdapter(moreAdapter);
        // Download taps are ignored; an item tap opens the game's details and remembers the row so
        // a later broadcast can redraw it.
        moreAdapter.OnDownloadOnclick(new MoreGamesAdapter.OnDownloadOnclick() {
            @Override
            public void setOnclickDownload(View view, int position) {
            }

            @Override
            public void setOnclickItem(View view, int position) {
                Map<String, Object> map = new HashMap<>();
                map.put("gameID", gameList.get(position).getId());
                startAty(GameDetailsActivity.class, map);
                // Recorded after startAty; the receiver reads tag and checkMoreGameBean only when
                // a broadcast arrives.
                tag = 3;
                checkMoreGameBean = gameList.get(position);
            }
        });

        //刷新
        smartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the request so PageIndex names the next page, e.g. after page
                // 1 has loaded, this asks for PageIndex 2.
                page++;
                loadMoreGame();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                // Reset before moreGame so the refreshed list starts again at the first page.
                page = 1;
                //首次加载失败时这些列表尚未创建
                if (hotList != null) {
                    hotList.clear();
                    hotAdapter.notifyDataSetChanged();
                }
                if (weekList != null) {
                    weekList.clear();
                    weekAdapter.notifyDataSetChanged();
                }
                // The bean lists are emptied along with the map lists so positions in the two stay
                // matched until the new response rebuilds them.
                if (hotGame != null) {
                    hotGame.clear();
                }
                if (newGame != null) {
                    newGame.clear();
                }
                // Both requests run again; getGame ends the refresh animation in its success and
                // error paths, and moreGame does so on success.
                getGame();
                moreGame();

            }
        });


    }


    /**
     * Handles the header shortcuts. The two "more" links open AllGameActivity with type 2 for hot
     * or 1 for new, both with classify 0. The four linear_* entries first check that a login name
     * is stored.
     */
    @OnClick({R.id.tv_moreHot, R.id.tv_moreWeek, R.id.linear_activity, R.id.linear_play, R.id.linear_realize,
            R.id.linear_sign, R.id.tv_moreClass})
    void clickPlay(View view) {
        switch (view.getId()) {
            case R.id.tv_moreHot://更多人气
                Map<String, Object> map = new HashMap<>();
                map.put("type", 2);
                map.put("classify", 0);
                startAty(AllGameActivity.class, map);
                break;
            case R.id.tv_moreWeek://更多新游
                Map<String, Object> map2 = new HashMap<>();
                map2.put("type", 1);
                map2.put("classify", 0);
                startAty(AllGameActivity.class, map2);
                break;
            case R.id.linear_play://游戏攻略
                // An empty login name counts as logged out, so the user is sent to LoginActivity
                // instead of the target screen.
                if ("".equals(UserInfoManager.getLoginName(getContext()))) {
                    startAty(LoginActivity.class);
                } else
                    startAty(GamePlayActivity.class);
                break;
            case R.id.linear_activity://活动专区
                if ("".equals(UserInfoManager.getLoginName(getContext()))) {
                    startAty(LoginActivity.class);
                } else
                    startAty(ActivityAreaActivity.class);
                break;
            case R.id.linear_sign://每日签到
                if ("".equals(UserInfoManager.getLoginName(getContext()))) {
                    startAty(LoginActivity.class);
                } else
                    startAty(DayTaskActivity.class);
                break;
            // When logged in, this entry only shows a toast and opens no screen.
            case R.id.linear_realize:
                if ("".equals(UserInfoManager.getLoginName(getContext()))) {
                    startAty(LoginActivity.class);
                } else {
                    ToastUtils.getInstance().displayToastShort("功能即将上线，尽请期待");
                }
                break;

            case R.id.tv_moreClass://全部类型
                Map<String, Object> map3 = new HashMap<>();
                // "1" is also the id given to the synthetic "more" tile in gameType, so both
                // routes open ClassifyActivity with the same argument.
                map3.put("GameType", "1");
                startAty(ClassifyActivity.class, map3);
                break;


        }
    }

    /**
     * 更多游戏
     */
    private void moreGame() {
        // Re-enabled on every call because a previous last page may have switched load-more off.
        smartRefresh.setEnableLoadMore(true);
        Map<String, Object> map = new HashMap<>();
        map.put("action", "moreGame");
        map.put("type", 0);
        // Called only from initView and onRefresh, where page is 1, so this always fetches the
        // first page.
        map.put("PageIndex", page);

        OkGoUtils.getInstance().POST("https://api.example/WS/MobileInterface.ashx", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String json) {
                moreGameBean = new Gson().fromJson(json, MoreGameBean.class);
                // On a failed parse, a non-zero code or missing data, only a toast is shown and
                // the current list is kept.
                if (moreGameBean == null || moreGameBean.getCode() != 0 || moreGameBean.getData() == null) {
                    ToastUtils.getInstance().toast("暂无数据");
                } else {
                    // clear then addAll replaces the list instead of appending, which is the
                    // difference from loadMoreGame.
                    gameList.clear();
                    gameList.addAll(moreGameBean.getData().getMoreGameList());

                    moreAdapter.notifyDataSetChanged();

                    // Pages are counted as ten games each, rounded up: totalCount 23 gives 2.3, so
                    // 3 pages; 20 gives 2. A totalCount of 0 gives 0, which never equals page 1,
                    // so load-more stays on.
                    int totalPage = (int) Math.ceil(moreGameBean.getData().getTotalCount() / 10f);
                    // Once the current page is the last one, load-more is turned off; otherwise
                    // any no-more-data state left by an earlier load-more is cleared.
                    if (totalPage == page) {
                        smartRefresh.setEnableLoadMore(false);
                    } else {
                        smartRefresh.setNoMoreData(false);
                    }
                }
                smartRefresh.finishRefresh();

            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String errorMsg) {

            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {

            }
        });
    }

    /**
     * 获取更多游戏
     */
    private void loadMoreGame() {

        Map<String, Object> map = new HashMap<>();
        map.put("action", "moreGame");
        map.put("type", 0);
        map.put("PageIndex", page);

        OkGoUtils.getInstance().POST("https://api.example/WS/MobileInterface.ashx", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String json) {
                moreGameBean = new Gson().fromJson(json, MoreGameBean.class);
                if (moreGameBean == null || moreGameBean.getCode() != 0 || moreGameBean.getData() == null) {
                    // A bad response ends loading and disables load-more; page keeps its
                    // incremented value in this case.
                    smartRefresh.finishLoadMore();
                    smartRefresh.setEnableLoadMore(false);
                } else {
                    // Appended without clearing, so rows from earlier pages stay in place.
                    gameList.addAll(moreGameBean.getData().getMoreGameList());
                    moreAdapter.notifyDataSetChanged();

                    // Same ten-per-page count: with totalCount 23 and page 3, the layout is told
                    // there is no more data.
                    int totalPage = (int) Math.ceil(moreGameBean.getData().getTotalCount() / 10f);
                    if (totalPage == page) {
                        smartRefresh.finishLoadMoreWithNoMoreData();
                    } else {
                        smartRefresh.finishLoadMore();
                    }
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String errorMsg) {
                // Rolled back so the next load-more asks for the same page again, e.g. a failed
                // page 3 is retried as PageIndex 3.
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
     * 获取游戏
     */
    private void getGame() {
        // The progress dialog is created in onLoading and kept in a field so the success and error
        // callbacks can dismiss it.
        Map<String, Object> map = new HashMap<>();
        map.put("action", "apphomepage");
        map.put("type", 0);
        OkGoUtils.getInstance().POST("https://api.example/WS/MobileInterface.ashx", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {
                progressDialog = ProgressDialog.show(getActivity(), "加载中", false, null);
            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String json) {
                homeGameBean = new Gson().fromJson(json, HomeGameBean.class);
                // The sections are rebuilt only when the response parsed, has code 0 and has data;
                // otherwise the views keep whatever they showed.
                if (homeGameBean != null && homeGameBean.getCode() == 0 && homeGameBean.getData() != null) {

                    //顶部广告栏
                    showBanner();
                    hotGame();//更多人气
                    newGame();//更多新游
                    gameType();//全部类型
                }
                smartRefresh.finishRefresh();
                // Null check because the dialog exists only if onLoading has already run.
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
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                smartRefresh.finishRefresh();
            }
        });
    }

    /**
     * Creates the fragment lazily, checking the field both before and inside the synchronized
     * block so concurrent first callers get one instance; the lock is taken on Home.class.
     */
    public static MobileGames getInstance() {
        if (mobileGames == null) {
            synchronized (Home.class) {
                if (mobileGames == null) {
                    mobileGames = new MobileGames();
                }
            }
        }
        return mobileGames;
    }


    /**
     * 顶部广告栏
     */
    private void showBanner() {
        //获取图片路径
        list_path = new ArrayList<>();
        // This local list shadows the banner view field, which is why the view is reached through
        // this.banner below.
        final List<HomeGameBean.DataBean.BannerBean> banner = homeGameBean.getData().getBanner();
        for (int i = 0; i < banner.size(); i++) {
            list_path.add(banner.get(i).getImgSrc());
        }
        //设置banner样式
        this.banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        //设置图片加载器
        this.banner.setImageLoader(new GlideImageLoader());
        //设置图片集合
        this.banner.setImages(list_path);
        //设置banner动画效果
        this.banner.setBannerAnimation(Transformer.DepthPage);
        //设置自动轮播
        this.banner.isAutoPlay(true);
        //设置轮播时间
        this.banner.setDelayTime(3000);
        //设置指示器位置（当banner模式中有指示器时）
        this.banner.setIndicatorGravity(BannerConfig.RIGHT);
        //banner设置方法全部调用完毕时最后调用
        this.banner.start();

        // The listener captures the list from this load. Genre "0" treats JumpParameters as a game
        // id and opens its details. Any other genre opens the H5 activity with the jump
        // parameters, the url type and the image.
        this.banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                if ("0".equals(banner.get(position).getGenre())) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("gameID", banner.get(position).getJumpParameters());
                    startAty(GameDetailsActivity.class, map);
                } else {
                    Map<String, Object> map = new HashMap<>();
                    map.put("JumpParameters", banner.get(position).getJumpParameters());
                    map.put("urlType", banner.get(position).getUrlType());
                    map.put("ImgSrc", banner.get(position).getImgSrc());
                    startAty(ActivityAreaDetailsH5Activity.class, map);
                }


            }
        });

    }


    /**
     * 更多人气
     */
    private void hotGame() {
        //加载数据
        hotList = new ArrayList<>();
        // `hotGame` keeps the beans while `hotList` holds flattened maps for the adapter. Both are
        // filled in the same order, so a position means the same game in each.
        hotGame = homeGameBean.getData().getHotGame();
        for (int i = 0; i < hotGame.size(); i++) {
            Map<String, String> map = new HashMap<>();
            map.put("id", hotGame.get(i).getId());
            map.put("GameName", hotGame.get(i).getGameName());
            map.put("GameIntroduction", hotGame.get(i).getGameIntroduction());
            map.put("PlayNumber", hotGame.get(i).getPlayNumber());
            map.put("GameSize", hotGame.get(i).getGameSize());
            map.put("GameLogo", hotGame.get(i).getGameLogo());
            map.put("GameType", hotGame.get(i).getGameType());
            map.put("DownLoadUrl", hotGame.get(i).getDownLoadUrl());
            map.put("PackageName", hotGame.get(i).getPackageName());
            hotList.add(map);
        }
        // The layout manager and adapter are created anew on each successful load, so hotAdapter
        // always points at the adapter for the current hotList.
        mobile_recycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        hotAdapter = new MobileGamesAdapter(getContext(), hotList, glide);
        mobile_recycler.setItemAnimator(new DefaultItemAnimator());
        mobile_recycler.setAdapter(hotAdapter);
        hotAdapter.OnDownloadOnclick(new MobileGamesAdapter.OnDownloadOnclick() {
            @Override
            public void setOnclickDownload(View view, int position) {
            }

            @Override
            public void setOnclickItem(View view, int position) {
                Map<String, Object> map = new HashMap<>();
                // The bean is looked up by the same position in hotGame; this works because the
                // lists are filled in the same order.
                map.put("gameID", hotGame.get(position).getId());
                startAty(GameDetailsActivity.class, map);
                // Same bookkeeping as for the more list. The picked bean comes from `hotGame`,
                // whose indices match the rows of `hotList`.
                tag = 1;
                checkHotGameBean = hotGame.get(position);
            }
        });
    }

    /**
     * 更多新游
     */
    private void newGame() {
        // Rebuilt on every successful home load, exactly like hotList.
        weekList = new ArrayList<>();
        // Same pairing as the hot list: `newGame` and `weekList` share indices.
        newGame = homeGameBean.getData().getNewGame();
        for (int i = 0; i < newGame.size(); i++) {
            Map<String, String> map2 = new HashMap<>();
            map2.put("id", newGame.get(i).getId());
            map2.put("GameName", newGame.get(i).getGameName());
            map2.put("GameIntroduction", newGame.get(i).getGameIntroduction());
            map2.put("PlayNumber", newGame.get(i).getPlayNumber());
            map2.put("GameSize", newGame.get(i).getGameSize());
            map2.put("GameLogo", newGame.get(i).getGameLogo());
            map2.put("GameType", newGame.get(i).getGameType());
            map2.put("DownLoadUrl", newGame.get(i).getDownLoadUrl());
            map2.put("PackageName", newGame.get(i).getPackageName());
            weekList.add(map2);
        }
        // As with the hot list, a new adapter replaces weekAdapter on each load.
        week_recycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        weekAdapter = new MobileGamesAdapter(getContext(), weekList, glide);
        week_recycler.setItemAnimator(new DefaultItemAnimator());
        week_recycler.setAdapter(weekAdapter);
        weekAdapter.OnDownloadOnclick(new MobileGamesAdapter.OnDownloadOnclick() {
            @Override
            public void setOnclickDownload(View view, int position) {
            }

            @Override
            public void setOnclickItem(View view, int position) {
                Map<String, Object> map = new HashMap<>();
                map.put("gameID", newGame.get(position).getId());
                startAty(GameDetailsActivity.class, map);
                // Same bookkeeping for the new-game list. The picked bean comes from `newGame`,
                // whose indices match the rows of `weekList`.
                tag = 2;
                checkNewGameBean = newGame.get(position);
            }
        });
    }

    /**
     * 全部类型
     */
    private void gameType() {
        // Six images are supplied because the tile list below is capped at six entries, five types
        // plus the "more" tile.
        int[] image = new int[]{R.drawable.hotclass_1, R.drawable.hotclass_2, R.drawable.hotclass_3, R.drawable.hotclass_4,
                R.drawable.hotclass_5, R.drawable.hotclass_6};//游戏类型对应的图片
        final List<HomeGameBean.DataBean.GameTypeBean> gameType = homeGameBean.getData().getGameType();
        final List<HomeGameBean.DataBean.GameTypeBean> gameTypeNew = new ArrayList<>();//遍历出来的数据

        // With more than five types, only the first five are kept, e.g. 8 types give 5 plus
        // "more", so 6 tiles. With 3 types, all are kept plus "more", so 4 tiles.
        if (gameType.size() > 5) {
            for (int j = 0; j < gameType.size(); j++) {
                if (j < 5) {
                    gameTypeNew.add(gameType.get(j));
                }
            }
            // The synthetic tile gets id "1", the same value the tv_moreClass link sends.
            HomeGameBean.DataBean.GameTypeBean bean = new HomeGameBean.DataBean.GameTypeBean();
            bean.setTypeName("更多");
            bean.setId("1");
            gameTypeNew.add(bean);
        } else {
            gameTypeNew.addAll(gameType);
            HomeGameBean.DataBean.GameTypeBean bean = new HomeGameBean.DataBean.GameTypeBean();
            bean.setTypeName("更多");
            bean.setId("1");
            gameTypeNew.add(bean);
        }


        // Three columns, so six tiles form two rows.
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 3,
                GridLayoutManager.VERTICAL, false);
        class_recycler.setLayoutManager(mLayoutManager);
        hotClassAdapter = new HotClassAdapter(getActivity(), image, gameTypeNew);
        class_recycler.setItemAnimator(new DefaultItemAnimator());
        class_recycler.setAdapter(hotClassAdapter);
        hotClassAdapter.OnItemOnclick(new HotClassAdapter.OnItemOnclick() {
            @Override
            public void setOnclickItem(View view, int position) {
                Map<String, Object> map = new HashMap<>();
                // Each tile passes its type id; the "more" tile passes "1".
                map.put("GameType", gameTypeNew.get(position).getId());
                startAty(ClassifyActivity.class, map);
            }
        });

    }

    /**
     * The receiver is registered on the host activity only if the fragment is already attached;
     * otherwise it is created but no broadcast will reach it.
     */
    private void registerCardBroadCast() {
        refreshItemReceiver = new RefreshItemReceiver();
        IntentFilter iFilterCard = new IntentFilter();
        iFilterCard.addAction("mobileRefresh");
        if (getActivity() != null) {
            getActivity().registerReceiver(refreshItemReceiver, iFilterCard);
        }

    }


    /**
     * On "mobileRefresh" it uses tag to choose among the hot, new and more lists and finds the
     * remembered bean there with indexOf. It stores that same bean back at that index and asks the
     * matching adapter to rebind just that row.
     */
    public class RefreshItemReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("mobileRefresh".equals(intent.getAction())) {
                if (tag == 1) {
                    // indexOf returns -1 once the bean is gone, e.g. after a refresh has rebuilt
                    // hotGame, so no row is touched then.
                    if (checkHotGameBean != null && hotGame.indexOf(checkHotGameBean) >= 0) {
                        int i = hotGame.indexOf(checkHotGameBean);
                        hotGame.set(i, checkHotGameBean);
                        hotAdapter.notifyItemChanged(i);
                    }

                } else if (tag == 2) {
                    // Same lookup for the new-game list, guarded the same way against a bean that
                    // has already been replaced.
                    if (checkNewGameBean != null && newGame.indexOf(checkNewGameBean) >= 0) {
                        int i = newGame.indexOf(checkNewGameBean);
                        newGame.set(i, checkNewGameBean);
                        weekAdapter.notifyItemChanged(i);
                    }

                } else if (tag == 3) {
                    // For the paged list the bean is searched in gameList, which holds every page
                    // loaded so far.
                    if (checkMoreGameBean != null && gameList.indexOf(checkMoreGameBean) >= 0) {
                        int i = gameList.indexOf(checkMoreGameBean);
                        gameList.set(i, checkMoreGameBean);
                        moreAdapter.notifyItemChanged(i);
                    }
                }
            }
        }
    }
}
