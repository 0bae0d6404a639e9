/*
 * Renders recharge-task tiers the same way as the basic-task list: a 1-based step number,
 * condition, reward and VIP reward, plus a state button styled from the tier's state code. "1"
 * gives the yellow "claim" style, "2" the gray "claimed" style, and anything else, null included,
 * the gray "not reached" style. Taps on the state button go to BaseQuickAdapter's item-child click
 * listener.
 */
package com.dordario.guild.module.home.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dordario.guild.R;
import com.dordario.guild.module.home.bean.TaskDetailsBean;

import java.util.List;

/**
 * 游戏任务详情- 充值任务适配器
 */
public class GameTaskDetailsRechargeAdapter extends BaseQuickAdapter<TaskDetailsBean.DataBean.RechargeBean, BaseViewHolder> {
    private List<TaskDetailsBean.DataBean.RechargeBean> data;
    private Context context;

    public GameTaskDetailsRechargeAdapter(Context context, int layout, @Nullable List<TaskDetailsBean.DataBean.RechargeBean> data) {
        super(layout, data);
        this.data = data;
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskDetailsBean.DataBean.RechargeBean item) {
        // The step comes from the adapter position plus one, so position 0 shows "1".
        helper.setText(R.id.tv_step, helper.getAdapterPosition() + 1 + "");
        helper.setText(R.id.tv_rank, item.getCondition());
        helper.setText(R.id.tv_reward, item.getReward());
        helper.setText(R.id.tv_vip_reward, item.getVipReward());

        TextView tv_state = helper.getView(R.id.tv_state);
        // The constant is on the left side of equals, so a null state is safe and lands in the
        // final else branch.
        if ("1".equals(item.getState())) {
            tv_state.setText("领取");
            tv_state.setTextColor(ContextCompat.getColor(context, R.color.white));
            tv_state.setBackground(ContextCompat.getDrawable(context, R.drawable.sh_all_yellow_2));
        } else if ("2".equals(item.getState())) {
            tv_state.setText("已领取");
            tv_state.setTextColor(ContextCompat.getColor(context, R.color.black_909090));
            tv_state.setBackground(ContextCompat.getDrawable(context, R.drawable.sh_all_gray_2_2));
        } else {
            tv_state.setText("未达标");
            tv_state.setTextColor(ContextCompat.getColor(context, R.color.white));
            tv_state.setBackground(ContextCompat.getDrawable(context, R.drawable.sh_all_gray_2_2));
        }
        // This adapter never changes tv_state's enabled flag, so taps on tv_state reach the
        // item-child click listener in every state, including claimed and not-reached tiers.
        helper.addOnClickListener(R.id.tv_state);

    }
}
