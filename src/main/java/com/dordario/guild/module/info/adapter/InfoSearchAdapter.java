/*
 * Shows search results as rows of title, publisher and creation time, with a pinned marker that
 * appears unless the item's roof-placement flag is "0". Rows are inflated from the shared strategy
 * row layout, and clicks are forwarded with the row position to one listener registered through
 * OnItemOnclick.
 */
package com.dordario.guild.module.info.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordario.guild.R;
import com.dordario.guild.module.info.bean.SearchInformationBean;

import java.util.ArrayList;
import java.util.List;

public class InfoSearchAdapter extends RecyclerView.Adapter<InfoSearchAdapter.ViewHolder> {
    private List<SearchInformationBean.DataBean.SearchInformationListBean> showData = new ArrayList<>();
    private Context context;
    private OnItemOnclick onItemOnclick;

    /**
     * Keeps the caller's list itself rather than the empty default, so later changes to that list
     * show up after a notify call; the list must not be null, because getItemCount reads its size.
     */
    public InfoSearchAdapter(Context context, List<SearchInformationBean.DataBean.SearchInformationListBean> data) {
        this.context = context;
        this.showData = data;
    }

    public interface OnItemOnclick {
        void setOnclickItem(View view, int position);
    }

    /**
     * Replaces any earlier listener; until one is set, row clicks are ignored.
     */
    public void OnItemOnclick(OnItemOnclick onItemOnclick) {
        this.onItemOnclick = onItemOnclick;
    }

    @Override
    public InfoSearchAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_strategy_recycler, parent, false);
        return new InfoSearchAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.tv_content.setText(showData.get(position).getTitle());
        String roofPlacement = showData.get(position).getRoofPlacement();
        // Only the exact string "0" hides the marker; any other value, null included, shows it,
        // since "0".equals(null) is false.
        if ("0".equals(roofPlacement)) {
            holder.tv_top.setVisibility(View.GONE);
        } else {
            holder.tv_top.setVisibility(View.VISIBLE);
        }
        holder.tv_author.setText(showData.get(position).getPublisher());
        holder.tv_time.setText(showData.get(position).getCreatetime());
        // The listener is set again on every bind, so a recycled row view reports the position it
        // was last bound to.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemOnclick != null) {
                    onItemOnclick.setOnclickItem(v, position);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return showData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_content;
        TextView tv_top;
        TextView tv_time;
        TextView tv_author;
        ImageView image_pic;

        ViewHolder(View itemView) {
            super(itemView);
            tv_top = itemView.findViewById(R.id.tv_top);
            tv_content = itemView.findViewById(R.id.tv_content);
            image_pic = itemView.findViewById(R.id.image_pic);
            tv_author = itemView.findViewById(R.id.tv_author);
            tv_time = itemView.findViewById(R.id.tv_time);

        }
    }
}
