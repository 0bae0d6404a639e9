/*
 * Shows downloadable mobile games from maps, and mirrors each game's download state on its button
 * by looking up the stored download record for the row's DownLoadUrl. On bind, getTask restores
 * the task and swaps in a fresh DesListener under this adapter's tag. It then sets a first label
 * from the stored fraction, which refreshUi overwrites from the task status. Later progress
 * callbacks update the label only while the button's tag still matches the task's tag, which keeps
 * recycled rows from showing another game's progress. Button taps fire both callbacks; taps on the
 * content area fire only setOnclickItem.
 */
package com.dordario.guild.module.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.dordario.guild.R;
import com.dordario.guild.core.util.ApkUtils;
import com.dordario.guild.core.util.GlideShowUtils;
import com.dordario.guild.core.util.LogDownloadListener;
import com.dordario.guild.core.util.TextUtil;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;

import java.io.File;
import java.text.NumberFormat;
import java.util.List;
import java.util.Map;

/**
 * The download and task fields are reassigned on every bind; each task's listener keeps the
 * button of its own row and updates it while that button still shows its game.
 */
public class MobileGamesAdapter extends RecyclerView.Adapter<MobileGamesAdapter.ViewHolder> {
    /**
     * Each map is read by the keys GameLogo, GameName, GameIntroduction, GameSize, PlayNumber and
     * DownLoadUrl.
     */
    private List<Map<String, String>> list;
    private OnDownloadOnclick onDownloadOnclick;
    private RequestManager glide;
    private NumberFormat numberFormat;
    private TextView download;
    private DownloadTask task;
    private Context mContext;
    /** This list's own listener tag: each task keeps one listener of this list, for the row that shows it. */
    private final String listenerTag = "MobileGamesAdapter" + System.identityHashCode(this);

    public MobileGamesAdapter(Context context, List<Map<String, String>> list, RequestManager glide) {
        this.list = list;
        this.glide = glide;
        this.mContext = context;
    }

    /**
     * Replaces any earlier listener; both click handlers skip their callbacks while this is null.
     */
    public void OnDownloadOnclick(OnDownloadOnclick onDownloadOnclick) {
        this.onDownloadOnclick = onDownloadOnclick;
    }

    public interface OnDownloadOnclick {
        void setOnclickDownload(View view, int position);

        void setOnclickItem(View view, int position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mobile_recycler, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        GlideShowUtils.GlidePicture(glide, list.get(position).get("GameLogo"), holder.icon_game);
        holder.game_name.setText(list.get(position).get("GameName"));
        holder.game_content.setText(list.get(position).get("GameIntroduction"));
        holder.game_size.setText(list.get(position).get("GameSize") + "MB");
        // The suffix means "people downloaded", so "800" shows "800人下载".
        holder.game_download.setText(list.get(position).get("PlayNumber") + "人下载");
        numberFormat = NumberFormat.getPercentInstance();
        numberFormat.setMinimumFractionDigits(2);
        download = holder.download;
        // The tag is the raw URL that DesListener.onProgress compares with the task's tag.
        // Retagging a rebound holder here makes listeners created for its earlier game stop
        // touching it.
        download.setTag(list.get(position).get("DownLoadUrl"));

        // getTask writes into the download field assigned just above, so these two lines must keep
        // this order.
        getTask(list.get(position).get("DownLoadUrl"));

        // A tap on the button sends setOnclickDownload and then setOnclickItem, both with the
        // bound position.
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDownloadOnclick != null) {
                    onDownloadOnclick.setOnclickDownload(v, position);
                    onDownloadOnclick.setOnclickItem(v, position);
                }
            }
        });
        holder.linear_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDownloadOnclick != null) onDownloadOnclick.setOnclickItem(v, position);
            }
        });
    }

    private void getTask(String url) {
        // The URL is passed through isEmptyConvert first, so a null DownLoadUrl never reaches the
        // DownloadManager lookup as null.
        String apkUrl = TextUtil.isEmptyConvert(url);
        // This returns null when no download record exists for the URL, and the row then shows
        // "下载" (download).
        Progress progressInfo = DownloadManager.getInstance().get(apkUrl);
        if (progressInfo != null) {
            // Each bind replaces this list's listener on the restored task.
            OkDownload.restore(progressInfo).unRegister(listenerTag);
            // Because DesListener is tagged with listenerTag, the unregister above leaves at most
            // one of this adapter's listeners on the task, bound to the newest button.
            // LogDownloadListener is registered alongside it. The result of the second restore
            // call is the one kept in task.
            task = OkDownload.restore(progressInfo)
                    .register(new DesListener(listenerTag, download))
                    .register(new LogDownloadListener());
            if (task != null) {
                // This gives an integer percent: a fraction of 0.4567 becomes 4567 / 100 = 45, and
                // 1.0 becomes 100. Only exactly 100 counts as complete.
                int pro = (int) (progressInfo.fraction * 10000) / 100;
                if (pro == 100) {
                    // These labels ("install" / "downloading") are provisional. refreshUi on the
                    // next line replaces them for every status it has a case for, so they remain
                    // only for a status such as LOADING.
                    download.setText("安装");
                } else {
                    download.setText("下载中");
                }
                // The label is refreshed from the restored task's own progress object rather than
                // from progressInfo.
                refreshUi(download, task.progress);
            } else {
                download.setText("下载");
            }
        } else {
            download.setText("下载");
        }
    }

    /**
     * Maps a download status to a button label. A status with no case, such as LOADING, leaves the
     * current text unchanged.
     */
    private void refreshUi(TextView download, Progress progress) {
        switch (progress.status) {
            case Progress.NONE:
                // For NONE, a full fraction shows "下载" (download) and a partial one shows "已暂停"
                // (paused). For example, a fraction of 0.5 gives 50 and therefore "paused".
                int pro = (int) (progress.fraction * 10000) / 100;
                if (pro == 100) {
                    download.setText("下载");
                } else {
                    download.setText("已暂停");
                }
                break;
            case Progress.WAITING:
                download.setText("等待中");
                break;
            case Progress.PAUSE:
                download.setText("已暂停");
                break;
            case Progress.ERROR:
                download.setText("出错");
                break;
            case Progress.FINISH:
                // A finished download shows "打开" (open) when ApkUtils.isAvailable accepts the file
                // at filePath, and "安装" (install) otherwise.
                if (ApkUtils.isAvailable(mContext, new File(progress.filePath))) {
                    download.setText("打开");
                } else {
                    download.setText("安装");
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up every row view once per holder, so binds reuse these references instead of
     * searching the layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon_game;
        private TextView download, game_name, game_content, game_size, game_download;
        private LinearLayout linear_content;

        ViewHolder(View itemView) {
            super(itemView);
            icon_game = (ImageView) itemView.findViewById(R.id.icon_game);
            download = (TextView) itemView.findViewById(R.id.download);
            game_name = (TextView) itemView.findViewById(R.id.game_name);
            game_content = (TextView) itemView.findViewById(R.id.game_content);
            game_size = (TextView) itemView.findViewById(R.id.game_size);
            game_download = (TextView) itemView.findViewById(R.id.game_download);
            linear_content = (LinearLayout) itemView.findViewById(R.id.linear_content);
        }
    }

    /**
     * Keeps the button it was created for, so a task always reports to the row that last
     * registered it. Only onProgress touches the UI; the other callbacks leave the label alone.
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
            // The error is only printed. No label is changed in this method.
            if (throwable != null) throwable.printStackTrace();
        }

        @Override
        public void onFinish(File file, Progress progress) {
        }

        @Override
        public void onRemove(Progress progress) {
        }
    }
}
