/*
 * Fills each recommended-product row with its trade name, a price line of an 亿米 amount plus a cash
 * amount, a 市场价 (market price) line, and an image loaded through the given Glide RequestManager.
 * Unlike ShopImageAdapter, this adapter shows amounts as returned, without stripping ".00".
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
import com.dordario.guild.module.shop.bean.GamePropBean;

import java.util.List;

public class PropRecommendAdapter extends BaseQuickAdapter<GamePropBean.DataBean.ProductListBean, BaseViewHolder> {

    private List<GamePropBean.DataBean.ProductListBean> data;
    private RequestManager glide;

    public PropRecommendAdapter(int layoutResId, @Nullable List<GamePropBean.DataBean.ProductListBean> data, RequestManager glide) {
        super(layoutResId, data);
        this.data = data;
        this.glide = glide;
    }

    @Override
    protected void convert(BaseViewHolder helper, final GamePropBean.DataBean.ProductListBean item) {

        ImageView game_pic = helper.getView(R.id.game_pic);

        // setText returns the holder, so the three fields can be chained. String concatenation
        // turns a null price into the text "null" before isEmptyConvert sees it.
        helper.setText(R.id.game_name, TextUtil.isEmptyConvert(item.getTradeName()))
                .setText(R.id.game_num, TextUtil.isEmptyConvert(item.getPriceYM() + "亿米+" + item.getPriceRMB() + "元"))
                .setText(R.id.tv_price, TextUtil.isEmptyConvert("市场价：" + item.getOriginalPrice() + "元"));
        GlideShowUtils.GlidePicture(glide, item.getImgSrc(), game_pic);
    }
}
