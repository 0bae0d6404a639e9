/*
 * Shows game-type chips in which each row is a single TextView. Its background is the drawable id
 * at the same index in the image array, and its text is that type's name from the list. Taps are
 * sent with the position to the listener set through OnItemOnclick(...), and are ignored while no
 * listener is set.
 */
package com.dordario.guild.module.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordario.guild.R;
import com.dordario.guild.module.home.bean.HomeGameBean;

import java.util.List;

public class HotClassAdapter extends RecyclerView.Adapter<HotClassAdapter.ViewHolder> {
    private Context context;
    /**
     * These are drawable resource ids, indexed in step with list. The array needs at least as many
     * entries as the list: with 5 types and 4 images, binding position 4 throws
     * ArrayIndexOutOfBoundsException.
     */
    private int[] image;
    private List<HomeGameBean.DataBean.GameTypeBean> list;
    private OnItemOnclick onItemOnclick;

    public HotClassAdapter(Context context, int[] image, List<HomeGameBean.DataBean.GameTypeBean> list) {
        this.context = context;
        this.image = image;
        this.list = list;
    }

    public void OnItemOnclick(OnItemOnclick onItemOnclick) {
        this.onItemOnclick = onItemOnclick;
    }

    public interface OnItemOnclick {
        void setOnclickItem(View view, int position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hot_class, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // setBackgroundResource replaces the whole background for each bound chip, so recycled
        // chips never keep an earlier type's image.
        holder.hot_class.setBackgroundResource(image[position]);
        holder.hot_class.setText(list.get(position).getTypeName());

        holder.hot_class.setOnClickListener(new View.OnClickListener() {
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
        // The count follows the list alone, not the image array, so the array length is never
        // checked here.
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView hot_class;

        ViewHolder(View itemView) {
            super(itemView);
            hot_class = (TextView) itemView.findViewById(R.id.hot_class);
        }
    }
}
