/*
 * Binds a list of WebGame entries to item_downloaded_h5_recycler rows, showing each game's name,
 * logo and introduction, with a fixed H5-game label in the size slot. Taps on the open button and
 * long presses on the row go to one OnDownloadOnclick listener, together with the position the row
 * was bound at. Callers set that listener through OnDownloadOnclick(...); until they do, both
 * gestures do nothing. The adapter keeps the caller's list itself, so a change to that list shows
 * only after the adapter is notified.
 */
package com.dordario.guild.module.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.dordario.guild.R;
import com.dordario.guild.core.http.WebGame;
import com.dordario.guild.core.util.GlideShowUtils;

import java.util.List;

public class DownloadedH5GameAdapter extends RecyclerView.Adapter<DownloadedH5GameAdapter.ViewHolder> {
    private Context context;
    private List<WebGame> list;
    private OnDownloadOnclick onDownloadOnclick;
    private RequestManager glide;

    public DownloadedH5GameAdapter(Context context, List<WebGame> list, RequestManager glide) {
        this.context = context;
        this.list = list;
        this.glide = glide;
    }

    /**
     * Replaces any earlier listener. Passing null turns both callbacks off again, because each
     * handler checks for null before calling.
     */
    public void OnDownloadOnclick(OnDownloadOnclick onDownloadOnclick) {
        this.onDownloadOnclick = onDownloadOnclick;
    }

    /**
     * setOnclickDownload answers the open button and onItemLongClick answers the whole row. The
     * position is the index given to onBindViewHolder when the row was last bound.
     */
    public interface OnDownloadOnclick {
        void setOnclickDownload(View view, int position);

        void onItemLongClick(View view, int position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_downloaded_h5_recycler, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.game_name.setText(list.get(position).getGameName());
        // Every row shows the same label, meaning "H5 game", in the size field, and no size from
        // WebGame is displayed.
        holder.game_size.setText("H5游戏");
        GlideShowUtils.GlidePicture(glide, list.get(position).getGameLogo(),
                holder.game_icon, true);
        holder.game_content.setText(list.get(position).getGameIntroduction());

        //点击打开游戏（开始游戏）
        holder.tv_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDownloadOnclick != null) onDownloadOnclick.setOnclickDownload(v, position);
            }
        });

        holder.relat_down_item.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onDownloadOnclick != null) onDownloadOnclick.onItemLongClick(v, position);
                // Returning false leaves the long press unconsumed, so the view's own default
                // long-press handling can still run after the callback.
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count comes straight from the list, so the list must be non-null before the
        // RecyclerView asks for it.
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView game_icon;
        private TextView game_name, game_size, game_content, tv_open;
        private RelativeLayout relat_down_item;

        ViewHolder(View itemView) {
            super(itemView);
            game_name = itemView.findViewById(R.id.game_name);
            game_size = itemView.findViewById(R.id.game_size);
            relat_down_item = itemView.findViewById(R.id.relat_down_item);
            game_icon = itemView.findViewById(R.id.game_icon);
            game_content = itemView.findViewById(R.id.game_content);
            tv_open = itemView.findViewById(R.id.tv_open);
        }
    }
}
