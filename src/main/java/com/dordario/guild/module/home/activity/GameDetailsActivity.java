/*
 * Shows one game's details, loaded by the ID passed in the launching intent, and drives that
 * game's APK download, install and launch from a single progress button. initView reads the ID,
 * fires the async detail request and builds a two-page pager whose fragments load their own
 * content from the same ID. When the request succeeds, the header is filled and either the
 * installed state is shown or getTask restores any stored download for the game's URL. The
 * restored task's listener feeds each progress update into refreshUi, which sets the bar and the
 * label and sends refresh broadcasts. gameDetailsBean stays null until a valid response arrives,
 * and the share and download clicks stop early while it is null.
 */
package com.dordario.guild.module.home.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.gson.Gson;
import com.dordario.guild.R;
import com.dordario.guild.core.http.OkGoUtils;
import com.dordario.guild.core.manager.UserInfoManager;
import com.dordario.guild.core.util.ApkUtils;
import com.dordario.guild.core.util.GlideShowUtils;
import com.dordario.guild.core.util.LogDownloadListener;
import com.dordario.guild.core.util.LogUtils;
import com.dordario.guild.core.util.ShareUtils;
import com.dordario.guild.core.util.TextUtil;
import com.dordario.guild.core.util.ToastUtils;
import com.dordario.guild.core.view.dialog.GmOpenDialog;
import com.dordario.guild.module.base.BaseActivity;
import com.dordario.guild.module.base.ViewPagerAdapter;
import com.dordario.guild.module.home.bean.ApkModel;
import com.dordario.guild.module.home.bean.GameDetailsBean;
import com.dordario.guild.module.home.bean.UpdatePlayNumberBean;
import com.dordario.guild.module.home.fragment.DetailedInformationFragment;
import com.dordario.guild.module.home.fragment.UserEvaluationFragment;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;

import java.io.File;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameDetailsActivity extends BaseActivity {
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.rl_progress)
    RelativeLayout rl_progress;
    @BindView(R.id.tv_progress)
    TextView tv_progress;
    @BindView(R.id.img_download)
    ImageView img_download;
    @BindView(R.id.game_icon)
    ImageView game_icon;
    @BindView(R.id.game_name)
    TextView game_name;
    @BindView(R.id.game_content)
    TextView game_content;
    @BindView(R.id.game_size)
    TextView game_size;
    @BindView(R.id.game_num)
    TextView game_num;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.information_line)
    TextView information_line;
    @BindView(R.id.evaluate_line)
    TextView evaluate_line;
    @BindView(R.id.tv_information)
    TextView tv_information;
    @BindView(R.id.tv_evaluate)
    TextView tv_evaluate;
    /**
     * Game ID from the "gameID" intent extra; it is passed to both pager fragments and sent in the
     * detail and play-count requests.
     */
    private String gameID;
    private RequestManager glide;
    /**
     * Parsed detail response. It is null until initData gets a response with code 0 and a game,
     * and it is reset to null on any other response, so every later read of its game depends on
     * that load having succeeded.
     */
    private GameDetailsBean gameDetailsBean;
    /**
     * Percent formatter with at least two fraction digits, so a fraction of 0.4567 is shown as
     * "45.67%".
     */
    private NumberFormat numberFormat;
    /**
     * Download task for this game's URL, set only by getTask; it stays null while no stored
     * progress exists for that URL.
     */
    private DownloadTask task;
    /**
     * Pager pages in fixed order: index 0 is the detailed-information fragment and index 1 the
     * user-evaluation fragment; the tab clicks and the page-change handler both rely on that
     * order.
     */
    private List<Fragment> mFragmentListNews = new ArrayList<Fragment>();
    /**
     * Title list handed to the adapter; nothing is added to it in this class.
     */
    private List<String> mTitleListNews = new ArrayList<String>();
    private ViewPagerAdapter viewPagerAdapterNews;
    /**
     * Set to true only when initData finds the game's package already installed; after that the
     * progress button launches the app instead of acting on the download task.
     */
    private boolean isInstall = false;

    @Override
    public int initLayout() {
        return R.layout.activity_game_details;
    }

    @Override
    public void initView() {
        gameID = getIntent().getStringExtra("gameID");
        glide = Glide.with(mContext);//加载框架
        // Percent instance multiplies by 100 and appends the percent sign; the minimum of two
        // fraction digits also raises the maximum to two, so 0.05 becomes "5.00%".
        numberFormat = NumberFormat.getPercentInstance();
        numberFormat.setMinimumFractionDigits(2);
        // Cleared before the two fragments are added so the lists hold exactly those two pages.
        mFragmentListNews.clear();
        mTitleListNews.clear();

        // The detail request is asynchronous, so the fragments below are built without waiting for
        // it and receive only the game ID.
        initData();
        //1.创建实体类DetailedInformationFragment
        DetailedInformationFragment detailedInformationFragment = new DetailedInformationFragment();
        Bundle detailedBundle = new Bundle();
        detailedBundle.putString("gameID", gameID);
        // Each fragment reads the game ID from its "gameID" argument.
        detailedInformationFragment.setArguments(detailedBundle);

        UserEvaluationFragment userEvaluationFragment = new UserEvaluationFragment();
        Bundle evaluationBundle = new Bundle();
        evaluationBundle.putString("gameID", gameID);
        userEvaluationFragment.setArguments(evaluationBundle);

        //2.将fragment添加到集合中
        mFragmentListNews.add(detailedInformationFragment);
        mFragmentListNews.add(userEvaluationFragment);
        //3.适配器
        viewPagerAdapterNews = new ViewPagerAdapter(getSupportFragmentManager(), mFragmentListNews, mTitleListNews);
        //4.绑定适配器
        viewPager.setAdapter(viewPagerAdapterNews);
        // Page 0 is the information page, matching the selected-tab styling set in the layout and
        // in the information click.
        viewPager.setCurrentItem(0);
        // Keeps the tab styling in step when the user swipes: page 0 gives the information tab
        // dark text and a visible underline, and any other page gives them to the evaluate tab.
        // The same styling is repeated in the information and evaluate clicks.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                viewPager.setCurrentItem(position);
                if (position == 0) {
                    tv_information.setTextColor(mContext.getResources().getColor(R.color.black_303030));
                    tv_evaluate.setTextColor(mContext.getResources().getColor(R.color.black_686868));
                    information_line.setVisibility(View.VISIBLE);
                    evaluate_line.setVisibility(View.INVISIBLE);
                } else {
                    information_line.setVisibility(View.INVISIBLE);
                    evaluate_line.setVisibility(View.VISIBLE);
                    tv_information.setTextColor(mContext.getResources().getColor(R.color.black_686868));
                    tv_evaluate.setTextColor(mContext.getResources().getColor(R.color.black_303030));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    //获取最新任务
    private void getTask() {
        // The stored download record is keyed by the game's download URL, the same URL used to
        // create the task in the download click, so both paths reach the same record. This reads
        // gameDetailsBean, so it needs the detail load to have succeeded.
        String apkUrl = TextUtil.isEmptyConvert(gameDetailsBean.getData().getGame().getDownLoadUrl());
        // A null progress means no download was ever saved for this URL, so only the plain
        // download icon is shown.
        Progress progress = DownloadManager.getInstance().get(apkUrl);
        if (progress != null) {
            // Rebuilds a task from the saved progress and attaches DesListener, which pushes each
            // progress update into refreshUi, plus a logging listener.
            task = OkDownload.restore(progress);
            task.register(new DesListener("DesListener")).register(new LogDownloadListener());
            if (task != null) {
                rl_progress.setVisibility(View.VISIBLE);
                img_download.setVisibility(View.GONE);
                // Draws the saved state at once instead of waiting for the next callback, so a
                // paused or finished download shows its label as soon as the screen loads.
                refreshUi(task.progress);
            } else {
                rl_progress.setVisibility(View.GONE);
                img_download.setVisibility(View.VISIBLE);
            }
        } else {
            rl_progress.setVisibility(View.GONE);
            img_download.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Download callback in which only onProgress touches the UI, by forwarding to refreshUi;
     * start, finish and remove do nothing, and errors just print the stack trace.
     */
    private class DesListener extends DownloadListener {

        DesListener(String tag) {
            super(tag);
        }

        @Override
        public void onStart(Progress progress) {

        }

        @Override
        public void onProgress(Progress progress) {
            refreshUi(progress);
        }

        @Override
        public void onFinish(File file, Progress progress) {

        }

        @Override
        public void onRemove(Progress progress) {

        }

        @Override
        public void onError(Progress progress) {
            Throwable throwable = progress.exception;
            if (throwable != null) throwable.printStackTrace();
        }
    }

    /**
     * Turns one Progress into the bar value and the button label, then broadcasts a refresh for
     * every status except LOADING.
     */
    private void refreshUi(Progress progress) {
        // The cast applies to the product before the integer division, so the result is a whole
        // percent that rounds down: a fraction of 0.4567 gives 4567 / 100 = 45.
        int pro = (int) (progress.fraction * 10000) / 100;
        progressBar.setProgress(pro);
        // A fraction of 1.0 gives 10000 / 100 = 100 and the install label; anything lower shows
        // the formatted percent. The status switch below can then overwrite either label.
        if (pro == 100) {
            tv_progress.setText("安装");
        } else {
            String format = numberFormat.format(progress.fraction);
            LogUtils.e("=============format============", format);
            tv_progress.setText(numberFormat.format(progress.fraction));
        }
        Intent intentRefreshItem = new Intent();
        Intent intentRefreshItemAllGame = new Intent();
        Intent intentRefreshItemSearch = new Intent();
        Intent intentRefreshItemSearchRecommend = new Intent();
        Intent intentRefreshItemSearchClassify = new Intent();
        // Every status except LOADING sets its own label and sends the same five broadcasts
        // ("mobileRefresh", "allGame", "searchGame", "recommendGame", "classifyList") for
        // receivers registered for those actions. LOADING keeps the percent text and sends
        // nothing, so frequent progress ticks do not send broadcasts.
        switch (progress.status) {
            // NONE and PAUSE both show the continue label, matching the click handler, where
            // starting the task resumes either of them.
            case Progress.NONE:
                tv_progress.setText("继续");
                intentRefreshItem.setAction("mobileRefresh");
                mContext.sendBroadcast(intentRefreshItem);
                intentRefreshItemAllGame.setAction("allGame");
                mContext.sendBroadcast(intentRefreshItemAllGame);
                intentRefreshItemSearch.setAction("searchGame");
                mContext.sendBroadcast(intentRefreshItemSearch);
                intentRefreshItemSearchRecommend.setAction("recommendGame");
                mContext.sendBroadcast(intentRefreshItemSearchRecommend);
                intentRefreshItemSearchClassify.setAction("classifyList");
                mContext.sendBroadcast(intentRefreshItemSearchClassify);
                break;
            case Progress.PAUSE:
                tv_progress.setText("继续");
                intentRefreshItem.setAction("mobileRefresh");
                mContext.sendBroadcast(intentRefreshItem);
                intentRefreshItemAllGame.setAction("allGame");
                mContext.sendBroadcast(intentRefreshItemAllGame);
                intentRefreshItemSearch.setAction("searchGame");
                mContext.sendBroadcast(intentRefreshItemSearch);
                intentRefreshItemSearchRecommend.setAction("recommendGame");
                mContext.sendBroadcast(intentRefreshItemSearchRecommend);
                intentRefreshItemSearchClassify.setAction("classifyList");
                mContext.sendBroadcast(intentRefreshItemSearchClassify);
                break;
            // The error label pairs with the click handler's ERROR branch, which starts the task
            // again.
            case Progress.ERROR:
                tv_progress.setText("出错");
                intentRefreshItem.setAction("mobileRefresh");
                mContext.sendBroadcast(intentRefreshItem);
                intentRefreshItemAllGame.setAction("allGame");
                mContext.sendBroadcast(intentRefreshItemAllGame);
                intentRefreshItemSearch.setAction("searchGame");
                mContext.sendBroadcast(intentRefreshItemSearch);
                intentRefreshItemSearchRecommend.setAction("recommendGame");
                mContext.sendBroadcast(intentRefreshItemSearchRecommend);
                intentRefreshItemSearchClassify.setAction("classifyList");
                mContext.sendBroadcast(intentRefreshItemSearchClassify);
                break;
            // Waiting shows its own label; the click handler's default branch does nothing for
            // this status.
            case Progress.WAITING:
                tv_progress.setText("等待");
                intentRefreshItem.setAction("mobileRefresh");
                mContext.sendBroadcast(intentRefreshItem);
                intentRefreshItemAllGame.setAction("allGame");
                mContext.sendBroadcast(intentRefreshItemAllGame);
                intentRefreshItemAllGame.setAction("searchGame");
                intentRefreshItemSearch.setAction("searchGame");
                mContext.sendBroadcast(intentRefreshItemSearch);
                intentRefreshItemSearchRecommend.setAction("recommendGame");
                mContext.sendBroadcast(intentRefreshItemSearchRecommend);
                intentRefreshItemSearchClassify.setAction("classifyList");
                mContext.sendBroadcast(intentRefreshItemSearchClassify);
                break;
            case Progress.FINISH:
                // For a finished file, the label is open when ApkUtils.isAvailable accepts the
                // downloaded file and install otherwise. The click handler's FINISH branch makes
                // the same choice, so label and action agree.
                if (ApkUtils.isAvailable(this, new File(progress.filePath))) {
                    tv_progress.setText("打开");
                } else {
                    tv_progress.setText("安装");
                }
                intentRefreshItem.setAction("mobileRefresh");
                mContext.sendBroadcast(intentRefreshItem);
                intentRefreshItemAllGame.setAction("allGame");
                mContext.sendBroadcast(intentRefreshItemAllGame);
                intentRefreshItemSearch.setAction("searchGame");
                mContext.sendBroadcast(intentRefreshItemSearch);
                intentRefreshItemSearchRecommend.setAction("recommendGame");
                mContext.sendBroadcast(intentRefreshItemSearchRecommend);
                intentRefreshItemSearchClassify.setAction("classifyList");
                mContext.sendBroadcast(intentRefreshItemSearchClassify);
                break;
            case Progress.LOADING:
                break;
        }
    }

    /**
     * Single handler for the seven clickable views, dispatched by view ID.
     */
    @OnClick({R.id.image_back, R.id.img_share, R.id.img_download, R.id.information, R.id.evaluate, R.id.tv_progress, R.id.tv_open})
    void clickDetails(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                finishAty();
                break;
            case R.id.img_share:
                // Sharing needs the loaded game ID, name, logo and introduction, so it does
                // nothing until initData has succeeded.
                if (gameDetailsBean == null) break;
                // Three share targets, each building the share-page link by appending the game ID.
                // The first also passes the logo and shows a success toast on finish; the other
                // two differ only in the destination constant and use the app icon drawable.
                ShareUtils.showShareDialog(mContext, new ShareUtils.onShareQQListener() {
                    @Override
                    public void onQQ() {
                        ShareUtils.sharePageToQQ("https://share.sample-host.example/gameDetail.html?gameID=" + gameDetailsBean.getData().getGame().getId(), gameDetailsBean.getData().getGame().getGameName(),
                                gameDetailsBean.getData().getGame().getGameLogo(),
                                gameDetailsBean.getData().getGame().getGameIntroduction(),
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
                        ShareUtils.sharePageToWx(mContext,"https://share.sample-host.example/gameDetail.html?gameID="+gameDetailsBean.getData().getGame().getId(), gameDetailsBean.getData().getGame().getGameName(), gameDetailsBean.getData().getGame().getGameIntroduction(), R.drawable.icon_app, ShareUtils.SHARE_TO_WX_FRIEND);
                    }
                }, new ShareUtils.onShareWeChatSpaceListener() {
                    @Override
                    public void onWeChatSpace() {
                        ShareUtils.sharePageToWx(mContext,"https://share.sample-host.example/gameDetail.html?gameID="+gameDetailsBean.getData().getGame().getId(), gameDetailsBean.getData().getGame().getGameName(), gameDetailsBean.getData().getGame().getGameIntroduction(), R.drawable.icon_app, ShareUtils.SHARE_TO_WX_SPACE);
                    }
                });
                break;
            case R.id.img_download:
                // Same guard as share: the download URL and package name come from the loaded
                // details.
                if (gameDetailsBean == null) break;
                String url = gameDetailsBean.getData().getGame().getDownLoadUrl();
                // GET request for the APK file, wrapped by OkDownload below.
                GetRequest<File> request = OkGo.<File>get(url);
                // Model carrying the game's name, icon, URL and package name, attached to the task
                // as its first extra.
                ApkModel apk = new ApkModel();
                apk.name = gameDetailsBean.getData().getGame().getGameName();
                apk.iconUrl = gameDetailsBean.getData().getGame().getGameLogo();
                apk.url = gameDetailsBean.getData().getGame().getDownLoadUrl();
                apk.packageName = gameDetailsBean.getData().getGame().getPackageName();
                // save() persists the progress record under this URL, which lets getTask find it
                // right after and restore it with the UI listener attached; the listener
                // registered here only logs.
                OkDownload.request(url, request)
                        .extra1(apk)
                        .save()
                        .register(new LogDownloadListener())
                        .start();
                // Switches from the download icon to the progress row and draws the new task's
                // current state.
                getTask();
                break;

            case R.id.information:
                // Same styling as page 0 in the page-change listener; setting the item also
                // triggers that listener.
                viewPager.setCurrentItem(0);
                tv_information.setTextColor(mContext.getResources().getColor(R.color.black_303030));
                tv_evaluate.setTextColor(mContext.getResources().getColor(R.color.black_686868));
                information_line.setVisibility(View.VISIBLE);
                evaluate_line.setVisibility(View.INVISIBLE);
                break;

            case R.id.evaluate:
                // Mirror of the information tab for page 1.
                viewPager.setCurrentItem(1);
                tv_information.setTextColor(mContext.getResources().getColor(R.color.black_686868));
                tv_evaluate.setTextColor(mContext.getResources().getColor(R.color.black_303030));
                information_line.setVisibility(View.INVISIBLE);
                evaluate_line.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_progress:
                // When the package is installed, the app's launch intent is started in a new task.
                // getLaunchIntentForPackage returns null when the package has no launcher entry,
                // and then nothing happens.
                if (isInstall) {//安装成功，点击打开
                    Intent intent = mContext.getPackageManager().getLaunchIntentForPackage(gameDetailsBean.getData().getGame().getPackageName());
                    if (intent != null) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    }
                } else {
                    if (task != null) {//安装任务已存在
                        Progress progress = task.progress;
                        if (progress != null) {
                            // The status picks the action that matches the label refreshUi showed:
                            // PAUSE, NONE and ERROR start the task (resume or retry), FINISH opens
                            // or installs, and LOADING pauses; WAITING falls to default and does
                            // nothing.
                            switch (progress.status) {
                                case Progress.PAUSE:
                                    //继续
                                    task.start();
                                    break;
                                case Progress.NONE:
                                case Progress.ERROR:
                                    //重新下载
                                    task.start();
                                    break;
                                case Progress.FINISH:
                                    //安装或者打开
                                    updatePlayNumber();
                                    if (ApkUtils.isAvailable(this, new File(progress.filePath))) {
                                        Intent intent = mContext.getPackageManager().getLaunchIntentForPackage(gameDetailsBean.getData().getGame().getPackageName());
                                        if (intent != null) {
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            mContext.startActivity(intent);
                                        }
                                    } else {
                                        // Hands the downloaded file to ApkUtils.install when
                                        // isAvailable does not accept the file.
                                        ApkUtils.install(mContext, new File(progress.filePath));
                                    }
                                    break;
                                case Progress.LOADING:
                                    //暂停
                                    task.pause();
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }
                // Runs after every branch, so the shown state is re-read from the stored progress
                // and the listener is attached again.
                getTask();
                break;
            case R.id.tv_open:
                // Builds the GM bind dialog: a title, an HTML message with two amounts highlighted
                // by a font colour, and confirm and cancel buttons that only dismiss it.
                GmOpenDialog.Builder builder = new GmOpenDialog.Builder(mContext);
                builder.setTitle("GM权限开通绑定");
                String message = "<font color='#FF7150'>￥5.00</font>亿米+<font color='#FF7150'>1.00</font>元";
                // Html.fromHtml turns the font tags into styled spans, so the amounts show in
                // colour rather than as raw markup.
                builder.setMessage(Html.fromHtml(message));
                builder.setConfirmButton("确认绑定手游账号", DialogInterface.BUTTON_POSITIVE, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                builder.setCancelButton(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                // On every submit the entered text is toasted and the dialog's not-found message
                // is set, whatever the text is.
                builder.setSubmitClickListener(new GmOpenDialog.Builder.OnSubmitClickListener() {
                    @Override
                    public void onItemClick(View view, String content) {
                        ToastUtils.getInstance().displayToastShort(content);
                        builder.setMessageNo("您输入的账号不存在");
                    }
                });
                builder.create(R.style.dialog_message_normal_white).show();
                break;
        }
    }

    /**
     * 请求参数
     * gameID
     * action=gamedetail
     * moduler=Detail
     * Loading=Load
     * PageIndex=1
     */
    private void initData() {
        // Form parameters for the detail request, matching the doc comment plus the logged-in
        // account name from UserInfoManager.
        Map<String, Object> map = new HashMap<>();
        map.put("action", "gamedetail");
        map.put("gameID", gameID);
        map.put("moduler", "Detail");
        map.put("Loading", "Load");
        map.put("PageIndex", "1");
        map.put("account", UserInfoManager.getLoginName(mContext));
        // POST through OkGoUtils with four callbacks (loading, success, error, network error);
        // only success and error do anything here.
        OkGoUtils.getInstance().POST("https://api.sample-host.example/WS/MobileInterface.ashx", null, map,
                new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {

                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String json) {
                        // Parsed first and then kept only if valid, so the share and download
                        // guards see a non-null bean only after a usable response.
                        gameDetailsBean = new Gson().fromJson(json, GameDetailsBean.class);
                        // Valid only when code is 0 and both data and game are present; any other
                        // response falls to the "no data" branch.
                        if (gameDetailsBean.getCode() == 0 && gameDetailsBean.getData() != null && gameDetailsBean.getData().getGame() != null) {
                            GlideShowUtils.GlidePicture(glide, gameDetailsBean.getData().getGame().getGameLogo(), game_icon);
                            game_name.setText(gameDetailsBean.getData().getGame().getGameName());
                            game_content.setText(gameDetailsBean.getData().getGame().getGameIntroduction());
                            // Size is shown in MB and the play count with a download suffix, both
                            // taken straight from the response.
                            game_size.setText(gameDetailsBean.getData().getGame().getGameSize() + "MB");
                            game_num.setText(gameDetailsBean.getData().getGame().getPlayNumber() + "人下载");

                            //设置progressBar
                            boolean available = ApkUtils.isAvailable(mContext, gameDetailsBean.getData().getGame().getPackageName());
                            if (available) {
                                // Installed: shows a full bar with the open label and marks
                                // isInstall, so the progress click launches the app; no download
                                // task is restored in this case.
                                isInstall = true;
                                rl_progress.setVisibility(View.VISIBLE);
                                img_download.setVisibility(View.GONE);
                                progressBar.setProgress(100);
                                tv_progress.setText("打开");
                            } else {
                                // Not installed: shows any stored download state for this game, or
                                // the download icon if there is none.
                                getTask();
                            }
                        } else {
                            // Reset so the share and download clicks ignore taps until a later
                            // valid load.
                            gameDetailsBean = null;
                            ToastUtils.getInstance().toast("暂无数据");
                        }
                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String errorMsg) {
                        // Server or parse-level error gets a generic data-error toast; network
                        // failures are silent.
                        ToastUtils.getInstance().toast("数据异常");
                    }
                }, new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                    }
                });
    }

    /**
     * 保存点击数
     */
    private void updatePlayNumber() {
        // Play-count request sent with only the action and game ID; it is posted to the same
        // endpoint as the detail request.
        Map<String, Object> map = new HashMap<>();
        map.put("action", "updatePlayNumber");
        map.put("gameID", gameID);
        OkGoUtils.getInstance().POST("https://api.sample-host.example/WS/MobileInterface.ashx", null, map,
                new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {

                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String json) {
                        UpdatePlayNumberBean updatePlayNumberBean = new Gson().fromJson(json, UpdatePlayNumberBean.class);
                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String errorMsg) {
                        // Same generic data-error toast as the detail request; network failures
                        // are silent here too.
                        ToastUtils.getInstance().toast("数据异常");
                    }
                }, new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                    }
                });
    }
}
