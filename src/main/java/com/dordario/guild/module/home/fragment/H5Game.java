/*
 * Builds the H5-games home screen: a banner carousel, a category grid, a hot-games list, a
 * new-games-of-the-week list and a paged "more games" list below them. initView fires two POST
 * requests. getGame rebuilds the banner, the two game lists and the category grid from one
 * home-page response. moreGame loads the first page of the paged list. Pull-to-refresh resets the
 * page and repeats both requests, while load-more bumps the page and appends through loadMoreGame.
 * Click handlers pass an id or type in a map to startAty, and several first redirect to login when
 * no login name is stored.
 */
package com.dordario.guild.module.home.fragment;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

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
import com.dordario.guild.module.home.activity.ClassifyH5Activity;
import com.dordario.guild.module.home.activity.DayTaskActivity;
import com.dordario.guild.module.home.activity.GameDetailsActivity;
import com.dordario.guild.module.home.activity.GamePlayActivity;
import com.dordario.guild.module.home.activity.H5GameDetailsActivity;
import com.dordario.guild.module.home.adapter.H5GamesAdapter;
import com.dordario.guild.module.home.adapter.H5MoreGamesAdapter;
import com.dordario.guild.module.home.adapter.HotClassAdapter;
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
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class H5Game extends BaseFragment {
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.class_recycler)
    RecyclerView class_recycler;
    @BindView(R.id.mobile_recycler)
    RecyclerView mobile_recycler;
    @BindView(R.id.week_recycler)
    RecyclerView week_recycler;
    @BindView(R.id.more_recycler)
    RecyclerView more_recycler;
    /**
     * Cached instance handed out by getInstance; it is not tied to any view that this fragment
     * inflates.
     */
    private static H5Game h5Game;
    /**
     * Image URLs for the carousel, rebuilt from the banner beans on every successful home-page
     * load.
     */
    private ArrayList<String> list_path;
    /**
     * One string map per hot game, kept in the same order as hotGame so an adapter position
     * indexes both lists.
     */
    private List<Map<String, String>> hotList;
    private List<Map<String, String>> weekList;
    private H5GamesAdapter hotH5Adapter;
    private H5GamesAdapter weekH5Adapter;
    private H5MoreGamesAdapter moreH5Adapter;
    private HotClassAdapter hotClassAdapter;
    @BindView(R.id.classicsFooter)
    ClassicsFooter classicsFooter;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    /**
     * These point at the lists inside the last parsed HomeGameBean, and the list click listeners
     * resolve ids through them.
     */
    private List<HomeGameBean.DataBean.HotGameBean> hotGame;
    private List<HomeGameBean.DataBean.NewGameBean> newGame;
    private HomeGameBean homeGameBean;
    private MoreGameBean moreGameBean;
    /**
     * 1-based page index sent as PageIndex; moreGame sends it as 1, and loadMoreGame sends it
     * after onLoadMore has advanced it.
     */
    private int page = 1;
    /**
     * This same list instance is handed to moreH5Adapter, so it is only ever cleared or appended
     * to and never reassigned; otherwise notifyDataSetChanged would not show the new rows.
     */
    private List<MoreGameBean.DataBean.MoreGameListBean> gameList = new ArrayList<>();
    private ProgressDialog progressDialog;
    /**
     * One Glide request manager bound to this fragment, shared by every list adapter built here.
     */
    private RequestManager glide;


    @Override
    public int initLayout() {
        return R.layout.mobile_game_fragment;
    }

    @Override
    public void initView() {
        // Glide must be ready before any adapter is built, including the ones that getGame's
        // success handler creates.
        glide = Glide.with(this);
        getGame();
        moreGame();


        more_recycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        Utils.hideSmartFreshFooter(classicsFooter);

        // The adapter reads gameList directly, which is why both request handlers change that list
        // in place.
        moreH5Adapter = new H5MoreGamesAdapter(getContext(), gameList, glide);
        more_recycler.setItemAnimator(new DefaultItemAnimator());
        more_recycler.setAdapter(moreH5Adapter);
        moreH5Adapter.OnDownloadOnclick(new H5MoreGamesAdapter.OnDownloadOnclick() {
            @Override
            public void setOnclickDownload(View view, int position) {

            }

            @Override
            public void setOnclickItem(View view, int position) {
                Map<String, Object> map = new HashMap<>();
                // The position indexes gameList itself, the same list that the adapter displays.
                map.put("gameID", gameList.get(position).getId());
                startAty(H5GameDetailsActivity.class, map);
            }
        });

        smartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page is advanced before the request. loadMoreGame's failure handlers step it
                // back, so a failed page is asked for again next time.
                page++;
                loadMoreGame();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {

                // Going back to page 1 makes moreGame replace gameList instead of appending to it.
                page = 1;
                // hotList and weekList exist only after a successful home-page load, hence the
                // null checks. Clearing them and notifying the current adapters empties those rows
                // until getGame builds new adapters.
                if (hotList != null) {
                    hotList.clear();
                    hotH5Adapter.notifyDataSetChanged();
                }
                if (weekList != null) {
                    weekList.clear();
                    weekH5Adapter.notifyDataSetChanged();
                }
                // These lists belong to the old response, and getGame's success handler replaces
                // the references with the new ones.
                if (hotGame != null) hotGame.clear();
                if (newGame != null) newGame.clear();
                getGame();
                moreGame();
            }
        });

    }


    @OnClick({R.id.linear_play, R.id.tv_moreHot, R.id.tv_moreWeek, R.id.linear_sign, R.id.linear_realize, R.id.linear_activity, R.id.tv_moreClass})
    void clickPlay(View view) {
        switch (view.getId()) {
            case R.id.linear_play:
                // An empty stored login name counts as logged out: the login screen opens and the
                // requested screen is skipped.
                if ("".equals(UserInfoManager.getLoginName(getContext()))) {
                    startAty(LoginActivity.class);
                    return;
                }

                startAty(GamePlayActivity.class);

                break;
            case R.id.tv_moreHot:
                // The hot list opens AllGameActivity with type 2, and the weekly list below uses
                // type 1. Both pass classify 1.
                Map<String, Object> map = new HashMap<>();

                map.put("type", 2);
                map.put("classify", 1);
                startAty(AllGameActivity.class, map);

                break;
            case R.id.tv_moreWeek:
                Map<String, Object> map2 = new HashMap<>();

                map2.put("type", 1);
                map2.put("classify", 1);
                startAty(AllGameActivity.class, map2);

                break;
            case R.id.tv_moreClass:
                Map<String, Object> map3 = new HashMap<>();

                // "1" is also the id of the extra grid entry that gameType appends, so both lead
                // to the same classify screen.
                map3.put("GameType", "1");
                startAty(ClassifyH5Activity.class, map3);

                break;
            case R.id.linear_sign:
                if ("".equals(UserInfoManager.getLoginName(getContext()))) {
                    startAty(LoginActivity.class);
                    return;
                }

                startAty(DayTaskActivity.class);

                break;
            case R.id.linear_realize:
                if ("".equals(UserInfoManager.getLoginName(getContext()))) {
                    startAty(LoginActivity.class);
                    return;
                }
                // Even for a logged-in user this entry only shows a toast and opens no screen.
                ToastUtils.getInstance().displayToastShort("功能即将上线，尽请期待");

                break;
            case R.id.linear_activity:
                if ("".equals(UserInfoManager.getLoginName(getContext()))) {
                    startAty(LoginActivity.class);
                    return;
                }

                startAty(ActivityAreaActivity.class);
                break;
        }

    }

    private void moreGame() {

        // Load-more is switched back on before each first-page fetch, because reaching the last
        // page earlier may have turned it off.
        smartRefresh.setEnableLoadMore(true);
        Map<String, Object> map = new HashMap<>();
        map.put("action", "moreGame");
        map.put("type", 1);
        map.put("PageIndex", page);
        OkGoUtils.getInstance().POST("https://apps.guildhost.example/WS/MobileInterface.ashx", null, map, new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {
                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String result) {
                        moreGameBean = new Gson().fromJson(result, MoreGameBean.class);
                        // A response counts as good only when it parses, its code is 0 and its
                        // data is present.
                        if (moreGameBean != null && moreGameBean.getCode() == 0 && moreGameBean.getData() != null) {
                            // Page 1 replaces the list, so a refresh does not stack new rows on
                            // top of old ones.
                            gameList.clear();
                            gameList.addAll(moreGameBean.getData().getMoreGameList());
                            moreH5Adapter.notifyDataSetChanged();
                            // Page count assumes 10 items per page. For totalCount 25, 25/10 = 2.5
                            // rounds up to 3 pages, so page 1 keeps load-more on. For totalCount 8
                            // the result is 1, which matches page 1 and turns load-more off at
                            // once.
                            int totalPage = (int) Math.ceil(((float) moreGameBean.getData().getTotalCount() / 10));
                            if (totalPage == page) {
                                smartRefresh.setEnableLoadMore(false);
                            } else {
                                smartRefresh.setNoMoreData(false);
                            }
                        } else {
                            ToastUtils.getInstance().toast("暂无数据");
                        }
                        // Reached after either branch of a parsed response, so the pull-to-refresh
                        // header stops spinning.
                        smartRefresh.finishRefresh();
                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String msg) {

                    }
                }
                , new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                    }
                }


        );
    }

    /**
     * 加载更多
     */
    private void loadMoreGame() {
        // Same request as moreGame, but it runs with the page that onLoadMore has already
        // advanced.
        Map<String, Object> map = new HashMap<>();
        map.put("action", "moreGame");
        map.put("type", 1);
        map.put("PageIndex", page);
        OkGoUtils.getInstance().POST("https://apps.guildhost.example/WS/MobileInterface.ashx", null, map, new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {
                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String result) {
                        moreGameBean = new Gson().fromJson(result, MoreGameBean.class);
                        if (moreGameBean != null && moreGameBean.getCode() == 0 && moreGameBean.getData() != null) {
                            // Later pages are appended to the shared list rather than replacing
                            // it.
                            gameList.addAll(moreGameBean.getData().getMoreGameList());
                            moreH5Adapter.notifyDataSetChanged();
                            int totalPage = (int) Math.ceil(((float) moreGameBean.getData().getTotalCount() / 10));
                            // On the last page the footer switches to its no-more-data state
                            // instead of offering another load.
                            if (totalPage == page) {
                                smartRefresh.finishLoadMoreWithNoMoreData();
                            } else {
                                smartRefresh.finishLoadMore();
                            }
                        } else {
                            // A bad code or missing data ends the load and disables further
                            // load-more until the next first-page fetch turns it back on.
                            smartRefresh.finishLoadMore();
                            smartRefresh.setEnableLoadMore(false);
                        }
                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String msg) {
                        // The page is rolled back so that the next load-more asks for this same
                        // page again.
                        page--;
                        smartRefresh.finishLoadMore();
                    }
                }
                , new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        page--;
                        smartRefresh.finishLoadMore();
                    }
                }


        );

    }

    private void getGame() {
        Map<String, Object> map = new HashMap<>();
        map.put("action", "apphomepage");
        map.put("type", 1);

        OkGoUtils.getInstance().POST("https://apps.guildhost.example/WS/MobileInterface.ashx", null, map, new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {
                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String result) {
                        // Parsed into a field so that showBanner, hotGame, newGame and gameType
                        // can all read the same response.
                        homeGameBean = new Gson().fromJson(result, HomeGameBean.class);
                        if (homeGameBean != null && homeGameBean.getCode() == 0 && homeGameBean.getData() != null) {
                            // Each of these rebuilds its own section from homeGameBean, so they
                            // are called only after the success check.
                            showBanner();
                            hotGame();
                            newGame();
                            gameType();
                        } else {
                            ToastUtils.getInstance().toast("数据异常");
                        }
                        // Stopping the refresh here and in both error handlers ends the spinner
                        // whatever the outcome.
                        smartRefresh.finishRefresh();
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String msg) {
                        smartRefresh.finishRefresh();
                    }
                }
                , new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        smartRefresh.finishRefresh();
                    }
                }


        );
    }

    /**
     * Lazily creates one shared instance, testing for null both before and inside a block
     * synchronized on Home.class.
     */
    public static H5Game getInstance() {
        if (h5Game == null) {
            synchronized (Home.class) {
                if (h5Game == null) {
                    h5Game = new H5Game();
                }
            }
        }
        return h5Game;
    }

    /**
     * 顶部轮播图
     */
    private void showBanner() {
        // A new list on each call discards the paths from the previous load.
        list_path = new ArrayList<>();
        // banners is captured by the click listener below, so positions map back to the same
        // banner list that produced list_path.
        List<HomeGameBean.DataBean.BannerBean> banners = homeGameBean.getData().getBanner();
        for (int i = 0; i < banners.size(); i++) {
            list_path.add(banners.get(i).getImgSrc());
        }

        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        banner.setImageLoader(new GlideImageLoader());
        // MyLoader hands each path string to Glide.
        banner.setImageLoader(new MyLoader());
        banner.setImages(list_path);
        banner.setBannerAnimation(Transformer.DepthPage);
        //设置自动轮播，默认为true
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(3000);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(BannerConfig.RIGHT);
        //banner设置方法全部调用完毕时最后调用
        banner.start();

        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // A genre of "0" treats JumpParameters as a game id for the game details screen.
                // Any other genre, null included, opens the H5 activity page with JumpParameters
                // and urlType.
                String genre = banners.get(position).getGenre();
                if ("0".equals(genre)) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("gameID", banners.get(position).getJumpParameters());
                    startAty(GameDetailsActivity.class, map);
                } else {
                    Map<String, Object> map = new HashMap<>();
                    map.put("JumpParameters", banners.get(position).getJumpParameters());
                    map.put("urlType", banners.get(position).getUrlType());
                    startAty(ActivityAreaDetailsH5Activity.class, map);
                }

            }
        });
    }


    /**
     * 自定义图片加载器
     */
    private class MyLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // The cast holds because setImages receives list_path, which contains only strings.
            Glide.with(context).load((String) path).into(imageView);
        }
    }

    /**
     * 热门游戏
     */
    private void hotGame() {

        // Each hot game is flattened into a map of its string fields, and the H5GamesAdapter
        // receives these maps.
        hotList = new ArrayList<>();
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
            hotList.add(map);
        }

        mobile_recycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // A new adapter is built on every successful load; onRefresh empties the previous one
        // before the reload.
        hotH5Adapter = new H5GamesAdapter(hotList, glide);
        mobile_recycler.setItemAnimator(new DefaultItemAnimator());
        mobile_recycler.setAdapter(hotH5Adapter);
        // The download callback and the row callback both open the details screen for the same
        // game id.
        hotH5Adapter.OnDownloadOnclick(new H5GamesAdapter.OnDownloadOnclick() {
            @Override
            public void setOnclickDownload(View view, int position) {

                Map<String, Object> map = new HashMap<>();
                // hotList is built from hotGame in the same order, so an adapter position also
                // indexes hotGame.
                map.put("gameID", hotGame.get(position).getId());
                startAty(H5GameDetailsActivity.class, map);
            }

            @Override
            public void setOnclickItem(View view, int position) {

                Map<String, Object> map = new HashMap<>();
                map.put("gameID", hotGame.get(position).getId());
                startAty(H5GameDetailsActivity.class, map);
            }
        });
    }

    /**
     * 一周新游
     */
    private void newGame() {
        weekList = new ArrayList<Map<String, String>>();
        // Built the same way as hotGame, but from the response's new-game list and shown in
        // week_recycler.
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

            weekList.add(map2);
        }
        week_recycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // Like the hot list, a new adapter is created on every successful load.
        weekH5Adapter = new H5GamesAdapter(weekList, glide);
        week_recycler.setItemAnimator(new DefaultItemAnimator());
        week_recycler.setAdapter(weekH5Adapter);
        weekH5Adapter.OnDownloadOnclick(new H5GamesAdapter.OnDownloadOnclick() {
            @Override
            public void setOnclickDownload(View view, int position) {
                Map<String, Object> map = new HashMap<>();
                // weekList mirrors newGame item by item, so positions line up the same way as for the
                // hot list.
                map.put("gameID", newGame.get(position).getId());
                startAty(H5GameDetailsActivity.class, map);
            }

            @Override
            public void setOnclickItem(View view, int position) {
                Map<String, Object> map = new HashMap<>();
                map.put("gameID", newGame.get(position).getId());
                startAty(H5GameDetailsActivity.class, map);
            }
        });
    }

    private void gameType() {
        // Six drawables, which matches the most entries the grid can hold: up to five server types
        // plus the extra entry.
        int[] image = new int[]{R.drawable.hotclass_1, R.drawable.hotclass_2, R.drawable.hotclass_3
                , R.drawable.hotclass_4, R.drawable.hotclass_5, R.drawable.hotclass_6};

        // The grid is built from gameTypeNew, a trimmed copy of the server list plus one extra
        // entry.
        List<HomeGameBean.DataBean.GameTypeBean> gameType = homeGameBean.getData().getGameType();
        List<HomeGameBean.DataBean.GameTypeBean> gameTypeNew = new ArrayList<>();
        // For example, 8 server types keep the first 5 and add the extra entry, giving 6 cells,
        // while 3 server types keep all 3 and give 4 cells.
        if (gameType.size() > 5) {
            // The loop walks the whole list but adds only the first five.
            for (int j = 0; j < gameType.size(); j++) {
                if (j < 5) {
                    gameTypeNew.add((gameType.get(j)));
                }
            }
            // The extra entry is built locally with id "1", the same value that tv_moreClass sends
            // as GameType.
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
        // Three columns, so the most entries gameType builds, six, fill two rows.
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 3, LinearLayoutManager.VERTICAL, false);
        class_recycler.setLayoutManager(mLayoutManager);
        hotClassAdapter = new HotClassAdapter(getActivity(), image, gameTypeNew);
        class_recycler.setItemAnimator(new DefaultItemAnimator());
        class_recycler.setAdapter(hotClassAdapter);
        hotClassAdapter.OnItemOnclick(new HotClassAdapter.OnItemOnclick() {
            @Override
            public void setOnclickItem(View view, int position) {
                Map<String, Object> map = new HashMap<>();
                // The position indexes gameTypeNew, so tapping the last cell sends the extra
                // entry's id "1".
                map.put("GameType", gameTypeNew.get(position).getId());
                startAty(ClassifyH5Activity.class, map);
            }
        });
    }

}
