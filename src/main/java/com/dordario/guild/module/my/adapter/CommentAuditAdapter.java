/*
 * Binds one review record per row of a BaseQuickAdapter list. Each row gets text fields, the game
 * logo loaded through the injected Glide RequestManager, an optional reward label, and a status
 * label whose text, row background and colour depend on the status code. Clicks on the comment
 * area and the retract icon are not handled here. They are registered as child clicks, so the
 * hosting screen's OnItemChildClickListener receives them with the row position.
 */
package com.dordario.guild.module.my.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dordario.guild.R;
import com.dordario.guild.core.util.GlideShowUtils;
import com.dordario.guild.core.util.TextUtil;
import com.dordario.guild.module.my.bean.GameCommentBean;

import java.util.List;

public class CommentAuditAdapter extends BaseQuickAdapter<GameCommentBean.DataBean.ReviewsListBean, BaseViewHolder> {

    private Context context;
    private RequestManager glide;

    private List<GameCommentBean.DataBean.ReviewsListBean> data;

    public CommentAuditAdapter(Context context, int layoutResId, @Nullable List<GameCommentBean.DataBean.ReviewsListBean> data, RequestManager glide) {
        super(layoutResId, data);
        this.data = data;
        this.glide = glide;
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, GameCommentBean.DataBean.ReviewsListBean item) {

        ImageView img_icon = helper.getView(R.id.img_icon);
        TextView tv_reward = helper.getView(R.id.tv_reward);

        helper.setText(R.id.tv_time, TextUtil.isEmptyConvert(item.getCreatetime()));
        helper.setText(R.id.game_name, TextUtil.isEmptyConvert(item.getGameName()));
        helper.setText(R.id.tv_content, TextUtil.isEmptyConvert(item.getComment()));

        GlideShowUtils.GlidePicture(glide, TextUtil.isEmptyConvert(item.getGameLogo()), img_icon, R.drawable.icon_app, false);

        //亿米
        String reward = TextUtil.isEmptyConvert(item.getReward());
        // The reward label is hidden when the converted reward is empty or the literal text
        // "null". Otherwise it is shown with the unit appended, e.g. reward "50" displays as
        // "50亿米".
        if ("".equals(reward) || "null".equals(reward)) {
            tv_reward.setVisibility(View.GONE);
        } else {
            tv_reward.setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_reward, TextUtil.isEmptyConvert(item.getReward() + "亿米"));
        }

        //审核状态
        String status = item.getStatus();
        // Status "0" and "2" share the yellow background and colour. Any other value, including
        // null, falls through to the failed-review text with a grey background and white text.
        // Each branch sets text, background and colour, so a recycled row does not keep the
        // previous item's status styling.
        if ("0".equals(status)) {
            helper.setText(R.id.tv_state, "待审核");
            helper.setBackgroundRes(R.id.ll_bg,R.drawable.sh_download_yellow);
            helper.setTextColor(R.id.tv_state, ContextCompat.getColor(context, R.color.yellow_f4ab1e));
        } else if ("2".equals(status)) {
            helper.setText(R.id.tv_state, "审核成功");
            // For status "2" the reward text is written again, but its visibility stays whatever
            // the reward check above decided.
            helper.setText(R.id.tv_reward, TextUtil.isEmptyConvert(item.getReward()) + "亿米");
            helper.setBackgroundRes(R.id.ll_bg,R.drawable.sh_download_yellow);
            helper.setTextColor(R.id.tv_state, ContextCompat.getColor(context, R.color.yellow_f4ab1e));
        } else {
            helper.setText(R.id.tv_state, "审核失败");
            helper.setBackgroundRes(R.id.ll_bg,R.drawable.sh_all_gray_2_2);
            helper.setTextColor(R.id.tv_state, ContextCompat.getColor(context, R.color.white));
        }

        helper.addOnClickListener(R.id.linear_comment);
        helper.addOnClickListener(R.id.img_retract);

    }
}
