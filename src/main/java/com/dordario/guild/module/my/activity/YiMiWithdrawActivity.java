/*
 * Hosts two pages in a ViewPager, a withdrawal form and a withdrawal record, reached by swiping or
 * by tapping the two tab labels. Both paths apply the same tab styling: the selected label gets
 * black_303030 and a visible underline, and the other gets black_686868 and a hidden underline.
 * Page 0 is the withdrawal page and page 1 the record, because initView adds the fragments in that
 * order.
 */
package com.dordario.guild.module.my.activity;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dordario.guild.R;
import com.dordario.guild.module.base.BaseActivity;
import com.dordario.guild.module.base.ViewPagerAdapter;
import com.dordario.guild.module.my.fragment.WithdrawalRecordFragment;
import com.dordario.guild.module.my.fragment.YiMiWithdrawalFragment;

import java.util.ArrayList;
import java.util.List;

public class YiMiWithdrawActivity extends BaseActivity{

    @BindView(R.id.yimi_withdrawal)
    TextView yimi_withdrawal;//余额提现
    @BindView(R.id.yimiWithdrawal_line)
    TextView yimiWithdrawal_line;
    @BindView(R.id.tv_withdrawalRecord)
    TextView tv_withdrawalRecord;//提现记录
    @BindView(R.id.withdrawalRecord_line)
    TextView withdrawalRecord_line;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    /**
     * The order of this list fixes the page indexes used below: 0 is withdrawal and 1 is record.
     */
    private List<Fragment> mFragmentListNews = new ArrayList<>();
    /**
     * Left empty and passed to the adapter along with the fragments.
     */
    private List<String> mTitleListNews = new ArrayList<>();
    private ViewPagerAdapter viewPagerAdapterNews;

    private Context context = this;

    @Override
    public int initLayout() {
        return R.layout.activity_yimi_withdraw;
    }

    @Override
    public void initView() {

        // Clearing first keeps the list at exactly two fragments if initView runs again on this
        // instance.
        mFragmentListNews.clear();
        mTitleListNews.clear();

        mFragmentListNews.add(new YiMiWithdrawalFragment());
        mFragmentListNews.add(new WithdrawalRecordFragment());


        viewPagerAdapterNews = new ViewPagerAdapter(getSupportFragmentManager(), mFragmentListNews, mTitleListNews);
        viewPager.setAdapter(viewPagerAdapterNews);
        // The listener is added after this call, so it does not hear about page 0 here.
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                //设置当前页
                viewPager.setCurrentItem(position);
                if (position == 0) {
                    yimi_withdrawal.setTextColor(context.getResources().getColor(R.color.black_303030));
                    tv_withdrawalRecord.setTextColor(context.getResources().getColor(R.color.black_686868));
                    yimiWithdrawal_line.setVisibility(View.VISIBLE);
                    withdrawalRecord_line.setVisibility(View.INVISIBLE);
                } else {
                    yimiWithdrawal_line.setVisibility(View.INVISIBLE);
                    withdrawalRecord_line.setVisibility(View.VISIBLE);
                    yimi_withdrawal.setTextColor(context.getResources().getColor(R.color.black_686868));
                    tv_withdrawalRecord.setTextColor(context.getResources().getColor(R.color.black_303030));
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

    @OnClick({R.id.image_back,R.id.withdrawal,R.id.withdrawal_record})
    public void changeYimi(View v){
        switch (v.getId()){
            case R.id.image_back:
                finishAty();
                break;
            case R.id.withdrawal:
                //余额提现
                viewPager.setCurrentItem(0);
                yimi_withdrawal.setTextColor(context.getResources().getColor(R.color.black_303030));
                tv_withdrawalRecord.setTextColor(context.getResources().getColor(R.color.black_686868));
                yimiWithdrawal_line.setVisibility(View.VISIBLE);
                withdrawalRecord_line.setVisibility(View.INVISIBLE);
                break;
            case R.id.withdrawal_record:
                //提现记录
                viewPager.setCurrentItem(1);
                yimiWithdrawal_line.setVisibility(View.INVISIBLE);
                withdrawalRecord_line.setVisibility(View.VISIBLE);
                yimi_withdrawal.setTextColor(context.getResources().getColor(R.color.black_686868));
                tv_withdrawalRecord.setTextColor(context.getResources().getColor(R.color.black_303030));
                break;
        }
    }



}
