/*
 * Supplies fragments and tab titles by position through FragmentPagerAdapter. The page count is
 * the fragment list size, and titles are read at the same positions.
 */
package com.welronia.klf.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragments = new ArrayList<>();
    private List<String> titleList = new ArrayList<>();

    public MyPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public MyPagerAdapter(FragmentManager fm, List<Fragment> mFragments, List<String> titleList) {
        super(fm);
        this.mFragments = mFragments;
        this.titleList = titleList;
    }

    /**
     * Refills the existing lists in place, so with the three-argument constructor the caller's own
     * lists are cleared and refilled.
     */
    public void setData(List<Fragment> mFragments, List<String> titleList) {
        this.mFragments.clear();
        this.titleList.clear();
        this.mFragments.addAll(mFragments);
        this.titleList.addAll(titleList);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // An empty title list gives "" for every page. Otherwise, two fragments with titles A and
        // B give "B" at position 1.
        return titleList.size() == 0 ? "" : titleList.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.size() == 0 ? null : mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
