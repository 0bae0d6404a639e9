/*
 * Static rule page: shows the activity_vip_rule layout, and its back image closes the screen.
 */
package com.dordario.guild.module.vip.activity;

import butterknife.OnClick;

import com.dordario.guild.R;
import com.dordario.guild.module.base.BaseActivity;

public class VipRuleActivity extends BaseActivity {

    @Override
    public int initLayout() {
        return R.layout.activity_vip_rule;
    }

    @Override
    public void initView() {

    }

    @OnClick(R.id.image_back)
    void clickRule(){
        finishAty();
    }
}
