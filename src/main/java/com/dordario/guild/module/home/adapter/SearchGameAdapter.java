/*
 * Shows game search results in the item_mobile_recycler row layout. An entry whose type is "1"
 * gets a "体验" button and a play count, and any other entry gets a download button linked to OkGo's
 * saved download records. For download entries the bind tags the button with the download URL.
 * getTask then restores the saved task, attaches a DesListener that holds that button, and sets
 * the label from the fraction and then from refreshUi. Taps are forwarded to an optional
 * OnDownloadOnclick.
 */
package com.dordario.guild.module.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.dordario.guild.R;
import com.dordario.guild.core.util.ApkUtils;
import com.dordario.guild.core.util.GlideShowUtils;
import com.dordario.guild.core.util.LogDownloadListener;
import com.dordario.guild.core.util.TextUtil;
import com.dordario.guild.module.home.bean.GameSearchListBean;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;

import java.io.File;
import java.text.NumberFormat;
import java.util.List;

public class SearchGameAdapter extends RecyclerView.Adapter<SearchGameAdapter.ViewHolder> {
    private Context context;
    /**
     * The button of the row being bound; each task's listener keeps its own row's button.
     */
    private TextView download;
    private DownloadTask task;
    private NumberFormat numberFormat;
    private List<GameSearchListBean.DataBean.SearchGameListBean> list;
    private RequestManager glide;
    /**
     * Optional click callback; while it is null, taps do nothing.
     */
    private OnDownloadOnclick onDownloadOnclick;
    /** This list's own listener tag: each task keeps one listener of this list, for the row that shows it. */
    private final String listenerTag = "SearchGameAdapter" + System.identityHashCode(this);
    public SearchGameAdapter(Context context,List<GameSearchListBean.DataBean.SearchGameListBean> list,
                             RequestManager glide){
        this.context=context;
        this.list=list;
        this.glide=glide;
    }

    /**
     * Listeners read the field when tapped, so it can be set at any time.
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
    public void onBindViewHolder(ViewHolder holder, final int position) {
        numberFormat = NumberFormat.getPercentInstance();
        numberFormat.setMinimumFractionDigits(2);
        GlideShowUtils.GlidePicture(glide, list.get(position).getGameLogo(), holder.icon_game);
        holder.game_name.setText(list.get(position).getGameName());
        holder.game_content.setText(list.get(position).getGameIntroduction());
        holder.game_size.setText(list.get(position).getGameSize() + "MB");
        // Assigned before getTask, which reads this field for the label and the DesListener.
        download = holder.download;
        // Set for both entry types; a DesListener from an earlier bind of this recycled button
        // stops updating it, since its tag no longer matches that task.
        download.setTag(list.get(position).getDownLoadUrl());
        // Type "1" skips getTask, so no listener is attached for this entry and the label stays
        // "体验".
        if ("1".equals(list.get(position).getType())) {
            download.setText("体验");
            holder.game_download.setText(list.get(position).getPlayNumber() + "人试玩");
        } else {
            // getTask overwrites this "下载" whenever a saved record exists for the URL.
            download.setText("下载");
            holder.game_download.setText(list.get(position).getPlayNumber() + "人下载");
            getTask(list.get(position).getDownLoadUrl());
        }
        // A button tap reports setOnclickDownload first and then setOnclickItem, with the position
        // of this bind.
        holder.download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDownloadOnclick != null) {
                    onDownloadOnclick.setOnclickDownload(v, position);
                    onDownloadOnclick.setOnclickItem(v,position);
                }
            }
        });
        // A tap anywhere else on the row reports only setOnclickItem.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onDownloadOnclick!=null){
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
     * task, the label stays "下载".
     */
    private void getTask(String url) {
        String apkUrl = TextUtil.isEmptyConvert(url);
        Progress progress = DownloadManager.getInstance().get(apkUrl);
        if (progress != null) {
            // Replaces this list's DesListener and adds a LogDownloadListener on each bind of a
            // download row.
            OkDownload.restore(progress).unRegister(listenerTag);
            task = OkDownload.restore(progress)
                    .register(new DesListener(listenerTag, download))
                    .register(new LogDownloadListener());
            if (task != null) {
                // Whole percent rounded down: fraction 0.5 gives 5000 / 100 = 50, and 0.9999 gives
                // 99, so only a fraction of 1.0 shows "安装".
                int pro = (int) (progress.fraction * 10000) / 100;
                if (pro == 100) {
                    download.setText("安装");
                } else {
                    download.setText("下载中");
                }
                // Overrides the label for the statuses refreshUi handles; other statuses keep "安装"
                // or "下载中".
                refreshUi(download, task.progress);
            } else {
                download.setText("下载");
            }
        } else {
            download.setText("下载");
        }

    }

    /**
     * Holds its own button rather than the shared download field that later binds overwrite.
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
     * Maps a status to the label; a status with no case leaves it unchanged.
     */
    private void refreshUi(TextView download, Progress progress) {
        switch (progress.status) {
            case Progress.NONE:
                // NONE at fraction 1.0 reads "下载", and below that "已暂停".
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
                // "打开" when ApkUtils.isAvailable returns true for the saved file path, otherwise
                // "安装".
                boolean availableFlag = ApkUtils.isAvailable(context, files);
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
     * Has no content-area view, so row taps are taken on itemView in onBindViewHolder.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        ImageView icon_game;
        TextView download,game_name,game_content,game_size,game_download;

        ViewHolder(View itemView) {
            super(itemView);
            icon_game =  itemView.findViewById(R.id.icon_game);
            download = itemView.findViewById(R.id.download);
            game_name = itemView.findViewById(R.id.game_name);
            game_content = itemView.findViewById(R.id.game_content);
            game_size = itemView.findViewById(R.id.game_size);
            game_download = itemView.findViewById(R.id.game_download);
        }
    }
}
