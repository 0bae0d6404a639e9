/*
 * Poster viewer: reads an image URL from the intent extra "posterUrl" and loads it into the image
 * view through Glide. A back button closes the screen, and a save button downloads that same URL.
 */
package com.dordario.guild.module.vip.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.dordario.guild.R;
import com.dordario.guild.core.util.GlideShowUtils;
import com.dordario.guild.core.util.ImgDonwloads;
import com.dordario.guild.module.base.BaseActivity;

public class PosterActivity extends BaseActivity {

    @BindView(R.id.image)
    ImageView image;
    private RequestManager glide;
    private String posterUrl;

    @Override
    public int initLayout() {
        return R.layout.activity_poster;
    }

    @Override
    public void initView() {
        glide = Glide.with(mContext);                               // 初始化图片信息
        // If the extra is missing, posterUrl is null, and that null goes both to the image load
        // and to the save action.
        posterUrl = getIntent().getStringExtra("posterUrl");        // 获取传过来的图片地址信息
        GlideShowUtils.GlidePicture(glide,posterUrl,image);
    }

    @OnClick({R.id.image_back, R.id.save_phone})
    void clickPoster(View view){
        switch (view.getId()){
            case R.id.image_back:                                   // 返回按钮
                finishAty();
                break;
            case R.id.save_phone:                                   // 保存图片
                // Saving reuses the URL read in initView rather than the displayed bitmap.
                ImgDonwloads.donwloadImg(mContext,posterUrl);
                break;
        }
    }
}
