/*
 * Shows information items as rows with title, pinned marker, category name in the author slot,
 * creation time and a logo loaded through Glide. The list passed in is kept by reference, so a
 * screen that adds to it and calls notifyDataSetChanged sees the new rows, as InfoActivity does
 * with its paged list. Row clicks go to one listener along with the bound position.
 */
package com.dordario.guild.module.info.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.dordario.guild.R;
import com.dordario.guild.core.util.GlideShowUtils;
import com.dordario.guild.module.info.bean.InformationListBean;

import java.util.ArrayList;
import java.util.List;

public class InfoStrategyAdapter extends RecyclerView.Adapter<InfoStrategyAdapter.ViewHolder> {
    private List<InformationListBean.DataBean.InformationBean> showData = new ArrayList<>();
    private Context context;
    private OnItemOnclick onItemOnclick;

    private RequestManager glide;

    /**
     * The request manager comes from the caller and is reused for every row's logo load; the list
     * must not be null, since getItemCount reads its size.
     */
    public InfoStrategyAdapter(RequestManager glide, Context context, List<InformationListBean.DataBean.InformationBean> data) {
        this.context = context;
        this.showData = data;
        this.glide = glide;

    }

    public interface OnItemOnclick {
        void setOnclickItem(View view, int position);
    }

    public void OnItemOnclick(OnItemOnclick onItemOnclick) {
        this.onItemOnclick = onItemOnclick;
    }

    @Override
    public InfoStrategyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_strategy_recycler, parent, false);
        return new InfoStrategyAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.tv_content.setText(showData.get(position).getTitle());
        String roofPlacement = showData.get(position).getRoofPlacement();
        // As in the search rows, only "0" hides the pinned marker; null or any other value shows
        // it.
        if ("0".equals(roofPlacement)) {
            holder.tv_top.setVisibility(View.GONE);
        } else {
            holder.tv_top.setVisibility(View.VISIBLE);
        }
        // The author slot shows the item's category name, not a publisher.
        holder.tv_author.setText(showData.get(position).getCategoryName());
        holder.tv_time.setText(showData.get(position).getCreatetime());
        // The logo is requested again on each bind, so a recycled row gets the current item's
        // logo.
        GlideShowUtils.GlidePicture(glide,
                showData.get(position).getLogo(), holder.image_pic);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a registered listener the click is dropped.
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
