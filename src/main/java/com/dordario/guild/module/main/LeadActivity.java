/*
 * Guide screen that shows three pages in a BGABanner; tapping the enter button opens LoginActivity
 * and closes the guide. On creation it goes full screen, makes sure three working folders exist
 * under external storage, then wires the enter button and loads the pages. onResume sets the
 * banner's background to white.
 */
package com.dordario.guild.module.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;

import butterknife.BindView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.dordario.guild.R;
import com.dordario.guild.module.base.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 应用程序引导页
 */
public class LeadActivity extends BaseActivity {

    @BindView(R.id.banner_guide_background)
    BGABanner mBackgroundBanner;

    /**
     * Used to inflate the guide pages and to build the login Intent.
     */
    private Context mContext = this;

    @Override
    public int initLayout() {
        return R.layout.activity_lead;
    }

    @Override
    public void initView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base onCreate runs first, before the window flags and the banner setup.
        super.onCreate(savedInstanceState);
        //全屏显示
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //用于创建文件夹
        initFile();
        // 设置监听
        setListener();
        // 图片设置
        processLogic();
    }

    /**
     * 文件操作或创建
     */
    private void initFile() {
        // Each of the three paths sits under the same parent folder on external storage; makeDir
        // creates that parent too when it is missing.
        String downloadPath = Environment.getExternalStorageDirectory() + "/DordaRio/FileDL/";
        File downloadDir = new File(downloadPath);
        // The exists() checks skip folders left from earlier launches, so later starts leave them
        // untouched.
        if (!downloadDir.exists()) {
            makeDir(downloadDir);
        }

        String imageCutPath = Environment.getExternalStorageDirectory() + "/DordaRio/ImageCut/";
        File imageCutDir = new File(imageCutPath);
        if (!imageCutDir.exists()) {
            makeDir(imageCutDir);
        }
        String petitionSavePath = Environment.getExternalStorageDirectory() + "/DordaRio/PetitionSave/";
        File petitionSaveDir = new File(petitionSavePath);
        if (!petitionSaveDir.exists()) {
            makeDir(petitionSaveDir);
        }
    }

    /**
     * 创建不存在的文件夹
     *
     * @param files 要创建的文件夹
     */
    public static void makeDir(File files) {
        //如果父文件夹不存在，则先创建
        if (!files.getParentFile().exists()) {
            // The recursion climbs to the first existing ancestor, then mkdir runs on the way back
            // down, so the shared parent exists before FileDL, ImageCut or PetitionSave is made.
            makeDir(files.getParentFile());
        }
        files.mkdir();
    }

    /**
     * 设置进入/跳过按钮监听
     */
    private void setListener() {
        mBackgroundBanner.setEnterSkipViewIdAndDelegate(R.id.btn_guide_enter, 0, new BGABanner.GuideDelegate() {
            @Override
            public void onClickEnterOrSkip() {
                startActivity(new Intent(mContext, LoginActivity.class));
                // finish() takes the guide off the back stack, so pressing back on LoginActivity
                // does not return here.
                finish();
            }
        });
    }

    /**
     * 背景处理
     */
    private void processLogic() {
        List<View> backgrounds = new ArrayList<>();
        // The pages are shown in the order they are added to the list.
        backgrounds.add(View.inflate(mContext, R.layout.layout_lead_1, null));
        backgrounds.add(View.inflate(mContext, R.layout.layout_lead_2, null));
        backgrounds.add(View.inflate(mContext, R.layout.layout_lead_3, null));

        mBackgroundBanner.setData(backgrounds);
    }

    /**
     * 设置背景为白色
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The white background is set again on every resume, not only on the first one.
        mBackgroundBanner.setBackgroundResource(android.R.color.white);
    }

}
