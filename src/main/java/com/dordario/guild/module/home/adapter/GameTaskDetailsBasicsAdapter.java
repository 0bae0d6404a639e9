/*
 * Fills each basic-task rank row with its step number, condition, reward and VIP reward, and
 * styles the state button from the rank's state code. State "1" gives a yellow, enabled "claim"
 * (领取) button, and "2" gives a gray, disabled "claimed" (已领取) one. Any other value, null included,
 * gives a gray, disabled "not reached" (未达标) button. Taps on that button are reported through
 * BaseQuickAdapter's item-child click mechanism.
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
 * 游戏任务详情- 基础任务适配器
 */
public class GameTaskDetailsBasicsAdapter extends BaseQuickAdapter<TaskDetailsBean.DataBean.RankBean, BaseViewHolder> {
    private List<TaskDetailsBean.DataBean.RankBean> data;
    private Context context;

    public GameTaskDetailsBasicsAdapter(Context context, int layout, @Nullable List<TaskDetailsBean.DataBean.RankBean> data) {
        super(layout, data);
        this.data = data;
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskDetailsBean.DataBean.RankBean item) {
        // The step number is 1-based and comes from the holder's adapter position, so the row at
        // position 2 shows "3". Adding "" turns the int into text for setText.
        helper.setText(R.id.tv_step, helper.getAdapterPosition() + 1 + "");
        helper.setText(R.id.tv_rank, item.getCondition());
        helper.setText(R.id.tv_reward, item.getReward());
        helper.setText(R.id.tv_vip_reward, item.getVipReward());

        final TextView tv_state = helper.getView(R.id.tv_state);
        // Comparing with "1".equals(...) keeps a null state from throwing; a null state falls
        // through to the not-reached branch.
        if ("1".equals(item.getState())) {
            tv_state.setText("领取");
            tv_state.setTextColor(ContextCompat.getColor(context, R.color.white));
            tv_state.setBackground(ContextCompat.getDrawable(context, R.drawable.sh_all_yellow_2));
            // Each branch sets the enabled flag because holders are recycled. A button enabled for
            // a claimable rank would otherwise stay enabled when the holder is rebound to a
            // claimed or unmet rank.
            tv_state.setEnabled(true);
        } else if ("2".equals(item.getState())) {
            tv_state.setText("已领取");
            tv_state.setTextColor(ContextCompat.getColor(context, R.color.black_909090));
            tv_state.setBackground(ContextCompat.getDrawable(context, R.drawable.sh_all_gray_2_2));
            tv_state.setEnabled(false);
        } else {
            tv_state.setText("未达标");
            tv_state.setTextColor(ContextCompat.getColor(context, R.color.white));
            tv_state.setBackground(ContextCompat.getDrawable(context, R.drawable.sh_all_gray_2_2));
            tv_state.setEnabled(false);
        }
        // Registers tv_state for item-child clicks on every bind. A disabled View does not perform
        // clicks, so only rows in state "1" deliver taps.
        helper.addOnClickListener(R.id.tv_state);
    }
}
