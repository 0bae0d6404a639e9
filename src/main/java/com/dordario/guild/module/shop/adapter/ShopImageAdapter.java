/*
 * Binds each mall product from the shop data to a cell: its trade name, a combined price line, and
 * an image loaded through the supplied Glide RequestManager. BaseQuickAdapter keeps the list and
 * calls convert once for each item it binds.
 */
package com.dordario.guild.module.shop.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dordario.guild.R;
import com.dordario.guild.core.util.GlideShowUtils;
import com.dordario.guild.core.util.TextUtil;
import com.dordario.guild.module.shop.bean.ShopBean;

import java.util.List;

public class ShopImageAdapter extends BaseQuickAdapter<ShopBean.DataBean.MallBean, BaseViewHolder> {

    private List<ShopBean.DataBean.MallBean> data;
    private RequestManager glide;

    public ShopImageAdapter(int layoutResId, @Nullable List<ShopBean.DataBean.MallBean> data, RequestManager glide) {
        super(layoutResId, data);
        this.data = data;
        this.glide = glide;
    }

    @Override
    protected void convert(BaseViewHolder helper, final ShopBean.DataBean.MallBean item) {
        ImageView img_pic = helper.getView(R.id.img_pic);
        helper.setText(R.id.commodity_name, TextUtil.isEmptyConvert(item.getTradeName()))
                .setText(R.id.commodity_num, TextUtil.isEmptyConvert(item.getPriceYM().replace(".00","") + "亿米+" + item.getPriceRMB().replace(".00","") + "元"));

        GlideShowUtils.GlidePicture(glide, item.getImgSrc(), img_pic);
    }
}
