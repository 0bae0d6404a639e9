/*
 * Lists the type names of category sub-items with a plain RecyclerView adapter, inflating
 * item_class_recycler for each row and hiding the row's right-side image. A tap on a whole row is
 * forwarded with its position to a listener of PropGameClassAdapter's OnItemOnclick type,
 * registered through OnItemOnclick(...). Until a listener is registered, taps do nothing.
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

public class PropGameNameAdapter extends RecyclerView.Adapter<PropGameNameAdapter.ViewHolder> {
    private Context context;
    private List<ClassBean.DataBean.CategorySubBean> showData;

    private PropGameClassAdapter.OnItemOnclick onItemOnclick;

    /**
     * The list is kept by reference, so later changes to it appear only after the caller notifies
     * the adapter. getItemCount calls size() on it, so it must not be null.
     */
    public PropGameNameAdapter(Context context, List<ClassBean.DataBean.CategorySubBean> showData) {
        this.context = context;
        this.showData = showData;
    }

    public void OnItemOnclick(PropGameClassAdapter.OnItemOnclick onItemOnclick) {
        this.onItemOnclick = onItemOnclick;
    }

    @Override
    public PropGameNameAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_class_recycler, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        holder.game_name.setText(showData.get(position).getTypeName());
        holder.img_right.setVisibility(View.GONE);

        // The listener reports the position captured when the row was bound, not one read at click
        // time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
            game_name = (TextView) itemView.findViewById(R.id.game_name);
            img_right = (ImageView) itemView.findViewById(R.id.img_right);
        }
    }


    /**
     * This nested interface has the same method shape as the one the field uses, but the setter
     * accepts only PropGameClassAdapter.OnItemOnclick.
     */
    public interface OnItemOnclick {
        void setOnclickItem(View view, int position);
    }
}
