/*
 * Profile page fragment that shows the stored account name, VIP badge and avatar, and sends taps
 * on its menu rows to other screens. initView reads everything from UserInfoManager once. Only the
 * avatar is refreshed later, when the settings screen started with request code 1007 returns
 * RESULT_IMG_OK. getInstance hands out one shared instance kept in a static field.
 */
package com.dordario.guild.module.my.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.dordario.guild.R;
import com.dordario.guild.core.manager.UserInfoManager;
import com.dordario.guild.core.util.GlideShowUtils;
import com.dordario.guild.core.util.ToastUtils;
import com.dordario.guild.core.view.CircleImageView;
import com.dordario.guild.module.base.BaseFragment;
import com.dordario.guild.module.home.activity.DaySignActivity;
import com.dordario.guild.module.home.activity.DownloadGameActivity;
import com.dordario.guild.module.main.MainActivity;
import com.dordario.guild.module.my.activity.GameCommentActivity;
import com.dordario.guild.module.my.activity.MyYiMiActivity;
import com.dordario.guild.module.my.activity.PersonalInfoActivity;
import com.dordario.guild.module.my.activity.PlayTaskActivity;
import com.dordario.guild.module.my.activity.VipPrivilegeActivity;
import com.dordario.guild.module.my.activity.YiMiWithdrawActivity;
import com.dordario.guild.module.my.activity.YimiRechargeActivity;
import com.dordario.guild.module.shop.activity.MyOrderActivity;

import java.util.List;
import java.util.Map;

public class My extends BaseFragment {
    @BindView(R.id.tv_account)
    TextView tv_account;
    @BindView(R.id.icon_image)
    CircleImageView icon_image;
    @BindView(R.id.image_vip)
    ImageView image_vip;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;

    private RequestManager glide;

    @Override
    public int initLayout() {
        return R.layout.activity_my;
    }

    /**
     * Shared instance created lazily by getInstance. Because it is public and non-final, it can
     * also be read or replaced directly.
     */
    public static My myFragment;

    //返回对象
    public static My getInstance() {
        // The null check is repeated inside the lock on MainActivity.class, so two threads
        // arriving together create only one My. Later calls skip the lock.
        if (myFragment == null) {
            synchronized (MainActivity.class) {
                if (myFragment == null) {
                    myFragment = new My();
                }
            }
        }
        return myFragment;
    }


    /**
     * ButterKnife attaches this handler to each listed id, and each click is dispatched on the
     * view's id below.
     */
    @OnClick({R.id.img_set,//设置
              R.id.relat_order, //我的订单
              R.id.relat_vip,//vip权益
              R.id.relat_gm,
              R.id.relat_sign, //签到
              R.id.relat_game,//下载
              R.id.relat_withdraw, //余额提现
              R.id.relat_comment,
              R.id.relat_task,
              R.id.relat_recharge,
              R.id.relat_yimi,
              R.id.relat_center})
    void changeMy(View v) {
        // relat_gm only shows a coming-soon toast and relat_center does nothing; every other id
        // opens one activity.
        switch (v.getId()) {
            case R.id.img_set://设置
                // Started for a result with code 1007, so onActivityResult can tell this screen's
                // return apart from others and reload the avatar.
                startAtyForResult(PersonalInfoActivity.class,1007);
                break;
            case R.id.relat_order://订单
                startAty(MyOrderActivity.class);
                break;
            case R.id.relat_vip: //vip
                startAty(VipPrivilegeActivity.class);
                break;
            case R.id.relat_gm:
                ToastUtils.getInstance().displayToastShort("功能即将上线，尽请期待");
                break;
            case R.id.relat_sign: //签到
                startAty(DaySignActivity.class);
                break;
            case R.id.relat_game://我的游戏
                startAty(DownloadGameActivity.class);
                break;
            case R.id.relat_withdraw: //余额提现
                startAty(YiMiWithdrawActivity.class);
                break;
            case R.id.relat_comment: //我的评论
                startAty(GameCommentActivity.class);
                break;
            case R.id.relat_task: //游玩任务
                startAty(PlayTaskActivity.class);
                break;
            case R.id.relat_recharge: //益米充值
                startAty(YimiRechargeActivity.class);
                break;
            case R.id.relat_yimi: //我的益米
                startAty(MyYiMiActivity.class);
                break;
            case R.id.relat_center: //个人中心
                break;
        }
    }

    @Override
    public void initView() {
        glide = Glide.with(getContext());
        //显示头像
        if ("".equals(UserInfoManager.getLoginName(getContext()))) {
            tv_account.setText("未登录");
            image_vip.setImageResource(R.drawable.my_vip_gray);
        } else {
            tv_account.setText(UserInfoManager.getLoginName(getContext()));
            if ("1".equals(UserInfoManager.getUserVip(getContext()))) {
                image_vip.setImageResource(R.drawable.my_vip);
            } else {
                image_vip.setImageResource(R.drawable.my_vip_gray);
            }
        }
        if (UserInfoManager.getHeadAvatar(getContext()) == null&& "".equals(UserInfoManager.getHeadAvatar(getContext()))) {
            GlideShowUtils.GlidePicture(
                    glide,
                    UserInfoManager.getHeadAvatar(getContext()),
                    icon_image,
                    false);
        } else {
            // Loads the stored avatar into icon_image, passing the my_icon drawable as an extra
            // resource; onActivityResult repeats this exact call.
            GlideShowUtils.GlidePicture(
                    glide,
                    UserInfoManager.getHeadAvatar(getContext()),
                    icon_image,
                    R.drawable.my_icon,
                    false);
        }

    }


    List<Map<String, String>> list;



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and RESULT_IMG_OK must match; any other return leaves the avatar
        // as initView loaded it. The name and VIP badge are not refreshed here.
        if (requestCode == 1007 && resultCode == PersonalInfoActivity.RESULT_IMG_OK) {
            GlideShowUtils.GlidePicture(
                    glide,
                    UserInfoManager.getHeadAvatar(getContext()),
                    icon_image,
                    R.drawable.my_icon,
                    false);
        }
    }
}
