/*
 * Shows goods-list search results, each row carrying the game name rather than the trade name, a
 * price line of an 亿米 amount plus a cash amount, a 市场价 market-price line, and an image loaded
 * through the supplied Glide RequestManager. The layout passed in must contain game_name,
 * game_num, tv_price and game_pic, since convert looks up all four.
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
import com.dordario.guild.module.shop.bean.ShopGoodsListBean;

import java.util.List;

public class ShopSearchAdapter extends BaseQuickAdapter<ShopGoodsListBean.DataBean.GoodsListBean, BaseViewHolder> {

    private List<ShopGoodsListBean.DataBean.GoodsListBean> data;
    private RequestManager glide;

    public ShopSearchAdapter(int layoutResId, @Nullable List<ShopGoodsListBean.DataBean.GoodsListBean> data, RequestManager glide) {
        super(layoutResId, data);
        this.data = data;
        this.glide = glide;
    }

    @Override
    protected void convert(BaseViewHolder helper, final ShopGoodsListBean.DataBean.GoodsListBean item) {

        ImageView game_pic = helper.getView(R.id.game_pic);

        // Amounts are joined unchanged, so "12.00" stays "12.00". A null amount becomes the text
        // "null" through concatenation instead of throwing.
        helper.setText(R.id.game_name, TextUtil.isEmptyConvert(item.getGameName()))
                .setText(R.id.game_num, TextUtil.isEmptyConvert(item.getPriceYM() + "亿米+" + item.getPriceRMB() + "元"))
                .setText(R.id.tv_price, TextUtil.isEmptyConvert("市场价：" + item.getOriginalPrice() + "元"));
        GlideShowUtils.GlidePicture(glide, item.getImgSrc(), game_pic);
    }
}
