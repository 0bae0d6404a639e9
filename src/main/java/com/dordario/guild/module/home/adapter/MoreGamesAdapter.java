/*
 * Shows the more-games list on a plain RecyclerView, filling each row from list and linking its
 * download button to OkGo's saved download records. onBindViewHolder puts the row's button in a
 * shared field, tags it with the game's download URL and calls getTask. getTask restores the saved
 * task, attaches a DesListener holding that button, and sets the label from the fraction and then
 * from refreshUi. Taps on the button and on the content area go to an optional OnDownloadOnclick
 * callback, passing the bound position.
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
import com.dordario.guild.module.home.bean.MoreGameBean;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;

import java.io.File;
import java.text.NumberFormat;
import java.util.List;

public class MoreGamesAdapter extends RecyclerView.Adapter<MoreGamesAdapter.ViewHolder> {
    private List<MoreGameBean.DataBean.MoreGameListBean> list;
    private RequestManager glide;
    /**
     * Optional click callback; while it is null, taps on the button and the content area do
     * nothing.
     */
    private OnDownloadOnclick onDownloadOnclick;
    private DownloadTask task;
    /**
     * The button of the row being bound; each task's listener keeps its own row's button.
     */
    private TextView download;
    /**
     * Context that refreshUi passes to ApkUtils.isAvailable.
     */
    private Context mContext;
    private NumberFormat numberFormat;
    /** This list's own listener tag: each task keeps one listener of this list, for the row that shows it. */
    private final String listenerTag = "MoreGamesAdapter" + System.identityHashCode(this);

    public MoreGamesAdapter(Context context, List<MoreGameBean.DataBean.MoreGameListBean> list,
                            RequestManager glide) {
        this.list = list;
        this.glide = glide;
        mContext = context;
    }

    /**
     * The click listeners read the field when tapped, so the callback can be set before or after
     * rows are bound.
     */
    public void OnDownloadOnclick(OnDownloadOnclick onDownloadOnclick) {
        this.onDownloadOnclick = onDownloadOnclick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_mobile_recycler, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Every field reads list.get(position), so position must lie within the list whose size
        // getItemCount returns.
        GlideShowUtils.GlidePicture(glide, list.get(position).getGameLogo(),
                holder.icon_game);
        holder.game_name.setText(list.get(position).getGameName());
        holder.game_content.setText(list.get(position).getGameIntroduction());
        holder.game_size.setText(list.get(position).getGameSize()+"MB");
        holder.game_download.setText(list.get(position).getPlayNumber()+"人下载");
        numberFormat = NumberFormat.getPercentInstance();
        numberFormat.setMinimumFractionDigits(2);
        // Assigned before getTask, which reads this field to set the label and to build the
        // DesListener.
        download = holder.download;
        // DesListener compares this URL with progress.tag, so once a recycled button is rebound to
        // another game, the earlier task's listener stops changing its text.
        download.setTag(list.get(position).getDownLoadUrl());
        getTask(list.get(position).getDownLoadUrl());
        // A button tap reports setOnclickDownload first and then setOnclickItem, both with the
        // position of this bind.
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDownloadOnclick != null) {
                    onDownloadOnclick.setOnclickDownload(v,position);
                    onDownloadOnclick.setOnclickItem(v,position);
                }
            }
        });
        // A tap on the content area reports only setOnclickItem.
        holder.linear_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDownloadOnclick != null) {
                    onDownloadOnclick.setOnclickItem(v,position);
                }
            }
        });
    }

    /**
     * 下载按钮与子项的点击回调
     */
    public interface OnDownloadOnclick {
        void setOnclickDownload(View view, int position);
        void setOnclickItem(View view, int position);
    }

    /**
     * Looks up the saved record under the URL after isEmptyConvert; with no record, or no restored
     * task, the button reads "下载".
     */
    private void getTask(String url) {
        String apkUrl = TextUtil.isEmptyConvert(url);
        Progress progress = DownloadManager.getInstance().get(apkUrl);
        if (progress != null) {
            // Every rebind replaces this list's listener and adds a log listener on the restored
            // task.
            OkDownload.restore(progress).unRegister(listenerTag);
            task = OkDownload.restore(progress)
                    .register(new DesListener(listenerTag, download))
                    .register(new LogDownloadListener());
            if (task != null) {
                // The cast applies before the integer division, giving whole percent rounded down:
                // fraction 0.5 gives 50, and 0.9999 gives 9999 / 100 = 99, so only a fraction of
                // 1.0 shows "安装".
                int pro = (int) (progress.fraction * 10000) / 100;
                if (pro == 100) {
                    download.setText("安装");
                } else {
                    download.setText("下载中");
                }
                // refreshUi then overrides the label for the statuses it handles; any other status
                // keeps "安装" or "下载中".
                refreshUi(download, task.progress);
            } else {
                download.setText("下载");
            }
        } else {
            download.setText("下载");
        }

    }

    /**
     * Holds the button it was created with, so it does not follow the shared download field that
     * later binds overwrite.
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
     * Maps a status to the label; a status with no case leaves the current label unchanged.
     */
    private void refreshUi(TextView download, Progress progress) {
        switch (progress.status) {
            case Progress.NONE:
                // A NONE task at fraction 1.0 reads "下载", and any smaller fraction reads "已暂停".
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
                // The label is "打开" when ApkUtils.isAvailable returns true for the saved file
                // path, otherwise "安装".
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

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Finds every row view once per inflated item_mobile_recycler layout, so rebinds reuse the
     * same views.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        ImageView icon_game;
        TextView download,game_name,game_content,game_size,game_download;
        LinearLayout linear_content;

        ViewHolder(View itemView) {
            super(itemView);
            icon_game =  itemView.findViewById(R.id.icon_game);
            download = itemView.findViewById(R.id.download);
            game_name = itemView.findViewById(R.id.game_name);
            game_content = itemView.findViewById(R.id.game_content);
            game_size = itemView.findViewById(R.id.game_size);
            game_download = itemView.findViewById(R.id.game_download);
            linear_content = itemView.findViewById(R.id.linear_content);
        }
    }
}
