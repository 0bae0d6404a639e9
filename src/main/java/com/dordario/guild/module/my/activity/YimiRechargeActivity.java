/*
 * Keeps the tab headers in step with the current ViewPager page. Header clicks only move the
 * pager, and the page-change listener does all restyling, so swiping and tapping share one path.
 * initView uses viewPager, so it depends on the binding having run first.
 */
package com.dordario.guild.module.my.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dordario.guild.R;
import com.dordario.guild.module.base.BaseActivity;
import com.dordario.guild.module.base.ViewPagerAdapter;
import com.dordario.guild.module.my.fragment.RechargeMoneyFragment;
import com.dordario.guild.module.my.fragment.RechargeRecordFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 亿米充值：第0页充值，第1页充值记录，可滑动或点标题切换（同 YiMiWithdrawActivity）。
 */
public class YimiRechargeActivity extends BaseActivity {

    @BindView(R.id.tv_recharge)
    TextView tv_recharge;//充值
    @BindView(R.id.recharge_line)
    TextView recharge_line;
    @BindView(R.id.tv_rechargeRecord)
    TextView tv_rechargeRecord;//充值记录
    @BindView(R.id.rechargeRecord_line)
    TextView rechargeRecord_line;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    /**
     * Insertion order fixes the page indexes: the first fragment added is page 0 and the second is
     * page 1, matching the ids in changeRecharge and the tests in selectTab.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();

    @Override
    public int initLayout() {
        return R.layout.activity_yimi_recharge;
    }

    @Override
    public void initView() {
        mFragmentList.add(new RechargeMoneyFragment());//充值
        mFragmentList.add(new RechargeRecordFragment());//充值记录
        // An empty title list is passed, so the adapter supplies no page titles, and the header
        // TextViews act as the titles.
        viewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), mFragmentList, new ArrayList<String>()));
        // Registered after setAdapter, so nothing calls selectTab for the starting page 0. Its
        // look comes from the layout.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
    }

    // setCurrentItem calls onPageSelected, which restyles the tabs.
    @OnClick({R.id.image_back, R.id.linear_recharge, R.id.linear_recharge_record})
    void changeRecharge(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                finishAty();
                break;
            case R.id.linear_recharge:
                // Choosing the page already shown fires no onPageSelected, so the headers keep
                // their current style.
                viewPager.setCurrentItem(0);
                break;
            case R.id.linear_recharge_record:
                viewPager.setCurrentItem(1);
                break;
        }
    }

    //选中的标题为黑色并显示下划线
    private void selectTab(int position) {
        // Each header tests its own index. For example, position 1 gives the first header the
        // 686868 color and hides its line, while the second header turns 303030 and shows its
        // line.
        tv_recharge.setTextColor(getResources().getColor(position == 0 ? R.color.black_303030 : R.color.black_686868));
        tv_rechargeRecord.setTextColor(getResources().getColor(position == 1 ? R.color.black_303030 : R.color.black_686868));
        recharge_line.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
        rechargeRecord_line.setVisibility(position == 1 ? View.VISIBLE : View.INVISIBLE);
    }
}
