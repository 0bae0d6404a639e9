/*
 * Binds activity rows in a BaseQuickAdapter: title, introduction, a "start-end" time range, a
 * picture loaded through the shared Glide RequestManager, and a state badge. Taps on the badge are
 * reported through the adapter's child-click listener.
 */
package com.dordario.guild.module.home.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dordario.guild.R;
import com.dordario.guild.core.util.GlideShowUtils;
import com.dordario.guild.core.util.TextUtil;
import com.dordario.guild.module.home.bean.ActivityAreaBean;

import java.util.List;

public class ActivityAreaAdapter extends BaseQuickAdapter<ActivityAreaBean.DataBean.ActivityBean, BaseViewHolder> {


    private List<ActivityAreaBean.DataBean.ActivityBean> data;
    private RequestManager glide;

    public ActivityAreaAdapter(int layoutResId, @Nullable List<ActivityAreaBean.DataBean.ActivityBean> data, RequestManager glide) {
        super(layoutResId, data);
        this.data = data;
        this.glide = glide;

    }

    @Override
    protected void convert(BaseViewHolder helper, ActivityAreaBean.DataBean.ActivityBean item) {

        ImageView img_state = helper.getView(R.id.img_state);
        ImageView img_game = helper.getView(R.id.img_game);


        helper.setText(R.id.tv_title, TextUtil.isEmptyConvert(item.getActivityTitle()));
        helper.setText(R.id.tv_details, TextUtil.isEmptyConvert(item.getIntroduce()));
        // Start and end time are joined with "-" before the empty check, so both ends are shown as
        // one text.
        helper.setText(R.id.time, TextUtil.isEmptyConvert(item.getStartTime() + "-" + item.getEndTime()));


        GlideShowUtils.GlidePicture(glide, item.getActivityImg(), img_game);

        // State "1" shows the in-progress badge and "2" the ended badge; any other state shows no
        // badge.
        if ("1".equals(item.getState())){
            img_state.setImageResource(R.drawable.activity_progress);
        }else if ("2".equals(item.getState())){
            img_state.setImageResource(R.drawable.activity_end);
        }else {
            // The badge is cleared for other states, because a recycled row would otherwise keep
            // the previous row's badge.
            img_state.setImageDrawable(null);
        }

        // Registers img_state as a child view, so BaseQuickAdapter reports its taps through the
        // adapter's child-click listener.
        helper.addOnClickListener(R.id.img_state);
    }
}
