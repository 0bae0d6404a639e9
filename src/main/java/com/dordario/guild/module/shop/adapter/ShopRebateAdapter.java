/*
 * Renders the discount-goods entries of the shop data the same way ShopImageAdapter renders mall
 * items. It writes a trade name, a price line and an image fetched with the given Glide
 * RequestManager into the same view ids.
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

public class ShopRebateAdapter extends BaseQuickAdapter<ShopBean.DataBean.DiscountGoodsBean, BaseViewHolder> {

    private List<ShopBean.DataBean.DiscountGoodsBean> data;
    private RequestManager glide;

    /**
     * The Glide RequestManager is kept for convert, and BaseQuickAdapter takes the list as its
     * item source.
     */
    public ShopRebateAdapter(int layoutResId, @Nullable List<ShopBean.DataBean.DiscountGoodsBean> data, RequestManager glide) {
        super(layoutResId, data);
        this.data = data;
        this.glide = glide;
    }

    @Override
    protected void convert(BaseViewHolder helper, final ShopBean.DataBean.DiscountGoodsBean item) {
        ImageView img_pic = helper.getView(R.id.img_pic);
        helper.setText(R.id.commodity_name, TextUtil.isEmptyConvert(item.getTradeName()))
                .setText(R.id.commodity_num, TextUtil.isEmptyConvert(item.getPriceYM().replace(".00","") + "亿米+" + item.getPriceRMB().replace(".00","") + "元"));

        GlideShowUtils.GlidePicture(glide, item.getImgSrc(), img_pic);
    }
}
