/*
 * Shows three download-related pages in a swipeable ViewPager, each under a header made of a text
 * label and an underline view. Page order is fixed by the order in which initView adds the
 * fragments: 0 is DownloadFragment, 1 is DownloadedFragment and 2 is DownloadH5Fragment. There are
 * two ways to change page. A swipe reaches onPageSelected, and a header tap reaches
 * changeDownload. Both apply the same styling: the selected label gets colour black_303030, the
 * other two get black_686868, and only the matching underline is visible.
 */
package com.dordario.guild.module.home.activity;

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
import com.dordario.guild.module.home.fragment.DownloadFragment;
import com.dordario.guild.module.home.fragment.DownloadH5Fragment;
import com.dordario.guild.module.home.fragment.DownloadedFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity whose layout comes from initLayout and whose bound views are filled before initView
 * runs, since initView uses viewpager_download straight away.
 */
public class DownloadGameActivity extends BaseActivity {

    @BindView(R.id.tv_download)
    TextView tv_download;
    @BindView(R.id.tv_line01)
    TextView tv_line01;
    @BindView(R.id.tv_downloaded)
    TextView tv_downloaded;
    @BindView(R.id.tv_line02)
    TextView tv_line02;
    @BindView(R.id.viewpager_download)
    ViewPager viewpager_download;
    @BindView(R.id.tv_h5)
    TextView tv_h5;
    @BindView(R.id.tv_line03)
    TextView tv_line03;
    private Fragment currentFragment = new Fragment();
    private ViewPagerAdapter viewPagerAdapterNews;
    /**
     * The index of a fragment in this list is its page number, which the position checks in
     * onPageSelected and changeDownload depend on.
     */
    private List<Fragment> mFragmentListNews = new ArrayList<>();
    private List<String> mTitleListNews = new ArrayList<>();
    /**
     * Kept in public fields, unlike the H5 fragment, which lives only as a local in initView.
     */
    public DownloadFragment downloadingFragment;
    public DownloadedFragment downloadedFragment;
    private Context context = this;

    @Override
    public int initLayout() {
        return R.layout.activity_download_game;
    }

    @Override
    public void initView() {
        // Emptying both lists first means that a second call to initView rebuilds three pages
        // instead of appending another three.
        mFragmentListNews.clear();
        mTitleListNews.clear();

        downloadingFragment = new DownloadFragment();
        mFragmentListNews.add(downloadingFragment);

        downloadedFragment = new DownloadedFragment();
        mFragmentListNews.add(downloadedFragment);

        DownloadH5Fragment  downloadH5Fragment  =new DownloadH5Fragment();
        mFragmentListNews.add(downloadH5Fragment);

        // The adapter receives the fragment list and the title list together. Nothing in this
        // class adds a title.
        viewPagerAdapterNews = new ViewPagerAdapter(getSupportFragmentManager(), mFragmentListNews, mTitleListNews);
        viewpager_download.setAdapter(viewPagerAdapterNews);
        // This selects page 0 before the listener below exists, so onPageSelected does not run for
        // the first page. The starting header styling for page 0 therefore comes from the layout.
        viewpager_download.setCurrentItem(0);

        viewpager_download.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                viewpager_download.setCurrentItem(position);
                // Example: swiping from the first page to the second gives position 1, which
                // darkens tv_downloaded, greys the other two labels and shows only tv_line02.
                if (position == 0) {
                    tv_download.setTextColor(context.getResources().getColorStateList(R.color.black_303030));
                    tv_downloaded.setTextColor(context.getResources().getColorStateList(R.color.black_686868));
                    tv_h5.setTextColor(context.getResources().getColorStateList(R.color.black_686868));
                    tv_line01.setVisibility(View.VISIBLE);
                    tv_line02.setVisibility(View.INVISIBLE);
                    tv_line03.setVisibility(View.INVISIBLE);

                } else if (position == 1) {

                    tv_download.setTextColor(context.getResources().getColorStateList(R.color.black_686868));
                    tv_downloaded.setTextColor(context.getResources().getColorStateList(R.color.black_303030));
                    tv_h5.setTextColor(context.getResources().getColorStateList(R.color.black_686868));
                    tv_line01.setVisibility(View.INVISIBLE);
                    tv_line02.setVisibility(View.VISIBLE);
                    tv_line03.setVisibility(View.INVISIBLE);

                } else if (position == 2) {
                    tv_download.setTextColor(context.getResources().getColorStateList(R.color.black_686868));
                    tv_downloaded.setTextColor(context.getResources().getColorStateList(R.color.black_686868));
                    tv_h5.setTextColor(context.getResources().getColorStateList(R.color.black_303030));
                    tv_line01.setVisibility(View.INVISIBLE);
                    tv_line02.setVisibility(View.INVISIBLE);
                    tv_line03.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Also handles the back view. Each header tap sets the page and then styles the headers
     * directly. When the page actually changes, setCurrentItem also fires onPageSelected, so the
     * same styling is applied twice with the same result.
     */
    @OnClick({R.id.back, R.id.linear_download, R.id.linear_downloaded,R.id.linear_downloadH5})
    void changeDownload(View v) {
        switch (v.getId()) {
            case R.id.back:
                finishAty();
                break;
            case R.id.linear_download:
                viewpager_download.setCurrentItem(0);
                tv_download.setTextColor(context.getResources().getColorStateList(R.color.black_303030));
                tv_downloaded.setTextColor(context.getResources().getColorStateList(R.color.black_686868));
                tv_h5.setTextColor(context.getResources().getColorStateList(R.color.black_686868));
                tv_line01.setVisibility(View.VISIBLE);
                tv_line02.setVisibility(View.INVISIBLE);
                tv_line03.setVisibility(View.INVISIBLE);
                break;
            case R.id.linear_downloaded:
                viewpager_download.setCurrentItem(1);
                tv_download.setTextColor(context.getResources().getColorStateList(R.color.black_686868));
                tv_downloaded.setTextColor(context.getResources().getColorStateList(R.color.black_303030));
                tv_h5.setTextColor(context.getResources().getColorStateList(R.color.black_686868));
                tv_line01.setVisibility(View.INVISIBLE);
                tv_line02.setVisibility(View.VISIBLE);
                tv_line03.setVisibility(View.INVISIBLE);
                break;
            case R.id.linear_downloadH5:
                viewpager_download.setCurrentItem(2);
                tv_download.setTextColor(context.getResources().getColorStateList(R.color.black_686868));
                tv_downloaded.setTextColor(context.getResources().getColorStateList(R.color.black_686868));
                tv_h5.setTextColor(context.getResources().getColorStateList(R.color.black_303030));
                tv_line01.setVisibility(View.INVISIBLE);
                tv_line02.setVisibility(View.INVISIBLE);
                tv_line03.setVisibility(View.VISIBLE);
                break;
        }
    }


}
