/*
 * Shows three caution tabs in a swipeable pager, with a sliding tab strip above it. Each tab is a
 * CautionFragment built with type 1, 2 or 3. initComponent fills the title and fragment lists in
 * matching order and hands both lists to the pager adapter. It then links the tab strip to the
 * pager and selects the first tab. The back icon closes the screen.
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

public class CautionActivity extends BaseActivity {

    @BindView(R.id.sliding_layout)
    SlidingTabLayout slidingTabLayout;
    @BindView(R.id.vp)
    ViewPager vp;

    private MyPagerAdapter pagerAdapter;

    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private List<String> titleList = new ArrayList<>();

    @Override
    protected void initComponent(Bundle savedInstanceState) {

        // Titles and fragments are added in the same order, so titleList entry i labels fragment
        // i. Reordering one list without the other mislabels the tabs.
        titleList.add(getResources().getString(R.string.warning_house));
        titleList.add(getResources().getString(R.string.warning_client));
        titleList.add(getResources().getString(R.string.warning_private_resource));
        mFragments.add(CautionFragment.getInstance(1));
        mFragments.add(CautionFragment.getInstance(2));
        mFragments.add(CautionFragment.getInstance(3));

        // The adapter is attached before setViewPager so the tab strip can take its tab count and
        // titles from the pager.
        pagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        pagerAdapter.setData(mFragments, titleList);
        vp.setAdapter(pagerAdapter);
        slidingTabLayout.setViewPager(vp);
        vp.setCurrentItem(0);
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, CautionActivity.class);
        // NEW_TASK lets this screen be started from a non-Activity context, such as an application
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_caution;
    }

    /**
     * Only the back icon is bound here. Any other id falls through to default and does nothing.
     */
    @OnClick({R.id.iv_back})
    public void actionClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }
}
