/*
 * Feeds the category column of a filter list. Each row shows a category's TypeName; when its state
 * flag is true the name is drawn in red_e60000 and the right arrow is shown, otherwise the name
 * uses black_686868 and the arrow is hidden. The adapter keeps the caller's list itself rather
 * than a copy, so flipping setState on a bean shows up the next time that row is bound. Row clicks
 * go, with the row index, to the one listener registered through OnItemOnclick(...).
 */
package com.dordario.guild.module.shop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordario.guild.R;
import com.dordario.guild.module.shop.bean.ClassBean;

import java.util.List;

/**
 * 筛选第一列：分类名称，选中的分类标红并显示右侧箭头
 */
public class PropGameClassAdapter extends RecyclerView.Adapter<PropGameClassAdapter.ViewHolder> {
    /**
     * Used only to resolve colours while binding.
     */
    private Context context;
    /**
     * Must be non-null, since getItemCount and onBindViewHolder read it directly.
     */
    private List<ClassBean.DataBean.CategoryBean> showData;
    private OnItemOnclick onItemOnclick;

    public PropGameClassAdapter(Context context, List<ClassBean.DataBean.CategoryBean> showData) {
        this.context = context;
        this.showData = showData;
    }

    public interface OnItemOnclick {
        void setOnclickItem(View view, int position);
    }

    /**
     * Replaces any earlier listener; passing null stops clicks from being forwarded.
     */
    public void OnItemOnclick(OnItemOnclick onItemOnclick) {
        this.onItemOnclick = onItemOnclick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent so the row gets its layout params, but not attached, because
        // RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_class_recycler, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        ClassBean.DataBean.CategoryBean item = showData.get(position);
        holder.game_name.setText(item.getTypeName());
        //选中状态
        holder.game_name.setTextColor(context.getResources().getColor(item.isState() ? R.color.red_e60000 : R.color.black_686868));
        // Follows the same flag as the text colour; GONE also frees the arrow's space in the row.
        holder.img_right.setVisibility(item.isState() ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is checked at click time, so one set after binding still receives
                // clicks, and with none set a click does nothing.
                if (onItemOnclick != null)
                    onItemOnclick.setOnclickItem(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return showData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView game_name;
        ImageView img_right;

        ViewHolder(View itemView) {
            super(itemView);
            // Views are found once per holder and reused on every bind; the layout must hold these
            // ids with these view types.
            game_name = (TextView) itemView.findViewById(R.id.game_name);
            img_right = (ImageView) itemView.findViewById(R.id.img_right);
        }
    }
}
