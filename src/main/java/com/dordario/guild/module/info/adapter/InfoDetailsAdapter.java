/*
 * Binds list rows of information items through the quick-adapter base class, which calls convert
 * once per row with that row's item. Each row gets title, publisher and creation time as text,
 * plus the logo image loaded through the Glide request manager handed in by the caller.
 */
package com.dordario.guild.module.info.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dordario.guild.R;
import com.dordario.guild.core.util.GlideShowUtils;
import com.dordario.guild.core.util.TextUtil;
import com.dordario.guild.module.info.bean.WatchBean;

import java.util.List;

public class InfoDetailsAdapter extends BaseQuickAdapter<WatchBean.DataBean.InformationListBean, BaseViewHolder> {
    private List<WatchBean.DataBean.InformationListBean> data;
    private RequestManager glide;

    public InfoDetailsAdapter(int layoutResId, @Nullable List<WatchBean.DataBean.InformationListBean> data, RequestManager glide) {
        super(layoutResId, data);
        this.data = data;
        this.glide = glide;

    }

    /**
     * Title, publisher and time each pass through TextUtil.isEmptyConvert before display; the logo
     * load reuses the caller's request manager for every row.
     */
    @Override
    protected void convert(BaseViewHolder helper, WatchBean.DataBean.InformationListBean item) {
        ImageView image_pic = helper.getView(R.id.image_pic);
        helper.setText(R.id.tv_content, TextUtil.isEmptyConvert(item.getTitle()));
        helper.setText(R.id.tv_author, TextUtil.isEmptyConvert(item.getPublisher()));
        helper.setText(R.id.tv_time, TextUtil.isEmptyConvert(item.getCreatetime()));
        GlideShowUtils.GlidePicture(glide,
                item.getLogo(), image_pic);
    }
}
