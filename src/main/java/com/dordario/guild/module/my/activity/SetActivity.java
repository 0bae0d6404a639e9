/*
 * A settings screen whose only actions are going back and logging out through a confirmation
 * dialog. Confirming writes false to the login-state flag and opens LoginActivity with type 0. The
 * stored account fields are left unchanged, which fits the dialog's message that no data is
 * deleted.
 */
package com.dordario.guild.module.my.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.view.View;

import butterknife.OnClick;

import com.dordario.guild.R;
import com.dordario.guild.core.util.SPUtils;
import com.dordario.guild.module.base.BaseActivity;
import com.dordario.guild.module.main.LoginActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description: 设置
 */

public class SetActivity extends BaseActivity {
    private Context context = this;

    @Override
    public int initLayout() {
        return R.layout.activity_set;
    }

    @Override
    public void initView() {

    }

    /**
     * 防抖动
     *
     * @param view
     */
    @OnClick(R.id.image_back)
    public void changeBack(View view) {
        finish();
    }

    @OnClick(R.id.tv_exit)
    public void changeExit(View view) {
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle("确定退出登录？")
                .setMessage("退出后不会删除任何历史数据，下次登录依然可以使用本账号。")
                .setCancelable(false)
                .setPositiveButton("确认退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Only the login-state flag is reset here; token, name and id stay stored.
                        SPUtils.put(context, "LoginState", "CHECk", false);
                        Map<String,Object> map = new HashMap<>();
                        map.put("type",0);
                        startAty(LoginActivity.class, map);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }).create();
        dialog.show();
        // The colour is set after show() because the dialog's buttons do not exist until it is
        // shown.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLUE);
    }
}
