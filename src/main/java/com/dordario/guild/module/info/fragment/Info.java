/*
 * Hosts a three-page ViewPager holding the InfoStrategy, InfoNotice and InfoActivity pages, plus a
 * search entry that opens InfoSearchActivity. The selected tab gets a dark text colour and a
 * visible underline, while the other two get a lighter colour and hidden lines. Two paths set that
 * style: swiping fires onPageSelected, and tapping a tab label calls changeStrategy, which moves
 * the pager and styles the tabs itself. Both must therefore map the same indexes to the same tabs.
 * A single shared instance is handed out by getInstance.
 */
package com.dordario.guild.module.info.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dordario.guild.R;
import com.dordario.guild.module.base.BaseFragment;
import com.dordario.guild.module.base.ViewPagerAdapter;
import com.dordario.guild.module.info.activity.InfoSearchActivity;
import com.dordario.guild.module.main.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class Info extends BaseFragment {
    /**
     * Holds the instance created lazily by getInstance and returned on every later call.
     */
    public static Info infoFragment;

    @BindView(R.id.tv_strategy)
    TextView tv_strategy;
    @BindView(R.id.tv_notice)
    TextView tv_notice;
    @BindView(R.id.tv_activity)
    TextView tv_activity;
    /**
     * The three line views are the tab underlines; each styling branch leaves one VISIBLE and the
     * others INVISIBLE, so they keep their space.
     */
    @BindView(R.id.line01)
    TextView line01;
    @BindView(R.id.line02)
    TextView line02;
    @BindView(R.id.line03)
    TextView line03;


    @BindView(R.id.viewpager)
    ViewPager viewPager;

    private ViewPagerAdapter viewPagerAdapterNews;

    private List<Fragment> mFragmentListNews = new ArrayList<>();
    /**
     * No titles are added here; the tab labels are separate TextViews styled by this fragment.
     */
    private List<String> mTitleListNews = new ArrayList<>();


    @Override
    public int initLayout() {
        return R.layout.info_fragment;
    }

    @Override
    public void initView() {
        // Clearing first means a repeated initView builds exactly three pages instead of adding
        // duplicates.
        mFragmentListNews.clear();
        mTitleListNews.clear();

        // Add order fixes the page indexes: 0 strategy, 1 notice, 2 activity, matching the checks
        // in onPageSelected and changeStrategy.
        mFragmentListNews.add(new InfoStrategy());
        mFragmentListNews.add(new InfoNotice());
        mFragmentListNews.add(new InfoActivity());

        // The child fragment manager ties the pages to this fragment rather than to the hosting
        // activity.
        viewPagerAdapterNews = new ViewPagerAdapter(getChildFragmentManager(), mFragmentListNews, mTitleListNews);
        viewPager.setAdapter(viewPagerAdapterNews);
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Positions other than 0, 1 and 2 change no styling; with three pages none occur.
            @Override
            public void onPageSelected(int position) {
                viewPager.setCurrentItem(position);
                if (position == 0) {
                    tv_strategy.setTextColor(getContext().getResources().getColorStateList(R.color.black_303030));
                    tv_notice.setTextColor(getContext().getResources().getColorStateList(R.color.black_686868));
                    tv_activity.setTextColor(getContext().getResources().getColorStateList(R.color.black_686868));
                    line01.setVisibility(View.VISIBLE);
                    line02.setVisibility(View.INVISIBLE);
                    line03.setVisibility(View.INVISIBLE);
                } else if (position == 1) {
                    tv_strategy.setTextColor(getContext().getResources().getColorStateList(R.color.black_686868));
                    tv_notice.setTextColor(getContext().getResources().getColorStateList(R.color.black_303030));
                    tv_activity.setTextColor(getContext().getResources().getColorStateList(R.color.black_686868));
                    line01.setVisibility(View.INVISIBLE);
                    line02.setVisibility(View.VISIBLE);
                    line03.setVisibility(View.INVISIBLE);
                } else if (position == 2) {
                    tv_strategy.setTextColor(getContext().getResources().getColorStateList(R.color.black_686868));
                    tv_notice.setTextColor(getContext().getResources().getColorStateList(R.color.black_686868));
                    tv_activity.setTextColor(getContext().getResources().getColorStateList(R.color.black_303030));
                    line01.setVisibility(View.INVISIBLE);
                    line02.setVisibility(View.INVISIBLE);
                    line03.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Double-checked lazy creation: the unlocked check skips locking once the instance exists, and
     * the second check inside the lock keeps two threads from both creating one. The lock is taken
     * on MainActivity.class.
     */
    public static Info getInstance() {
        if (infoFragment == null) {
            synchronized (MainActivity.class) {
                if (infoFragment == null) {
                    infoFragment = new Info();
                }
            }
        }
        return infoFragment;
    }


    /**
     * Tapping a tab sets the pager item and applies the same styling as onPageSelected. When the
     * page actually changes, onPageSelected then runs too and repeats it, so the two blocks must
     * agree.
     */
    @OnClick({R.id.linear_search, R.id.tv_activity, R.id.tv_strategy, R.id.tv_notice})
    public void changeStrategy(View v) {
        int id = v.getId();
        // The search row opens InfoSearchActivity through the base class's startAty and leaves the
        // pager alone.
        if (id == R.id.linear_search) {
            startAty(InfoSearchActivity.class);
        } else if (id == R.id.tv_activity) {
            viewPager.setCurrentItem(2);
            tv_strategy.setTextColor(getContext().getResources().getColorStateList(R.color.black_686868));
            tv_notice.setTextColor(getContext().getResources().getColorStateList(R.color.black_686868));
            tv_activity.setTextColor(getContext().getResources().getColorStateList(R.color.black_303030));
            line01.setVisibility(View.INVISIBLE);
            line02.setVisibility(View.INVISIBLE);
            line03.setVisibility(View.VISIBLE);
        } else if (id == R.id.tv_strategy) {
            viewPager.setCurrentItem(0);
            tv_strategy.setTextColor(getContext().getResources().getColorStateList(R.color.black_303030));
            tv_notice.setTextColor(getContext().getResources().getColorStateList(R.color.black_686868));
            tv_activity.setTextColor(getContext().getResources().getColorStateList(R.color.black_686868));
            line01.setVisibility(View.VISIBLE);
            line02.setVisibility(View.INVISIBLE);
            line03.setVisibility(View.INVISIBLE);
        } else if (id == R.id.tv_notice) {
            viewPager.setCurrentItem(1);
            tv_strategy.setTextColor(getContext().getResources().getColorStateList(R.color.black_686868));
            tv_notice.setTextColor(getContext().getResources().getColorStateList(R.color.black_303030));
            tv_activity.setTextColor(getContext().getResources().getColorStateList(R.color.black_686868));
            line01.setVisibility(View.INVISIBLE);
            line02.setVisibility(View.VISIBLE);
            line03.setVisibility(View.INVISIBLE);
        }
    }
}
