/*
 * Binds newbie tasks to rows showing name, reward and icon, plus a state label whose text and
 * colour are chosen from the task's state string.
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

public class NewbieTaskAdapter extends BaseQuickAdapter<DayTaskBean.DataBean.NewbieTaskBean, BaseViewHolder> {
    private List<DayTaskBean.DataBean.NewbieTaskBean> data;
    private RequestManager glide;
    /**
     * Used only to resolve the state label colours through ContextCompat.
     */
    private Context context;
    public NewbieTaskAdapter(Context context,int layoutResId, @Nullable List<DayTaskBean.DataBean.NewbieTaskBean> data,
                             RequestManager glide) {
        super(layoutResId, data);
        this.data=data;
        this.glide=glide;
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, DayTaskBean.DataBean.NewbieTaskBean item) {
        ImageView img_icon = helper.getView(R.id.img_icon);
        helper.setText(R.id.task_name, TextUtil.isEmptyConvert(item.getTaskName()));
        helper.setText(R.id.tv_reward, TextUtil.isEmptyConvert(item.getReward()));
        GlideShowUtils.GlidePicture(glide, TextUtil.isEmptyConvert(item.getImgUrl())
                , img_icon, R.drawable.icon_app, false);
        // The literals are the receivers of equals, so a null state throws no NullPointerException
        // and falls to the last branch: "1" gives "已完成" in black_909090, "-1" gives "做任务" in
        // black_303030.
        String status = item.getState();
        if ("1".equals(status)) {
            helper.setText(R.id.tv_state, "已完成");
            helper.setTextColor(R.id.tv_state, ContextCompat.getColor(context, R.color.black_909090));
        } else if ("-1".equals(status)) {
            helper.setText(R.id.tv_state, "做任务");
            helper.setTextColor(R.id.tv_state, ContextCompat.getColor(context, R.color.black_303030));
        } else {
            helper.setText(R.id.tv_state, "领奖励");
            helper.setTextColor(R.id.tv_state, ContextCompat.getColor(context, R.color.red_ff7150));
        }
    }
}
