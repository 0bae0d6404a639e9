/*
 * Binds ranking entries to list rows. Each row shows an avatar, loaded through the Glide request
 * manager passed in, the phone number in the name field, and an invitation-count label.
 */
package com.dordario.guild.module.vip.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dordario.guild.R;
import com.dordario.guild.core.util.GlideShowUtils;
import com.dordario.guild.core.util.TextUtil;
import com.dordario.guild.module.vip.bean.RankBean;

import java.util.List;

public class RankAdapter extends BaseQuickAdapter<RankBean.DataBean.RankingListBean, BaseViewHolder> {
    private List<RankBean.DataBean.RankingListBean> data;
    private RequestManager glide;

    /**
     * The request manager is kept so that convert can load each row's avatar with it.
     */
    public RankAdapter(int layoutResId, @Nullable List<RankBean.DataBean.RankingListBean> data, RequestManager glide) {
        super(layoutResId, data);
        this.data = data;
        this.glide = glide;
    }

    @Override
    protected void convert(BaseViewHolder helper, RankBean.DataBean.RankingListBean item) {
        ImageView img_icon = helper.getView(R.id.img_icon);
        GlideShowUtils.GlidePicture(glide, TextUtil.isEmptyConvert(item.getHeadpPortrait()), img_icon, R.drawable.my_icon_shadow, false);
        helper.setText(R.id.user_name, TextUtil.isEmptyConvert(item.getPhoneNumber()));
        // The prefix and suffix are joined before the empty check, so this text is never empty. A
        // null count shows up as "null" inside the label.
        helper.setText(R.id.tv_number, TextUtil.isEmptyConvert("邀请数：" + item.getNumber() + "人"));
    }
}
