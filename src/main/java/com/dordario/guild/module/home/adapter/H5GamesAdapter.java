/*
 * Binds map-based game entries to item_h5_game_recycler rows, reading the keys GameLogo, GameName,
 * GameIntroduction, GameSize and PlayNumber from each map. Taps on the download button and on the
 * content area are forwarded, with the bound position, to one OnDownloadOnclick listener. That
 * listener is set through OnDownloadOnclick(...), and taps are ignored while it is null. This
 * adapter's constructor takes no Context, unlike the other card adapters shown.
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

import java.util.List;
import java.util.Map;

public class H5GamesAdapter extends RecyclerView.Adapter<H5GamesAdapter.ViewHolder> {
    private Context context;
    private List<Map<String, String>> list;
    private OnDownloadOnclick onDownloadOnclick;
    private RequestManager glide;

    public H5GamesAdapter(List<Map<String, String>> list, RequestManager glide) {
        this.list = list;
        this.glide = glide;
    }

    /**
     * Replaces any earlier listener; null switches both callbacks off.
     */
    public void OnDownloadOnclick(OnDownloadOnclick onDownloadOnclick) {
        this.onDownloadOnclick = onDownloadOnclick;
    }

    /**
     * setOnclickDownload answers the download button and setOnclickItem answers the content area
     * of the card.
     */
    public interface OnDownloadOnclick {
        void setOnclickDownload(View view, int position);

        void setOnclickItem(View view, int position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_h5_game_recycler, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        GlideShowUtils.GlidePicture(glide,
                list.get(position).get("GameLogo"), holder.icon_game);
        holder.game_name.setText(list.get(position).get("GameName"));
        holder.game_content.setText(list.get(position).get("GameIntroduction"));
        // A missing key is joined in as the text "null", so an entry without GameSize shows
        // "nullMB". An entry with "35" shows "35MB".
        holder.game_size.setText(list.get(position).get("GameSize") + "MB");
        // The suffix means "people tried", so a PlayNumber of "120" shows "120人试玩".
        holder.game_download.setText(list.get(position).get("PlayNumber") + "人试玩");

        // The button and the content area have separate listeners. Tapping the button sends only
        // setOnclickDownload, not setOnclickItem as well.
        holder.download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDownloadOnclick != null) onDownloadOnclick.setOnclickDownload(v, position);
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
        // The count follows the list size, and each index must hold a map for onBindViewHolder.
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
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
}
