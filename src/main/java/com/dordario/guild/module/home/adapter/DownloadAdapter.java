/*
 * Lists OkGo download tasks for the download manager screen, one adapter per list, filtered by
 * type into finished or unfinished tasks. updateData rebuilds the list from all stored progress
 * records and registers a listener on each kept task under this adapter's tag; unRegister removes
 * only those listeners. Progress and error events refresh the rows, while a finish tells the other
 * list to refresh and regroups this one. Each row's button pauses, resumes, installs or opens an
 * app, depending on the task status.
 */
package com.dordario.guild.module.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dordario.guild.R;
import com.dordario.guild.core.util.ApkUtils;
import com.dordario.guild.core.util.GlideShowUtils;
import com.dordario.guild.module.home.bean.ApkModel;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;

import java.io.File;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 下载管理列表：updateData(1) 已完成的任务，updateData(2) 未完成的任务
 */
public class DownloadAdapter extends RecyclerView.Adapter<DownloadAdapter.ViewHolder> {
    /** This list's own listener tag: a task keeps every listener, and each list drops only its own. */
    private final String listenerTag = "DownloadAdapter" + System.identityHashCode(this);
    private Context mContext;
    private List<DownloadTask> values = new ArrayList<>();
    /**
     * Percent format with at least two decimals: a fraction of 0.45678 shows as 45.68%.
     */
    private NumberFormat numberFormat;
    /**
     * 1 selects finished tasks; any other value selects the rest.
     */
    private int type;
    private OnItemLongClickListener onItemLongClickListener;
    private ItemRefreshClickListener itemRefreshClickListener;

    public DownloadAdapter(Context context) {
        mContext = context;
        numberFormat = NumberFormat.getPercentInstance();
        numberFormat.setMinimumFractionDigits(2);
    }

    public void updateData(int type) {
        this.type = type;
        // Listeners come off the old tasks before the list is cleared, because afterwards this
        // adapter can no longer reach them.
        unRegister();
        values.clear();
        for (Progress progress : DownloadManager.getInstance().getAll()) {
            DownloadTask task = OkDownload.restore(progress);
            // Keeps a task when its finished state matches the request: with type 1 only FINISH
            // passes, and with type 2 every other status does.
            if ((task.progress.status == Progress.FINISH) == (type == 1)) {
                task.register(new ListDownloadListener());
                values.add(task);
            }
        }
        notifyDataSetChanged();
    }

    public void unRegister() {
        // Only the tasks currently in values lose this tag's listener; call it when the list is
        // discarded so the tasks stop notifying it.
        for (DownloadTask task : values) {
            task.unRegister(listenerTag);
        }
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    public void setOnItemRefreshClickListener(ItemRefreshClickListener itemRefreshClickListener) {
        this.itemRefreshClickListener = itemRefreshClickListener;
    }

    public interface OnItemLongClickListener {
        void onClick(int position, DownloadTask task);
    }

    public interface ItemRefreshClickListener {
        void onClick();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_download, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final DownloadTask task = values.get(position);
        final Progress progress = task.progress;
        // A missing or foreign extra1 falls back to an empty ApkModel, so the icon, name and
        // package take its defaults.
        final ApkModel apk = progress.extra1 instanceof ApkModel ? (ApkModel) progress.extra1 : new ApkModel();
        GlideShowUtils.GlidePicture(Glide.with(mContext), apk.iconUrl, holder.img_icon, R.drawable.icon_app, false);
        holder.tv_name.setText(apk.name);
        // fraction runs from 0 to 1 and is scaled and truncated for the bar; for example, 0.456
        // gives 45.
        holder.progressBar.setProgress((int) (progress.fraction * 100));
        holder.tv_progress.setText(numberFormat.format(progress.fraction));
        switch (progress.status) {
            case Progress.PAUSE:
                holder.tv_download.setText("已暂停");
                break;
            case Progress.LOADING:
                holder.tv_download.setText("下载中");
                break;
            case Progress.WAITING:
                holder.tv_download.setText("等待中");
                break;
            case Progress.ERROR:
                holder.tv_download.setText("出错");
                break;
            case Progress.FINISH:
                // The label and the click both branch on ApkUtils.isAvailable for the downloaded
                // file, choosing open over install.
                holder.tv_download.setText(ApkUtils.isAvailable(mContext, new File(progress.filePath)) ? "打开" : "安装");
                break;
            default:
                holder.tv_download.setText("下载");
                break;
        }
        holder.tv_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Status is read at click time, not bind time: running or waiting tasks pause,
                // finished ones open or install, and every other status, such as paused or error,
                // starts the task.
                switch (progress.status) {
                    case Progress.LOADING:
                    case Progress.WAITING:
                        task.pause();
                        break;
                    case Progress.FINISH:
                        File file = new File(progress.filePath);
                        if (ApkUtils.isAvailable(mContext, file)) {
                            // Null when no launchable app has that package name; in that case the
                            // tap does nothing.
                            Intent intent = mContext.getPackageManager().getLaunchIntentForPackage(apk.packageName);
                            if (intent != null) {
                                // Needed when starting an activity from a context that is not an
                                // activity.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                mContext.startActivity(intent);
                            }
                        } else {
                            ApkUtils.install(mContext, file);
                        }
                        break;
                    default:
                        task.start();
                        break;
                }
                notifyDataSetChanged();
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // position is the one captured at bind time; returning true consumes the long
                // press so it is not also treated as a click.
                if (onItemLongClickListener != null) onItemLongClickListener.onClick(position, task);
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return values.size();
    }

    private class ListDownloadListener extends DownloadListener {
        ListDownloadListener() {
            // Every instance shares the adapter's tag, so unRegister removes all of them together.
            super(listenerTag);
        }

        @Override
        public void onStart(Progress progress) {
        }

        @Override
        public void onProgress(Progress progress) {
            // Any progress event redraws every row, not only the task that changed.
            notifyDataSetChanged();
        }

        @Override
        public void onError(Progress progress) {
            notifyDataSetChanged();
        }

        @Override
        public void onFinish(File file, Progress progress) {
            //下载完成：通知已完成页刷新，本页重新分组
            if (itemRefreshClickListener != null) itemRefreshClickListener.onClick();
            // Rebuilding with the same type drops the now-finished task from the unfinished list,
            // or picks up new tasks in the finished list.
            updateData(type);
        }

        @Override
        public void onRemove(Progress progress) {
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img_icon;
        TextView tv_name, tv_progress, tv_download;
        ProgressBar progressBar;

        ViewHolder(View itemView) {
            super(itemView);
            img_icon = itemView.findViewById(R.id.img_icon);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_progress = itemView.findViewById(R.id.tv_progress);
            tv_download = itemView.findViewById(R.id.tv_download);
            progressBar = itemView.findViewById(R.id.progressBar);
        }
    }
}
