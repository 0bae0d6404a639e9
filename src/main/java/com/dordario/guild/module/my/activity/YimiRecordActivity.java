/*
 * Switches a ViewPager between two record pages and restyles both headers whenever the selected
 * page changes. Header taps call setCurrentItem, and the page listener then calls selectTab, so
 * swiping and tapping end in the same styling code. initView reads viewPager, so the binding must
 * have filled it first.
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
import com.dordario.guild.module.my.fragment.YimiRecordFragment;
import com.dordario.guild.module.my.fragment.ExpenditureRecordFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 亿米明细：第0页收入记录，第1页支出记录，可滑动或点标题切换（同 YiMiWithdrawActivity）。
 */
public class YimiRecordActivity extends BaseActivity {

    @BindView(R.id.tv_income)
    TextView tv_income;//收入记录
    @BindView(R.id.income_line)
    TextView income_line;
    @BindView(R.id.tv_expend)
    TextView tv_expend;//支出记录
    @BindView(R.id.expend_line)
    TextView expend_line;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    /**
     * Page indexes follow insertion order: the first fragment added is page 0 and the second is
     * page 1. The ids in changeRecord and the tests in selectTab rely on that order.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();

    @Override
    public int initLayout() {
        return R.layout.activity_yimi_record;
    }

    @Override
    public void initView() {
        mFragmentList.add(new YimiRecordFragment());//收入记录
        mFragmentList.add(new ExpenditureRecordFragment());//支出记录
        // The title list is empty, so the adapter carries no titles, and the header TextViews do
        // that job.
        viewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), mFragmentList, new ArrayList<String>()));
        // Added after setAdapter, so no selectTab call styles the initial page. Its look depends
        // on the layout defaults.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
    }

    // setCurrentItem calls onPageSelected, which restyles the tabs.
    @OnClick({R.id.image_back, R.id.linear_income, R.id.linear_expend})
    void changeRecord(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                finishAty();
                break;
            case R.id.linear_income:
                // Tapping the header of the page already shown fires no onPageSelected, so nothing
                // changes.
                viewPager.setCurrentItem(0);
                break;
            case R.id.linear_expend:
                viewPager.setCurrentItem(1);
                break;
        }
    }

    //选中的标题为黑色并显示下划线
    private void selectTab(int position) {
        // The two checks are independent. For position 0 the first header gets 303030 with its
        // line visible, and the second gets 686868 with its line invisible, so it still takes up
        // space.
        tv_income.setTextColor(getResources().getColor(position == 0 ? R.color.black_303030 : R.color.black_686868));
        tv_expend.setTextColor(getResources().getColor(position == 1 ? R.color.black_303030 : R.color.black_686868));
        income_line.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
        expend_line.setVisibility(position == 1 ? View.VISIBLE : View.INVISIBLE);
    }
}
