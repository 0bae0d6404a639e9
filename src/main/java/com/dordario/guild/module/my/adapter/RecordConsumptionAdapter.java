/*
 * Turns each record in the caller's list into one row of four TextViews. A ViewHolder looks the
 * TextViews up once per inflated row, and onBindViewHolder rewrites all four on every bind, so a
 * recycled row keeps nothing from its previous record.
 */
package com.dordario.guild.module.my.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordario.guild.R;
import com.dordario.guild.core.util.TextUtil;
import com.dordario.guild.module.my.bean.WithdrawalRecordBean;

import java.util.List;

/**
 * 亿米记录列表（充值、提现、收入）：每行显示说明、时间、亿米数和状态。
 * The list is the caller's own, filled in place before notifyDataSetChanged.
 */
public class RecordConsumptionAdapter extends RecyclerView.Adapter<RecordConsumptionAdapter.ViewHolder> {

    private List<WithdrawalRecordBean.DataBean.CurrencyBean> list;

    public RecordConsumptionAdapter(Context context, List<WithdrawalRecordBean.DataBean.CurrencyBean> list) {
        // The list is held by reference. A null list would fail in getItemCount, so callers pass
        // an empty list when there are no records.
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false, because RecyclerView attaches the row itself. Passing
        // parent still applies its layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_record_consumption, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        WithdrawalRecordBean.DataBean.CurrencyBean item = list.get(position);
        holder.tv_remark.setText(TextUtil.isEmptyConvert(item.getRemark()));
        holder.tv_time.setText(TextUtil.isEmptyConvert(item.getCreatetime()));
        // The unit is always appended, so a row shows it even when the converted amount is empty.
        holder.tv_money.setText(TextUtil.isEmptyConvert(item.getCurrency()) + "亿米");
        //状态（没有时隐藏）
        String state = TextUtil.isEmptyConvert(item.getState());
        holder.tv_state.setText(state);
        // Visibility is set on every bind, not only when hiding, because a recycled row may have
        // hidden this view for an earlier record.
        holder.tv_state.setVisibility("".equals(state) ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        // The count follows the list's current size, so the caller must notify the adapter after
        // changing the list.
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_remark, tv_time, tv_money, tv_state;

        ViewHolder(View itemView) {
            super(itemView);
            tv_remark = itemView.findViewById(R.id.tv_remark);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_money = itemView.findViewById(R.id.tv_money);
            tv_state = itemView.findViewById(R.id.tv_state);
        }
    }
}
