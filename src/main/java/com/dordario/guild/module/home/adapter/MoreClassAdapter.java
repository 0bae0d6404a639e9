/*
 * Binds each game type entry to a row of the given layout, showing only its type name in tv_class.
 */
package com.dordario.guild.module.home.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dordario.guild.R;
import com.dordario.guild.module.home.bean.MoreClassBean;

import java.util.List;

public class MoreClassAdapter extends BaseQuickAdapter<MoreClassBean.DataBean.GameTypeBean, BaseViewHolder> {
    private List<MoreClassBean.DataBean.GameTypeBean> data;

    public MoreClassAdapter(int layoutResId, @Nullable List<MoreClassBean.DataBean.GameTypeBean> data) {
        super(layoutResId, data);
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, MoreClassBean.DataBean.GameTypeBean item) {
        // The type name goes to setText as returned, with no TextUtil.isEmptyConvert step around
        // it.
        helper.setText(R.id.tv_class, item.getTypeName());
    }
}
