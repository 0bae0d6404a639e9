/*
 * Main screen with a five-tab bottom bar that swaps fragments in one container. Each tab click, or
 * the taskType extra on launch, goes through clickFragment. That method lazily creates the tab's
 * fragment, paints its icon and label in the highlight colour and the other four grey, then hands
 * the fragment to showFragment. showFragment hides the current fragment and adds or shows the new
 * one, so created fragments stay alive and keep their state between switches. The vip and my tabs
 * first check for a stored login name and open LoginActivity instead when it is empty. Startup
 * also styles the status bar and configures OkDownload's folder and thread pool.
 */
package com.dordario.guild.module.main;

import android.content.Context;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.dordario.guild.R;
import com.dordario.guild.core.manager.UserInfoManager;
import com.dordario.guild.core.util.Utils;
import com.dordario.guild.module.base.BaseNoBarActivity;
import com.dordario.guild.module.home.fragment.Home;
import com.dordario.guild.module.info.fragment.Info;
import com.dordario.guild.module.my.fragment.My;
import com.dordario.guild.module.shop.fragment.Shop;
import com.dordario.guild.module.vip.activity.Vip;
import com.dordario.guild.module.vip.fragment.Proxy;
import com.lzy.okserver.OkDownload;

public class MainActivity extends BaseNoBarActivity {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.img_home)
    ImageView img_home;
    @BindView(R.id.img_shop)
    ImageView img_shop;
    @BindView(R.id.img_money)
    ImageView img_money;
    @BindView(R.id.img_info)
    ImageView img_info;
    @BindView(R.id.img_my)
    ImageView img_my;

    @BindView(R.id.tv_home)
    TextView tv_home;
    @BindView(R.id.tv_shop)
    TextView tv_shop;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.tv_info)
    TextView tv_info;
    @BindView(R.id.tv_my)
    TextView tv_my;

    private ImmersionBar immersionBar;
    private Context context = this;

    /**
     * One instance per tab, created on first selection and reused afterwards, so each tab keeps
     * its state.
     */
    private Home homeFragment;
    private Shop shopFragment;
    private Proxy proxyFragment;
    private Vip vipFragment;
    private Info infoFragment;
    private My myFragment;
    /**
     * Starts as an empty Fragment that is never added, so the first showFragment call has a
     * non-null fragment to hide.
     */
    private Fragment currentFragment = new Fragment();
    /**
     * Launch extra choosing the first tab: 1 home, 2 shop, 3 the proxy tab; 0 or any other value
     * falls back to home.
     */
    private int taskType = 0;

    @Override
    public int initLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        taskType = getIntent().getIntExtra("taskType",0);

        //状态栏
        immersionBar = ImmersionBar.with(this);
        // titleBar lets ImmersionBar adjust tv_title for the status bar height. Dark status bar
        // icons are requested, with 0.2 as the darkening alpha where dark icons are unsupported.
        // keyboardEnable keeps input fields above the soft keyboard.
        immersionBar.titleBar(tv_title)
                .navigationBarColor(R.color.colorPrimary)
                .statusBarDarkFont(true, 0.2f)
                .keyboardEnable(true)
                .init();

        // These branches call clickFragment directly, so the login check in clickMain does not
        // apply; for example, taskType 3 opens the proxy tab whatever the stored login name.
        if(taskType == 1){
            clickFragment(0);
        }else if(taskType == 2){
            clickFragment(1);
        }else if(taskType == 3){
            clickFragment(2);
        }else {
            setDefaultFragment();
        }

        // Downloads go to an aaa folder under the external storage root, and OkDownload's thread
        // pool gets a core size of 3.
        OkDownload.getInstance().setFolder(Environment.getExternalStorageDirectory().getAbsolutePath() + "/aaa/");
        OkDownload.getInstance().getThreadPool().setCorePoolSize(3);
    }

    private void setDefaultFragment() {
        clickFragment(0);
    }

    /**
     * Maps each bottom-bar container to a tab index for clickFragment; linear_vip maps to index 2,
     * which shows the proxy fragment, and linear_info maps to index 3.
     */
    @OnClick({R.id.linear_home, R.id.linear_shop, R.id.linear_info, R.id.linear_vip, R.id.linear_my})
    void clickMain(View view) {
        switch (view.getId()) {
            case R.id.linear_home:
                clickFragment(0);
                break;
            case R.id.linear_shop:
                clickFragment(1);
                break;
            case R.id.linear_vip:
                // An empty stored login name means no login has been saved; LoginActivity opens
                // instead and the current tab stays selected.
                if("".equals(UserInfoManager.getLoginName(context))){
                    startAty(LoginActivity.class);
                }else {
                    clickFragment(2);
                }
                break;
            case R.id.linear_info:
                clickFragment(3);
                break;
            case R.id.linear_my:
                if("".equals(UserInfoManager.getLoginName(mContext))){
                    startAty(LoginActivity.class);
                }else {
                    clickFragment(4);
                }
                break;
        }
    }

    /**
     * Index 0 to 4 picks home, shop, proxy, info or my; any other value does nothing. Every case
     * sets all five icons and labels, so exactly one tab is yellow afterwards; for example, 3
     * turns info_yellow on and the other four grey.
     */
    private void clickFragment(int id) {
        switch (id){
            case 0:
                // Created only once; later selections reuse the same instance, which showFragment
                // then just shows again.
                if(homeFragment == null){
                    homeFragment = new Home();
                }
                img_home.setImageResource(R.drawable.home_yellow);
                tv_home.setTextColor(getResources().getColor(R.color.yellow_f4ab1e));
                img_shop.setImageResource(R.drawable.shop_gray);
                tv_shop.setTextColor(getResources().getColor(R.color.black_909090));
                img_money.setImageResource(R.drawable.money_gray);
                tv_money.setTextColor(getResources().getColor(R.color.black_909090));
                img_info.setImageResource(R.drawable.info_gray);
                tv_info.setTextColor(getResources().getColor(R.color.black_909090));
                img_my.setImageResource(R.drawable.my_gray);
                tv_my.setTextColor(getResources().getColor(R.color.black_909090));
                showFragment(homeFragment);
                break;
            case 1:
                if(shopFragment == null){
                    shopFragment = new Shop();
                }
                img_home.setImageResource(R.drawable.home_gray);
                tv_home.setTextColor(getResources().getColor(R.color.black_909090));
                img_shop.setImageResource(R.drawable.shop_yellow);
                tv_shop.setTextColor(getResources().getColor(R.color.yellow_f4ab1e));
                img_money.setImageResource(R.drawable.money_gray);
                tv_money.setTextColor(getResources().getColor(R.color.black_909090));
                img_info.setImageResource(R.drawable.info_gray);
                tv_info.setTextColor(getResources().getColor(R.color.black_909090));
                img_my.setImageResource(R.drawable.my_gray);
                tv_my.setTextColor(getResources().getColor(R.color.black_909090));
                showFragment(shopFragment);
                break;
            case 2:
                if(proxyFragment == null){
                    proxyFragment = new Proxy();
                }
                img_home.setImageResource(R.drawable.home_gray);
                tv_home.setTextColor(getResources().getColor(R.color.black_909090));
                img_shop.setImageResource(R.drawable.shop_gray);
                tv_shop.setTextColor(getResources().getColor(R.color.black_909090));
                img_money.setImageResource(R.drawable.money_yellow);
                tv_money.setTextColor(getResources().getColor(R.color.yellow_f4ab1e));
                img_info.setImageResource(R.drawable.info_gray);
                tv_info.setTextColor(getResources().getColor(R.color.black_909090));
                img_my.setImageResource(R.drawable.my_gray);
                tv_my.setTextColor(getResources().getColor(R.color.black_909090));
                showFragment(proxyFragment);
                break;
            case 3:
                if(infoFragment == null){
                    infoFragment = new Info();
                }
                img_home.setImageResource(R.drawable.home_gray);
                tv_home.setTextColor(getResources().getColor(R.color.black_909090));
                img_shop.setImageResource(R.drawable.shop_gray);
                tv_shop.setTextColor(getResources().getColor(R.color.black_909090));
                img_money.setImageResource(R.drawable.money_gray);
                tv_money.setTextColor(getResources().getColor(R.color.black_909090));
                img_info.setImageResource(R.drawable.info_yellow);
                tv_info.setTextColor(getResources().getColor(R.color.yellow_f4ab1e));
                img_my.setImageResource(R.drawable.my_gray);
                tv_my.setTextColor(getResources().getColor(R.color.black_909090));
                showFragment(infoFragment);
                break;
            case 4:
                if(myFragment == null){
                    myFragment = new My();
                }
                img_home.setImageResource(R.drawable.home_gray);
                tv_home.setTextColor(getResources().getColor(R.color.black_909090));
                img_shop.setImageResource(R.drawable.shop_gray);
                tv_shop.setTextColor(getResources().getColor(R.color.black_909090));
                img_money.setImageResource(R.drawable.money_gray);
                tv_money.setTextColor(getResources().getColor(R.color.black_909090));
                img_info.setImageResource(R.drawable.info_gray);
                tv_info.setTextColor(getResources().getColor(R.color.black_909090));
                img_my.setImageResource(R.drawable.my_yellow);
                tv_my.setTextColor(getResources().getColor(R.color.yellow_f4ab1e));
                showFragment(myFragment);
                break;
        }
    }

    private void showFragment(Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        // Selecting the tab already shown skips the transaction entirely.
        if (currentFragment != fragment) {
            FragmentTransaction transaction = fm.beginTransaction();
            // The outgoing fragment is hidden, not removed, so its views and state survive for the
            // next switch.
            transaction.hide(currentFragment);
            currentFragment = fragment;
            // isAdded decides between adding the fragment to frameLayout on first display and just
            // showing it later, since adding the same fragment twice throws.
            if (!fragment.isAdded()) {
                transaction.add(R.id.frameLayout, fragment).show(fragment).commit();
            } else {
                transaction.show(fragment).commit();
            }

        }
    }

    //点击返回键退出程序
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to Utils.clickToExit on this screen however it was opened; other keys return
        // false without any action.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Utils.clickToExit();
        }
        return false;
    }

}
