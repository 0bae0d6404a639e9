/*
 * Hosts three pages of play tasks (waiting, in progress, ended) in a ViewPager with a tab header
 * above it. The tabs, underlines, header layouts and fragments are parallel by index 0 to 2, so
 * the page position picks the highlighted tab. Both swiping and header taps end in selectTab.
 */
package com.dordario.guild.module.home.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.dordario.guild.R;
import com.dordario.guild.module.base.BaseActivity;
import com.dordario.guild.module.base.ViewPagerAdapter;
import com.dordario.guild.module.home.fragment.GameEndFragment;
import com.dordario.guild.module.home.fragment.ProgressFragment;
import com.dordario.guild.module.home.fragment.WaitGetFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏大厅（试玩任务）：待领取(0)、进行中(1)、已结束(2)
 */
public class GamePlayActivity extends BaseActivity {
    private ViewPager viewPager;
    private TextView[] tabs;
    private TextView[] lines;
    private List<Fragment> mFragmentList = new ArrayList<>();
    /**
     * Stays empty and is handed to the adapter as it is.
     */
    private List<String> mTitleList = new ArrayList<>();

    @Override
    public int initLayout() {
        return R.layout.activity_game_play;
    }

    @Override
    public void initView() {
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabs = new TextView[]{(TextView) findViewById(R.id.tv_wait), (TextView) findViewById(R.id.tv_progress), (TextView) findViewById(R.id.tv_end)};
        lines = new TextView[]{(TextView) findViewById(R.id.wait_line), (TextView) findViewById(R.id.progress_line), (TextView) findViewById(R.id.end_line)};
        // Clearing first keeps the list at three fragments if initView runs again.
        mFragmentList.clear();
        mFragmentList.add(new WaitGetFragment());
        mFragmentList.add(new ProgressFragment());
        mFragmentList.add(new GameEndFragment());
        viewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), mFragmentList, mTitleList));
        //三页都保留，领取后的刷新广播才能送到另外两页
        viewPager.setOffscreenPageLimit(2);
        // Set before the listener is added, so no selectTab(0) runs at start; the first tab's look
        // comes from the layout.
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        int[] headers = {R.id.linear_wait, R.id.linear_progress, R.id.linear_end};
        for (int i = 0; i < headers.length; i++) {
            // Copied into a final local so each anonymous listener keeps its own index.
            final int position = i;
            findViewById(headers[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                    // Called directly because setCurrentItem fires no onPageSelected when the page
                    // is already current, so tapping the current tab still restyles it.
                    selectTab(position);
                }
            });
        }
        findViewById(R.id.image_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAty();
            }
        });
    }

    //选中的标签 303030 并显示下划线，其他 686868
    private void selectTab(int position) {
        // Relies on tabs and lines having equal length; for example, position 1 makes only
        // tv_progress dark and shows only progress_line.
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(getResources().getColor(i == position ? R.color.black_303030 : R.color.black_686868));
            lines[i].setVisibility(i == position ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
