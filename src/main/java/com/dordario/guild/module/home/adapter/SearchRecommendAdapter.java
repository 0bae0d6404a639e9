/*
 * Binds a list of recommended games into recycler rows, each with a logo, name, intro, size, play
 * count and one action button, and passes button and row taps to an OnDownloadOnclick callback
 * along with the bound position. For rows whose type is not "1", getTask looks up any saved OkGo
 * download record for the game's URL. It restores the task, attaches a DesListener tied to that
 * row's button, and sets the button label from the task state through refreshUi. DesListener then
 * keeps relabelling its button as progress arrives, but only while the button's tag still holds
 * the same URL, because recycled rows reuse buttons.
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

/**
 * 手游推荐adapter
 */
public class SearchRecommendAdapter extends RecyclerView.Adapter<SearchRecommendAdapter.ViewHolder> {

    private RequestManager glide;
    private List<GameSearchListBean.DataBean.GameListBean> list;
    private Context context;
    private OnDownloadOnclick onDownloadOnclick;
    /**
     * Last task restored by getTask; each bind of a download-type row that has a saved record
     * overwrites it.
     */
    private DownloadTask task;
    /**
     * getTask and its refreshUi call read this field rather than taking a parameter, so
     * onBindViewHolder must assign it before calling getTask.
     */
    private TextView download;
    private NumberFormat numberFormat;
    /** This list's own listener tag: each task keeps one listener of this list, for the row that shows it. */
    private final String listenerTag = "SearchRecommendAdapter" + System.identityHashCode(this);

    /**
     * Keeps the caller's list reference, so binds and getItemCount see later changes to that list
     * once the adapter is notified.
     */
    public SearchRecommendAdapter(Context context, List<GameSearchListBean.DataBean.GameListBean> list, RequestManager glide) {
        this.list = list;
        this.glide = glide;
        this.context = context;
    }

    /**
     * 定义接口
     */
    public interface OnDownloadOnclick {

        /**
         * Called only on a button tap, just before setOnclickItem for the same tap.
         */
        void setOnclickDownload(View view, int pos);

        /**
         * Called for both row taps and button taps.
         */
        void setOnclickItem(View view, int pos);

    }

    /**
     * call bacK 回调
     *
     * @param onDownloadOnclick
     */
    public void OnDownloadOnclick(OnDownloadOnclick onDownloadOnclick) {
        // Only one callback is kept: a later call replaces it, and while it is null every tap is
        // ignored.
        this.onDownloadOnclick = onDownloadOnclick;
    }


    @Override
    public SearchRecommendAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mobile_recycler, parent, false);

        SearchRecommendAdapter.ViewHolder viewHolder = new SearchRecommendAdapter.ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(SearchRecommendAdapter.ViewHolder holder, final int position) {
        numberFormat = NumberFormat.getPercentInstance();
        numberFormat.setMinimumFractionDigits(2);

        GlideShowUtils.GlidePicture(glide, list.get(position).getGameLogo(), holder.icon_game);
        holder.game_name.setText(list.get(position).getGameName());
        holder.game_content.setText(list.get(position).getGameIntroduction());
        holder.game_size.setText(list.get(position).getGameSize() + "MB");
        // The field is overwritten on every bind; listeners keep the button of their own row, and
        // its tag names the game it shows.
        download = holder.download;
        download.setTag(list.get(position).getDownLoadUrl());

        // Type "1" marks a try-play game and skips the download lookup, so no listener is
        // attached; any other type, including null, takes the download branch.
        if ("1".equals(list.get(position).getType())) {
            //0是下载 1是试玩
            download.setText("体验");
            holder.game_download.setText(list.get(position).getPlayNumber() + "人试玩");
        } else {
            //0是下载 1是试玩
            download.setText("下载");
            holder.game_download.setText(list.get(position).getPlayNumber() + "人下载");
            // May overwrite the "下载" label just set, based on the saved task's state.
            getTask(list.get(position).getDownLoadUrl());
        }


        //点击按钮下载
        holder.download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the position captured at bind time, and calls the download callback
                // before the item callback.
                if (onDownloadOnclick != null) {
                    onDownloadOnclick.setOnclickDownload(view, position);
                    onDownloadOnclick.setOnclickItem(view, position);
                }
            }
        });

        //实现接口
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onDownloadOnclick != null) {
                    onDownloadOnclick.setOnclickItem(view, position);
                }
            }
        });

    }

    /**
     * DownloadTask 这个核心的下载管理类的对象
     *
     * @param url
     *
     * */
    private void getTask(String url) {
        // The URL goes through isEmptyConvert before being used as the key into the saved download
        // records.
        String apkUrl = TextUtil.isEmptyConvert(url);
        //获取下载列表中对应的下载任务
        Progress progress = DownloadManager.getInstance().get(apkUrl);
        // With no saved record for this URL, the button keeps the plain "下载" label.
        if (progress != null) {
            //根据下载任务还原下载任务
            OkDownload.restore(progress).unRegister(listenerTag);
            task = OkDownload.restore(progress).register(new DesListener(listenerTag, download)).register(new LogDownloadListener());
            if (task != null) {
                // Integer percent: a fraction of 0.4567 gives 4567 / 100 = 45, and only a full
                // fraction of 1.0 reaches 100 and shows "安装".
                int pro = (int) (progress.fraction * 10000) / 100;
                if (pro == 100) {
                    download.setText("安装");
                } else {
                    download.setText("下载中");
                }
                //更新列表信息
                refreshUi(download, task.progress);
            } else {
                download.setText("下载");
            }
        } else {
            download.setText("下载");
        }
    }

    /**
     * Holds the button it was created for rather than the shared field, so later binds of other
     * rows do not redirect its updates.
     */
    private class DesListener extends DownloadListener {
        private TextView download;

        DesListener(String tag, TextView download) {
            super(tag);
            this.download = download;
        }

        @Override
        public void onStart(Progress progress) {
            //下载开始
        }

        @Override
        public void onProgress(Progress progress) {
            //下载进度
            // only while its button still shows this task's game
            if (progress.tag.equals(download.getTag())) refreshUi(download, progress);


        }

        @Override
        public void onError(Progress progress) {
            //下载错误
            Throwable throwable = progress.exception;
            // Only prints the stack trace; the button label is not changed here.
            if (throwable != null) throwable.printStackTrace();
        }

        @Override
        public void onFinish(File file, Progress progress) {
            //下载完成
        }

        @Override
        public void onRemove(Progress progress) {
            //下载移除
        }
    }

    /**
     * Maps a task status to a button label and is shared by getTask and DesListener; statuses with
     * no case leave the label unchanged.
     */
    private void refreshUi(TextView download, Progress progress) {
        switch (progress.status) {
            case Progress.NONE:
                //无状态
                int pro = (int) (progress.fraction * 10000) / 100;
                if (pro == 100) {
                    download.setText("下载");
                } else {
                    download.setText("已暂停");
                }
                break;
            case Progress.PAUSE:
                //暂停中
                download.setText("已暂停");
                break;
            case Progress.ERROR:
                //错误
                download.setText("出错");
                break;
            case Progress.WAITING:
                //等待中
                download.setText("等待中");
                break;
            case Progress.FINISH:
                //完成
                if (ApkUtils.isAvailable(context, new File(progress.filePath))) {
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
     * Looks up the six row views once per inflated row, so binds reuse them.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView icon_game;
        TextView download;
        TextView game_name;
        TextView game_content;
        TextView game_size;
        TextView game_download;

        ViewHolder(View itemView) {
            super(itemView);
            icon_game = (ImageView) itemView.findViewById(R.id.icon_game);
            download = (TextView) itemView.findViewById(R.id.download);
            game_name = (TextView) itemView.findViewById(R.id.game_name);
            game_content = (TextView) itemView.findViewById(R.id.game_content);
            game_size = (TextView) itemView.findViewById(R.id.game_size);
            game_download = (TextView) itemView.findViewById(R.id.game_download);

        }
    }
}
