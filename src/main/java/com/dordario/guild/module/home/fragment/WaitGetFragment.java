/*
 * Shows a paged, pull-to-refresh list of trial tasks in state 0 and lets the user claim one or
 * open its details. initData fetches the first page into showData with a spinner, and loadMore
 * appends whatever page the shared page counter holds. Both read the same response shape, update
 * the remaining-count label and decide whether more pages can load. A successful claim, a
 * RESULT_OK from the details screen and a waitRefresh broadcast each reset page to 1 and call
 * initData. Server codes 530 and 510 can raise a blocking dialog that finishes the host activity
 * and opens LoginActivity.
 */
package com.dordario.guild.module.home.fragment;

import android.app.Activity;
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
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.dordario.guild.R;
import com.dordario.guild.core.http.OkGoUtils;
import com.dordario.guild.core.manager.UserInfoManager;
import com.dordario.guild.core.util.ToastUtils;
import com.dordario.guild.core.util.Utils;
import com.dordario.guild.core.view.dialog.ProgressDialog;
import com.dordario.guild.core.view.dialog.SureDialog;
import com.dordario.guild.module.base.BaseFragment;
import com.dordario.guild.module.home.activity.GameTaskDetailsActivity;
import com.dordario.guild.module.home.adapter.WaitGetAdapter;
import com.dordario.guild.module.home.bean.GamePlayBean;
import com.dordario.guild.module.home.bean.ReceiveTasksBean;
import com.dordario.guild.module.main.LoginActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WaitGetFragment extends BaseFragment {
    /**
     * Filled by WaitGetFragment_ViewBinding and set back to null by its unbind, so these views are
     * usable only between those two points.
     */
    @BindView(R.id.ll_task)
    LinearLayout ll_task;
    @BindView(R.id.task_num)
    TextView task_num;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.classicsFooter)
    ClassicsFooter classicsFooter;
    @BindView(R.id.img_empty)
    ImageView img_empty;

    /**
     * Shared by initData and receiveTasks; each onLoading replaces the reference, so a dismiss
     * reaches only the spinner shown most recently.
     */
    private ProgressDialog progressDialog;
    /**
     * Rows of the list; click positions from the adapter are used directly as indexes into it.
     */
    private List<GamePlayBean.DataBean.TrialTaskBean> showData = new ArrayList<>();
    private WaitGetAdapter adapter;
    private RequestManager glide;
    /**
     * The 1-based page number sent as PageIndex; it is reset to 1 before every full reload and
     * bumped by onLoadMore.
     */
    private int page = 1;
    /**
     * Request code for the details screen; onActivityResult reloads the list only for this value.
     */
    private int GET_REQUEST_CODE = 1001;
    /**
     * Created and registered on the host activity in initView, and unregistered in onDestroy.
     */
    private RefreshItemReceiver refreshItemReceiver;

    @Override
    public int initLayout() {
        return R.layout.fragment_game_play;
    }

    @Override
    public void initView() {
        // The task-count strip is shown here; each valid response fills its label.
        ll_task.setVisibility(View.VISIBLE);
        //注册广播接收者
        registerCardBroadCast();
        //定义布局管理者
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        //去掉recyclerview尾部刷新图标
        Utils.hideSmartFreshFooter(classicsFooter);
        //增加动画
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        //实例化glide
        glide = Glide.with(this);
        // Rows come from showData with the item_game_task layout; glide is created just before
        // because the adapter receives it.
        adapter = new WaitGetAdapter(R.layout.item_game_task, showData, glide, 0);
        recyclerView.setAdapter(adapter);
        //item点击事件
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps are told apart by the child view id.
                switch (view.getId()) {
                    // The state icon claims the task at once, without opening the details screen.
                    case R.id.img_state:
                        //领取
                        receiveTasks(showData.get(position).getId());
                        break;
                    // The row body opens details with the task id and State 0 and expects a result
                    // under GET_REQUEST_CODE, so a claim made there reloads this list.
                    case R.id.rl_item:
                        Map<String, Object> map = new HashMap<>();
                        map.put("TrialTaskID", showData.get(position).getId());
                        map.put("State", 0);
                        startAtyForResult(GameTaskDetailsActivity.class, GET_REQUEST_CODE, map);
                        break;

                }
            }
        });
        smartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is bumped before the request and rolled back if the request fails.
                page++;
                loadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull-down always restarts from the first page.
                page = 1;
                showData.clear();
                initData();
            }
        });
        //第一次加载数据
        initData();
    }

    //加载待领取任务列表（State为0）
    private void initData() {
        // Turns the footer back on, since an earlier last page or a failed loadMore may have
        // switched it off; without this a refreshed list could never page again.
        smartRefresh.setEnableLoadMore(true);
        // The list is cleared here as well, so every caller gets a fresh first page even if it
        // forgot to clear; the adapter is told at once, so no stale row is tapped.
        showData.clear();
        adapter.notifyDataSetChanged();
        Map<String, Object> map = new HashMap<>();
        map.put("action", "apptrialtask");
        map.put("Account", UserInfoManager.getLoginName(getContext()));
        map.put("Token", UserInfoManager.getUserToken(getContext()));
        map.put("DeviceID", Utils.getPhoneCode(getContext()));
        // State 0 selects the waiting tasks. page is 1 here because every caller resets it first,
        // and the very first call runs with its initial value.
        map.put("State", 0);
        map.put("PageIndex", page);
        OkGoUtils.getInstance().POST("https://apps.service.example/WS/MobileInterface.ashx", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {
                // Shown for each first-page load; the success and server-error callbacks dismiss
                // it.
                progressDialog = ProgressDialog.show(getContext(), "加载中", true, null);
            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String json) {
                GamePlayBean gamePlayBean = new Gson().fromJson(json, GamePlayBean.class);
                // A response is valid only when it parses, has code 0, has a data object and has a
                // non-null task list; an empty task list still takes this path.
                if (gamePlayBean != null && gamePlayBean.getCode() == 0 && gamePlayBean.getData() != null && gamePlayBean.getData().getTrialTask() != null) {
                    //数据有效
                    if (gamePlayBean.getData().getTrialTask().size() > 0) {
                        showData.addAll(gamePlayBean.getData().getTrialTask());
                        adapter.notifyDataSetChanged();
                        // VIP and Number drive the count label the same way here, in the empty
                        // branch and in loadMore.
                        String vip = gamePlayBean.getData().getVIP();
                        //vip用户次数显示为无限制否则显示剩余次数
                        if ("0".equals(vip)) {
                            // Number becomes text by concatenation; a VIP value other than "0" or
                            // "1" leaves the label as it was.
                            task_num.setText(gamePlayBean.getData().getNumber() + "");
                        } else if ("1".equals(vip)) {
                            task_num.setText("无限");
                        }
                        //判断何时需要禁止加载更多
                        if (gamePlayBean.getData().getTotalCount() == page) {
                            smartRefresh.setEnableLoadMore(false);
                        } else {
                            smartRefresh.setNoMoreData(false);
                        }
                        img_empty.setVisibility(View.GONE);
                        smartRefresh.setVisibility(View.VISIBLE);
                    } else {
                        String vip = gamePlayBean.getData().getVIP();
                        //vip用户次数显示为无限制否则显示剩余次数
                        if ("0".equals(vip)) {
                            task_num.setText(gamePlayBean.getData().getNumber() + "");
                        } else if ("1".equals(vip)) {
                            task_num.setText("无限");
                        }
                        img_empty.setVisibility(View.VISIBLE);
                        smartRefresh.setVisibility(View.GONE);
                    }

                } else if (gamePlayBean != null && gamePlayBean.getCode() == 530) {//异地登录
                    SureDialog.Builder builder = new SureDialog.Builder(getContext());
                    builder.setMessage("您的账号已在其他设备登录");
                    builder.setMessage2Gone(false);
                    builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            //重新登录
                            getActivity().finish();
                            startAty(LoginActivity.class);
                        }
                    });
                    builder.setCancle(false);
                    builder.create().show();
                } else if (gamePlayBean != null && gamePlayBean.getCode() == 510) {
                    //登录过期
                    if ("".equals(UserInfoManager.getLoginName(getContext()))) {
                        SureDialog.Builder builder = new SureDialog.Builder(getContext());
                        builder.setMessage("您的登录信息已过期");
                        builder.setMessage2Gone(false);
                        builder.setPositiveButton("重新登录", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                //重新登录
                                getActivity().finish();
                                startAty(LoginActivity.class);
                            }
                        });
                        builder.setCancle(false);
                        builder.create().show();
                    }
                } else {
                    // A null parse and any other code land here and show the empty image.
                    img_empty.setVisibility(View.VISIBLE);
                    smartRefresh.setVisibility(View.GONE);

                }
                // Runs for every parsed response so the pull-to-refresh header always stops; the
                // error callbacks stop it too.
                smartRefresh.finishRefresh();
                if (progressDialog != null)
                    progressDialog.dismiss();
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String errorMsg) {
                // Server-side error: the header stops and the spinner is removed.
                smartRefresh.finishRefresh();
                if (progressDialog != null)
                    progressDialog.dismiss();
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                // A network failure only stops the header.
                smartRefresh.finishRefresh();
            }
        });
    }

    /**
     * Fetches the page already advanced by onLoadMore and appends it; no spinner is shown and the
     * list is not cleared.
     */
    private void loadMore() {
        Map<String, Object> map = new HashMap<>();
        map.put("action", "apptrialtask");
        map.put("Account", UserInfoManager.getLoginName(getContext()));
        map.put("Token", UserInfoManager.getUserToken(getContext()));
        map.put("DeviceID", Utils.getPhoneCode(getContext()));
        map.put("State", 0);
        map.put("PageIndex", page);
        OkGoUtils.getInstance().POST("https://apps.service.example/WS/MobileInterface.ashx", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String json) {
                GamePlayBean gamePlayBean = new Gson().fromJson(json, GamePlayBean.class);
                // Unlike initData, there is no empty-list branch: an empty page appends nothing
                // and then ends like a normal page.
                if (gamePlayBean != null && gamePlayBean.getCode() == 0 && gamePlayBean.getData() != null && gamePlayBean.getData().getTrialTask() != null) {
                    showData.addAll(gamePlayBean.getData().getTrialTask());
                    adapter.notifyDataSetChanged();
                    String vip = gamePlayBean.getData().getVIP();
                    //vip用户次数显示为无限制否则显示剩余次数
                    if ("0".equals(vip)) {
                        task_num.setText(gamePlayBean.getData().getNumber() + "");
                    } else if ("1".equals(vip)) {
                        task_num.setText("无限");
                    }
                    //判断何时需要禁止加载更多
                    if (gamePlayBean.getData().getTotalCount() == page) {
                        smartRefresh.finishLoadMoreWithNoMoreData();
                    } else {
                        smartRefresh.finishLoadMore();
                    }
                } else {
                    // An invalid response turns paging off until the next initData turns it back
                    // on at its start.
                    smartRefresh.finishLoadMore();
                    smartRefresh.setEnableLoadMore(false);
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String errorMsg) {
                // Undoes the increment from onLoadMore so the next pull asks for the same page:
                // page 2 becomes 3, fails, and goes back to 2.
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

    //领取任务
    private void receiveTasks(String TrialTaskID) {
        // Claims the task with this TrialTaskID; unlike the list requests, it sends no State or
        // PageIndex.
        Map<String, Object> map = new HashMap<>();
        map.put("action", "receivetasks");
        map.put("TrialTaskID", TrialTaskID);
        map.put("Account", UserInfoManager.getLoginName(getContext()));
        map.put("Token", UserInfoManager.getUserToken(getContext()));
        map.put("DeviceID", Utils.getPhoneCode(getContext()));
        OkGoUtils.getInstance().POST("https://apps.service.example/WS/MobileInterface.ashx", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {
                // Shown while the claim is pending; it reuses the progressDialog field, so the
                // spinner from a later initData replaces this reference.
                progressDialog = ProgressDialog.show(getContext(), "领取中", false, null);
            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String json) {
                ReceiveTasksBean receiveTasksBean = new Gson().fromJson(json, ReceiveTasksBean.class);
                // Code 0: the server message is toasted, the list reloads from page 1 and a
                // progressRefresh broadcast goes out.
                if (receiveTasksBean != null && receiveTasksBean.getCode() == 0) {
                    ToastUtils.getInstance().toast(receiveTasksBean.getMsg());
                    //刷新本页面
                    page = 1;
                    showData.clear();
                    // The claim's spinner goes before the reload shows its own.
                    if (progressDialog != null)
                        progressDialog.dismiss();
                    initData();
                    //通知其他界面刷新
                    Intent intentRefreshItem = new Intent();
                    intentRefreshItem.setAction("progressRefresh");
                    getContext().sendBroadcast(intentRefreshItem);
                } else if (receiveTasksBean != null && receiveTasksBean.getCode() == 530) {
                    SureDialog.Builder builder = new SureDialog.Builder(getContext());
                    builder.setMessage("您的账号已在其他设备登录");
                    builder.setMessage2Gone(false);
                    builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            //重新登录
                            getActivity().finish();
                            startAty(LoginActivity.class);
                        }
                    });
                    builder.setCancle(false);
                    builder.create().show();
                } else if (receiveTasksBean != null && receiveTasksBean.getCode() == 510) {
                    //登录过期
                    SureDialog.Builder builder = new SureDialog.Builder(getContext());
                    builder.setMessage("您的登录信息已过期");
                    builder.setMessage2Gone(false);
                    builder.setPositiveButton("重新登录", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            //重新登录
                            getActivity().finish();
                            startAty(LoginActivity.class);

                        }
                    });
                    builder.setCancle(false);
                    builder.create().show();
                } else if (receiveTasksBean != null) {
                    // Any other parsed code shows the server's message; a null parse shows
                    // nothing.
                    ToastUtils.getInstance().toast(receiveTasksBean.getMsg());
                }
                if (progressDialog != null)
                    progressDialog.dismiss();
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String errorMsg) {
                if (progressDialog != null)
                    progressDialog.dismiss();
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {

            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the details screen opened from this fragment with GET_REQUEST_CODE triggers a
        // reload, from page 1.
        if (resultCode == Activity.RESULT_OK && requestCode == GET_REQUEST_CODE) {
            page = 1;
            showData.clear();
            initData();
        }
    }

    /*注册广播*/
    private void registerCardBroadCast() {
        // Registered on the host activity rather than on a context of its own, so onDestroy
        // unregisters from getActivity() too; with no activity attached, nothing is registered.
        refreshItemReceiver = new RefreshItemReceiver();
        IntentFilter iFilterCard = new IntentFilter();
        iFilterCard.addAction("waitRefresh");
        if (getActivity() != null) {
            getActivity().registerReceiver(refreshItemReceiver, iFilterCard);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the activity from delivering waitRefresh to this fragment after it is destroyed.
        if (refreshItemReceiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(refreshItemReceiver);
        }
    }

    /*界面刷新广播*/
    public class RefreshItemReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Mirrors the filter's single action and reloads from page 1, like a pull-down.
            if ("waitRefresh".equals(intent.getAction())) {
                page = 1;
                showData.clear();
                initData();
            }
        }
    }
}
