/*
 * Binds a list of string maps to rows of item_game_task. Each row shows the time, a game name
 * rendered from HTML, a reward with its unit appended, and a state icon chosen by the "img_state"
 * key. Rows are read by position from the list passed in, so the caller owns that list and must
 * notify the adapter after changing it.
 */
package com.dordario.guild.module.my.adapter;

import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.dordario.guild.R;

import java.util.List;
import java.util.Map;

public class GameTaskAdapter extends RecyclerView.Adapter<GameTaskAdapter.ViewHolder> {

    private List<Map<String, String>> list;
    private RequestManager glide;
    private OnDownloadOnclick onDownloadOnclick;

    public GameTaskAdapter(List<Map<String, String>> list, RequestManager glide) {
        this.list = list;
        this.glide = glide;
    }

    /**
     * Registers the download callback, replacing any earlier one.
     */
    public void OnDownloadOnclick(OnDownloadOnclick onDownloadOnclick) {
        this.onDownloadOnclick = onDownloadOnclick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        /**
         * 实例化展示的view
         */
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_game_task, parent, false);
        /**
         * 实例化viewHolder
         */
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        /**
         *  绑定数据
         */

        holder.tv_time.setText(list.get(position).get("time"));
        String game_name = list.get(position).get("game_name");
        // Html.fromHtml with a flags argument exists from API 24 (N), and older devices use the
        // one-argument form. Both paths parse game_name as HTML, so "<b>X</b>" shows a bold X.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.game_name.setText(Html.fromHtml(game_name, Html.FROM_HTML_MODE_LEGACY));
        } else {
            //noinspection deprecation
            holder.game_name.setText(Html.fromHtml(game_name));
        }
        // The unit is appended to the raw map value, so "30" shows as "30亿米".
        holder.reward_yimi.setText(list.get(position).get("reward_yimi") + "亿米");

        // Only "1" and "2" set an icon. Any other value leaves img_state with whatever image the
        // layout or the recycled holder already had.
        if ("1".equals(list.get(position).get("img_state"))) {
            holder.img_state.setImageResource(R.drawable.task_progress);
        } else if ("2".equals(list.get(position).get("img_state"))) {
            holder.img_state.setImageResource(R.drawable.task_end);
        }
    }

    @Override
    public int getItemCount() {
        // The count reads the live list size, so the list passed to the constructor must not be
        // null.
        return list.size();
    }

    /**
     * 自定义的ViewHolder，持有每个Item的的所有界面元素
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_time, game_name, reward_yimi, tv_vip, task_num, tv_area;
        ImageView img_icon, img_state;

        /**
         * Every view is looked up once when the holder is created, so each bind reuses these
         * references instead of searching the row again.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_time = itemView.findViewById(R.id.tv_time);
            img_icon = itemView.findViewById(R.id.img_icon);
            game_name = itemView.findViewById(R.id.game_name);
            reward_yimi = itemView.findViewById(R.id.reward_yimi);
            tv_vip = itemView.findViewById(R.id.tv_vip);
            task_num = itemView.findViewById(R.id.task_num);
            img_state = itemView.findViewById(R.id.img_state);
            tv_area = itemView.findViewById(R.id.tv_area);
        }
    }

    public interface OnDownloadOnclick {
        void setOnclickDownload(View v, int position);
    }
}
