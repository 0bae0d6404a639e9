/*
 * Shows the user's currency balance and up to three banner images, and sends taps either to
 * related screens or to the target a banner describes. initView creates the Glide manager, then
 * initData posts a "myCurrency" request with the stored token, login name and device code. On code
 * 0 the success callback parses the reply with Gson, fills the balance text, keeps the banner list
 * in a field, and enables and loads the images. clickYimi reads that field by index, so banner
 * taps depend on the reply having arrived. Codes 530 and 510 show a dialog whose button closes
 * this screen and opens login.
 */
package com.dordario.guild.module.my.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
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
import com.dordario.guild.core.util.TextUtil;
import com.dordario.guild.core.util.Utils;
import com.dordario.guild.core.view.dialog.SureDialog;
import com.dordario.guild.module.base.BaseActivity;
import com.dordario.guild.module.home.activity.ActivityAreaDetailsH5Activity;
import com.dordario.guild.module.home.activity.GameDetailsActivity;
import com.dordario.guild.module.home.activity.H5GameDetailsActivity;
import com.dordario.guild.module.main.LoginActivity;
import com.dordario.guild.module.my.bean.MyYiMiBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyYiMiActivity extends BaseActivity {
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.image01)
    ImageView image01;
    @BindView(R.id.img_picture1)
    ImageView img_picture1;
    @BindView(R.id.img_picture2)
    ImageView img_picture2;
    private RequestManager glide;
    /**
     * Set when the activity object is built. It is the Context for Glide, the token and login-name
     * lookups, and the device code.
     */
    private Context context = this;
    /**
     * Null until a reply with code 0 and non-null data arrives. It then holds whatever list the
     * reply carried, which can itself be null or empty.
     */
    private List<MyYiMiBean.DataBean.BannerBean> banner;

    @Override
    public int initLayout() {
        return R.layout.activity_my_yimi;
    }

    @Override
    public void initView() {
        // Created before initData, so the success callback, which loads banner images through it,
        // finds it set.
        glide = Glide.with(context);
        initData();
    }

    /**
     * Shares one handler across all bound views. The three banner cases read banner entries 0, 1
     * and 2 directly; each image is enabled only once the reply has filled its entry.
     */
    @OnClick({R.id.image01, R.id.img_picture1, R.id.img_picture2, R.id.image_back, R.id.relat_list, R.id.linear_recharge, R.id.linear_withdrawal})
    void clickYimi(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                finishAty();
                break;
            case R.id.relat_list:
                startAty(YimiRecordActivity.class);
                break;
            case R.id.linear_recharge:
                startAty(YimiRechargeActivity.class);
                break;
            case R.id.linear_withdrawal:
                startAty(YiMiWithdrawActivity.class);
                break;
            case R.id.image01:
                // Routing rule used by all three banners. Genre "0" means a game: gameType "0"
                // opens the native details screen, and any other gameType opens the H5 one, both
                // with the jump parameters under "gameID". Any other genre opens the activity-area
                // H5 page with JumpParameters and urlType. That includes a null genre, because the
                // literal is the receiver of equals. Example: genre "0" with gameType "1" goes to
                // H5GameDetailsActivity.
                if ("0".equals(banner.get(0).getGenre())) {
                    if ("0".equals(banner.get(0).getGameType())) {
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("gameID", banner.get(0).getJumpParameters());
                        startAty(GameDetailsActivity.class, map);
                    } else {
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("gameID", banner.get(0).getJumpParameters());
                        startAty(H5GameDetailsActivity.class, map);
                    }
                } else {
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("JumpParameters", banner.get(0).getJumpParameters());
                    map.put("urlType", banner.get(0).getUrlType());
                    startAty(ActivityAreaDetailsH5Activity.class, map);
                }
                break;
            // Same routing as the first banner, reading entry 1.
            case R.id.img_picture1:
                if ("0".equals(banner.get(1).getGenre())) {
                    if ("0".equals(banner.get(1).getGameType())) {
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("gameID", banner.get(1).getJumpParameters());
                        startAty(GameDetailsActivity.class, map);
                    } else {
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("gameID", banner.get(1).getJumpParameters());
                        startAty(H5GameDetailsActivity.class, map);
                    }
                } else {
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("JumpParameters", banner.get(1).getJumpParameters());
                    map.put("urlType", banner.get(1).getUrlType());
                    startAty(ActivityAreaDetailsH5Activity.class, map);
                }
                break;
            // Same routing again, reading entry 2.
            case R.id.img_picture2:
                if ("0".equals(banner.get(2).getGenre())) {
                    if ("0".equals(banner.get(2).getGameType())) {
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("gameID", banner.get(2).getJumpParameters());
                        startAty(GameDetailsActivity.class, map);
                    } else {
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("gameID", banner.get(2).getJumpParameters());
                        startAty(H5GameDetailsActivity.class, map);
                    }
                } else {
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("JumpParameters", banner.get(2).getJumpParameters());
                    map.put("urlType", banner.get(2).getUrlType());
                    startAty(ActivityAreaDetailsH5Activity.class, map);
                }
                break;
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Request body: action selects the balance-and-banners call, and token, Account and
        // DeviceID come from the stored login and the phone.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("action", "myCurrency");
        map.put("token", UserInfoManager.getUserToken(context));
        map.put("Account", UserInfoManager.getLoginName(context));
        map.put("DeviceID", Utils.getPhoneCode(context));
        OkGoUtils.getInstance().POST("https://apps.example/WS/MobileInterface.ashx", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {
            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String json) {
                // Gson maps the whole reply onto MyYiMiBean. A body that isn't valid JSON for it
                // makes fromJson throw, so nothing below runs.
                MyYiMiBean myYiMiBean = new Gson().fromJson(json, MyYiMiBean.class);
                // Only codes 0, 530 and 510 are handled. Any other code leaves the balance, banner
                // field and images as they were.
                if (myYiMiBean.getCode() == 0) {
                    if (myYiMiBean.getData() != null) {
                        // Assigned before the size check, so a null or empty list from the server
                        // still replaces an earlier one.
                        banner = myYiMiBean.getData().getBanner();
                        tv_money.setText(TextUtil.isEmptyConvert(myYiMiBean.getData().getCurrency()));
                        // A list of one or two entries passes this check; only the images it
                        // has entries for are enabled and loaded.
                        if (myYiMiBean.getData().getBanner() != null && myYiMiBean.getData().getBanner().size() > 0) {
                            image01.setEnabled(true);
                            img_picture1.setEnabled(banner.size() > 1);
                            img_picture2.setEnabled(banner.size() > 2);
                            GlideShowUtils.GlidePicture(glide, TextUtil.isEmptyConvert(banner.get(0).getImgSrc()), image01, false);
                            if (banner.size() > 1) GlideShowUtils.GlidePicture(glide, TextUtil.isEmptyConvert(banner.get(1).getImgSrc()), img_picture1, false);
                            if (banner.size() > 2) GlideShowUtils.GlidePicture(glide, TextUtil.isEmptyConvert(banner.get(2).getImgSrc()), img_picture2, false);
                        } else {
                            // With no entries, all three images are disabled. Disabled views
                            // deliver no clicks, so none of the banner cases in clickYimi can run.
                            image01.setEnabled(false);
                            img_picture1.setEnabled(false);
                            img_picture2.setEnabled(false);
                        }
                    }
                } else if (myYiMiBean.getCode() == 530) { //在其他地方登录了
                    // Code 530 shows a dialog saying the account is signed in on another device.
                    // Its button dismisses the dialog, finishes this screen and then opens
                    // LoginActivity.
                    SureDialog.Builder builder = new SureDialog.Builder(mContext);
                    builder.setMessage("您的账号已在其他设备登录");
                    builder.setMessage2Gone(false);
                    builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finishAty();
                            startAty(LoginActivity.class);
                        }
                    });
                    builder.setCancle(false);
                    builder.create().show();
                }else if(myYiMiBean.getCode() == 510){
                    // Code 510, an expired login, runs the same dialog flow with a different
                    // message and button label, and also ends on LoginActivity.
                    SureDialog.Builder builder = new SureDialog.Builder(mContext);
                    builder.setMessage("您的登录信息已过期");
                    builder.setMessage2Gone(false);
                    builder.setPositiveButton("重新登录", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finishAty();
                            startAty(LoginActivity.class);
                        }
                    });
                    builder.setCancle(false);
                    builder.create().show();
                }
            }
        }, new OkGoUtils.onErrorResult() {
            // Server and network failures are ignored: no message is shown, and the balance,
            // banner list and images stay as they were.
            @Override
            public void onError(String errorMsg) {

            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
            }
        });
    }
}
