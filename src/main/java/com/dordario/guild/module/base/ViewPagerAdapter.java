/*
 * Pages over the fragments given at construction: getItem returns the stored fragment for each
 * position, and the count is the list's size. Both lists are held by reference.
 */
package com.dordario.guild.module.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages over a fixed list of fragments; the title list may be shorter (callers pass it empty).
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    private List<String> titles;

    public ViewPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null title list, or a position past its end, gets an empty title; for example, 3
        // fragments and 1 title give "" for pages 1 and 2.
        return titles != null && position < titles.size() ? titles.get(position) : "";
    }
}
