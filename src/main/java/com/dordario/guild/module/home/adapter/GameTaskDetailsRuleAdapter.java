/*
 * Shows a list of rule maps with one text line per entry, taken from each map's "rule" key.
 */
package com.dordario.guild.module.home.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dordario.guild.R;
import com.dordario.guild.core.util.TextUtil;

import java.util.List;
import java.util.Map;

/**
 * 游戏任务详情- 规则说明适配器
 */

public class GameTaskDetailsRuleAdapter extends BaseQuickAdapter<Map<String, String>, BaseViewHolder> {
    private List<Map<String, String>> data;

    public GameTaskDetailsRuleAdapter(int layoutResId, @Nullable List<Map<String, String>> data) {
        super(layoutResId, data);
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, Map<String, String> item) {
        // A map without a "rule" key yields null here. That null goes through
        // TextUtil.isEmptyConvert instead of going straight to setText.
        helper.setText(R.id.tv_rule, TextUtil.isEmptyConvert(item.get("rule")));
    }
}
