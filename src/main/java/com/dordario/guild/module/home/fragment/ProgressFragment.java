/*
 * Shows a paged list of trial tasks with State 1, fetched by POST from the mobile interface and
 * appended to the data list that WaitGetAdapter displays. initView sets up the list and
 * pull-to-refresh, then loads the first page through initData, while a pull-up calls loadMore for
 * the next page. A pull-down and a "progressRefresh" broadcast both reset page to 1, empty the
 * list and call initData again. initData also reacts to the server's login codes with dialogs and
 * switches between the list and an empty image. All of these paths share page and data, so each
 * successful response is added to whatever data holds at that moment.
 */
package com.dordario.guild.module.home.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.dordario.guild.core.view.dialog.SureDialog;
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

public class ProgressFragment extends BaseFragment {
    @BindView(R.id.ll_task)
    LinearLayout ll_task;
    @BindView(R.id.img_empty)
    ImageView img_empty;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.classicsFooter)
    ClassicsFooter classicsFooter;
    /**
     * The same list instance is handed to the adapter, so addAll here plus notifyDataSetChanged
     * updates the rows, and click positions index straight into it.
     */
    private List<GamePlayBean.DataBean.TrialTaskBean> data = new ArrayList<>();

    private WaitGetAdapter adapter;
    /**
     * 1-based page sent as PageIndex: onLoadMore advances it, a refresh or the broadcast resets it
     * to 1, and a failed load-more steps it back.
     */
    private int page = 1;
    private RequestManager glide;
    private RefreshItemReceiver refreshItemReceiver;
    private SureDialog.Builder sureDialog;

    @Override
    public int initLayout() {
        return R.layout.fragment_game_play;
    }

    @Override
    public void initView() {
        ll_task.setVisibility(View.GONE);
        // Registration happens before the first load and is skipped if the fragment has no
        // activity yet; onDestroy skips unregistering in the same case.
        registerCardBroadCast();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        Utils.hideSmartFreshFooter(classicsFooter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        glide = Glide.with(this);
        adapter = new WaitGetAdapter(R.layout.item_game_task, data, glide, 1);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on the rl_item child open the details screen, which receives the task
                // id at that position and State 1.
                if (view.getId() == R.id.rl_item) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("TrialTaskID", data.get(position).getId());
                    map.put("State", 1);
                    startAty(GameTaskDetailsActivity.class, map);
                }
            }
        });
        smartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request; a failed load-more steps it back.
                page++;
                loadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Without this reset the refreshed list would start from whatever page load-more
                // last reached.
                page = 1;
                // The list is cleared before the new first page arrives, so the old rows are gone
                // even if the request fails; the adapter is told at once, so no stale row is tapped.
                data.clear();
                adapter.notifyDataSetChanged();
                initData();
            }
        });
        // First load, with page still at its initial value of 1.
        initData();
    }

    private void initData() {
        // Load-more is switched back on here because a last page or a failed load-more may have
        // disabled it.
        smartRefresh.setEnableLoadMore(true);
        Map<String, Object> map = new HashMap<>();
        map.put("action", "apptrialtask");
        map.put("Account", UserInfoManager.getLoginName(getContext()));
        map.put("Token", UserInfoManager.getUserToken(getContext()));
        map.put("DeviceID", Utils.getPhoneCode(getContext()));
        map.put("State", 1);
        // PageIndex is read from page at call time; on the refresh and broadcast paths page has
        // just been set to 1.
        map.put("PageIndex", page);
        OkGoUtils.getInstance().POST("https://api.example/WS/MobileInterface.ashx", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String json) {
                GamePlayBean gamePlayBean = new Gson().fromJson(json, GamePlayBean.class);
                // A response counts as success only with code 0 and a non-empty TrialTask list.
                // Code 0 with an empty list falls through to the last branch and shows the empty
                // image.
                if (gamePlayBean != null && gamePlayBean.getCode() == 0 && gamePlayBean.getData() != null && gamePlayBean.getData().getTrialTask() != null
                        && gamePlayBean.getData().getTrialTask().size() > 0) {
                    data.addAll(gamePlayBean.getData().getTrialTask());
                    adapter.notifyDataSetChanged();
                    // Paging stops when TotalCount equals the current page; for example,
                    // TotalCount 1 on page 1 leaves nothing to pull up. Otherwise the no-more-data
                    // state is cleared so the footer can load again.
                    if (gamePlayBean.getData().getTotalCount() == page) {
                        smartRefresh.setEnableLoadMore(false);
                    } else {
                        smartRefresh.setNoMoreData(false);
                    }
                    img_empty.setVisibility(View.GONE);
                    smartRefresh.setVisibility(View.VISIBLE);
                } else if (gamePlayBean != null && gamePlayBean.getCode() == 510 && "".equals(UserInfoManager.getLoginName(getContext()))) {
                    // Not signed in: asks to log in; a signed-in user's 510 is the expiry below.
                    final NormalDialog.Builder builder = new NormalDialog.Builder(getContext());
                    builder.setTitle("请您先去登录", true);
                    builder.setConfirmButton("去登录", R.color.blue_0070f9, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // The hosting activity is finished before the login screen is opened.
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
                } else if (gamePlayBean != null && gamePlayBean.getCode() == 530) {
                    SureDialog.Builder builder = new SureDialog.Builder(getContext());
                    builder.setMessage("您的账号已在其他设备登录");
                    builder.setMessage2Gone(false);
                    builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.setCancle(false);
                    builder.create().show();
                } else if (gamePlayBean != null && gamePlayBean.getCode() == 510) {
                    SureDialog.Builder builder = new SureDialog.Builder(getContext());
                    builder.setMessage("您的登录信息已过期");
                    builder.setMessage2Gone(false);
                    builder.setPositiveButton("重新登录", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            dialog.dismiss();
                        }
                    });
                    builder.setCancle(false);
                    builder.create().show();
                } else {
                    // A null parse or any unhandled code hides the refresh layout itself, so
                    // pull-to-refresh is unreachable until another path, such as the broadcast,
                    // loads data and makes it visible again.
                    img_empty.setVisibility(View.VISIBLE);
                    smartRefresh.setVisibility(View.GONE);
                }
                // Refresh is finished after every response, whatever its code, and after a failure.
                smartRefresh.finishRefresh();
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String errorMsg) {
                // A network or server error only ends the refresh animation, leaving the
                // visibility of the list and the empty image as it was.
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
     * Requests the page that onLoadMore has already advanced, with the same parameters as
     * initData, and closes the load-more state on every outcome.
     */
    private void loadMore() {
        Map<String, Object> map = new HashMap<>();
        map.put("action", "apptrialtask");
        map.put("Account", UserInfoManager.getLoginName(getContext()));
        map.put("Token", UserInfoManager.getUserToken(getContext()));
        map.put("DeviceID", Utils.getPhoneCode(getContext()));
        map.put("State", 1);
        map.put("PageIndex", page);
        OkGoUtils.getInstance().POST("https://api.example/WS/MobileInterface.ashx", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String json) {
                GamePlayBean gamePlayBean = new Gson().fromJson(json, GamePlayBean.class);
                // Unlike initData, code 0 with an empty TrialTask list still counts as success
                // here and simply adds nothing.
                if (gamePlayBean != null && gamePlayBean.getCode() == 0 && gamePlayBean.getData() != null && gamePlayBean.getData().getTrialTask() != null) {
                    data.addAll(gamePlayBean.getData().getTrialTask());
                    adapter.notifyDataSetChanged();
                    // With TotalCount equal to page, for example TotalCount 4 after loading page
                    // 4, the footer is finished as having no more data; otherwise it is finished
                    // normally so another pull can follow.
                    if (gamePlayBean.getData().getTotalCount() == page) {
                        smartRefresh.finishLoadMoreWithNoMoreData();
                    } else {
                        smartRefresh.finishLoadMore();
                    }
                } else {
                    // Any other code or missing data stops paging, and page keeps its advanced
                    // value until a refresh or the broadcast resets it.
                    smartRefresh.finishLoadMore();
                    smartRefresh.setEnableLoadMore(false);
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String errorMsg) {
                // Undoes the advance from onLoadMore so the next pull retries the same page: page
                // 3 fails, drops back to 2, and the next pull asks for 3 again.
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
     * 注册进度刷新广播
     */
    private void registerCardBroadCast() {
        // Only intents whose action is exactly "progressRefresh" reach this receiver.
        refreshItemReceiver = new RefreshItemReceiver();
        IntentFilter iFilterCard = new IntentFilter();
        iFilterCard.addAction("progressRefresh");
        if (getActivity() != null) {
            getActivity().registerReceiver(refreshItemReceiver, iFilterCard);
        }
    }

    /**
     * The class is not static, so it can reset this fragment's page and data; it performs the same
     * reset and reload as a pull-down refresh.
     */
    public class RefreshItemReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("progressRefresh".equals(intent.getAction())) {
                page = 1;
                data.clear();
                adapter.notifyDataSetChanged();
                initData();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the same activity that registerCardBroadCast used; the null check
        // covers the case where registration never happened.
        if (refreshItemReceiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(refreshItemReceiver);
        }
    }
}
