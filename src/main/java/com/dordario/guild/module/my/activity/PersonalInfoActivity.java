/*
 * Shows the signed-in user's account id, login name and avatar from UserInfoManager, and handles
 * this screen's actions: back, picking a new avatar, opening the password and WeChat screens, and
 * logging out. A new avatar takes this path: changeOnclick opens the album picker with
 * REQUEST_HEADER, onActivityResult gets the chosen file and shows it at once, and upLoadFile sends
 * it to the server. On a good reply, upLoadFile stores the returned image URL as the avatar and
 * sets RESULT_IMG_OK for the calling screen. Logging out clears the stored user fields and opens
 * LoginActivity.
 */
package com.dordario.guild.module.my.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.gson.Gson;
import com.dordario.guild.R;
import com.dordario.guild.core.http.OkGoUtils;
import com.dordario.guild.core.manager.UserInfoManager;
import com.dordario.guild.core.util.GlideShowUtils;
import com.dordario.guild.core.util.PictureSelectorUtils;
import com.dordario.guild.core.util.SPUtils;
import com.dordario.guild.core.util.ToastUtils;
import com.dordario.guild.core.util.Utils;
import com.dordario.guild.core.view.CircleImageView;
import com.dordario.guild.module.base.BaseActivity;
import com.dordario.guild.module.main.LoginActivity;
import com.dordario.guild.module.my.bean.UpLoadFileSingleBean;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description: 个人信息
 */

public class PersonalInfoActivity extends BaseActivity {

    /**
     * Request code given to the album picker so its result comes back to onActivityResult.
     */
    private final int REQUEST_HEADER = 1001;
    /**
     * Result code set only after the server accepts a new avatar; it is public static so a calling
     * screen can compare against it.
     */
    public static int RESULT_IMG_OK = 1008;

    private Context context = this;
    private RequestManager glide;
    @BindView(R.id.civ_head)
    CircleImageView civ_head;
    @BindView(R.id.tv_account)
    TextView tv_account;
    @BindView(R.id.tv_phone)
    TextView tv_phone;

    @Override
    public int initLayout() {
        return R.layout.activity_personal_info;
    }

    /**
     * 初始化view
     */
    @Override
    public void initView() {
        // The Glide request manager is tied to this activity and reused for every avatar load
        // below, so initView must run before either image path in onActivityResult or the upload
        // callback.
        glide = Glide.with(this);
        tv_account.setText(UserInfoManager.getUserId(context));
        tv_phone.setText(UserInfoManager.getLoginName(context));
        if (UserInfoManager.getHeadAvatar(context) == null && "".equals(UserInfoManager.getHeadAvatar(context))) {
            GlideShowUtils.GlidePicture(glide,UserInfoManager.getHeadAvatar(context),civ_head,false);
        } else {
            GlideShowUtils.GlidePicture(glide,UserInfoManager.getHeadAvatar(context),civ_head,R.drawable.my_icon,false);
        }
    }

    /**
     * 防抖动
     * @param view
     */
    @OnClick({R.id.image_back, R.id.relat_icon, R.id.relat_password,R.id.relat_wxChat,R.id.tv_exit})
    void changeOnclick(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                finishAty();//返回
                break;
            case R.id.relat_icon://修改头像
                // The 1 limits the picker to a single image, which is why onActivityResult reads
                // only the first entry.
                PictureSelectorUtils.getInstance().openAlbum(this, 1, REQUEST_HEADER);
                break;
            case R.id.relat_password://修改密码
                startAty(ChangePasswordActivity.class);
                break;
            case R.id.relat_wxChat://绑定微信
                startAty(WeChatBindingActivity.class);
                break;
            case R.id.tv_exit://退出登陆
                final AlertDialog dialog = new AlertDialog.Builder(context)
                        .setTitle("确定退出登录？")
                        .setMessage("退出登录后将不能享受福利折扣！")
                        .setCancelable(false)
                        .setPositiveButton("确认退出", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Writes false for the login-state flag through SPUtils; the lines
                                // after it blank the token, name, id and avatar and reset VIP to
                                // "0".
                                SPUtils.put(context, "LoginState", "CHECk", false);
                                UserInfoManager.setLoginName(context, "");
                                UserInfoManager.setUserToken(context, "");
                                UserInfoManager.setUserVip(context, "0");
                                UserInfoManager.setHeadAvatar(context, "");
                                UserInfoManager.setUserId(context, "");
                                // This screen is finished before LoginActivity starts, so pressing
                                // back from login does not return to a logged-out profile.
                                finishAty();
                                Map<String, Object> map = new HashMap<>();
                                map.put("type", 0);
                                startAty(LoginActivity.class, map);
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        }).create();
                dialog.show();
                // The button is recoloured after show() because an AlertDialog creates its buttons
                // only when shown; getButton would return null before that.
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.rgb(0, 158, 255));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, so any successful result reaching this activity is read
        // as a picker result.
        if (resultCode == RESULT_OK) {
            List<LocalMedia> mlocalMedia = PictureSelector.obtainMultipleResult(data);
            LocalMedia localMedia = mlocalMedia.get(0);
            final String mPath = localMedia.getPath();
            File file = new File(mPath);
            List<File> fileList = new ArrayList<>();
            fileList.add(file);
            // The local file is shown right away as a preview; the stored avatar URL changes only
            // if the upload succeeds.
            GlideShowUtils.GlidePicture(glide,mPath,civ_head,R.drawable.my_icon,true);
            upLoadFile(fileList,mPath);
        }
    }

    /**
     * 上传图片
     * @param fileList 文件列表
     */
    private void upLoadFile(List<File> fileList,final String path) {
        // The upload is authenticated by the stored login name, token and device code sent as form
        // fields alongside the file.
        Map<String, Object> map = new HashMap<>();
        map.put("account", UserInfoManager.getLoginName(context));
        map.put("token", UserInfoManager.getUserToken(context));
        map.put("deviceID", Utils.getPhoneCode(context));//设备唯一标识

        // The file goes in the multipart field "file"; only the success callback acts, while the
        // loading, error and network-error callbacks are empty.
        OkGoUtils.getInstance().UPLOAD("https://apps.upload.example/WS/UserHeadPortrait.ashx", "file", fileList, null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(final String result) {
                UpLoadFileSingleBean upLoadFileBean = new Gson().fromJson(result, UpLoadFileSingleBean.class);
                // Success needs all three: a parsed bean, code 0, and a data object holding the
                // new image URL; anything else shows the failure toast.
                if (upLoadFileBean != null && upLoadFileBean.getCode() == 0 && upLoadFileBean.getData() != null) {
                    GlideShowUtils.GlidePicture(glide, path, civ_head, R.drawable.my_icon, true);
                    ToastUtils.getInstance().toast("上传图片成功");
                    UserInfoManager.setHeadAvatar(context,upLoadFileBean.getData().getImgUrl());
                    setResult(RESULT_IMG_OK);
                } else {
                    ToastUtils.getInstance().toast("上传图片失败");
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String err) {

            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {

            }
        });
    }
}
