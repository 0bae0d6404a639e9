/*
 * Shows one entry per map in a BaseQuickAdapter list, writing only the map's "name" value into
 * tv_gameName. The context, Glide manager and list reference are stored, but convert reads only
 * the current item.
 */
package com.dordario.guild.module.my.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dordario.guild.R;
import com.dordario.guild.core.util.TextUtil;

import java.util.List;
import java.util.Map;

public class GmAreaAdapter extends BaseQuickAdapter<Map<String, String>, BaseViewHolder> {

    private Context context;
    private RequestManager glide;

    private List<Map<String, String>> data;

    public GmAreaAdapter(Context context, int layoutResId, @Nullable List<Map<String, String>> data, RequestManager glide) {
        super(layoutResId, data);
        this.data = data;
        this.glide = glide;
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Map<String, String> item) {

        // A map without a "name" key passes null into TextUtil.isEmptyConvert, which decides the
        // text shown.
        helper.setText(R.id.tv_gameName, TextUtil.isEmptyConvert(item.get("name")));

    }
}
