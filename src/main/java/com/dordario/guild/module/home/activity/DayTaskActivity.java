/*
 * Shows the signed-in user's newbie and daily reward tasks and a scrolling text banner, all loaded
 * from one "gettask" POST. Tapping a task either opens a reward dialog that posts
 * "accomplishtask", or opens the screen where the task is done, depending on the item's id and
 * state. A claimed reward or a reported share ends in another call to initData, so both lists and
 * the section styling are rebuilt from a fresh response. The share-result broadcast receiver is
 * registered at the end of initView and unregistered in onDestroy. The rewardID and dayTaskBean
 * fields are written by the load and click code and read later from callbacks.
 */
package com.dordario.guild.module.home.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.dordario.guild.R;
import com.dordario.guild.core.http.OkGoUtils;
import com.dordario.guild.core.manager.UserInfoManager;
import com.dordario.guild.core.util.ShareUtils;
import com.dordario.guild.core.util.ToastUtils;
import com.dordario.guild.core.util.Utils;
import com.dordario.guild.core.view.MarqueeView;
import com.dordario.guild.core.view.dialog.GetRewardDialog;
import com.dordario.guild.core.view.dialog.ProgressDialog;
import com.dordario.guild.module.base.BaseActivity;
import com.dordario.guild.module.home.adapter.DayTaskAdapter;
import com.dordario.guild.module.home.adapter.NewbieTaskAdapter;
import com.dordario.guild.module.home.bean.DayTaskBean;
import com.dordario.guild.module.home.bean.GetRewardBean;
import com.dordario.guild.module.main.MainActivity;
import com.dordario.guild.module.my.activity.YiMiWithdrawActivity;
import com.dordario.guild.wxapi.WXEntryActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DayTaskActivity extends BaseActivity {

    @BindView(R.id.marqueeView)
    MarqueeView marqueeView;
    @BindView(R.id.recyclerViewNew)
    RecyclerView recyclerViewNew;
    @BindView(R.id.recyclerViewTask)
    RecyclerView recyclerViewTask;
    @BindView(R.id.rl_new)
    RelativeLayout rl_new;
    @BindView(R.id.rl_day)
    RelativeLayout rl_day;
    @BindView(R.id.tv_new)
    TextView tv_new;
    @BindView(R.id.tv_day)
    TextView tv_day;

    /**
     * Created inside the loading callback of initData and closed by its success or error callback,
     * so both paths null-check it in case loading was never signalled.
     */
    private ProgressDialog progressDialog;
    /**
     * The latest parsed "gettask" response, replaced on each reload; initNews reads its scroll
     * text, and the share lambdas read its share URL when they run, not when they are built.
     */
    private DayTaskBean dayTaskBean;

    /**
     * One Glide request manager tied to this activity's lifecycle, passed to both adapters so
     * their image loads stop with the screen.
     */
    private RequestManager glide;
    private NewbieTaskAdapter adapter;
    private DayTaskAdapter dailyTaskAdapter;

    /**
     * Each list is created once and given to its adapter in initView; reloads clear and refill the
     * same instance, so the adapter keeps seeing it but must be told through notifyDataSetChanged.
     */
    private List<DayTaskBean.DataBean.NewbieTaskBean> newbieTaskBean = new ArrayList<>();
    private List<DayTaskBean.DataBean.DailyTaskBean> dailyTaskBeans = new ArrayList<>();

    private List<DayTaskBean.DataBean.ScrollTextBean> newsData;
    /**
     * Id of the most recently tapped task, in either list; the confirm lambdas read this field
     * when pressed, so it must be set before a dialog is shown.
     */
    private String rewardID;

    /**
     * Banner lines passed to the marquee; rebuilt as a new list on every reload.
     */
    private List<CharSequence> list;


    @Override
    public int initLayout() {
        return R.layout.activity_day_task;
    }

    @Override
    public void initView() {
        // Both adapters must exist before initData runs, because its success callback fills their
        // lists and notifies them.
        recyclerViewNew.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recyclerViewNew.setItemAnimator(new DefaultItemAnimator());
        glide = Glide.with(this);
        // Both lists use the same item layout; only the adapter class and the data type differ.
        adapter = new NewbieTaskAdapter(mContext, R.layout.item_day_task, newbieTaskBean, glide);
        recyclerViewNew.setAdapter(adapter);


        recyclerViewTask.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recyclerViewTask.setItemAnimator(new DefaultItemAnimator());
        glide = Glide.with(this);
        dailyTaskAdapter = new DayTaskAdapter(mContext, R.layout.item_day_task, dailyTaskBeans, glide);
        recyclerViewTask.setAdapter(dailyTaskAdapter);


        // The request is asynchronous, so the receiver below is registered before any response or
        // share result can arrive.
        initData();
        //监听是否分享成功
        IntentFilter filter = new IntentFilter(WXEntryActivity.action);
        // Paired with unregisterReceiver in onDestroy; without it a share result would be lost and
        // the earlier registration would leak.
        registerReceiver(wxResultReceiver, filter);
    }

    @OnClick(R.id.image_back)
    void dayTask(View view) {
        // Closes this screen through the base activity's helper.
        finishAty();
    }

    //获取任务
    private void initData() {
        // The request identifies the user by login name, device code and token; the same endpoint
        // serves every action here, chosen by the "action" value.
        Map<String, Object> map = new HashMap<>();
        map.put("action", "gettask");
        map.put("account", UserInfoManager.getLoginName(mContext));
        map.put("deviceid", Utils.getPhoneCode(mContext));
        map.put("token", UserInfoManager.getUserToken(mContext));
        OkGoUtils.getInstance().POST("https://apps.taskhub.example/WS/MobileInterface.ashx", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {
                // Stored in the field so the success and error callbacks can close it later.
                progressDialog = ProgressDialog.show(mContext, "加载中", false, null);
            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String result) {
                // Any response shape Gson can map is accepted; the null check below guards the
                // parse result.
                dayTaskBean = new Gson().fromJson(result, DayTaskBean.class);
                // Success needs code 0, a data object and at least one newbie task; a code-0
                // response with an empty newbie list falls to the toast branch, so neither list
                // nor the banner is refreshed.
                if (dayTaskBean != null && dayTaskBean.getCode() == 0 && dayTaskBean.getData() != null
                        && dayTaskBean.getData().getNewbieTask().size() > 0) {

                    //清楚集合数据
                    newbieTaskBean.clear();
                    dailyTaskBeans.clear();
                    //新手任务
                    newbieTaskBean.addAll(dayTaskBean.getData().getNewbieTask());
                    adapter.notifyDataSetChanged();
                    //日常任务
                    dailyTaskBeans.addAll(dayTaskBean.getData().getDailyTask());
                    dailyTaskAdapter.notifyDataSetChanged();
                    //新闻滚动
                    initNews();

                    //新手任务状态 -1 已经完成全部
                    if (dayTaskBean.getData().getNewbieTaskComplete() == -1) {
                        rl_new.setBackgroundResource(R.drawable.sh_all_yellow_gray_line_5);
                        tv_new.setVisibility(View.VISIBLE);
                        // Half alpha combined with the gray-bordered background marks the whole
                        // section as finished.
                        rl_new.setAlpha(0.5f);

                    } else {
                        // Restores the normal background and hides the notice, since a later
                        // reload can move the section out of the finished state.
                        rl_new.setBackgroundResource(R.drawable.sh_all_yellow_line_5);
                        tv_new.setVisibility(View.GONE);
                        //新手任务事件监听
                        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                // Written to the field first so the confirm lambda, which runs
                                // later, claims this task; for example tapping id "3" in state "0"
                                // and confirming calls getReward("3", 0).
                                rewardID = newbieTaskBean.get(position).getId();
                                final String taskReward = newbieTaskBean.get(position).getReward();
                                // Rows are dispatched by id string; for each handled id, state "0"
                                // opens the reward dialog and state "-1" opens the screen where
                                // the task is done, while other states, and ids other than 1, 2, 3
                                // and 5, do nothing.
                                if ("1".equals(newbieTaskBean.get(position).getId())) {
                                    if ("0".equals(newbieTaskBean.get(position).getState())) {
                                        GetRewardDialog.Builder builder = new GetRewardDialog.Builder(mContext);
                                        builder.setMessage(taskReward);
                                        builder.setPositiveButton("确认",
                                                (dialog, which) -> {
                                                    dialog.dismiss();
                                                    //恭喜领取任务奖励   0 新手任务  1 日常任务
                                                    getReward(rewardID, 0);
                                                });
                                        // The dialog is made non-cancellable, so the only way out
                                        // is the confirm button, which always posts the claim.
                                        builder.setCancle(false);
                                        builder.create().show();
                                    } else if ("-1".equals(newbieTaskBean.get(position).getState())) {
                                        //分享 空间 微信
                                        ShareUtils.showShareSpaceDialog(mContext, () -> {
                                            //分享空间
                                            ShareUtils.sharePageToQZone(dayTaskBean.getData().getShareUrl()
                                                    , "乐玩手游", "https://static.taskhub.example/appicon.png"
                                                    , "乐玩手游，边玩边赚钱的平台", () -> {
                                                        ToastUtils.getInstance().toast("分享成功");
                                                        // Reporting the share reloads the task list once the
                                                        // server answers, so the row's state can change.
                                                        getShare();
                                                    });
                                        }, () -> {
                                            //分享微信
                                            ShareUtils.sharePageToWx(mContext, dayTaskBean.getData().getShareUrl()
                                                    , "乐玩手游", "乐玩手游，边玩边赚钱的平台", R.drawable.icon_app, ShareUtils.SHARE_TO_WX_SPACE);
                                        });
                                    }
                                    //去游戏
                                } else if ("2".equals(newbieTaskBean.get(position).getId())) {
                                    if ("0".equals(newbieTaskBean.get(position).getState())) {
                                        GetRewardDialog.Builder builder = new GetRewardDialog.Builder(mContext);
                                        builder.setMessage(taskReward);
                                        builder.setPositiveButton("确认",
                                                (dialog, which) -> {
                                                    dialog.dismiss();
                                                    //恭喜领取任务奖励   0 新手任务  1 日常任务
                                                    getReward(rewardID, 0);
                                                });
                                        builder.setCancle(false);
                                        builder.create().show();
                                        //去游戏
                                    } else if ("-1".equals(newbieTaskBean.get(position).getState())) {
                                        //画面 ： 游戏大厅
                                        startAty(GamePlayActivity.class);
                                    }

                                } else if ("3".equals(newbieTaskBean.get(position).getId())) {
                                    if ("0".equals(newbieTaskBean.get(position).getState())) {
                                        GetRewardDialog.Builder builder = new GetRewardDialog.Builder(mContext);
                                        builder.setMessage(taskReward);
                                        builder.setPositiveButton("确认",
                                                (dialog, which) -> {
                                                    dialog.dismiss();
                                                    //恭喜领取任务奖励   0 新手任务  1 日常任务
                                                    getReward(rewardID, 0);
                                                });
                                        builder.setCancle(false);
                                        builder.create().show();
                                    } else if ("-1".equals(newbieTaskBean.get(position).getState())) {
                                        //画面 ： 提现页面
                                        startAty(YiMiWithdrawActivity.class);
                                    }
                                } else if ("5".equals(newbieTaskBean.get(position).getId())) {
                                    if ("0".equals(newbieTaskBean.get(position).getState())) {
                                        GetRewardDialog.Builder builder = new GetRewardDialog.Builder(mContext);
                                        builder.setMessage(taskReward);
                                        builder.setPositiveButton("确认",
                                                (dialog, which) -> {
                                                    dialog.dismiss();
                                                    //恭喜领取任务奖励   0 新手任务  1 日常任务
                                                    getReward(rewardID, 0);
                                                });
                                        builder.setCancle(false);
                                        builder.create().show();
                                    } else if ("-1".equals(newbieTaskBean.get(position).getState())) {
                                        //画面 ： 首页
                                        Map<String, Object> map1 = new HashMap<>();
                                        map1.put("taskType", 3);
                                        startAty(MainActivity.class, map1);
                                    }
                                }
                            }
                        });
                    }
                    //日常任务状态 -1 已经完成全部
                    if (dayTaskBean.getData().getDailyTaskComplete() == -1) {
                        rl_day.setBackgroundResource(R.drawable.sh_all_yellow_gray_line_5);
                        tv_day.setVisibility(View.VISIBLE);
                        rl_day.setAlpha(0.5f);
                    } else {
                        rl_day.setBackgroundResource(R.drawable.sh_all_yellow_line_5);
                        tv_day.setVisibility(View.GONE);
                        //日常任务事件监听
                        dailyTaskAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                // Daily claims send type 1 instead of 0, with the same shared
                                // rewardID field; tapping id "9" in state "0" and confirming calls
                                // getReward("9", 1).
                                rewardID = dailyTaskBeans.get(position).getId();
                                final String taskReward = dailyTaskBeans.get(position).getReward();
                                //签到
                                if ("7".equals(dailyTaskBeans.get(position).getId())) {
                                    if ("0".equals(dailyTaskBeans.get(position).getState())) {
                                        GetRewardDialog.Builder builder = new GetRewardDialog.Builder(mContext);
                                        builder.setMessage(taskReward);
                                        builder.setPositiveButton("确认",
                                                (dialog, which) -> {
                                                    dialog.dismiss();
                                                    //恭喜领取任务奖励   0 新手任务  1 日常任务
                                                    getReward(rewardID, 1);
                                                });
                                        builder.setCancle(false);
                                        builder.create().show();
                                    } else if ("-1".equals(dailyTaskBeans.get(position).getState())) {
                                        //画面 ： 签到
                                        startAty(DaySignActivity.class);
                                    }
                                } else if ("8".equals(dailyTaskBeans.get(position).getId())) {
                                    if ("0".equals(dailyTaskBeans.get(position).getState())) {
                                        GetRewardDialog.Builder builder = new GetRewardDialog.Builder(mContext);
                                        builder.setMessage(taskReward);
                                        builder.setPositiveButton("确认",
                                                (dialog, which) -> {
                                                    dialog.dismiss();
                                                    //恭喜领取任务奖励   0 新手任务  1 日常任务
                                                    getReward(rewardID, 1);
                                                });
                                        builder.setCancle(false);
                                        builder.create().show();
                                    } else if ("-1".equals(dailyTaskBeans.get(position).getState())) {
                                        //跳转活动页面
                                        Map<String, Object> map = new HashMap<>();
                                        // The in-app web screen receives the page address under
                                        // "JumpParameters" and the fixed urlType "5".
                                        map.put("JumpParameters", "http://award.taskhub.example/avtive.php");
                                        map.put("urlType", "5");
                                        startAty(ActivityAreaDetailsH5Activity.class, map);
                                    }


                                } else if ("9".equals(dailyTaskBeans.get(position).getId())) {
                                    if ("0".equals(dailyTaskBeans.get(position).getState())) {
                                        GetRewardDialog.Builder builder = new GetRewardDialog.Builder(mContext);
                                        builder.setMessage(taskReward);
                                        builder.setPositiveButton("确认",
                                                (dialog, which) -> {
                                                    dialog.dismiss();
                                                    //恭喜领取任务奖励   0 新手任务  1 日常任务
                                                    getReward(rewardID, 1);
                                                });
                                        builder.setCancle(false);
                                        builder.create().show();
                                    } else if ("-1".equals(dailyTaskBeans.get(position).getState())) {
                                        // Id "9" in state "-1" opens MainActivity with taskType 1.
                                        Map<String, Object> map1 = new HashMap<>();
                                        map1.put("taskType", 1);
                                        startAty(MainActivity.class, map1);
                                    }

                                } else if ("10".equals(dailyTaskBeans.get(position).getId())) {
                                    if ("0".equals(dailyTaskBeans.get(position).getState())) {
                                        GetRewardDialog.Builder builder = new GetRewardDialog.Builder(mContext);
                                        builder.setMessage(taskReward);
                                        builder.setPositiveButton("确认",
                                                (dialog, which) -> {
                                                    dialog.dismiss();
                                                    //恭喜领取任务奖励   0 新手任务  1 日常任务
                                                    getReward(rewardID, 1);
                                                });
                                        builder.setCancle(false);
                                        builder.create().show();
                                        //去游戏
                                    } else if ("-1".equals(dailyTaskBeans.get(position).getState())) {
                                        //画面 ： 游戏大厅
                                        startAty(GamePlayActivity.class);
                                    }

                                } else if ("11".equals(dailyTaskBeans.get(position).getId())) {
                                    if ("0".equals(dailyTaskBeans.get(position).getState())) {
                                        GetRewardDialog.Builder builder = new GetRewardDialog.Builder(mContext);
                                        builder.setMessage(taskReward);
                                        builder.setPositiveButton("确认",
                                                (dialog, which) -> {
                                                    dialog.dismiss();
                                                    //恭喜领取任务奖励   0 新手任务  1 日常任务
                                                    getReward(rewardID, 1);
                                                });
                                        builder.setCancle(false);
                                        builder.create().show();
                                    } else if ("-1".equals(dailyTaskBeans.get(position).getState())) {
                                        // Id "11" in state "-1" opens MainActivity with taskType
                                        // 2.
                                        Map<String, Object> map1 = new HashMap<>();
                                        map1.put("taskType", 2);
                                        startAty(MainActivity.class, map1);
                                    }
                                }
                            }
                        });
                    }
                } else if (dayTaskBean != null) {
                    // Appending "" turns a null message into the text "null" rather than passing
                    // null to the toast.
                    ToastUtils.getInstance().displayToastShort(dayTaskBean.getMsg() + "");
                }
                // Runs after both branches so the loading dialog closes whether or not the data
                // was usable.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String message) {
                // A server-side error only closes the dialog; the lists keep whatever was shown
                // before.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
            }
        });

    }

    //领取任务
    private void getReward(String id, final int type) {
        // Same identity fields as the load request, plus the task id and the section type (0 or 1)
        // chosen by the caller.
        Map<String, Object> map = new HashMap<>();
        map.put("action", "accomplishtask");
        map.put("taskid", id);
        map.put("type", type);
        map.put("account", UserInfoManager.getLoginName(mContext));
        map.put("deviceid", Utils.getPhoneCode(mContext));
        map.put("token", UserInfoManager.getUserToken(mContext));
        // No loading dialog is shown; the user sees only the result toast.
        OkGoUtils.getInstance().POST("https://apps.taskhub.example/WS/MobileInterface.ashx", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {
            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String result) {
                GetRewardBean getRewardBean = new Gson().fromJson(result, GetRewardBean.class);
                // Success needs code 0 and a data object; the server message is toasted in both
                // the success and failure branches.
                if (getRewardBean != null && getRewardBean.getCode() == 0 && getRewardBean.getData() != null) {
                    ToastUtils.getInstance().displayToastShort("" + getRewardBean.getMsg());
                    // Reloading pulls the new task states, so a claimed row stops offering the
                    // reward dialog once the server reports its new state.
                    initData();
                } else if (getRewardBean != null) {
                    ToastUtils.getInstance().displayToastShort(getRewardBean.getMsg() + "");
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String message) {
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
            }
        });
    }

    //回调分享成功
    private void getShare() {
        // Only the account name is sent for a share report, without device code or token.
        Map<String, Object> map = new HashMap<>();
        map.put("action", "appshare");
        map.put("account", UserInfoManager.getLoginName(mContext));
        OkGoUtils.getInstance().POST("https://apps.taskhub.example/WS/MobileInterface.ashx", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {
            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String result) {
                // The reload runs whenever the request succeeds, whatever the response body holds.
                initData();
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String message) {
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
            }
        });
    }


    //新闻滚动
    private void initNews() {
        // Reads from the current dayTaskBean, so it must run only after that field holds a
        // response with data, as initData ensures.
        newsData = dayTaskBean.getData().getScrollText();
        String[] news = new String[newsData.size()];
        for (int i = 0; i < newsData.size(); i++) {
            news[i] = newsData.get(i).getText();
        }
        // A new list is built on each call and handed to the marquee, so a reload shows only the
        // latest banner lines.
        list = new ArrayList<>();
        for (int i = 0; i < newsData.size(); i++) {
            list.add(newsData.get(i).getText());
        }
        // Starts scrolling with the rebuilt lines; called on every successful reload.
        marqueeView.startWithList(list);
    }


    //BroadcastReceiver
    BroadcastReceiver wxResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is matched against the same constant used in the filter registered in
            // initView.
            if (intent.getAction().equals(WXEntryActivity.action)) {
                // The default of -1 means a broadcast with no status extra is not treated as a
                // successful share.
                int result = intent.getIntExtra("status", -1);
                // Only status 0 triggers the toast and the share report; any other value is
                // ignored silently.
                if (result == 0) {
                    //分享成功
                    ToastUtils.getInstance().toast("分享成功");
                    //分享回传
                    getShare();
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Called after super.onDestroy; it balances the registration in initView, so a share
        // result cannot reach a destroyed screen.
        unregisterReceiver(wxResultReceiver);
    }
}
