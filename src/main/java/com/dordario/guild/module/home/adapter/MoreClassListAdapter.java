/*
 * Shows games with icon, name, introduction, size and play count, and ties each row's download
 * button to the download records that OkGo's DownloadManager keeps. On each bind, convert stores
 * the row's button in a shared field and tags it with the game's download URL. getTask then
 * restores the saved task for that URL and attaches a DesListener that holds that button. The
 * label is set first from the fraction and then from the task status in refreshUi, and later
 * progress callbacks repeat refreshUi while the button's tag still matches the task.
 */
package com.dordario.guild.module.home.adapter;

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
import com.dordario.guild.module.home.bean.MoreClassBean;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;

import java.io.File;
import java.text.NumberFormat;
import java.util.List;

public class MoreClassListAdapter extends BaseQuickAdapter<MoreClassBean.DataBean.GameListBean, BaseViewHolder> {
    private List<MoreClassBean.DataBean.GameListBean> data;
    private RequestManager glide;
    /**
     * The button of the row being bound; each task's listener keeps its own row's button.
     */
    private TextView download;
    /**
     * Task restored by the latest getTask call that found a saved record; each such bind replaces
     * it.
     */
    private DownloadTask task;
    private NumberFormat numberFormat;
    /** This list's own listener tag: each task keeps one listener of this list, for the row that shows it. */
    private final String listenerTag = "MoreClassListAdapter" + System.identityHashCode(this);

    public MoreClassListAdapter(int layoutResId, List<MoreClassBean.DataBean.GameListBean> data,
                                RequestManager glide) {
        super(layoutResId, data);
        this.data = data;
        this.glide = glide;
    }

    @Override
    protected void convert(BaseViewHolder helper, MoreClassBean.DataBean.GameListBean item) {
        ImageView icon_game = helper.getView(R.id.icon_game);
        helper.setText(R.id.game_name, TextUtil.isEmptyConvert(item.getGameName()));
        helper.setText(R.id.game_content, TextUtil.isEmptyConvert(item.getGameIntroduction()));
        // The suffix is appended before isEmptyConvert, so that call always gets a non-empty
        // string; a null size becomes "nullMB".
        helper.setText(R.id.game_size, TextUtil.isEmptyConvert(item.getGameSize() + "MB"));
        helper.setText(R.id.game_download, TextUtil.isEmptyConvert(item.getPlayNumber() + "人试玩"));
        GlideShowUtils.GlidePicture(glide, TextUtil.isEmptyConvert(item.getGameLogo()), icon_game, false);
        numberFormat = NumberFormat.getPercentInstance();
        numberFormat.setMinimumFractionDigits(2);
        download = helper.getView(R.id.download);
        // DesListener compares this URL tag with progress.tag, so once a recycled button is
        // rebound to another game, the earlier task's listener stops changing its text.
        download.setTag(item.getDownLoadUrl());
        // Must run after download is assigned above, since getTask writes to that field.
        getTask(item.getDownLoadUrl());
    }

    private void getTask(String url) {
        String apkUrl = TextUtil.isEmptyConvert(url);
        // The URL after isEmptyConvert is the lookup key; a null result means there is no saved
        // record, and the button reads "下载".
        Progress progress = DownloadManager.getInstance().get(apkUrl);
        if (progress != null) {
            // Each bind replaces this list's DesListener and adds a LogDownloadListener on the
            // restored task.
            OkDownload.restore(progress).unRegister(listenerTag);
            task = OkDownload.restore(progress)
                    .register(new DesListener(listenerTag, download))
                    .register(new LogDownloadListener());
            if (task != null) {
                // The cast applies to fraction * 10000 before the integer division, giving whole
                // percent rounded down: 0.5 gives 5000 / 100 = 50, and 0.9999 gives 9999 / 100 =
                // 99, so only a fraction of 1.0 gives 100 and "安装".
                int pro = (int) (progress.fraction * 10000) / 100;
                if (pro == 100) {
                    download.setText("安装");
                } else {
                    download.setText("下载中");
                }
                // refreshUi runs after the text above and overrides it for the statuses it
                // handles; a status with no case keeps "安装" or "下载中".
                refreshUi(download, task.progress);
            } else {
                download.setText("下载");
            }
        } else {
            download.setText("下载");
        }

    }



    /**
     * Holds the button it was created with, not the shared download field, which later binds
     * overwrite.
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
        public void onError(Progress progress) {
            Throwable throwable = progress.exception;
            if (throwable != null) throwable.printStackTrace();
        }

        @Override
        public void onFinish(File file, Progress progress) {
        }

        @Override
        public void onRemove(Progress progress) {
        }
    }

    /**
     * Maps a status to the button label; a status with no case leaves the current label unchanged.
     */
    private void refreshUi(TextView download, Progress progress) {
        switch (progress.status) {
            case Progress.NONE:
                // Same whole-percent rule as getTask: a NONE task at fraction 1.0 reads "下载", and
                // any smaller fraction reads "已暂停".
                int pro = (int) (progress.fraction * 10000) / 100;
                if (pro != 100) {
                    download.setText("已暂停");
                } else {
                    download.setText("下载");
                }

                break;
            case Progress.PAUSE:
                download.setText("已暂停");
                break;
            case Progress.FINISH:
                File files = new File(progress.filePath);
                // mContext comes from BaseQuickAdapter; the label is "打开" when
                // ApkUtils.isAvailable returns true for the saved file path, otherwise "安装".
                boolean availableFlag = ApkUtils.isAvailable(mContext, files);
                if (availableFlag) {
                    download.setText("打开");
                } else {
                    download.setText("安装");
                }

                break;
            case Progress.ERROR:
                download.setText("出错");
                break;
            case Progress.WAITING:
                download.setText("等待中");
                break;
        }
    }
}
