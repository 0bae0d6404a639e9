/*
 * Binds each mall order to one BaseQuickAdapter row: trade name, an image loaded through the
 * supplied Glide RequestManager, a price line, quantity and creation time. The row then shows
 * either an order-state image or a CDK image, chosen by whether the order's CDK is blank. Both
 * images are registered as child click targets so the host can react to taps on them.
 */
package com.dordario.guild.module.shop.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dordario.guild.R;
import com.dordario.guild.core.util.GlideShowUtils;
import com.dordario.guild.core.util.TextUtil;
import com.dordario.guild.module.shop.bean.MyOrderBean;

import java.util.List;

public class MyOrderAdapter extends BaseQuickAdapter<MyOrderBean.DataBean.MallOrderBean, BaseViewHolder> {

    private List<MyOrderBean.DataBean.MallOrderBean> data;
    private RequestManager glide;

    public MyOrderAdapter(int layoutResId, @Nullable List<MyOrderBean.DataBean.MallOrderBean> data, RequestManager glide) {
        super(layoutResId, data);
        this.data = data;
        this.glide = glide;
    }

    @Override
    protected void convert(BaseViewHolder helper, final MyOrderBean.DataBean.MallOrderBean item) {
        ImageView img_game = helper.getView(R.id.img_game);
        ImageView img_state = helper.getView(R.id.img_state);
        ImageView img_cdk = helper.getView(R.id.img_cdk);
        helper.setText(R.id.game_name, TextUtil.isEmptyConvert(item.getTradeName()));
        GlideShowUtils.GlidePicture(glide, item.getImgSrc(), img_game, false);
        // Each amount has ".00" removed before joining, so a virtual-currency amount of "12.00"
        // and a cash amount of "5.00" read as 单价：12亿米+5元.
        helper.setText(R.id.tv_money, TextUtil.isEmptyConvert("单价：" + item.getVirtualCurrency().replace(".00", "")
                + "亿米+" + item.getActualAmount().replace(".00", "") + "元"));
        helper.setText(R.id.tv_number, TextUtil.isEmptyConvert("x" + item.getQuantity()));
        helper.setText(R.id.tv_time, TextUtil.isEmptyConvert(item.getCreatetime()));

        String state = item.getState();

        //CDK为空时显示订单状态图片，否则显示CDK图片
        if ("null".equals(TextUtil.isEmptyConvert(String.valueOf(item.getCDK())))
                || "".equals(TextUtil.isEmptyConvert(String.valueOf(item.getCDK())))) {
            img_state.setVisibility(View.VISIBLE);
            img_cdk.setVisibility(View.GONE);

            // Only states "0", "1" and "2" set a drawable (pay, goods, complete); for any other
            // value setImageResource is not called, and the view keeps whatever drawable it
            // already had.
            if ("0".equals(state)) {
                img_state.setImageResource(R.drawable.order_pay);
            } else if ("1".equals(state)) {
                img_state.setImageResource(R.drawable.order_goods);
            } else if ("2".equals(state)) {
                img_state.setImageResource(R.drawable.order_complete);
            }

        } else {
            img_state.setVisibility(View.GONE);
            img_cdk.setVisibility(View.VISIBLE);
        }

        // Both ids are registered whichever one is visible, so the item-child click listener set
        // on the adapter receives taps from the image that is shown.
        helper.addOnClickListener(R.id.img_state);
        helper.addOnClickListener(R.id.img_cdk);
    }
}
