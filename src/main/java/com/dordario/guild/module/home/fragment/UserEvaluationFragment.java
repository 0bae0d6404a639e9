/*
 * Shows a game's user reviews in a paged list inside a pull-to-refresh layout, and opens the
 * evaluate screen for the user's own review. initData fetches the page in the shared page counter.
 * It keeps the parsed response for the evaluate button and chooses between the list and the empty
 * image. loadMore appends later pages to the same list the adapter was given. A refresh, or an OK
 * result from the evaluate screen, resets page to 1 and empties the list before calling initData,
 * so the reload starts from an empty list.
 */
package com.dordario.guild.module.home.fragment;

import android.app.Activity;
import android.content.Intent;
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
import com.google.gson.Gson;
import com.dordario.guild.R;
import com.dordario.guild.core.http.OkGoUtils;
import com.dordario.guild.core.manager.UserInfoManager;
import com.dordario.guild.core.util.ToastUtils;
import com.dordario.guild.core.util.Utils;
import com.dordario.guild.module.base.BaseFragment;
import com.dordario.guild.module.home.activity.EvaluateActivity;
import com.dordario.guild.module.home.adapter.UserEvaluationAdapter;
import com.dordario.guild.module.home.bean.GameDetailsBean;
import com.dordario.guild.module.main.LoginActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserEvaluationFragment extends BaseFragment {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.img_empty)
    ImageView img_empty;
    @BindView(R.id.user_number)
    TextView user_number;
    @BindView(R.id.classicsFooter)
    ClassicsFooter classicsFooter;

    private String gameID;
    private List<GameDetailsBean.DataBean.ReviewsBean> list;
    private UserEvaluationAdapter adapter;
    /**
     * 1-based index of the last page requested, sent as PageIndex and shared by both loaders.
     */
    private int page = 1;
    private RequestManager glide;
    /**
     * Holds only initData's last response; loadMore parses into a local, so this keeps the first
     * page's data that the evaluate button reads.
     */
    private GameDetailsBean gameDetailsBean;

    @Override
    public int initLayout() {
        return R.layout.fragment_user_evaluation;
    }

    @Override
    public void initView() {
        list = new ArrayList<>();
        glide = Glide.with(getContext());
        // The fragment must be created with an arguments bundle holding "gameID" as a String; with
        // no arguments getArguments() returns null and this line throws.
        gameID = (String) getArguments().get("gameID");
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        Utils.hideSmartFreshFooter(classicsFooter);
        adapter = new UserEvaluationAdapter(getContext(), list, glide);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        // Refresh and load-more both go through this listener; each mutates the list in place and
        // then calls notifyDataSetChanged.
        smartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is incremented before the request and rolled back if the request fails.
                page++;
                loadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                list.clear();
                adapter.notifyDataSetChanged();
                initData();
            }
        });

        // First load once the views and adapter are ready.
        initData();
    }


    @OnClick(R.id.evaluate_btn)
    void onclikEvaluate(View view) {
        // An empty login name is taken as logged out, so the login screen opens instead of the
        // evaluate screen.
        if ("".equals(UserInfoManager.getLoginName(getContext()))) {
            startAty(LoginActivity.class);
        } else {
            // Nothing to evaluate until the first page has answered with the game's data.
            if (gameDetailsBean == null || gameDetailsBean.getData() == null) return;
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("MyReviews", gameDetailsBean.getData().getMyReviews());
            map.put("GameID", gameID);
            map.put("gameContent", gameDetailsBean.getData().getMyComments());
            map.put("commentsState", gameDetailsBean.getData().getCommentsState());
            // Request code 1006 must match the check in onActivityResult; the map passes the
            // user's current review, comment text and comment state from the last first-page
            // response.
            startAtyForResult(EvaluateActivity.class, 1006, map);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1006 && resultCode == Activity.RESULT_OK) {
            // A successful return from the evaluate screen reloads from the first page with an
            // emptied list, so the user's new or edited review shows up.
            page = 1;
            list.clear();
            adapter.notifyDataSetChanged();
            initData();
        }
    }

    private void initData() {
        // Turned back on at every first-page load, since loadMore or the last-page check may have
        // switched load-more off.
        smartRefresh.setEnableLoadMore(true);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("action", "gamedetail");
        map.put("gameID", gameID);
        map.put("moduler", "Comment");
        // Loading is "Load" here and "Refresh" in loadMore; otherwise the two requests send the
        // same fields.
        map.put("Loading", "Load");
        map.put("PageIndex", page);
        map.put("account", UserInfoManager.getLoginName(getContext()));
        OkGoUtils.getInstance().POST("https://apps.example/WS/MobileInterface.ashx", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String json) {
                // Replaces the stored response even when the code check below fails.
                gameDetailsBean = new Gson().fromJson(json, GameDetailsBean.class);
                if (gameDetailsBean.getCode() == 0 && gameDetailsBean.getData() != null
                        && gameDetailsBean.getData().getReviews() != null && gameDetailsBean.getData().getReviews().size() != 0) {
                    user_number.setText("" + gameDetailsBean.getData().getReviewsCount());
                    list.addAll(gameDetailsBean.getData().getReviews());
                    adapter.notifyDataSetChanged();
                    // When the reviews count the server reports equals the current page number,
                    // load-more is switched off; otherwise the no-more-data state is cleared, e.g.
                    // a count of 3 on page 1 leaves load-more on.
                    if (gameDetailsBean.getData().getReviewsCount() == page) {
                        smartRefresh.setEnableLoadMore(false);
                    } else {
                        smartRefresh.setNoMoreData(false);
                    }
                    img_empty.setVisibility(View.GONE);
                    smartRefresh.setVisibility(View.VISIBLE);
                } else {
                    // An error code, missing data or an empty review list hides the whole refresh
                    // layout and shows the empty image, leaving the count text unchanged.
                    img_empty.setVisibility(View.VISIBLE);
                    smartRefresh.setVisibility(View.GONE);
                }
                smartRefresh.finishRefresh();
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String errorMsg) {
                // Both failure paths end the refresh animation, but only a server error shows a
                // toast; a network failure is silent.
                smartRefresh.finishRefresh();
                ToastUtils.getInstance().toast("数据异常");
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                smartRefresh.finishRefresh();
            }
        });
    }


    private void loadMore() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("action", "gamedetail");
        map.put("gameID", gameID);
        map.put("moduler", "Comment");
        map.put("Loading", "Refresh");
        map.put("PageIndex", page);
        map.put("account", UserInfoManager.getLoginName(getContext()));
        OkGoUtils.getInstance().POST("https://apps.example/WS/MobileInterface.ashx", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String json) {
                // Local variable that shadows the field, so the first page's response stays in the
                // field.
                GameDetailsBean gameDetailsBean = new Gson().fromJson(json, GameDetailsBean.class);
                if (gameDetailsBean.getCode() == 0 && gameDetailsBean.getData() != null
                        && gameDetailsBean.getData().getReviews() != null && gameDetailsBean.getData().getReviews().size() != 0) {
                    list.addAll(gameDetailsBean.getData().getReviews());
                    adapter.notifyDataSetChanged();
                    // Same rule as initData: a count of 2 on page 2 ends paging with the
                    // no-more-data footer.
                    if (gameDetailsBean.getData().getReviewsCount() == page) {
                        smartRefresh.finishLoadMoreWithNoMoreData();
                    } else {
                        smartRefresh.finishLoadMore();
                    }
                } else {
                    // An empty or failed page ends paging and switches load-more off; unlike the
                    // error callbacks, page is not rolled back here.
                    smartRefresh.finishLoadMore();
                    smartRefresh.setEnableLoadMore(false);
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String errorMsg) {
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


}
