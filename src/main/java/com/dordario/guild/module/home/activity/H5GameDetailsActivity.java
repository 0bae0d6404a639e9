/*
 * Shows one game's details for the gameID passed in the intent, with an information page and an
 * evaluation page in a ViewPager that both receive that id. initView wires the views and pages,
 * then initData posts a detail request whose success fills the header and stores the game; until
 * then, share and play only show a toast. Playing records the game in the local WebGame table
 * once, posts a play-count update, and opens WebviewH5GameActivity with the game's download URL as
 * its url extra.
 */
package com.dordario.guild.module.home.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.dordario.guild.R;
import com.dordario.guild.core.MyApplication;
import com.dordario.guild.core.http.ApiManager;
import com.dordario.guild.core.http.OkGoUtils;
import com.dordario.guild.core.http.WebGame;
import com.dordario.guild.core.manager.UserInfoManager;
import com.dordario.guild.core.util.GlideShowUtils;
import com.dordario.guild.core.util.ShareUtils;
import com.dordario.guild.core.util.ToastUtils;
import com.dordario.guild.module.base.BaseActivity;
import com.dordario.guild.module.base.ViewPagerAdapter;
import com.dordario.guild.module.home.bean.GameDetailsBean;
import com.dordario.guild.module.home.fragment.DetailedInformationFragment;
import com.dordario.guild.module.home.fragment.UserEvaluationFragment;
import com.evrarex.aserbaosandroid.functions.database.greenDao.db.WebGameDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * H5游戏详情：游戏信息、详情/评价两页，"开始游戏"记入我的H5游戏并打开游戏网页
 */
public class H5GameDetailsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Read from the intent; it is null if the caller passed none, and it is sent as it is in both
     * requests.
     */
    private String gameID;
    /**
     * Null until the detail request succeeds with code 0; onClick checks it before share or play.
     */
    private GameDetailsBean.DataBean.GameBean game;
    private ViewPager viewPager;
    private TextView tv_information, tv_evaluate, information_line, evaluate_line;
    private List<Fragment> mFragmentList = new ArrayList<>();
    private List<String> mTitleList = new ArrayList<>();

    @Override
    public int initLayout() {
        return R.layout.activity_h5_game_details;
    }

    @Override
    public void initView() {
        gameID = getIntent().getStringExtra("gameID");
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tv_information = (TextView) findViewById(R.id.tv_information);
        tv_evaluate = (TextView) findViewById(R.id.tv_evaluate);
        information_line = (TextView) findViewById(R.id.information_line);
        evaluate_line = (TextView) findViewById(R.id.evaluate_line);
        // All five views go to onClick, which branches on the view id.
        int[] clicks = {R.id.image_back, R.id.img_share, R.id.information, R.id.evaluate, R.id.tv_play};
        for (int id : clicks) {
            findViewById(id).setOnClickListener(this);
        }

        // The same Bundle instance is set on both fragments, and each finds the game id under the
        // key gameID.
        Bundle bundle = new Bundle();
        bundle.putString("gameID", gameID);
        DetailedInformationFragment detailedInformationFragment = new DetailedInformationFragment();
        detailedInformationFragment.setArguments(bundle);
        UserEvaluationFragment userEvaluationFragment = new UserEvaluationFragment();
        userEvaluationFragment.setArguments(bundle);
        mFragmentList.clear();
        mFragmentList.add(detailedInformationFragment);
        mFragmentList.add(userEvaluationFragment);
        // mTitleList is still empty when it is handed to the adapter.
        viewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), mFragmentList, mTitleList));
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // Called last in initView; the header views it fills are looked up only when the response
        // arrives.
        initData();
    }

    private void selectTab(int position) {
        // Position 0 darkens the information tab and shows its underline, and position 1 does the
        // same for the evaluation tab; any other value leaves both tabs grey and both lines
        // hidden.
        tv_information.setTextColor(getResources().getColor(position == 0 ? R.color.black_303030 : R.color.black_686868));
        tv_evaluate.setTextColor(getResources().getColor(position == 1 ? R.color.black_303030 : R.color.black_686868));
        information_line.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
        evaluate_line.setVisibility(position == 1 ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Back and the two tab headers are tested before the null check on game, so they work
        // while the details are still loading.
        if (id == R.id.image_back) {
            finishAty();
        } else if (id == R.id.information) {
            viewPager.setCurrentItem(0);
            selectTab(0);
        } else if (id == R.id.evaluate) {
            viewPager.setCurrentItem(1);
            selectTab(1);
        } else if (game == null) {
            //详情未返回前不能分享或开始游戏
            ToastUtils.getInstance().toast("暂无数据");
        } else if (id == R.id.img_share) {
            // For example, a game id of 42 gives ApiManager.ShareURL with 42 appended; the QQ
            // share sends the logo URL, while both WeChat shares send the app icon drawable
            // instead.
            final String shareUrl = ApiManager.ShareURL + game.getId();
            ShareUtils.showShareDialog(mContext, new ShareUtils.onShareQQListener() {
                @Override
                public void onQQ() {
                    ShareUtils.sharePageToQQ(shareUrl, game.getGameName(), game.getGameLogo(), game.getGameIntroduction(),
                            new ShareUtils.onShareQQFinish() {
                                @Override
                                public void onFinish() {
                                    ToastUtils.getInstance().toast("成功");
                                }
                            });
                }
            }, new ShareUtils.onShareWeChatFriendListener() {
                @Override
                public void onWeChatFriend() {
                    ShareUtils.sharePageToWx(mContext, shareUrl, game.getGameName(), game.getGameIntroduction(), R.drawable.icon_app, ShareUtils.SHARE_TO_WX_FRIEND);
                }
            }, new ShareUtils.onShareWeChatSpaceListener() {
                @Override
                public void onWeChatSpace() {
                    ShareUtils.sharePageToWx(mContext, shareUrl, game.getGameName(), game.getGameIntroduction(), R.drawable.icon_app, ShareUtils.SHARE_TO_WX_SPACE);
                }
            });
        } else if (id == R.id.tv_play) {
            // The local save comes first, then the play-count post, whose callbacks all do
            // nothing, and then the game page is started; the post's result is never used.
            saveWebGame();
            updatePlayNumber();
            Map<String, Object> map = new HashMap<>();
            // The download URL is what the game page loads, under the key url that
            // WebviewH5GameActivity reads.
            map.put("url", game.getDownLoadUrl());
            startAty(WebviewH5GameActivity.class, map);
        }
    }

    /**
     * 记入我的H5游戏（下载管理的H5页），同一游戏只存一次
     */
    private void saveWebGame() {
        WebGameDao webGameDao = MyApplication.getInstance().getDaoSession().getWebGameDao();
        // Loads every row and compares item ids one by one; the first match returns before the
        // insert, so tapping play again adds no duplicate. A null game id matches nothing and is
        // inserted each time.
        for (WebGame webGame : webGameDao.loadAll()) {
            if (game.getId() != null && game.getId().equals(webGame.getItemId())) {
                return;
            }
        }
        webGameDao.insert(new WebGame(null, game.getId(), game.getType(), game.getGameName(),
                game.getGameIntroduction(), game.getPlayNumber(), game.getGameSize(), game.getGameLogo(),
                game.getGameType(), game.getPackageName(), game.getDownLoadUrl(), null));
    }

    private void initData() {
        Map<String, Object> map = new HashMap<>();
        // Request fields for the detail call: PageIndex is fixed at 1, and account is the
        // logged-in user's name.
        map.put("action", "gamedetail");
        map.put("gameID", gameID);
        map.put("moduler", "Detail");
        map.put("Loading", "Load");
        map.put("PageIndex", "1");
        map.put("account", UserInfoManager.getLoginName(mContext));
        OkGoUtils.getInstance().POST(ApiManager.URL, null, map,
                new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {
                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String json) {
                        GameDetailsBean bean = new Gson().fromJson(json, GameDetailsBean.class);
                        // Every link from bean to game must be present and code must be 0; a
                        // response that fails any check only shows a toast and leaves game null.
                        if (bean != null && bean.getCode() == 0 && bean.getData() != null && bean.getData().getGame() != null) {
                            game = bean.getData().getGame();
                            // The header views are looked up on each success rather than kept in
                            // fields; size and count get suffixes, so a size of 35 shows 35MB and
                            // a count of 120 shows 120人试玩.
                            GlideShowUtils.GlidePicture(Glide.with(mContext), game.getGameLogo(), (ImageView) findViewById(R.id.game_icon));
                            ((TextView) findViewById(R.id.game_name)).setText(game.getGameName());
                            ((TextView) findViewById(R.id.game_content)).setText(game.getGameIntroduction());
                            ((TextView) findViewById(R.id.game_size)).setText(game.getGameSize() + "MB");
                            ((TextView) findViewById(R.id.game_num)).setText(game.getPlayNumber() + "人试玩");
                        } else {
                            ToastUtils.getInstance().toast("暂无数据");
                        }
                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String errorMsg) {
                        // Server-reported errors show a toast; network failures, handled below,
                        // are ignored.
                        ToastUtils.getInstance().toast("数据异常");
                    }
                }, new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                    }
                });
    }

    /**
     * 记录一次试玩
     */
    private void updatePlayNumber() {
        Map<String, Object> map = new HashMap<>();
        map.put("action", "updatePlayNumber");
        // Uses gameID from the intent, not the id of the loaded game.
        map.put("gameID", gameID);
        OkGoUtils.getInstance().POST(ApiManager.URL, null, map,
                new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {
                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String json) {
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
}
