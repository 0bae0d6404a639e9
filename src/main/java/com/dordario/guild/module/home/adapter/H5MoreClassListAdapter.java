/*
 * Renders game entries of a category list through BaseQuickAdapter, filling each row's name,
 * introduction, size, play count and logo. Every value passes through TextUtil.isEmptyConvert
 * before it is shown or loaded.
 */
package com.dordario.guild.module.home.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dordario.guild.R;
import com.dordario.guild.core.util.GlideShowUtils;
import com.dordario.guild.core.util.TextUtil;
import com.dordario.guild.module.home.bean.MoreClassBean;
import com.lzy.okserver.download.DownloadTask;

import java.text.NumberFormat;
import java.util.List;

public class H5MoreClassListAdapter extends BaseQuickAdapter<MoreClassBean.DataBean.GameListBean, BaseViewHolder> {
    private List<MoreClassBean.DataBean.GameListBean> data;
    private RequestManager glide;
    private NumberFormat numberFormat;
    private TextView download;
    private DownloadTask task;

    public H5MoreClassListAdapter(int layoutResId, List<MoreClassBean.DataBean.GameListBean> data, RequestManager glide) {
        super(layoutResId, data);
        this.data = data;
        this.glide = glide;
    }

    @Override
    protected void convert(BaseViewHolder helper, MoreClassBean.DataBean.GameListBean item) {
        ImageView icon_game = helper.getView(R.id.icon_game);
        helper.setText(R.id.game_name, TextUtil.isEmptyConvert(item.getGameName()));
        helper.setText(R.id.game_content, TextUtil.isEmptyConvert(item.getGameIntroduction()));
        // The "MB" suffix is added before the check, so isEmptyConvert always receives a non-empty
        // string. A null size therefore reaches the screen as "nullMB". The play-count line below
        // works the same way.
        helper.setText(R.id.game_size, TextUtil.isEmptyConvert(item.getGameSize() + "MB"));
        helper.setText(R.id.game_download, TextUtil.isEmptyConvert(item.getPlayNumber() + "人试玩"));

        // The logo URL is converted before Glide loading, so a missing logo does not pass null
        // into GlideShowUtils.
        GlideShowUtils.GlidePicture(glide, TextUtil.isEmptyConvert(item.getGameLogo()), icon_game, false);

        numberFormat = NumberFormat.getPercentInstance();
        numberFormat.setMinimumFractionDigits(2);
        download = helper.getView(R.id.download);

    }

}
