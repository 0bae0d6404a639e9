/*
 * Hosts two tabs, a proxy page and a personal page, in one container and swaps them with hide and
 * show, so each fragment is created once and kept. initView shows the proxy tab first. If
 * UserInfoManager reports the user's vip flag as "0", it then opens a dialog whose buttons either
 * close this screen and open VipPrivilegeActivity or just close it. Tab clicks go from clickVip to
 * clickFragment, which recolours the bar and hands the fragment to showFragment; currentFragment
 * is the state they share. A third tab leaves for MainActivity instead.
 */
package com.dordario.guild.module.vip.activity;

import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dordario.guild.R;
import com.dordario.guild.core.manager.UserInfoManager;
import com.dordario.guild.core.util.Utils;
import com.dordario.guild.core.view.dialog.NormalDialog;
import com.dordario.guild.module.base.BaseActivity;
import com.dordario.guild.module.main.MainActivity;
import com.dordario.guild.module.my.activity.VipPrivilegeActivity;
import com.dordario.guild.module.my.fragment.My;
import com.dordario.guild.module.vip.fragment.Proxy;

public class Vip extends BaseActivity {

    /*
     * fragment
     * */
    private Fragment currentFragment = new Fragment();  // 当前显示的fragment
    private My myFragment;                              // 我的
    private Proxy proxyFragment;                        // 代理frgment
    @BindView(R.id.img_proxy)
    ImageView img_proxy;
    @BindView(R.id.tv_proxy)
    TextView tv_proxy;

    @BindView(R.id.img_my)
    ImageView img_my;
    @BindView(R.id.tv_my)
    TextView tv_my;

    @Override
    public int initLayout() {
        return R.layout.activity_vip;
    }

    @Override
    public void initView() {
        setDefaultFragment();                                   // 默认fragment

        // Comparing with "0".equals tolerates a null vip flag, which skips the dialog.
        if ("0".equals(UserInfoManager.getUserVip(mContext))) { // 非vip会员
            NormalDialog.Builder dialog = new NormalDialog.Builder(mContext);
            dialog.setTitle("您未开通VIP会员",true);            // 加粗
            dialog.setConfirmButton("去开通", R.color.blue_0070f9, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Both buttons finish this activity, so neither choice keeps a non-VIP user on
                    // this screen.
                    finishAty();
                    startAty(VipPrivilegeActivity.class);
                }
            });
            dialog.setCancelButton(getString(R.string.cancel),R.color.black_686868, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finishAty();
                }
            });
            dialog.setCancle(false);
            dialog.create().show();
        }
    }

    /*
     * 默认fragment
     * */
    private void setDefaultFragment() {
        clickFragment(0);
    }

    /**
     * 导航栏切换
     * */
    @OnClick({R.id.linear_proxy,R.id.linear_ordinary,R.id.linear_my})
    void clickVip(View v){
        switch (v.getId()){
            case R.id.linear_proxy:         // 切换代理
                clickFragment(0);
                break;
            case R.id.linear_ordinary:      // 切换普通会员
                startAty(MainActivity.class);
                break;
            case R.id.linear_my:            // 切换我的
                clickFragment(1);
                break;
        }
    }

    /**
     * 导航栏切换
     * 0：代理
     * 1：我的
     * **/
    private void clickFragment(int page) {
        // Any page other than 0 or 1 falls through the switch and changes nothing.
        switch (page) {
            case 0:
                // Fragments are created lazily on first visit and reused afterwards, so their
                // state carries across tab switches.
                if (proxyFragment == null) {
                    proxyFragment = new Proxy();
                }
                // 导航栏变色
                img_proxy.setImageResource(R.drawable.proxy_yellow);
                tv_proxy.setTextColor(getResources().getColor(R.color.yellow_f4ab1e));
                img_my.setImageResource(R.drawable.my_gray);
                tv_my.setTextColor(getResources().getColor(R.color.black_909090));
                showFragment(proxyFragment);
                break;
            case 1:
                if (myFragment == null) {
                    myFragment = new My();
                }
                // 导航栏变色
                img_proxy.setImageResource(R.drawable.proxy_gray);
                tv_proxy.setTextColor(getResources().getColor(R.color.black_909090));
                img_my.setImageResource(R.drawable.my_yellow);
                tv_my.setTextColor(getResources().getColor(R.color.yellow_f4ab1e));
                showFragment(myFragment);
                break;
        }
    }

    // 显示fragment
    private void showFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Selecting the tab already shown does nothing, so no empty transaction is committed.
        if (currentFragment != fragment) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            // On the first call currentFragment is still the placeholder Fragment created with the
            // field and never added, so the hide still has a non-null target.
            ft.hide(currentFragment);
            currentFragment = fragment;
            // A fragment is added to frameLayout only once and later visits just show it again,
            // because adding an already added fragment again is rejected by the fragment manager.
            if (!fragment.isAdded()) {
                ft.add(R.id.frameLayout, fragment).show(fragment).commit();
            } else {
                ft.show(fragment).commit();
            }
        }
    }

    /*
    * 捕获返回
    * */
    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:                             // 返回
                // Every back press is handed to Utils.clickToExit, and false is returned for all
                // keys, back included.
                Utils.clickToExit();
                break;
        }
        return false;
    }
}
