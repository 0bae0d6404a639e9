/*
 * Shows one trial-play game task: a detail request fills the header, the decoded rule text and two
 * reward lists, and the screen lets the user claim the task, claim per-row rewards, and download,
 * install or open the game. All three server calls POST form fields with the account, token and
 * device id to one endpoint, share the progressDialog field, and send codes 530 and 510 to a
 * sign-in dialog. When State is non-zero, getdetails starts a one-second Timer that counts down
 * the gap between the server's end time and now on eight digit views. Download state lives in an
 * OkDownload task keyed by the game's URL; getTask reattaches to it, and refreshUi turns its
 * progress into the button label and broadcasts to other screens.
 */
package com.dordario.guild.module.home.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.dordario.guild.core.util.ApkUtils;
import com.dordario.guild.core.util.GlideShowUtils;
import com.dordario.guild.core.util.LogDownloadListener;
import com.dordario.guild.core.util.TextUtil;
import com.dordario.guild.core.util.ToastUtils;
import com.dordario.guild.core.util.Utils;
import com.dordario.guild.core.view.dialog.ProgressDialog;
import com.dordario.guild.core.view.dialog.SureDialog;
import com.dordario.guild.module.base.BaseActivity;
import com.dordario.guild.module.home.adapter.GameTaskDetailsBasicsAdapter;
import com.dordario.guild.module.home.adapter.GameTaskDetailsRechargeAdapter;
import com.dordario.guild.module.home.adapter.GameTaskDetailsRuleAdapter;
import com.dordario.guild.module.home.bean.ApkModel;
import com.dordario.guild.module.home.bean.ReceiveTasksBean;
import com.dordario.guild.module.home.bean.TaskDetailsBean;
import com.dordario.guild.module.main.LoginActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Reads the intent extras TrialTaskID and State in initView. State 0 means the task is not yet
 * claimed and shows the claim section. Any other value hides that section and lets getdetails
 * start the countdown.
 */
public class GameTaskDetailsActivity extends BaseActivity {

    @BindView(R.id.game_introduce)
    TextView game_introduce;
    @BindView(R.id.game_size)
    TextView game_size;
    @BindView(R.id.game_num)
    TextView game_num;
    @BindView(R.id.game_area)
    TextView game_area;
    @BindView(R.id.day01)
    TextView day01;
    @BindView(R.id.day02)
    TextView day02;
    @BindView(R.id.hour01)
    TextView hour01;
    @BindView(R.id.hour02)
    TextView hour02;
    @BindView(R.id.recyclerView_basics)
    RecyclerView recyclerView_basics;
    @BindView(R.id.recyclerView_recharge)
    RecyclerView recyclerView_recharge;
    @BindView(R.id.img_game)
    ImageView img_game;
    @BindView(R.id.game_name)
    TextView game_name;
    @BindView(R.id.receive_tasks)
    TextView receive_tasks;
    @BindView(R.id.tv_rule)
    TextView tv_rule;
    @BindView(R.id.ll_task)
    LinearLayout ll_task;
    @BindView(R.id.tv_download)
    TextView tv_download;
    /**
     * Last parsed detail response; both detail loaders overwrite it on every parse, even when its
     * code is not 0.
     */
    private TaskDetailsBean taskDetailsBean;
    private GameTaskDetailsBasicsAdapter basicsAdapter;
    private GameTaskDetailsRechargeAdapter rechargeAdapter;
    private GameTaskDetailsRuleAdapter ruleAdapter;
    /**
     * Backing list for basicsAdapter, which was built on this same instance, so rows change by
     * mutating it and then calling notifyDataSetChanged.
     */
    private List<TaskDetailsBean.DataBean.RankBean> rankList;
    /**
     * Backing list for rechargeAdapter, shared with it in the same way as rankList.
     */
    private List<TaskDetailsBean.DataBean.RechargeBean> rechargeList;
    //进度条
    private ProgressDialog progressDialog;
    /**
     * Task id from the intent, sent with every request this screen makes.
     */
    private String TrialTaskID;
    /**
     * Intent value, 0 when absent. receiveTasks sets it to 1 before reloading, which makes
     * getdetails start the countdown.
     */
    private int State;
    //是否安装
    private boolean isInstall = false;
    //倒计时
    @BindView(R.id.second01)
    TextView second01;
    @BindView(R.id.second02)
    TextView second02;
    @BindView(R.id.minute01)
    TextView minute01;
    @BindView(R.id.minute02)
    TextView minute02;
    /**
     * Glide request manager bound to this activity, handed to GlidePicture for the logo.
     */
    private RequestManager glide;
    /**
     * Null until the first successful detail response. The download button ignores clicks until
     * then, and getTask calls its getters, so getTask must only run after it is set.
     */
    private TaskDetailsBean.DataBean.MainInfoBean mainInfo;
    /**
     * Set only by getTask when DownloadManager holds a saved Progress for the game URL; while it
     * is null, a download click creates a new task.
     */
    private DownloadTask downloadTask;
    /** This screen's own listener tag: the task is shared, and only this screen's listeners are dropped at destroy. */
    private final String listenerTag = "GameTaskDetailsActivity" + System.identityHashCode(this);
    /**
     * Same object as this activity, kept as a Context so the anonymous callbacks below can reach
     * it where this would mean the inner object.
     */
    private Context context = this;
    /*
    endTime 截止时间
    nowTime 当前时间
    time 时间间隔
     */
    private Long time;//时间间隔

    /**
     * 定时器
     */
    private Timer timer;
    /**
     * One task instance for the life of the activity. Timer runs it off the main thread every
     * second, so all view work is posted through runOnUiThread.
     */
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // time is in milliseconds. Each tick takes 1000 off first, so the first value
                    // shown is already one second below endTime minus nowTime.
                    time = time - 1000;
                    // Splits the remaining whole seconds into fields. Example: time 3,725,000
                    // before the tick becomes 3,724,000, i.e. 3724 seconds, giving d 0, h 1, m 2,
                    // s 4.
                    int d = (int) (time / 1000) / 60 / 60 / 24 % 365;
                    int h = (int) (time / 1000) / 60 / 60 % 24;
                    int m = (int) (time / 1000) / 60 % 60;
                    int s = (int) (time / 1000) % 60;
                    // day01 is always 0 and day02 receives the whole day count, so a count of 10
                    // or more puts several digits into day02.
                    day01.setText("0");
                    if (d > 0) {
                        day02.setText(d + "");
                    } else {
                        day02.setText("0");
                    }
                    // Splits two-digit fields into tens and units views. For h 1 the string is
                    // "1", so the else branch shows 0 and 1; for h 15, charAt(0) and charAt(1)
                    // give 1 and 5.
                    String ohours = Integer.toString(h);
                    char oh = ohours.charAt(0);

                    if (h >= 10) {
                        char oh2 = ohours.charAt(1);
                        hour01.setText(oh + "");
                        hour02.setText(oh2 + "");
                    } else {
                        hour01.setText("0");
                        hour02.setText(oh + "");
                    }

                    // Same tens/units split as the hours, applied to minutes and then to seconds.
                    String ominute = Integer.toString(m);
                    char om = ominute.charAt(0);
                    if (m >= 10) {
                        char om2 = ominute.charAt(1);
                        minute01.setText(om + "");
                        minute02.setText(om2 + "");
                    } else {
                        minute01.setText("0");
                        minute02.setText(om + "");
                    }

                    String osecond = Integer.toString(s);
                    char os = osecond.charAt(0);
                    if (s >= 10) {
                        char os2 = osecond.charAt(1);
                        second01.setText(os + "");
                        second02.setText(os2 + "");
                    } else {
                        second01.setText("0");
                        second02.setText(os + "");
                    }

                    //销毁timer
                    if (time < 0) {
                        // Once the remaining time goes negative, the timer stops and every digit
                        // is forced to 0. This replaces the values just computed from a negative
                        // time: for time -1000, s is -1, and the units view would read the minus
                        // sign.
                        timer.cancel();

                        day01.setText("0");
                        day02.setText("0");
                        hour01.setText("0");
                        hour02.setText("0");
                        minute01.setText("0");
                        minute02.setText("0");
                        second01.setText("0");
                        second02.setText("0");


                    }
                }
            });
        }
    };


    @Override
    public int initLayout() {
        // Layout resource id for this screen.
        return R.layout.activity_game_task_details;
    }

    @Override
    public void initView() {
        // Both lists start empty and are filled only by the detail loaders' success handlers.
        rankList = new ArrayList<>();
        rechargeList = new ArrayList<>();
        TrialTaskID = getIntent().getStringExtra("TrialTaskID");
        State = getIntent().getIntExtra("State", 0);
        glide = Glide.with(this);

        // Only an unclaimed task (State 0) shows the claim section.
        if (State == 0) {
            ll_task.setVisibility(View.VISIBLE);
        } else {
            ll_task.setVisibility(View.GONE);
        }
        // The request is issued before the adapters below are assigned; its success handler fills
        // rankList and rechargeList and notifies those adapters.
        getdetails(State);


        // Both lists use a vertical LinearLayoutManager and share their row data with the adapters
        // through rankList and rechargeList.
        recyclerView_basics.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView_basics.setItemAnimator(new DefaultItemAnimator());
        basicsAdapter = new GameTaskDetailsBasicsAdapter(context, R.layout.item_task_basics, rankList);
        recyclerView_basics.setAdapter(basicsAdapter);

        // Only taps on a row's tv_state child claim that row's reward, using its TaskSubID and
        // ReceiveTaskSubID. position indexes rankList directly because the adapter was built on
        // that list.
        basicsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int viewId = view.getId();
                switch (viewId) {
                    case R.id.tv_state:
                        receivingTaskAward(rankList.get(position).getTaskSubID(), rankList.get(position).getReceiveTaskSubID());
                        break;
                }
            }
        });


        recyclerView_recharge.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView_recharge.setItemAnimator(new DefaultItemAnimator());
        rechargeAdapter = new GameTaskDetailsRechargeAdapter(context, R.layout.item_task_recharge, rechargeList);
        recyclerView_recharge.setAdapter(rechargeAdapter);

        // Same claim wiring for the recharge rows, indexing rechargeList.
        rechargeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int viewId = view.getId();
                switch (viewId) {
                    case R.id.tv_state:
                        receivingTaskAward(rechargeList.get(position).getTaskSubID(), rechargeList.get(position).getReceiveTaskSubID());
                        break;
                }
            }
        });
    }

    @OnClick({R.id.image_back, R.id.receive_tasks, R.id.tv_download, R.id.ll_content})
    void taskDetails(View view) {
        // Routes the four bound click targets; ll_content is bound, but its case does nothing.
        switch (view.getId()) {
            case R.id.image_back:
                // The back arrow finishes with RESULT_OK, as the hardware back key does in
                // onKeyDown.
                finishAty();
                setResult(RESULT_OK);
                break;
            case R.id.ll_content:

                break;
            case R.id.receive_tasks:
                receiveTasks();
                break;
            case R.id.tv_download:
                // Nothing to download before the details have arrived.
                if (mainInfo == null) {
                    break;
                }
                // isInstall is set only by the detail loaders when ApkUtils reports the package.
                // The button then opens the game through its launch intent, and does nothing when
                // the package manager returns no launch intent.
                if (isInstall) {
                    Intent intent = mContext.getPackageManager().getLaunchIntentForPackage(mainInfo.getPackageName());
                    if (intent != null) {
                        // FLAG_ACTIVITY_NEW_TASK starts the game in its own task instead of on top
                        // of this screen's back stack.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    }
                } else {
                    // With an existing task, the button acts by its status: NONE, PAUSE and ERROR
                    // start or resume it, LOADING pauses it, and FINISH opens or installs. WAITING
                    // has no case, so a click while the download is queued does nothing.
                    if (downloadTask != null) {
                        Progress progress = downloadTask.progress;
                        if (progress != null) {
                            switch (progress.status) {
                                case Progress.NONE:
                                    downloadTask.start();
                                    break;
                                case Progress.PAUSE:
                                    downloadTask.start();
                                    break;
                                case Progress.ERROR:
                                    downloadTask.start();
                                    break;
                                case Progress.LOADING:
                                    downloadTask.pause();
                                    break;
                                case Progress.FINISH:
                                    // At FINISH, the downloaded file is checked with
                                    // ApkUtils.isAvailable. When that reports true, the game is
                                    // launched; otherwise the APK at progress.filePath is handed
                                    // to ApkUtils.install.
                                    boolean available = ApkUtils.isAvailable(this, new File(progress.filePath));
                                    if (available) {

                                        Intent intent = mContext.getPackageManager().getLaunchIntentForPackage(mainInfo.getPackageName());
                                        if (intent != null) {
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            mContext.startActivity(intent);
                                        }
                                    } else {
                                        ApkUtils.install(mContext, new File(progress.filePath));
                                    }
                                    break;
                            }
                        }
                    } else {
                        // No saved task yet: a new OkDownload task is keyed by the download URL
                        // and carries an ApkModel as extra1 with name, icon, URL and package. It
                        // is then saved to the download database and started.
                        String url = mainInfo.getDownLoadUrl();
                        GetRequest<File> request = OkGo.get(url);
                        ApkModel apk = new ApkModel();
                        apk.name = mainInfo.getGameName();
                        apk.iconUrl = mainInfo.getGameLogo();
                        apk.url = mainInfo.getDownLoadUrl();
                        apk.packageName = mainInfo.getPackageName();
                        // save() stores the Progress, which lets getTask find it in
                        // DownloadManager under the same URL and attach this screen's DesListener.
                        OkDownload.request(url, request)
                                .extra1(apk)
                                .save()
                                .register(new LogDownloadListener())
                                .start();
                        // Restores the task just saved, so downloadTask is set and the button
                        // shows its current status.
                        getTask();
                    }

                    // Runs after either branch, re-reading the stored Progress so the button label
                    // reflects the click.
                    getTask();

                }

                break;
        }
    }

    /**
     * 领取任务奖励
     */
    private void receivingTaskAward(String TaskSubID, String ReceiveTaskSubID) {
        // Posts the reward claim for one sub-task with the user's account, token and device id;
        // both ids come from the tapped row.
        Map<String, Object> params = new HashMap<>();
        params.put("action", "receivingTaskAward");
        //子任务标识
        params.put("TaskSubID", TaskSubID);
        //任务完成记录数据表标识
        params.put("ReceiveTaskSubID", ReceiveTaskSubID);
        //登录名
        params.put("Account", UserInfoManager.getLoginName(context));
        //Token
        params.put("Token", UserInfoManager.getUserToken(context));
        //设备标识
        params.put("DeviceID", Utils.getPhoneCode(context));

        // The four callbacks are loading, success with the raw response, error and network error;
        // only the first three touch the dialog.
        OkGoUtils.getInstance().POST("https://apps.example/WS/MobileInterface.ashx", null, params, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {
                //加载中
                progressDialog = ProgressDialog.show(context, "加载中", false, null);
            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String result) {
                // Gson returns null for an empty body, so every branch below checks
                // receiveTasksBean first; a null result only dismisses the dialog.
                ReceiveTasksBean receiveTasksBean = new Gson().fromJson(result, ReceiveTasksBean.class);

                if (receiveTasksBean != null && receiveTasksBean.getCode() == 0) {
                    // Emptied before the reload because getTaskdetails appends with addAll;
                    // without this, every row would appear twice.
                    rankList.clear();
                    rechargeList.clear();
                    basicsAdapter.notifyDataSetChanged();
                    rechargeAdapter.notifyDataSetChanged();
                    // The award's spinner goes before the reload shows its own.
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    // getTaskdetails reloads the lists without touching the countdown, so a timer
                    // already running keeps its own count.
                    getTaskdetails(State);

                } else if (receiveTasksBean != null && receiveTasksBean.getCode() == 530) {
                    // Code 530 shows a non-cancelable dialog saying the account is signed in on
                    // another device; confirming closes this screen and opens LoginActivity.
                    SureDialog.Builder builder = new SureDialog.Builder(mContext);
                    builder.setMessage("您的账号已在其他设备登录");
                    builder.setMessage2Gone(false);
                    builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finishAty();
                            startAty(LoginActivity.class);
                        }
                    });
                    builder.setCancle(false);
                    builder.create().show();
                } else if (receiveTasksBean != null && receiveTasksBean.getCode() == 510) {
                    // Code 510 follows the same flow, with a message that the sign-in has expired.
                    SureDialog.Builder builder = new SureDialog.Builder(mContext);
                    builder.setMessage("您的登录信息已过期");
                    builder.setMessage2Gone(false);
                    builder.setPositiveButton("重新登录", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finishAty();
                            startAty(LoginActivity.class);
                        }
                    });
                    builder.setCancle(false);
                    builder.create().show();
                } else if (receiveTasksBean != null) {
                    // Any other code shows the server's msg as a toast.
                    ToastUtils.getInstance().toast(receiveTasksBean.getMsg());
                }
                // Closes the spinner on every branch, including when the response did not parse.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String result) {
                //加载失败
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                //网络错误
            }
        });


    }

    /**
     * 领取试玩任务
     */
    private void receiveTasks() {
        // Claims the whole trial task by TrialTaskID for the signed-in user.
        Map<String, Object> params = new HashMap<>();
        params.put("action", "receivetasks");
        //试玩任务ID
        params.put("TrialTaskID", TrialTaskID);
        //登录名
        params.put("Account", UserInfoManager.getLoginName(context));
        //Token
        params.put("Token", UserInfoManager.getUserToken(context));
        //设备标识
        params.put("DeviceID", Utils.getPhoneCode(context));

        OkGoUtils.getInstance().POST("https://apps.example/WS/MobileInterface.ashx", null, params, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {
                //加载中
                progressDialog = ProgressDialog.show(context, "加载中", false, null);
            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String result) {
                ReceiveTasksBean receiveTasksBean = new Gson().fromJson(result, ReceiveTasksBean.class);

                // On code 0, the claim button is greyed, relabelled 已领取 and disabled, so it cannot
                // be tapped again on this screen.
                if (receiveTasksBean != null && receiveTasksBean.getCode() == 0) {
                    ToastUtils.getInstance().toast(receiveTasksBean.getMsg());
                    receive_tasks.setBackground(ContextCompat.getDrawable(context, R.drawable.sh_all_gray_50));
                    receive_tasks.setTextColor(ContextCompat.getColor(context, R.color.black_909090));
                    receive_tasks.setText("已领取");
                    receive_tasks.setEnabled(false);

                    // Cleared for the same reason as in receivingTaskAward: getdetails appends to
                    // both lists.
                    rankList.clear();
                    rechargeList.clear();
                    basicsAdapter.notifyDataSetChanged();
                    rechargeAdapter.notifyDataSetChanged();
                    // State becomes 1 before the reload, so getdetails sends State 1 and starts
                    // the countdown for the newly claimed task.
                    State=1;
                    // The claim's spinner goes before the reload shows its own.
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    getdetails(State);

                    //发送广播任务进行中，进度刷新
                    Intent intentRefreshItem = new Intent();
                    // Two broadcasts, progressRefresh and waitRefresh, tell any registered
                    // receivers that this task's state changed.
                    intentRefreshItem.setAction("progressRefresh");
                    sendBroadcast(intentRefreshItem);

                    //发送广播任务待领取刷新
                    Intent intentRefreshItem2 = new Intent();
                    intentRefreshItem2.setAction("waitRefresh");
                    sendBroadcast(intentRefreshItem2);

                } else if (receiveTasksBean != null && receiveTasksBean.getCode() == 530) {
                    // Codes 530 and 510 are handled here as in receivingTaskAward.
                    SureDialog.Builder builder = new SureDialog.Builder(mContext);
                    builder.setMessage("您的账号已在其他设备登录");
                    builder.setMessage2Gone(false);
                    builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finishAty();
                            startAty(LoginActivity.class);
                        }
                    });
                    builder.setCancle(false);
                    builder.create().show();
                } else if (receiveTasksBean != null && receiveTasksBean.getCode() == 510) {
                    SureDialog.Builder builder = new SureDialog.Builder(mContext);
                    builder.setMessage("您的登录信息已过期");
                    builder.setMessage2Gone(false);
                    builder.setPositiveButton("重新登录", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finishAty();
                            startAty(LoginActivity.class);
                        }
                    });
                    builder.setCancle(false);
                    builder.create().show();
                } else if (receiveTasksBean != null) {
                    ToastUtils.getInstance().toast(receiveTasksBean.getMsg());
                }
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String result) {
                //加载失败
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                //网络错误
            }
        });


    }

    /**
     * 试玩任务详情
     */
    private void getdetails(int state) {
        // Loads the task details and sends state as the State form field. The countdown check
        // below reads the State field instead; every caller passes that field as the argument.
        Map<String, Object> params = new HashMap<>();
        params.put("action", "apptrialtaskdetail");
        //试玩任务ID
        params.put("TrialTaskID", TrialTaskID);
        //登录名
        params.put("Account", UserInfoManager.getLoginName(context));
        //Token
        params.put("Token", UserInfoManager.getUserToken(context));
        //设备标识
        params.put("DeviceID", Utils.getPhoneCode(context));
        //试玩任务状态
        params.put("State", state);

        OkGoUtils.getInstance().POST("https://apps.example/WS/MobileInterface.ashx", null, params, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {
                //加载中
                progressDialog = ProgressDialog.show(context, "加载中", false, null);
            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String result) {
                // The parsed response is kept in taskDetailsBean; only code 0 with a non-null data
                // object fills the screen.
                taskDetailsBean = new Gson().fromJson(result, TaskDetailsBean.class);

                if (taskDetailsBean != null && taskDetailsBean.getCode() == 0 && taskDetailsBean.getData() != null) {
                    // Stored for the download button and getTask. Its getters are called without a
                    // null check, so the response must carry a main info object on code 0.
                    mainInfo = taskDetailsBean.getData().getMainInfo();
                    /**
                     * 游戏logo地址
                     */
                    GlideShowUtils.GlidePicture(glide, mainInfo.getGameLogo(), img_game);
                    /**
                     * 游戏名称
                     */
                    game_name.setText(mainInfo.getGameName());
                    /**
                     * 游戏介绍
                     */
                    game_introduce.setText(mainInfo.getGameIntroduction());
                    /**
                     * 游戏大小
                     */
                    game_size.setText(mainInfo.getGameSize() + "MB");

                    /**
                     * 下载数量
                     */
                    game_num.setText(mainInfo.getPlayNumber() + "次下载");

                    /**
                     * 游戏区域
                     */
                    game_area.setText(mainInfo.getGameArea());
                    /**
                     * 游戏规则
                     */

                    String encodedRule = mainInfo.getTaskRule();
                    String rule = null;
                    try {
                        // The rule arrives URL-encoded; for example, a%20b+c decodes to "a b c",
                        // with both %20 and + becoming spaces. Every Java platform must support
                        // UTF-8, so the catch branch is not reached in practice.
                        rule = URLDecoder.decode(encodedRule, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();

                    }
                    tv_rule.setText(TextUtil.toPlainText(rule));
                    // Countdown only for a claimed task. Both times come from the server, so the
                    // device clock does not affect the count. Example: end 1,000,000 and now
                    // 400,000 give 600,000 ms, shown as 0 days 00:09:59 after the first tick.
                    if (State != 0) {
                        timer = new Timer();
                        Long nowTime = Long.valueOf(mainInfo.getNowTime());
                        Long endTime = Long.valueOf(mainInfo.getEndTime());
                        time = endTime - nowTime;
                        // First tick after one second, then one every second.
                        timer.schedule(task, 1000, 1000);     //毫秒
                    }


                    // Rows are appended, so callers clear rankList and rechargeList before any
                    // reload.
                    rankList.addAll(taskDetailsBean.getData().getRank());
                    basicsAdapter.notifyDataSetChanged();


                    rechargeList.addAll(taskDetailsBean.getData().getRecharge());
                    rechargeAdapter.notifyDataSetChanged();

                    // An installed game switches the button to 打开 and sets isInstall. Otherwise,
                    // getTask looks for a saved download to label the button. Nothing in this
                    // class sets isInstall back to false.
                    boolean available = ApkUtils.isAvailable(mContext, taskDetailsBean.getData().getMainInfo().getPackageName());
                    if (available) {
                        isInstall = true;
                        tv_download.setText("打开");
                    } else {
                        getTask();
                    }


                } else if (taskDetailsBean != null && taskDetailsBean.getCode() == 530) {
                    SureDialog.Builder builder = new SureDialog.Builder(mContext);
                    builder.setMessage("您的账号已在其他设备登录");
                    builder.setMessage2Gone(false);
                    builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finishAty();
                            startAty(LoginActivity.class);
                        }
                    });
                    builder.setCancle(false);
                    builder.create().show();
                } else if (taskDetailsBean != null && taskDetailsBean.getCode() == 510) {
                    SureDialog.Builder builder = new SureDialog.Builder(mContext);
                    builder.setMessage("您的登录信息已过期");
                    builder.setMessage2Gone(false);
                    builder.setPositiveButton("重新登录", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finishAty();
                            startAty(LoginActivity.class);
                        }
                    });
                    builder.setCancle(false);
                    builder.create().show();
                } else if (taskDetailsBean != null) {
                    // Other codes toast the message; the + "" turns a null msg into the text null.
                    ToastUtils.getInstance().toast(taskDetailsBean.getMsg() + "");
                }
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String result) {
                //加载失败
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                //网络错误
            }
        });
    }

    /**
     * 试玩任务详情
     */
    private void getTaskdetails(int state) {
        // Same request, parsing and rendering as getdetails, except that it never creates or
        // schedules the timer. receivingTaskAward uses it to refresh the reward lists after a
        // claim.
        Map<String, Object> params = new HashMap<>();
        params.put("action", "apptrialtaskdetail");
        //试玩任务ID
        params.put("TrialTaskID", TrialTaskID);
        //登录名
        params.put("Account", UserInfoManager.getLoginName(context));
        //Token
        params.put("Token", UserInfoManager.getUserToken(context));
        //设备标识
        params.put("DeviceID", Utils.getPhoneCode(context));
        //试玩任务状态
        params.put("State", state);

        OkGoUtils.getInstance().POST("https://apps.example/WS/MobileInterface.ashx", null, params, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {
                //加载中
                progressDialog = ProgressDialog.show(context, "加载中", false, null);
            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String result) {
                taskDetailsBean = new Gson().fromJson(result, TaskDetailsBean.class);

                if (taskDetailsBean != null && taskDetailsBean.getCode() == 0 && taskDetailsBean.getData() != null) {
                    mainInfo = taskDetailsBean.getData().getMainInfo();
                    /**
                     * 游戏logo地址
                     */
                    GlideShowUtils.GlidePicture(glide, mainInfo.getGameLogo(), img_game);
                    /**
                     * 游戏名称
                     */
                    game_name.setText(mainInfo.getGameName());
                    /**
                     * 游戏介绍
                     */
                    game_introduce.setText(mainInfo.getGameIntroduction());
                    /**
                     * 游戏大小
                     */
                    game_size.setText(mainInfo.getGameSize() + "MB");

                    /**
                     * 下载数量
                     */
                    game_num.setText(mainInfo.getPlayNumber() + "次下载");

                    /**
                     * 游戏区域
                     */
                    game_area.setText(mainInfo.getGameArea());
                    /**
                     * 游戏规则
                     */

                    String encodedRule = mainInfo.getTaskRule();
                    String rule = null;
                    try {
                        rule = URLDecoder.decode(encodedRule, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();

                    }
                    tv_rule.setText(TextUtil.toPlainText(rule));


                    rankList.addAll(taskDetailsBean.getData().getRank());
                    basicsAdapter.notifyDataSetChanged();


                    rechargeList.addAll(taskDetailsBean.getData().getRecharge());
                    rechargeAdapter.notifyDataSetChanged();

                    boolean available = ApkUtils.isAvailable(mContext, taskDetailsBean.getData().getMainInfo().getPackageName());
                    if (available) {
                        isInstall = true;
                        tv_download.setText("打开");
                    } else {
                        getTask();
                    }


                } else if (taskDetailsBean != null && taskDetailsBean.getCode() == 530) {
                    SureDialog.Builder builder = new SureDialog.Builder(mContext);
                    builder.setMessage("您的账号已在其他设备登录");
                    builder.setMessage2Gone(false);
                    builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finishAty();
                            startAty(LoginActivity.class);
                        }
                    });
                    builder.setCancle(false);
                    builder.create().show();
                } else if (taskDetailsBean != null && taskDetailsBean.getCode() == 510) {
                    SureDialog.Builder builder = new SureDialog.Builder(mContext);
                    builder.setMessage("您的登录信息已过期");
                    builder.setMessage2Gone(false);
                    builder.setPositiveButton("重新登录", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finishAty();
                            startAty(LoginActivity.class);
                        }
                    });
                    builder.setCancle(false);
                    builder.create().show();
                } else if (taskDetailsBean != null) {
                    ToastUtils.getInstance().toast(taskDetailsBean.getMsg() + "");
                }
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String result) {
                //加载失败
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                //网络错误
            }
        });
    }

    /**
     * Looks up the Progress stored for the game URL. When one exists, OkDownload.restore rebuilds
     * the task and registers this screen's DesListener under listenerTag, plus a
     * LogDownloadListener. refreshUi then labels the button from the saved progress. With no saved
     * Progress, or no task returned from restore, the button reads 下载. Requires mainInfo to be
     * set.
     */
    private void getTask() {
        /**
         * 下载
         */
        String apkUrl = TextUtil.isEmptyConvert(mainInfo.getDownLoadUrl());///应用下载链接
        // The lookup finds a task only when this key equals the URL given to OkDownload.request
        // when the download was created.
        Progress progress = DownloadManager.getInstance().get(apkUrl);
        if (progress != null) {
            downloadTask = OkDownload.restore(progress)
                    .register(new DesListener(listenerTag))
                    .register(new LogDownloadListener());
            if (downloadTask != null) {
                refreshUi(downloadTask.progress);
            } else {
                tv_download.setText("下载");
            }

        } else {
            tv_download.setText("下载");
        }
    }

    /**
     * Forwards progress of the shared download task to refreshUi. Start, finish and remove
     * callbacks are ignored, and errors only print their stack trace.
     */
    private class DesListener extends DownloadListener {
        /**
         * The tag passed here is the one onDestroy uses to unregister this listener.
         */
        DesListener(String tag) {
            super(tag);
        }

        @Override
        public void onStart(Progress progress) {

        }

        @Override
        public void onProgress(Progress progress) {
            // Only this callback updates the button, so the label follows the status carried by
            // each progress report.
            refreshUi(progress);
        }

        @Override
        public void onError(Progress progress) {
            Throwable throwable = progress.exception;
            if (throwable != null)
                throwable.printStackTrace();

        }

        @Override
        public void onFinish(File file, Progress progress) {

        }

        @Override
        public void onRemove(Progress progress) {
        }
    }

    /**
     * Turns a Progress into the download button label. For every status but LOADING, it also sends
     * the mobileRefresh, allGame, searchGame and recommendGame broadcasts so other screens can
     * update.
     */
    private void refreshUi(Progress progress) {

        // pro is the whole percent, truncated: fraction 0.4567 gives 4567 / 100 = 45, and only a
        // fraction of 1.0 or more reaches 100 (0.9999 gives 99).
        int pro = (int) (progress.fraction * 10000) / 100;
        // This label stays only for LOADING and statuses without a case; the switch below
        // overwrites it for the others.
        if (pro == 100) {
            tv_download.setText("安装");
        } else {
            tv_download.setText("下载中");
        }
        //发送下载管理，状态刷新
        Intent intentRefreshItem;
        intentRefreshItem = new Intent();
        //发送下载管理刷新的action
        Intent intentRefreshItemAllGame;
        intentRefreshItemAllGame = new Intent();
        Intent intentRefreshItemSearch;
        intentRefreshItemSearch = new Intent();

        Intent intentRefreshItemSearchRecommend;
        intentRefreshItemSearchRecommend = new Intent();

        // NONE and PAUSE show 继续, ERROR shows 出错 and WAITING shows 等待; FINISH shows 打开 or 安装,
        // depending on ApkUtils.isAvailable for the downloaded file.
        switch (progress.status) {
            case Progress.NONE:
                tv_download.setText("继续");
                intentRefreshItem.setAction("mobileRefresh");
                mContext.sendBroadcast(intentRefreshItem);
                intentRefreshItemAllGame.setAction("allGame");
                mContext.sendBroadcast(intentRefreshItemAllGame);
                intentRefreshItemSearch.setAction("searchGame");
                mContext.sendBroadcast(intentRefreshItemSearch);
                intentRefreshItemSearchRecommend.setAction("recommendGame");
                mContext.sendBroadcast(intentRefreshItemSearchRecommend);
                break;
            case Progress.PAUSE:
                tv_download.setText("继续");
                intentRefreshItem.setAction("mobileRefresh");
                mContext.sendBroadcast(intentRefreshItem);
                intentRefreshItemAllGame.setAction("allGame");
                mContext.sendBroadcast(intentRefreshItemAllGame);
                intentRefreshItemSearch.setAction("searchGame");
                mContext.sendBroadcast(intentRefreshItemSearch);
                intentRefreshItemSearchRecommend.setAction("recommendGame");
                mContext.sendBroadcast(intentRefreshItemSearchRecommend);
                break;
            case Progress.ERROR:
                tv_download.setText("出错");
                intentRefreshItem.setAction("mobileRefresh");
                mContext.sendBroadcast(intentRefreshItem);
                intentRefreshItemAllGame.setAction("allGame");
                mContext.sendBroadcast(intentRefreshItemAllGame);
                intentRefreshItemSearch.setAction("searchGame");
                mContext.sendBroadcast(intentRefreshItemSearch);
                intentRefreshItemSearchRecommend.setAction("recommendGame");
                mContext.sendBroadcast(intentRefreshItemSearchRecommend);
                break;
            case Progress.WAITING:
                tv_download.setText("等待");
                intentRefreshItem.setAction("mobileRefresh");
                mContext.sendBroadcast(intentRefreshItem);
                intentRefreshItemAllGame.setAction("allGame");
                mContext.sendBroadcast(intentRefreshItemAllGame);
                intentRefreshItemAllGame.setAction("searchGame");
                intentRefreshItemSearch.setAction("searchGame");
                mContext.sendBroadcast(intentRefreshItemSearch);
                intentRefreshItemSearchRecommend.setAction("recommendGame");
                mContext.sendBroadcast(intentRefreshItemSearchRecommend);
                break;
            case Progress.FINISH:
                boolean available = ApkUtils.isAvailable(this, new File(progress.filePath));
                if (available) {

                    tv_download.setText("打开");
                } else {
                    tv_download.setText("安装");
                }
                intentRefreshItem.setAction("mobileRefresh");
                mContext.sendBroadcast(intentRefreshItem);
                intentRefreshItemAllGame.setAction("allGame");
                mContext.sendBroadcast(intentRefreshItemAllGame);
                intentRefreshItemSearch.setAction("searchGame");
                mContext.sendBroadcast(intentRefreshItemSearch);
                intentRefreshItemSearchRecommend.setAction("recommendGame");
                mContext.sendBroadcast(intentRefreshItemSearchRecommend);
                break;
            // LOADING keeps the percent-based label from above and sends no broadcasts.
            case Progress.LOADING:
                break;
        }
    }

    /**
     * 返回键监听
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes with RESULT_OK, then still passes the event to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishAty();
            setResult(RESULT_OK);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops further ticks from posting to this destroyed screen's views.
        if (timer != null) {
            timer.cancel();
        }
        if (downloadTask != null) {
            // Only listeners under this screen's tag are removed; the call does not pause or
            // remove the download task itself.
            downloadTask.unRegister(listenerTag);
        }
    }
}
