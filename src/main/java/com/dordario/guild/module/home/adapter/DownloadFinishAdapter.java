/*
 * Reuses all of DownloadAdapter's behaviour unchanged; its only code is the constructor, which
 * passes the context up.
 */
package com.dordario.guild.module.home.adapter;

import android.content.Context;

/**
 * 下载管理"已完成"列表（updateData(1)），行与按钮（安装/打开）同DownloadAdapter
 */
public class DownloadFinishAdapter extends DownloadAdapter {

    public DownloadFinishAdapter(Context context) {
        super(context);
    }
}
