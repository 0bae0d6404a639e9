/*
 * Pages through trial tasks with State 2 in a pull-to-refresh list, and tapping a row opens the
 * details for that task. initView hides the ll_task section, sets up the adapter and listeners,
 * then issues the first request. initData loads page 1 on first show or on refresh, and loadMore
 * appends later pages. Both share the data list and the page counter. Refresh sets page back to 1
 * and clears data; load-more raises page first and lowers it again on failure.
 */
package com.dordario.guild.module.my.fragment;

import android.content.DialogInterface;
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
import com.dordario.guild.core.view.dialog.NormalDialog;
import com.dordario.guild.module.base.BaseFragment;
import com.dordario.guild.module.home.activity.GameTaskDetailsActivity;
import com.dordario.guild.module.home.adapter.WaitGetAdapter;
import com.dordario.guild.module.home.bean.GamePlayBean;
import com.dordario.guild.module.main.LoginActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameTaskEndFragment extends BaseFragment {
    @BindView(R.id.img_empty)
    ImageView img_empty;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.classicsFooter)
    ClassicsFooter classicsFooter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_task)
    LinearLayout ll_task;
    /**
     * The same list object is given to the adapter, so a click position indexes straight into it.
     */
    private List<GamePlayBean.DataBean.TrialTaskBean> data = new ArrayList<>();
    private WaitGetAdapter adapter;
    private RequestManager glide;
    /**
     * One-based page index sent as "PageIndex" and compared with the server's totalCount to find
     * the last page.
     */
    private int page = 1;

    @Override
    public int initLayout() {
        return R.layout.fragment_game_play;
    }

    @Override
    public void initView() {
        // The ll_task section of the shared fragment_game_play layout is hidden for this list.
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
                    // Tapping a row passes the tapped task's id as TrialTaskID and State 2 to
                    // GameTaskDetailsActivity through startAty. data.get(position) is valid
                    // because data is the adapter's own list.
                    case R.id.rl_item:
                        Map<String, Object> map = new HashMap<>();
                        map.put("TrialTaskID", data.get(position).getId());
                        map.put("State", 2);
                        startAty(GameTaskDetailsActivity.class, map);
                        break;
                }
            }
        });
        smartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page number is incremented before the request and is reverted if the
                // request fails.
                page++;
                loadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clearing before fetching keeps the fresh page 1 from being appended after rows
                // from earlier pages.
                page = 1;
                data.clear();
                adapter.notifyDataSetChanged();
                initData();
            }
        });

        // Here the first request is made after the adapter exists, so the success callback always
        // has an adapter to notify.
        initData();
    }

    private void initData() {
        // Turns load-more back on, because a last-page reply or a failed loadMore reply may have
        // disabled it.
        smartRefresh.setEnableLoadMore(true);
        Map<String, Object> map = new HashMap<>();
        map.put("action", "apptrialtask");
        map.put("Account", UserInfoManager.getLoginName(getContext()));
        map.put("Token", UserInfoManager.getUserToken(getContext()));
        map.put("DeviceID", Utils.getPhoneCode(getContext()));
        map.put("State", 2);
        map.put("PageIndex", page);

        OkGoUtils.getInstance().POST("https://apps.guild-app.example/WS/MobileInterface.ashx", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String result) {
                GamePlayBean gamePlayBean = new Gson().fromJson(result, GamePlayBean.class);
                // A null or empty task list with code 0 shows the empty state.
                if (gamePlayBean != null && gamePlayBean.getCode() == 0 && gamePlayBean.getData() != null && gamePlayBean.getData().getTrialTask() != null && gamePlayBean.getData().getTrialTask().size() != 0) {
                    data.addAll(gamePlayBean.getData().getTrialTask());
                    adapter.notifyDataSetChanged();
                    img_empty.setVisibility(View.GONE);
                    smartRefresh.setVisibility(View.VISIBLE);
                    // totalCount is used as a page count. For example, with totalCount 1 the first
                    // reply disables load-more at once. Otherwise setNoMoreData(false) clears a
                    // no-more-data footer left by loadMore.
                    if (gamePlayBean.getData().getTotalCount() == page) {
                        smartRefresh.setEnableLoadMore(false);//禁用
                    } else {
                        smartRefresh.setNoMoreData(false);
                    }
                } else if (gamePlayBean != null && gamePlayBean.getCode() == 510) {
                    // For code 510 the login prompt is shown only when getLoginName returns
                    // exactly "". Otherwise the list is left as it was and only the refresh
                    // indicator is finished below.
                    if ("".equals(UserInfoManager.getLoginName(getContext()))) {
                        NormalDialog.Builder builder = new NormalDialog.Builder(getContext());
                        builder.setTitle("请您先去登录", true);
                        // The confirm button closes the host activity and opens LoginActivity,
                        // while the cancel button only dismisses the dialog and leaves the current
                        // list on screen.
                        builder.setConfirmButton("去登录", R.color.blue_0070f9, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                getActivity().finish();
                                startAty(LoginActivity.class);

                            }
                        });
                        builder.setCancelButton(getString(R.string.cancel), R.color.black_686868, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.setCancle(true);
                        builder.create().show();
                    }
                } else {
                    img_empty.setVisibility(View.VISIBLE);
                    smartRefresh.setVisibility(View.GONE);
                }
                // Runs after every success branch, so the refresh indicator stops regardless of
                // the code returned.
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
     * Requests the already-incremented page with the same parameters as initData. It appends to
     * data without clearing it and never touches the empty image.
     */
    private void loadMore() {
        Map<String, Object> map = new HashMap<>();
        map.put("action", "apptrialtask");
        map.put("Account", UserInfoManager.getLoginName(getContext()));
        map.put("Token", UserInfoManager.getUserToken(getContext()));
        map.put("DeviceID", Utils.getPhoneCode(getContext()));
        map.put("State", 2);
        map.put("PageIndex", page);
        OkGoUtils.getInstance().POST("https://apps.guild-app.example/WS/MobileInterface.ashx", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String result) {
                GamePlayBean gamePlayBean = new Gson().fromJson(result, GamePlayBean.class);
                // This check does not require a non-empty list. An empty page with code 0 still
                // reaches the page-count check; a missing list ends load-more.
                if (gamePlayBean != null && gamePlayBean.getCode() == 0 && gamePlayBean.getData() != null && gamePlayBean.getData().getTrialTask() != null) {
                    data.addAll(gamePlayBean.getData().getTrialTask());
                    adapter.notifyDataSetChanged();
                    // For example, at page 3 with totalCount 3 the footer switches to
                    // no-more-data, and this also happens when that last page comes back empty.
                    // Before the last page, the footer just finishes and the next pull asks for
                    // page 4.
                    if (gamePlayBean.getData().getTotalCount() == page) {
                        smartRefresh.finishLoadMoreWithNoMoreData();
                    } else {
                        smartRefresh.finishLoadMore();
                    }
                } else {
                    smartRefresh.finishLoadMore();
                    smartRefresh.setEnableLoadMore(false);
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String errorMsg) {
                // A failed page 3 request sets page back to 2, so the next load-more asks for page
                // 3 again rather than skipping it.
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
