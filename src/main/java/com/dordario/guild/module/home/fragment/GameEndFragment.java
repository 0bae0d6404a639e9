/*
 * Shows a paged list of trial tasks, requested by POST with State 2, inside a SmartRefreshLayout
 * that offers pull-to-refresh and load-more. Both request paths append to the list shared with
 * WaitGetAdapter and then call notifyDataSetChanged. The page field is shared state: refresh
 * resets it to 1 and clears the list, load-more raises it before its request and lowers it again
 * on an error. Tapping an item's rl_item child opens GameTaskDetailsActivity for that task.
 */
package com.dordario.guild.module.home.fragment;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.dordario.guild.R;
import com.dordario.guild.core.http.OkGoUtils;
import com.dordario.guild.core.manager.UserInfoManager;
import com.dordario.guild.core.util.Utils;
import com.dordario.guild.module.base.BaseFragment;
import com.dordario.guild.module.home.activity.GameTaskDetailsActivity;
import com.dordario.guild.module.home.adapter.WaitGetAdapter;
import com.dordario.guild.module.home.bean.GamePlayBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameEndFragment extends BaseFragment {

    @BindView(R.id.ll_task)
    LinearLayout ll_task;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.classicsFooter)
    ClassicsFooter classicsFooter;
    @BindView(R.id.img_empty)
    ImageView img_empty;

    /**
     * Held by the adapter by reference, so appends here show after a notify; only onRefresh
     * empties it.
     */
    private List<GamePlayBean.DataBean.TrialTaskBean> data = new ArrayList<>();
    /**
     * 1-based, sent as PageIndex and compared with the response's TotalCount to spot the last
     * page.
     */
    private int page = 1;
    private WaitGetAdapter adapter;
    private RequestManager glide;

    @Override
    public int initLayout() {
        return R.layout.fragment_game_play;
    }

    @Override
    public void initView() {
        ll_task.setVisibility(View.GONE);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        Utils.hideSmartFreshFooter(classicsFooter);

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        glide = Glide.with(this);
        adapter = new WaitGetAdapter(R.layout.item_game_task, data, glide, 2);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.rl_item:
                        Map<String, Object> map = new HashMap<>();
                        // The position indexes data directly, which works because it is the very
                        // list the adapter shows; State 2 is forwarded with the id.
                        map.put("TrialTaskID", data.get(position).getId());
                        map.put("State", 2);
                        startAty(GameTaskDetailsActivity.class, map);
                        break;
                    default:
                        break;
                }
            }
        });

        smartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request; a failed load rolls it back, an empty one
                // does not.
                page++;
                loadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                // Cleared before the request goes out, and the adapter told at once, so the list is
                // empty until the first page arrives; on a network error it stays empty.
                data.clear();
                adapter.notifyDataSetChanged();
                initData();
            }
        });
        // First load at setup, with page 1 and an empty list.
        initData();
    }

    /**
     * Turns load-more back on first, because a last page or an empty load-more may have turned it
     * off. On an error, only the refresh spinner is stopped and the list is left as it is.
     */
    private void initData() {
        smartRefresh.setEnableLoadMore(true);
        Map<String, Object> map = new HashMap<>();
        map.put("action", "apptrialtask");
        map.put("Account", UserInfoManager.getLoginName(getContext()));
        map.put("Token", UserInfoManager.getUserToken(getContext()));
        map.put("DeviceID", Utils.getPhoneCode(getContext()));
        map.put("State", 2);
        map.put("PageIndex", page);
        OkGoUtils.getInstance().POST("https://apps.example/WS/MobileInterface.ashx", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {
            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String json) {
                GamePlayBean gamePlayBean = new Gson().fromJson(json, GamePlayBean.class);
                // A null body, a nonzero code, a missing data object, or a null or empty task list
                // all take the empty-view branch.
                if (gamePlayBean != null && gamePlayBean.getCode() == 0 && gamePlayBean.getData() != null && gamePlayBean.getData().getTrialTask() != null && gamePlayBean.getData().getTrialTask().size() != 0) {
                    data.addAll(gamePlayBean.getData().getTrialTask());
                    adapter.notifyDataSetChanged();
                    img_empty.setVisibility(View.GONE);
                    smartRefresh.setVisibility(View.VISIBLE);
                    // For example, with TotalCount 3 and page 1 load-more stays on, and
                    // setNoMoreData(false) clears a no-more-data footer left by an earlier
                    // load-more. With TotalCount 1, load-more is switched off after the first
                    // page.
                    if (gamePlayBean.getData().getTotalCount() == page) {
                        smartRefresh.setEnableLoadMore(false);
                    } else {
                        smartRefresh.setNoMoreData(false);
                    }
                } else {
                    // The list hides and the empty image shows in its place; rows already in data
                    // stay in the adapter.
                    img_empty.setVisibility(View.VISIBLE);
                    smartRefresh.setVisibility(View.GONE);
                }
                // Called on both success paths and from the error callbacks.
                smartRefresh.finishRefresh();
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String errorMsg) {
                smartRefresh.finishRefresh();
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                smartRefresh.finishRefresh();
            }
        });
    }

    /**
     * Sends the same parameters as initData, but page has already been raised by onLoadMore.
     */
    private void loadMore() {
        Map<String, Object> map = new HashMap<>();
        map.put("action", "apptrialtask");
        map.put("Account", UserInfoManager.getLoginName(getContext()));
        map.put("Token", UserInfoManager.getUserToken(getContext()));
        map.put("DeviceID", Utils.getPhoneCode(getContext()));
        map.put("State", 2);
        map.put("PageIndex", page);
        OkGoUtils.getInstance().POST("https://apps.example/WS/MobileInterface.ashx", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String json) {
                GamePlayBean gamePlayBean = new Gson().fromJson(json, GamePlayBean.class);

                if (gamePlayBean != null && gamePlayBean.getCode() == 0 && gamePlayBean.getData() != null
                        && gamePlayBean.getData().getTrialTask() != null && gamePlayBean.getData().getTrialTask().size() > 0) {
                    data.addAll(gamePlayBean.getData().getTrialTask());
                    adapter.notifyDataSetChanged();
                    // For example, with TotalCount 2 the load of page 2 ends with the footer in
                    // its no-more-data state.
                    if (gamePlayBean.getData().getTotalCount() == page) {
                        smartRefresh.finishLoadMoreWithNoMoreData();
                    } else {
                        smartRefresh.finishLoadMore();
                    }
                } else {
                    // Load-more stays off until the next initData call turns it back on.
                    smartRefresh.finishLoadMore();
                    smartRefresh.setEnableLoadMore(false);
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String errorMsg) {
                // Rolled back so the next pull asks for the same page again instead of skipping
                // it.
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
