/*
 * Shows two pages of game tasks in a ViewPager, page 0 for tasks in progress and page 1 for
 * finished ones, under a two-item header. Each header item has a text label and an underline. The
 * selected page's label is darker and its underline is visible. Swiping reaches onPageSelected and
 * tapping a header reaches changeTask, and both apply the same styling, so a change to the header
 * look must be made in both places.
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
import com.dordario.guild.module.my.fragment.GameTaskEndFragment;
import com.dordario.guild.module.my.fragment.GameTaskProgressFragment;

import java.util.ArrayList;
import java.util.List;

public class PlayTaskActivity extends BaseActivity {
    @BindView(R.id.viewpager)
            ViewPager viewPager;

    @BindView(R.id.tv_progress)
    TextView tv_progress;//进行中
    @BindView(R.id.progress_line)
    TextView progress_line;//下划线
    @BindView(R.id.tv_end)
    TextView tv_end;//已完成
    @BindView(R.id.end_line)
    TextView end_line;//下划线

    private ViewPagerAdapter viewPagerAdapterNews;
    /**
     * The page order here, in progress then finished, fixes the indexes 0 and 1 used in both
     * header handlers.
     */
    private List<Fragment> mFragmentListNews = new ArrayList<>();
    /**
     * Stays empty; the pages get no titles, and the header is drawn by the layout's own views.
     */
    private List<String> mTitleListNews = new ArrayList<>();

    private Context context = this;

    @Override
    public int initLayout() {
        return R.layout.activity_play_task;
    }

    @Override
    public void initView() {
        // Clearing first keeps the lists at exactly two pages even if initView runs again.
        mFragmentListNews.clear();
        mTitleListNews.clear();
        mFragmentListNews.add(new GameTaskProgressFragment());
        mFragmentListNews.add(new GameTaskEndFragment());
        //viewPager
        viewPagerAdapterNews = new ViewPagerAdapter(getSupportFragmentManager()
                , mFragmentListNews, mTitleListNews);
        viewPager.setAdapter(viewPagerAdapterNews);
        viewPager.setCurrentItem(0);
        //点击左右滑动切换效果
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                viewPager.setCurrentItem(i);
                // Index 0 styles the in-progress header; any other index, which with two pages can
                // only be 1, styles the finished header.
                if (i == 0) {
                    tv_progress.setTextColor(context.getResources().getColor(R.color.black_303030));
                    tv_end.setTextColor(context.getResources().getColor(R.color.black_686868));
                    progress_line.setVisibility(View.VISIBLE);
                    end_line.setVisibility(View.INVISIBLE);
                } else {
                    progress_line.setVisibility(View.INVISIBLE);
                    end_line.setVisibility(View.VISIBLE);
                    tv_progress.setTextColor(context.getResources().getColor(R.color.black_686868));
                    tv_end.setTextColor(context.getResources().getColor(R.color.black_303030));

                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * 防抖动
     * @param view
     */
    @OnClick({R.id.image_back, R.id.linear_progress, R.id.linear_end})
    void changeTask(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                finishAty();//返回
                break;
            case R.id.linear_progress:
                // Changing the item also fires onPageSelected when the page actually moves, so the
                // styling below is applied twice; the repeat is harmless because both set the same
                // values.
                viewPager.setCurrentItem(0);
                tv_progress.setTextColor(context.getResources().getColor(R.color.black_303030));
                tv_end.setTextColor(context.getResources().getColor(R.color.black_686868));
                progress_line.setVisibility(View.VISIBLE);
                end_line.setVisibility(View.INVISIBLE);
                break;
            case R.id.linear_end:
                viewPager.setCurrentItem(1);
                progress_line.setVisibility(View.INVISIBLE);
                end_line.setVisibility(View.VISIBLE);
                tv_progress.setTextColor(context.getResources().getColor(R.color.black_686868));
                tv_end.setTextColor(context.getResources().getColor(R.color.black_303030));
                break;
        }
    }

}
