/*
 * Shows comments in a ViewPager with two pages: page 0 holds CommentInAuditingFragment and page 1
 * holds CommentAuditedEndFragment. Above the pages is a header of two labels with an underline
 * view under each. Swiping reaches onPageSelected and tapping a header reaches changeComment. Both
 * apply the same colors and underline visibility, so the header always marks the page on screen.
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
import com.dordario.guild.module.my.fragment.CommentAuditedEndFragment;
import com.dordario.guild.module.my.fragment.CommentInAuditingFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏评论
 */

public class GameCommentActivity extends BaseActivity {


    private Context context = this;

    @BindView(R.id.tv_audit)
    TextView tv_audit;
    @BindView(R.id.audit_line)
    TextView audit_line;
    @BindView(R.id.tv_end)
    TextView tv_end;
    @BindView(R.id.end_line)
    TextView end_line;

    @BindView(R.id.viewpager)
    ViewPager viewPager;
    private ViewPagerAdapter viewPagerAdapterNews;
    /**
     * Insertion order fixes the page index, which the header code relies on: 0 is in-auditing and
     * 1 is audited-end.
     */
    private List<Fragment> mFragmentListNews = new ArrayList<>();//评论页面数据
    private List<String> mTitleListNews = new ArrayList<>();//标题数据

    @Override
    public int initLayout() {
        return R.layout.activity_game_comment;
    }

    @Override
    public void initView() {

        // Cleared before adding, so running initView again does not duplicate pages.
        mFragmentListNews.clear();
        mTitleListNews.clear();
        mFragmentListNews.add(new CommentInAuditingFragment());//审核中
        mFragmentListNews.add(new CommentAuditedEndFragment());//审核结束

        // The title list is passed to the adapter still empty.
        viewPagerAdapterNews = new ViewPagerAdapter(getSupportFragmentManager(), mFragmentListNews, mTitleListNews);

        viewPager.setAdapter(viewPagerAdapterNews);
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                viewPager.setCurrentItem(i);
               // Any index other than 0 is treated as the audited-end page.
               if(i==0){
                   // The selected tab gets black_303030 text and a visible line, the other
                   // black_686868 and INVISIBLE, which keeps its space so the header layout does
                   // not shift.
                   tv_audit.setTextColor(context.getResources().getColor(R.color.black_303030));
                   tv_end.setTextColor(context.getResources().getColor(R.color.black_686868));
                   audit_line.setVisibility(View.VISIBLE);
                   end_line.setVisibility(View.INVISIBLE);
               }else {
                   audit_line.setVisibility(View.INVISIBLE);
                   end_line.setVisibility(View.VISIBLE);
                   tv_audit.setTextColor(context.getResources().getColor(R.color.black_686868));
                   tv_end.setTextColor(context.getResources().getColor(R.color.black_303030));
               }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

    @OnClick({R.id.image_back,   R.id.linear_end, R.id.linear_audit})
    void changeComment(View v) {
        switch (v.getId()) {
            case R.id.image_back://返回
                finishAty();
                break;

            case R.id.linear_audit://审核中
                // Switching to a different page also fires onPageSelected, which sets the same
                // header state again.
                viewPager.setCurrentItem(0);
                tv_audit.setTextColor(context.getResources().getColor(R.color.black_303030));
                tv_end.setTextColor(context.getResources().getColor(R.color.black_686868));
                audit_line.setVisibility(View.VISIBLE);
                end_line.setVisibility(View.INVISIBLE);
                break;

            case R.id.linear_end://审核结束
                viewPager.setCurrentItem(1);
                audit_line.setVisibility(View.INVISIBLE);
                end_line.setVisibility(View.VISIBLE);
                tv_audit.setTextColor(context.getResources().getColor(R.color.black_686868));
                tv_end.setTextColor(context.getResources().getColor(R.color.black_303030));

                break;
        }
    }
}
