/*
 * Builds a two-tab screen: a house-list fragment and a guest-list fragment are paired with titles
 * from string resources. Both are handed to a pager adapter and shown in a ViewPager, and a
 * SlidingTabLayout linked to that pager displays the titles as tabs.
 */
package com.welronia.klf.modle.home

import android.os.Bundle
import android.support.v4.view.ViewPager
import com.flyco.tablayout.SlidingTabLayout
import com.welronia.base.BaseActivity
import com.welronia.base.BaseFragment
import com.welronia.klf.R
import com.welronia.klf.adapter.MyPagerAdapter

class RobbedActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_robbed
    }

    override fun initComponent(savedInstanceState: Bundle?) {
        val titles = listOf<String>(
                resources.getString(R.string.business_house),
                resources.getString(R.string.business_customer)
        )
        // The fragments are listed in the same order as the titles, house first and guest second,
        // so both lists line up position by position.
        val fragments = listOf<BaseFragment>(RobbedHouseFragment(), RobbedGuestFragment())
        val pagerAdapter = MyPagerAdapter(supportFragmentManager)
        pagerAdapter.setData(fragments, titles)
        findViewById<ViewPager>(R.id.robbed_vp).adapter = pagerAdapter
        // SlidingTabLayout reads the pager's adapter when it is linked, so the adapter has to be
        // set on the ViewPager first.
        findViewById<SlidingTabLayout>(R.id.robbed_sliding_layout).setViewPager(findViewById<ViewPager>(R.id.robbed_vp))
        findViewById<ViewPager>(R.id.robbed_vp).setCurrentItem(0)
    }
}
