/*
 * Binds game trial tasks into BaseQuickAdapter rows, filling in name, reward, VIP reward,
 * remaining quantity, area and logo from each item. The constructor's type picks one display mode
 * for every row. Type 0 shows a waiting icon with a fixed two-day time, 1 shows a progress icon
 * with the time left between the item's now and end times, and 2 shows an ended icon with an
 * all-zero time. Taps on the state icon and the row are registered with the base adapter's
 * child-click handling.
 */
package com.dordario.guild.module.home.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dordario.guild.R;
import com.dordario.guild.core.util.GlideShowUtils;
import com.dordario.guild.core.util.TextUtil;
import com.dordario.guild.module.home.bean.GamePlayBean;

import java.util.List;
import java.util.Timer;

/**
 * 我参与的页面->进行中，待领取的游戏任务
 */
public class WaitGetAdapter extends BaseQuickAdapter<GamePlayBean.DataBean.TrialTaskBean, BaseViewHolder> {

    private List<GamePlayBean.DataBean.TrialTaskBean> data;
    private Long time;
    private Timer timer;
    private TextView tv_time;
    private RequestManager glide;
    /**
     * Fixed per adapter; a value other than 0, 1 or 2 leaves the state icon and the time text as
     * the layout or a recycled row had them.
     */
    private int type;

    public WaitGetAdapter(int layoutResId, @Nullable List<GamePlayBean.DataBean.TrialTaskBean> data, RequestManager glide, int type) {
        super(layoutResId, data);
        this.data = data;
        this.glide = glide;
        this.type = type;
    }


    @Override
    protected void convert(BaseViewHolder helper, GamePlayBean.DataBean.TrialTaskBean item) {
        ImageView img_state = helper.getView(R.id.img_state);
        ImageView img_icon = helper.getView(R.id.img_icon);
        tv_time = helper.getView(R.id.tv_time);
        helper.setText(R.id.game_name, TextUtil.isEmptyConvert(item.getGamename()));
        helper.setText(R.id.reward_yimi, TextUtil.isEmptyConvert(item.getReward() + "亿米"));
        helper.setText(R.id.tv_vip, TextUtil.isEmptyConvert("vip:" + item.getVipReward()));
        helper.setText(R.id.task_num, TextUtil.isEmptyConvert(item.getSurplusQuantity()));

        helper.setText(R.id.tv_area, TextUtil.isEmptyConvert("区服：" + item.getGameArea()));
        GlideShowUtils.GlidePicture(glide, item.getGamelogo(), img_icon, false);

        //待开始
        if (type == 0) {
            img_state.setImageResource(R.drawable.game_wait);
            tv_time.setText("02天00时00分00秒");
        } else if (type == 1) {
            //进行中
            img_state.setImageResource(R.drawable.task_progress);
            // Appending "000" to a count in seconds turns it into milliseconds, e.g. 1500 becomes
            // 1500000.
            Long nowTime = Long.valueOf(String.valueOf(item.getNowTime() + "000"));
            Long endTime = Long.valueOf(String.valueOf(item.getEndTime() + "000"));

            time = endTime - nowTime;

            // Example: 93,784,000 ms left is 93,784 s, which gives day 1, hour 2, minute 3 and
            // second 4, shown as 01天02时03分04秒; the day count is taken modulo 365.
            int day = (int) (time / 1000) / 60 / 60 / 24 % 365;
            int hour = (int) (time / 1000) / 60 / 60 % 24;
            int minute = (int) (time / 1000) / 60 % 60;
            int second = (int) (time / 1000) % 60;

            String hours = String.valueOf(hour);
            // Hours, minutes and seconds are zero-padded to two digits.
            if (hour < 10) {
                hours = "0" + hour;
            }

            String minutes = String.valueOf(minute);
            if (minute < 10) {
                minutes = "0" + minute;
            }

            String seconds = String.valueOf(second);
            if (second < 10) {
                seconds = "0" + second;
            }

            tv_time.setText("0" + day + "天" + hours + "时" + minutes + "分" + seconds + "秒");


        } else if (type == 2) {
            //已结束
            img_state.setImageResource(R.drawable.task_end);
            tv_time.setText("00天00时00分00秒");
        }

        // Taps on these two views are reported through the base adapter's child-click callback
        // rather than through a listener set here.
        helper.addOnClickListener(R.id.img_state);
        helper.addOnClickListener(R.id.rl_item);

    }

}
