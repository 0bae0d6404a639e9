/*
 * Binds daily task rows with name, reward, icon and a state label whose text and color follow the
 * task state. The context passed in resolves the colors through ContextCompat.
 */
package com.dordario.guild.module.home.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dordario.guild.R;
import com.dordario.guild.core.util.GlideShowUtils;
import com.dordario.guild.core.util.TextUtil;
import com.dordario.guild.module.home.bean.DayTaskBean;

import java.util.List;

public class DayTaskAdapter extends BaseQuickAdapter<DayTaskBean.DataBean.DailyTaskBean, BaseViewHolder> {


    private List<DayTaskBean.DataBean.DailyTaskBean> data;
    private RequestManager glide;
    private Context context;

    public DayTaskAdapter(Context context, int layoutResId, @Nullable List<DayTaskBean.DataBean.DailyTaskBean> data, RequestManager glide) {
        super(layoutResId, data);
        this.data = data;
        this.glide = glide;
        this.context = context;

    }

    @Override
    protected void convert(BaseViewHolder helper, DayTaskBean.DataBean.DailyTaskBean item) {
        ImageView img_icon = helper.getView(R.id.img_icon);

        helper.setText(R.id.task_name, TextUtil.isEmptyConvert(item.getTaskName()));
        helper.setText(R.id.tv_reward, TextUtil.isEmptyConvert(item.getReward()));

        GlideShowUtils.GlidePicture(glide, TextUtil.isEmptyConvert(item.getImgUrl()), img_icon, R.drawable.icon_app, false);
        String status = item.getState();
        // State "1" shows a grey completed label and "-1" a dark "do task" label. Any other value,
        // null included, shows the red claim-reward label. Each branch sets both text and color,
        // so a recycled row never keeps the previous row's color.
        if ("1".equals(status)) {
            helper.setText(R.id.tv_state,"已完成");
            helper.setTextColor(R.id.tv_state, ContextCompat.getColor(context,R.color.black_909090));
        } else if ("-1".equals(status)) {
            helper.setText(R.id.tv_state,"做任务");
            helper.setTextColor(R.id.tv_state,ContextCompat.getColor(context,R.color.black_303030));
        }else {
            helper.setText(R.id.tv_state,"领奖励");
            helper.setTextColor(R.id.tv_state,ContextCompat.getColor(context,R.color.red_ff7150));
        }
    }
}
