/*
 * Hosts three order lists in a ViewPager, with a tab label and an underline view for each list.
 * The tabs and lines arrays and the fragment list share one index; a swipe reaches changeTab
 * through the page listener, and a tap moves the pager and calls it directly.
 */
package com.dordario.guild.module.shop.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.dordario.guild.R;
import com.dordario.guild.module.base.BaseActivity;
import com.dordario.guild.module.base.ViewPagerAdapter;
import com.dordario.guild.module.shop.fragment.AlreadyGoodsFragment;
import com.dordario.guild.module.shop.fragment.NotPayFragment;
import com.dordario.guild.module.shop.fragment.ReplaceGoodsFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单：待付款(0)、待发货(1)、已购买(2)
 */
public class MyOrderActivity extends BaseActivity implements View.OnClickListener {
    private ViewPager viewPager;
    private TextView[] tabs;
    private TextView[] lines;
    private List<Fragment> mFragmentList = new ArrayList<>();

    @Override
    public int initLayout() {
        return R.layout.activity_my_order;
    }

    @Override
    public void initView() {
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // Array order must match the fragment order below, or a tab would open another list.
        tabs = new TextView[]{(TextView) findViewById(R.id.tv_not_pay), (TextView) findViewById(R.id.tv_replace), (TextView) findViewById(R.id.tv_already)};
        lines = new TextView[]{(TextView) findViewById(R.id.line_not_pay), (TextView) findViewById(R.id.line_replace), (TextView) findViewById(R.id.line_already)};
        findViewById(R.id.image_back).setOnClickListener(this);
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        mFragmentList.clear();
        mFragmentList.add(new NotPayFragment());
        mFragmentList.add(new ReplaceGoodsFragment());
        mFragmentList.add(new AlreadyGoodsFragment());
        // Titles are empty because the labels are separate views.
        viewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), mFragmentList, new ArrayList<String>()));
        // With three pages, a limit of 2 keeps every fragment alive from any page, so switching
        // does not rebuild a list.
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                changeTab(position);
            }
        });
        // onPageSelected is not called for the starting page, so its highlight is set here.
        changeTab(0);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.image_back) {
            finishAty();
            return;
        }
        for (int i = 0; i < tabs.length; i++) {
            if (v == tabs[i]) {
                // When the page changes, setCurrentItem also fires onPageSelected, so changeTab
                // may run twice; it only sets colors and visibility, so that is harmless.
                viewPager.setCurrentItem(i);
                changeTab(i);
            }
        }
    }

    //选中的标签黑色加下划线
    private void changeTab(int position) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(getResources().getColor(i == position ? R.color.black_303030 : R.color.black_686868));
            lines[i].setVisibility(i == position ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
