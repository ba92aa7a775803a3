/*
 * Hosts two tabs, a house-robbing fragment and a guest-robbing fragment, in a ViewPager linked to
 * a sliding tab strip. startActivity passes a type extra, and initComponent opens the second tab
 * only when it is 1.
 */
package com.welronia.klf.modle.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.welronia.base.BaseActivity;
import com.welronia.klf.R;
import com.welronia.klf.modle.customer.RobGuestFragment;

import java.util.ArrayList;

/**
 * 抢单 tab activity
 */
public class BusinessHomeActivity extends BaseActivity {

    @BindView(R.id.business_sliding_layout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.business_view_pager)
    ViewPager viewPager;

    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Titles pair with mFragments by index, so their order must match the order fragments are
     * added.
     */
    private String[] titles = {"抢房源","抢客源"};

    @OnClick(R.id.business_back_img)
    void onClickBack(){
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.business_activity_home;
    }

    public static void startActivity(Activity activity, int type) {
        Intent intent = new Intent(activity, BusinessHomeActivity.class);
        intent.putExtra("TYPE", type);
        activity.startActivity(intent);
    }

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        mFragments.add(new RobHouseFragment());
        mFragments.add(new RobGuestFragment());
        BusinessPagerAdapter pagerAdapter = new BusinessPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // The tab strip reads page titles from the pager's adapter, so setAdapter comes first.
        tabLayout.setViewPager(viewPager);
        int type = getIntent().getIntExtra("TYPE", 0);
        // Any other type, including the missing-extra default 0, selects the first tab.
        if (type == 1) {
            tabLayout.setCurrentTab(1);
        } else {
            tabLayout.setCurrentTab(0);
        }
    }

    class BusinessPagerAdapter extends FragmentPagerAdapter {

        public BusinessPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.size() == 0 ? null : mFragments.get(position);
        }

        @Override
        public int getCount() {
            // The count comes from titles, so titles and mFragments must stay the same length.
            return titles.length;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
