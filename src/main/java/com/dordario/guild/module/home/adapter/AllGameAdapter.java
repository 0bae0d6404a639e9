/*
 * Binds game rows showing name, size, download count and introduction, plus an action button. With
 * classify 1 the button only reads "体验". Otherwise the button is tagged with the row's download
 * URL, and getTask looks that URL up in OkDownload's DownloadManager. It attaches a listener under
 * this adapter's tag, and its text follows the stored progress. convert stores the row's button in
 * the download field before getTask reads it, and DesListener then updates that button while its
 * tag still matches the task.
 */
package com.dordario.guild.module.home.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dordario.guild.R;
import com.dordario.guild.core.util.ApkUtils;
import com.dordario.guild.core.util.GlideShowUtils;
import com.dordario.guild.core.util.LogDownloadListener;
import com.dordario.guild.core.util.TextUtil;
import com.dordario.guild.module.home.bean.AllGameBean;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;

import java.io.File;
import java.text.NumberFormat;
import java.util.List;

public class AllGameAdapter extends BaseQuickAdapter<AllGameBean.DataBean.GameListBean, BaseViewHolder> {


    private List<AllGameBean.DataBean.GameListBean> data;
    private NumberFormat numberFormat;
    /**
     * Task restored for the most recently bound row with a stored download record.
     */
    private DownloadTask task;
    private RequestManager glide;
    /** This list's own listener tag: each task keeps one listener of this list, for the row that shows it. */
    private final String listenerTag = "AllGameAdapter" + System.identityHashCode(this);
    private TextView download;
    /**
     * Set from the constructor; 1 selects the label-only button, and any other value turns on
     * download tracking.
     */
    private int classify = 2;

    public AllGameAdapter(int layoutResId, @Nullable List<AllGameBean.DataBean.GameListBean> data, RequestManager glide, int classify) {
        super(layoutResId, data);
        this.data = data;
        this.glide = glide;
        this.classify = classify;
    }


    @Override
    protected void convert(BaseViewHolder helper, AllGameBean.DataBean.GameListBean item) {
        ImageView icon_game = helper.getView(R.id.icon_game);

        helper.setText(R.id.game_name, TextUtil.isEmptyConvert(item.getGameName()));
        helper.setText(R.id.game_size, TextUtil.isEmptyConvert(item.getGameSize() + "MB"));
        helper.setText(R.id.game_download, TextUtil.isEmptyConvert(item.getPlayNumber() + "人下载"));
        helper.setText(R.id.game_content, TextUtil.isEmptyConvert(item.getGameIntroduction()));

        GlideShowUtils.GlidePicture(glide, item.getGameLogo(), icon_game, false);
        if (classify == 1) {

            helper.setText(R.id.download, "体验");
        } else {
            helper.setText(R.id.download, "下载");

            numberFormat = NumberFormat.getPercentInstance();
            numberFormat.setMinimumFractionDigits(2);

            // download is the button of the row being bound; its tag names the game it shows, and
            // each task's listener writes to its own row's button.
            download = helper.getView(R.id.download);
            download.setTag(item.getDownLoadUrl());
            // getTask reads the download field rather than taking the button, so the field must be
            // set first, as on the line above.
            getTask(item.getDownLoadUrl());
        }

    }


    private void getTask(String url) {

        String apkUrl = TextUtil.isEmptyConvert(url);
        //通过 tag 获取下载信息
        Progress progress = DownloadManager.getInstance().get(apkUrl);

        // No stored record means the URL has never been downloaded, so the row gets the plain
        // download label.
        if (progress != null) {
            //任务已经存在,那么从 OkDownload 的任务的那里面获取任务对象
            OkDownload.restore(progress).unRegister(listenerTag);
            task = OkDownload.restore(progress)
                    .register(new DesListener(listenerTag, download))
                    .register(new LogDownloadListener());

            if (task != null) {
                // Progress as a whole percent by integer division: fraction 0.4567 gives 4567 /
                // 100 = 45, and fraction 1.0 gives 100, the only value shown as finished.
                int pro = (int) (progress.fraction * 10000f) / 100;
                if (pro == 100) {
                    //判断是不是下载完成的任务
                    download.setText("安装");
                } else {

                    download.setText("下载中");
                }
                // refreshUi then overwrites the text for the statuses it handles; a status with no
                // case there, such as loading, keeps the label set just above.
                refreshUi(download, task.progress);
            } else {
                download.setText("下载");
            }
        } else {
            //当前 url 的任务为新任务,数据库里面也不存在
            download.setText("下载");

        }
    }

    /**
     * Forwards progress to its own row's button; only errors are logged, and start, finish and remove
     * do nothing.
     */
    private class DesListener extends DownloadListener {
        private TextView download;

        DesListener(String tag, TextView download) {
            super(tag);
            this.download = download;
        }

        @Override
        public void onStart(Progress progress) {

        }

        @Override
        public void onProgress(Progress progress) {
            // only while its button still shows this task's game
            if (progress.tag.equals(download.getTag())) refreshUi(download, progress);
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


    private void refreshUi(TextView download, Progress progress) {
        switch (progress.status) {
            case Progress.NONE:
                // For status NONE, a percent below 100 reads as paused; exactly 100, e.g. fraction
                // 1.0, shows the plain download label.
                int pro = (int) (progress.fraction * 10000f) / 100;
                if (pro != 100) {
                    //判断是不是下载完成的任务
                    download.setText("已暂停");
                } else {

                    download.setText("下载");
                }
                break;
            case Progress.PAUSE:
                download.setText("已暂停");
                break;
            case Progress.ERROR:
                download.setText("出错");
                break;
            case Progress.WAITING:
                download.setText("等待中");
                break;
            case Progress.FINISH:
                // A finished download shows open when ApkUtils accepts the file at
                // progress.filePath, and install otherwise.
                if (ApkUtils.isAvailable(mContext, new File(progress.filePath)))//apk是否可用
                    download.setText("打开");
                else
                    download.setText("安装");
                break;
        }
    }
}
