/*
 * Binds a list of more-game entries into RecyclerView rows and loads each logo through
 * GlideShowUtils with the RequestManager given at construction. The host registers one
 * OnDownloadOnclick. Each tap on a row or on its button goes back to that listener with the row's
 * adapter position, and the host uses that position to look up the entry in its own list. The
 * adapter reads the list it was handed and never changes it.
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
import com.dordario.guild.core.util.GlideShowUtils;
import com.dordario.guild.module.home.bean.MoreGameBean;

import java.util.List;

/**
 * H5游戏首页"更多游戏"列表（H5游戏没有下载，按钮为"体验"）
 */
public class H5MoreGamesAdapter extends RecyclerView.Adapter<H5MoreGamesAdapter.ViewHolder> {
    /**
     * Held by reference, not copied, so items the caller adds appear once it calls a RecyclerView
     * notify method; a null list throws on the first getItemCount.
     */
    private List<MoreGameBean.DataBean.MoreGameListBean> list;
    private RequestManager glide;
    /**
     * Null until OnDownloadOnclick(...) is called, so taps before then do nothing.
     */
    private OnDownloadOnclick onDownloadOnclick;

    public H5MoreGamesAdapter(Context context, List<MoreGameBean.DataBean.MoreGameListBean> list, RequestManager glide) {
        this.list = list;
        this.glide = glide;
    }

    public void OnDownloadOnclick(OnDownloadOnclick onDownloadOnclick) {
        this.onDownloadOnclick = onDownloadOnclick;
    }

    /**
     * setOnclickDownload is called only from the button; setOnclickItem is called from both the
     * button and the row.
     */
    public interface OnDownloadOnclick {
        void setOnclickDownload(View view, int position);

        void setOnclickItem(View view, int position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_h5_game_recycler, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        MoreGameBean.DataBean.MoreGameListBean bean = list.get(position);
        GlideShowUtils.GlidePicture(glide, bean.getGameLogo(), holder.icon_game);
        holder.game_name.setText(bean.getGameName());
        holder.game_content.setText(bean.getGameIntroduction());
        // Size and play count are joined to their unit text as given, so "56" shows as "56MB" and
        // a null size as "nullMB".
        holder.game_size.setText(bean.getGameSize() + "MB");
        holder.game_download.setText(bean.getPlayNumber() + "人试玩");
        //按钮与整行都进入游戏详情
        holder.download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDownloadOnclick != null) {
                    // Download runs before item, so a host that reacts to both sees them in that
                    // order on a single tap.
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

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView icon_game;
        TextView download, game_name, game_content, game_size, game_download;
        LinearLayout linear_content;

        ViewHolder(View itemView) {
            super(itemView);
            icon_game = itemView.findViewById(R.id.icon_game);
            download = itemView.findViewById(R.id.download);
            game_name = itemView.findViewById(R.id.game_name);
            game_content = itemView.findViewById(R.id.game_content);
            game_size = itemView.findViewById(R.id.game_size);
            game_download = itemView.findViewById(R.id.game_download);
            linear_content = itemView.findViewById(R.id.linear_content);
        }
    }
}
