/*
 * Hosts the appointment list as three swipeable tabs: to-be-arranged, arranged and complete. They
 * are backed by AppointmentArrangingFragment, AppointmentArrangedFragment and
 * AppointmentCompleteFragment in that order. Setup runs through init, and the back button closes
 * the screen.
 */
package com.welronia.klf.modle.home.appointmentlook;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.welronia.base.BaseActivity;
import com.welronia.klf.R;
import com.welronia.klf.adapter.MyPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 *   约带看列表
 */
public class AppointmentActivity extends BaseActivity {
    @BindView(R.id.sliding_layout)
    SlidingTabLayout slidingTabLayout;
    @BindView(R.id.vp)
    ViewPager vp;

    private MyPagerAdapter pagerAdapter;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private List<String> titleList = new ArrayList<>();

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        init();
    }

    private void init() {
        // Titles and fragments are added in the same order so each title lines up with its page.
        // The pager adapter is set before the tab layout attaches, because the tabs come from that
        // adapter.
        titleList.add(getResources().getString(R.string.appoint_tobe_arranged));
        titleList.add(getResources().getString(R.string.appoint_already_arranged));
        titleList.add(getResources().getString(R.string.appoint_already_complete));
        mFragments.add(AppointmentArrangingFragment.getInstance());
        mFragments.add(AppointmentArrangedFragment.getInstance());
        mFragments.add(AppointmentCompleteFragment.getInstance());
        pagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        pagerAdapter.setData(mFragments, titleList);
        vp.setAdapter(pagerAdapter);
        slidingTabLayout.setViewPager(vp);
        vp.setCurrentItem(0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_appointment;
    }

    /**
     * Bound to iv_back. It finishes only this screen.
     */
    @OnClick(R.id.iv_back)
    void onBack() {
        finish();
    }

    /**
     * The new-task flag lets this screen be started from a Context that is not an Activity.
     */
    public static void startActivity(Context context) {
        Intent i = new Intent(context, AppointmentActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }
}
