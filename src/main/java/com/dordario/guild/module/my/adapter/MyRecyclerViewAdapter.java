/*
 * Draws a list of amount options from string maps, each showing a money value in yuan, a count in
 * 亿米 and a new-user badge. The constructor's type flag controls whether the first row gets a
 * yellow badge. Each map's "status" and "show" values choose between available-unselected,
 * available-selected and unavailable styling. Taps on an option go to the registered OnItemOnclick
 * with the bound position. Selection is not changed here, so the caller updates the "show" values
 * and refreshes the adapter.
 */
package com.dordario.guild.module.my.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordario.guild.R;

import java.util.List;
import java.util.Map;

public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.ViewHolder> {

    private OnItemOnclick onItemOnclick;
    private Context context;
    private List<Map<String, String>> list;
    /**
     * A value of 1 enables the first-row badge; any other value hides the badge on available rows.
     */
    private int type;
    public MyRecyclerViewAdapter(Context context, List<Map<String, String>> list,int type) {
        this.context = context;
        this.list = list;
        this.type =type;
    }

    /**
     * Registers the tap callback. Until one is set, taps are dropped by the null check in the
     * click listener.
     */
    public void OnItemOnclick(OnItemOnclick onItemOnclick) {
        this.onItemOnclick = onItemOnclick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        /**
         * 实例化展示的view
         */
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_recycler, parent, false);
        /**
         * 实例化viewHolder
         */
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        /**
         *  绑定数据
         */
        holder.tv_money.setText(list.get(position).get("money") + "元");
        holder.tv_num.setText(list.get(position).get("num") + "亿米");

        String show = list.get(position).get("show");
        // The badge is set before the status check because that check can override it. An
        // unavailable row always shows the badge with the grey drawable, even when type is not 1
        // or the row is not first. E.g. with type 1, row 0 with status "1" ends up visible with
        // new_user_gray.
        if (type == 1) {
            if (holder.getAdapterPosition() == 0) {
                holder.img_newUser.setVisibility(View.VISIBLE);
                holder.img_newUser.setBackground(context.getResources().getDrawable(R.drawable.new_user_yellow));
            } else {
                holder.img_newUser.setVisibility(View.GONE);
            }
        }else {
            holder.img_newUser.setVisibility(View.GONE);
        }
        if ("0".equals(list.get(position).get("status"))) {
            // Within an available row, show "0" is the unselected look. Any other value, including
            // an absent key, is treated as selected.
            if("0".equals(show)){
                //未选中状态
                holder.tv_money.setTextColor(context.getResources().getColor(R.color.yellow_f4ab1e));
                holder.tv_num.setTextColor(context.getResources().getColor(R.color.yellow_f4ab1e));
                holder.linear_money.setBackground(context.getResources().getDrawable(R.drawable.money_bg_white));
            }else {
                //选中状态
                holder.linear_money.setBackground(context.getResources().getDrawable(R.drawable.money_bg_yellow));
                holder.tv_money.setTextColor(context.getResources().getColor(R.color.white));
                holder.tv_num.setTextColor(context.getResources().getColor(R.color.white));
            }
        } else {
            holder.img_newUser.setVisibility(View.VISIBLE);

            holder.tv_money.setTextColor(context.getResources().getColor(R.color.gray_999999));
            holder.tv_num.setTextColor(context.getResources().getColor(R.color.gray_999999));
            holder.linear_money.setBackground(context.getResources().getDrawable(R.drawable.money_bg_gray));
            holder.img_newUser.setBackground(context.getResources().getDrawable(R.drawable.new_user_gray));

        }

        // A new listener is attached on every bind. It reports the position captured at bind time,
        // not the holder's current adapter position.
        holder.linear_money.setOnClickListener(new View.OnClickListener() {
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
        return list.size();
    }

    /**
     * 自定义的ViewHolder，持有每个Item的的所有界面元素
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_money, tv_num;
        RelativeLayout linear_money;
        ImageView img_newUser;

        ViewHolder(View itemView) {
            super(itemView);
            tv_money = itemView.findViewById(R.id.tv_money);
            tv_num = itemView.findViewById(R.id.tv_num);
            linear_money = itemView.findViewById(R.id.linear_money);
            img_newUser = itemView.findViewById(R.id.img_newUser);
        }
    }

    public interface OnItemOnclick {
        void setOnclickItem(View v, int position);
    }
}
