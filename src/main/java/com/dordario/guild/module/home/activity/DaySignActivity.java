/*
 * Turns the activity-area web screen into the sign-in page by writing its URL and type "5" into
 * the intent before the parent's initView runs.
 */
package com.dordario.guild.module.home.activity;

import com.dordario.guild.core.http.ApiManager;

/**
 * 签到页：签到网页（与活动页同一网页界面，地址后加 ?account=登录名）
 */
public class DaySignActivity extends ActivityAreaDetailsH5Activity {

    @Override
    public void initView() {
        getIntent().putExtra("JumpParameters", ApiManager.webViewURL);
        getIntent().putExtra("urlType", "5");
        super.initView();
    }
}
