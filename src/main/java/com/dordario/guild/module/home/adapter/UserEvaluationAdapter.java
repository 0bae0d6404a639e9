/*
 * Shows a list of user reviews, one row each with an avatar, masked account name, time, comment
 * text and an optional reward badge. Row taps are passed to an OnItemOnclick callback, set through
 * OnItemOnclick, along with the position captured at bind time.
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
import com.dordario.guild.core.util.GlideShowUtils;
import com.dordario.guild.core.util.TextUtil;
import com.dordario.guild.module.home.bean.GameDetailsBean;

import java.util.List;

/**
 * 用户评论
 */
public class UserEvaluationAdapter extends RecyclerView.Adapter<UserEvaluationAdapter.ViewHolder> {

    private RequestManager glide;
    private Context context;
    private List<GameDetailsBean.DataBean.ReviewsBean> list;
    private OnItemOnclick onItemOnclick;

    public UserEvaluationAdapter(Context context, List<GameDetailsBean.DataBean.ReviewsBean> list, RequestManager glide) {
        this.context = context;
        this.list = list;
        this.glide = glide;
    }

    /**
     * 定义接口
     */
    public interface OnItemOnclick {
        void setOnclickItem(View view, int pos);

    }

    /**
     * call bacK 回调
     *
     * @param onItemOnclick
     */
    public void OnItemOnclick(OnItemOnclick onItemOnclick) {
        // Only one callback is kept, and while it is null row taps are ignored.
        this.onItemOnclick = onItemOnclick;
    }

    @Override
    public UserEvaluationAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_evaluation, parent, false);

        UserEvaluationAdapter.ViewHolder viewHolder = new UserEvaluationAdapter.ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(UserEvaluationAdapter.ViewHolder holder, final int position) {
        GlideShowUtils.GlidePicture(glide, TextUtil.isEmptyConvert(String.valueOf(list.get(position).getHeadImg())), holder.img_user, R.drawable.my_icon_shadow, false);
        // Each text value goes through isEmptyConvert before being shown.
        holder.evaluate_content.setText(TextUtil.isEmptyConvert(list.get(position).getComment()));
        // The account is passed through TextUtil.hideStr with 3 and 4 rather than shown as is.
        holder.user_name.setText(TextUtil.hideStr(TextUtil.isEmptyConvert(list.get(position).getAccount()), 3, 4));
        holder.evaluate_time.setText(TextUtil.isEmptyConvert(list.get(position).getCreatetime()));

        String img = TextUtil.isEmptyConvert(list.get(position).getIcon());

        // A badge value that is the text "null" or empty hides the badge with GONE, so it takes no
        // space; the else branch must set VISIBLE again because a recycled row may have hidden it.
        if ("null".equals(img) || "".equals(img)) {
            holder.img_reward.setVisibility(View.GONE);
        } else {
            holder.img_reward.setVisibility(View.VISIBLE);
            // Loads the raw getIcon value, not the converted img string checked above.
            GlideShowUtils.GlidePicture(glide, list.get(position).getIcon(), holder.img_reward);
        }

        //实现接口
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemOnclick != null) {
                    // Reports the position captured when this row was bound.
                    onItemOnclick.setOnclickItem(view, position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches the five row views found once per inflated row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView img_user;
        TextView user_name;
        TextView evaluate_time;
        TextView evaluate_content;
        ImageView img_reward;

        ViewHolder(View itemView) {
            super(itemView);
            img_user = (ImageView) itemView.findViewById(R.id.img_user);
            user_name = (TextView) itemView.findViewById(R.id.user_name);
            evaluate_time = (TextView) itemView.findViewById(R.id.evaluate_time);
            evaluate_content = (TextView) itemView.findViewById(R.id.evaluate_content);
            img_reward = (ImageView) itemView.findViewById(R.id.img_reward);
        }
    }
}
