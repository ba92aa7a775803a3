/*
 * Hosts a three-tab pager. initComponent builds a title list and a fragment list in matching
 * order, hands both to MyPagerAdapter, attaches that adapter to the ViewPager and then links the
 * SlidingTabLayout to the pager. The back icon's click closes the screen.
 */
package com.welronia.klf.modle.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.welronia.base.BaseActivity;
import com.welronia.klf.R;
import com.welronia.klf.adapter.MyPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MarketingActivity extends BaseActivity {
    @BindView(R.id.sliding_layout)
    SlidingTabLayout slidingTabLayout;
    @BindView(R.id.vp)
    ViewPager vp;
    private MyPagerAdapter pagerAdapter;
    /**
     * Fragments and titles are paired by index, so entry i of mFragments is shown under entry i of
     * titleList; both lists must keep the same length and order.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private List<String> titleList = new ArrayList<>();

    @OnClick({R.id.iv_back})
    public void actionClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                MarketingActivity.this.finish();
                break;
        }
    }

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        titleList.add(getResources().getString(R.string.marketing_house));
        titleList.add(getResources().getString(R.string.marketing_vdian));
        titleList.add(getResources().getString(R.string.marketing_custom));

        mFragments.add(MarketingHouseFragment.getInstance());
        mFragments.add(MarketingClientFragment.getInstance());
        mFragments.add(MarketingClientFragment.getInstance());
        pagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        pagerAdapter.setData(mFragments, titleList);

        vp.setAdapter(pagerAdapter);
        // The tab strip reads its tab titles from the pager's adapter, so the adapter is set on vp
        // first.
        slidingTabLayout.setViewPager(vp);
        vp.setCurrentItem(0);
    }

    public static void startActivity(Context mContext) {
        Intent intent = new Intent(mContext, MarketingActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets a Context that is not an Activity, such as the application
        // context, start this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_marketing;
    }
}
