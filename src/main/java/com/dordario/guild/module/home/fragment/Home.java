/*
 * Hosts two child pages in a ViewPager, mobile games at index 0 and H5 games at index 1, and keeps
 * the two tab labels and their underlines matched to the page on screen. initLayout supplies the
 * layout, and initView fills the page list, attaches the adapter, and wires swipes, tab taps and
 * the search bar. Swipes reach selectTab through onPageSelected, while taps call setCurrentItem
 * and then selectTab themselves, so both paths end in the same tab state. The search bar only
 * launches SearchActivity.
 */
package com.dordario.guild.module.home.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dordario.guild.R;
import com.dordario.guild.module.base.BaseFragment;
import com.dordario.guild.module.base.ViewPagerAdapter;
import com.dordario.guild.module.home.activity.SearchActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页：手机游戏(0)与H5游戏(1)两个页面，顶部搜索入口打开SearchActivity
 */
public class Home extends BaseFragment {
    @BindView(R.id.tv_mobile)
    TextView tv_mobile;
    @BindView(R.id.tv_h5)
    TextView tv_h5;
    @BindView(R.id.line01)
    TextView line01;
    @BindView(R.id.line02)
    TextView line02;
    @BindView(R.id.linear_search)
    LinearLayout linear_search;
    @BindView(R.id.viewpager)
    ViewPager viewPager;

    /**
     * The adapter receives this list instance, and initView refills it in place.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    private List<String> mTitleList = new ArrayList<>();

    @Override
    public int initLayout() {
        return R.layout.home_fragment;
    }

    @Override
    public void initView() {
        // Clearing first keeps the list at exactly two pages, even if initView runs again on this
        // instance.
        mFragmentList.clear();
        //每个首页各自的页面（不用共享单例，另一个首页实例可能仍持有它们）
        mFragmentList.add(new MobileGames());
        mFragmentList.add(new H5Game());
        // The child fragment manager nests both pages inside this fragment, so their lifecycle
        // follows Home's.
        viewPager.setAdapter(new ViewPagerAdapter(getChildFragmentManager(), mFragmentList, mTitleList));
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Runs for every page change, whether it comes from a swipe or from a tap's
                // setCurrentItem call.
                selectTab(position);
            }
        });
        tv_mobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(0);
                // ViewPager does not report a page change when the item is already current, so the
                // direct call keeps the tab state right in that case. When the page does change,
                // selectTab runs twice with the same value, which has no further effect.
                selectTab(0);
            }
        });
        tv_h5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(1);
                selectTab(1);
            }
        });
        linear_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startAty(SearchActivity.class);
            }
        });
    }

    //选中的标签 303030 并显示下划线，其他 686868
    private void selectTab(int position) {
        tv_mobile.setTextColor(getResources().getColor(position == 0 ? R.color.black_303030 : R.color.black_686868));
        tv_h5.setTextColor(getResources().getColor(position == 1 ? R.color.black_303030 : R.color.black_686868));
        // For any position other than 0 or 1, both labels are grey and both underlines are hidden.
        // INVISIBLE keeps the underline's space, so the tab row does not shift.
        line01.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
        line02.setVisibility(position == 1 ? View.VISIBLE : View.INVISIBLE);
    }
}
