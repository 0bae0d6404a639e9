/*
 * Shows a paged list of trial tasks fetched with State 1, and opens a task's detail screen when
 * its row is tapped. initView wires the list, adapter and refresh layout, then calls initData for
 * page 1. Pull-to-refresh resets to page 1 and calls initData again, while load-more advances page
 * and calls loadMore. Both requests append rows to the one data list the adapter was built with,
 * so data, page and the load-more state are shared by all three paths.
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
import com.dordario.guild.core.view.dialog.ProgressDialog;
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

public class GameTaskProgressFragment extends BaseFragment {
    @BindView(R.id.ll_task)
    LinearLayout ll_task;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.classicsFooter)
    ClassicsFooter classicsFooter;

    private WaitGetAdapter adapter;
    private RequestManager glide;
    /**
     * Backing rows for the adapter. The list is only cleared on refresh and appended to, so the
     * code relies on mutating this exact list and then calling notifyDataSetChanged, never on
     * giving the adapter a new list.
     */
    private List<GamePlayBean.DataBean.TrialTaskBean> data = new ArrayList<>();

    @Override
    public int initLayout() {
        return R.layout.fragment_game_play;
    }

    /**
     * Set by initData's loading callback and dismissed when that request succeeds or returns an
     * error; loadMore never shows it.
     */
    private ProgressDialog progressDialog;

    @Override
    public void initView() {
        ll_task.setVisibility(View.GONE);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        Utils.hideSmartFreshFooter(classicsFooter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        glide = Glide.with(this);
        adapter = new WaitGetAdapter(R.layout.item_game_task, data, glide,1);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on the rl_item child react. position indexes data directly, and State
                // 1 is sent to the detail screen along with the task id.
                if (view.getId() == R.id.rl_item) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("TrialTaskID", data.get(position).getId());
                    map.put("State", 1);
                    startAty(GameTaskDetailsActivity.class, map);
                }
            }
        });
        //刷新
        smartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page is advanced before the request so loadMore sends the next index; loadMore's
                // error callbacks step it back.
                page++;
                loadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resets to page 1 and empties the list before refetching, so the first page's
                // rows are not appended after the old ones. Notifying at once clears the screen
                // while the request runs.
                page = 1;
                data.clear();
                adapter.notifyDataSetChanged();
                initData();
            }
        });
        initData();
    }

    /**
     * One-based index of the last page requested, sent as PageIndex by both requests.
     */
    private int page = 1;

    private void initData() {
        // Turns load-more back on. Reaching the last page or a failed load-more switches it off,
        // and only this call restores it.
        smartRefresh.setEnableLoadMore(true);
        Map<String, Object> map = new HashMap<>();
        map.put("action", "apptrialtask");
        map.put("Account", UserInfoManager.getLoginName(getContext()));
        map.put("Token", UserInfoManager.getUserToken(getContext()));
        map.put("DeviceID", Utils.getPhoneCode(getContext()));
        map.put("State", 1);
        map.put("PageIndex", page);
        OkGoUtils.getInstance().POST(
                "https://api.example/WS/MobileInterface.ashx",
                null,
                map,
                new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {
                        // Only the first-page request shows a blocking loading dialog; loadMore's
                        // loading callback does nothing.
                        progressDialog = ProgressDialog.show(getContext(), "加载中", false, null);
                    }
                },
                new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String json) {
                        GamePlayBean gamePlayBean = new Gson().fromJson(json, GamePlayBean.class);
                        // A first page counts as present only with code 0 and a non-empty task
                        // list. An empty list or an unparsed reply falls to the last branch, which
                        // shows the empty image in place of the list.
                        if (gamePlayBean != null && gamePlayBean.getCode() == 0
                                && gamePlayBean.getData() != null && gamePlayBean.getData().getTrialTask() != null && gamePlayBean.getData().getTrialTask().size() != 0) {
                            data.addAll(gamePlayBean.getData().getTrialTask());
                            adapter.notifyDataSetChanged();
                            //完成加载数据
                            if (gamePlayBean.getData().getTotalCount() == page) {
                                smartRefresh.setEnableLoadMore(false);
                            } else {
                                smartRefresh.setNoMoreData(false);
                            }
                            img_empty.setVisibility(View.GONE);
                            smartRefresh.setVisibility(View.VISIBLE);
                        } else if (gamePlayBean != null && gamePlayBean.getCode() == 510) {
                            if ("".equals(UserInfoManager.getLoginName(getContext()))) {
                                //请你登录账号
                                NormalDialog.Builder builder = new NormalDialog.Builder(getContext());
                                builder.setTitle("请您先去登录", true);
                                builder.setConfirmButton("去登录", R.color.blue_0070f9, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // The hosting activity is finished before LoginActivity
                                        // starts, so it is no longer on the back stack behind the
                                        // login screen.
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
                        // Every success branch, including the 510 one, ends the pull-to-refresh
                        // animation and drops the loading dialog.
                        smartRefresh.finishRefresh();
                        if (progressDialog != null) progressDialog.dismiss();
                    }
                },
                new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String errorMsg) {
                        //加载完成
                        smartRefresh.finishRefresh();
                        if (progressDialog != null) progressDialog.dismiss();
                    }
                },
                new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        smartRefresh.finishRefresh();
                    }
                }
        );
    }

    /**
     * Filled by the generated binding like the fields above. initData shows it in place of
     * smartRefresh when the first page is empty or unusable.
     */
    @BindView(R.id.img_empty)
    ImageView img_empty;

    /**
     * Fetches the page already set by onLoadMore, with the same parameters as initData. It shows
     * no dialog and closes the footer rather than the refresh header.
     */
    private void loadMore() {
        Map<String, Object> map = new HashMap<>();
        map.put("action", "apptrialtask");
        map.put("Account", UserInfoManager.getLoginName(getContext()));
        map.put("Token", UserInfoManager.getUserToken(getContext()));
        map.put("DeviceID", Utils.getPhoneCode(getContext()));
        map.put("State", 1);
        map.put("PageIndex", page);
        OkGoUtils.getInstance().POST(
                "https://api.example/WS/MobileInterface.ashx",
                null,
                map,
                new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {
                    }
                },
                new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String json) {
                        GamePlayBean gamePlayBean = new Gson().fromJson(json, GamePlayBean.class);
                        // Unlike initData, an empty task list still counts as success here.
                        // Nothing is appended, and the page check below decides whether more can
                        // follow.
                        if (gamePlayBean != null && gamePlayBean.getCode() == 0 && gamePlayBean.getData() != null && gamePlayBean.getData().getTrialTask() != null) {
                            data.addAll(gamePlayBean.getData().getTrialTask());
                            adapter.notifyDataSetChanged();
                            //完成加载数据
                            if (gamePlayBean.getData().getTotalCount() == page) {
                                smartRefresh.finishLoadMoreWithNoMoreData();
                            } else {
                                smartRefresh.finishLoadMore();
                            }
                        } else {
                            // A reply with a non-zero code, no data or no task list closes the
                            // footer and turns load-more off until the next refresh.
                            smartRefresh.finishLoadMore();
                            smartRefresh.setEnableLoadMore(false);
                        }
                    }
                },
                new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String errorMsg) {
                        // Rolls page back so the next pull asks for the same page again. Page 2
                        // becomes 3 in onLoadMore, the request fails, page returns to 2, and the
                        // next pull requests 3 once more.
                        page--;
                        smartRefresh.finishLoadMore();
                    }
                },
                new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        page--;
                        smartRefresh.finishLoadMore();
                    }
                }
        );
    }

}
