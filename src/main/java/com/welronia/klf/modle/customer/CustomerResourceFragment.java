/*
 * Shows a customer screen with two tabbed pages, second-hand and new-house customers, in a
 * ViewPager, and routes the add and search buttons by the selected tab. initComponent fills
 * titleList and mFragments in matching order, and it must run before initView because initView
 * hands both lists to the pager adapter. In the result, index 0 is the second-hand page and index
 * 1 is the new-house page. actionClick reads the pager's current item to choose between a popup
 * and a web page, and getCurrentType maps that index to the type string passed to the search
 * screen.
 */
package com.welronia.klf.modle.customer;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.welronia.base.BaseFragment;
import com.welronia.base.utils.StatusBarUtil;
import com.welronia.klf.R;
import com.welronia.klf.adapter.MyPagerAdapter;
import com.welronia.klf.modle.common.CommonWebViewActivity;
import com.welronia.klf.widget.CustomerAddPopWindow;

import java.util.ArrayList;
import java.util.List;

public class CustomerResourceFragment extends BaseFragment {
    @BindView(R.id.sliding_layout) SlidingTabLayout slidingTabLayout;
    @BindView(R.id.vp) ViewPager vp;
    @BindView(R.id.customer_add) ImageView addIv;
    private MyPagerAdapter pagerAdapter;
    /**
     * mFragments and titleList are parallel lists: position i in each describes the same tab.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private List<String> titleList = new ArrayList<>();
    @BindView(R.id.status_bar_fix)
    View statusView;

    @Override
    protected int getLayoutId() {
        return R.layout.customer_fragment_resource;
    }

    @Override
    protected void initComponent() {
        // Titles are added in the same order as the fragments below, so each tab label matches its
        // page.
        titleList.add("买二手房");
        titleList.add("买新房");
        mFragments.add(SecondHouseFragment.getInstance(1));
        mFragments.add(NewHouseFragment.getInstance());
    }

    @Override
    protected void initView(View rootView) {
        // Sizes the spacer to the status bar height so the content starts below it; the
        // RelativeLayout params assume the spacer's parent is a RelativeLayout.
        statusView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, StatusBarUtil.getStatusBarHeight(getActivity())));
        // The child fragment manager is used because the pages are nested inside this fragment.
        pagerAdapter = new MyPagerAdapter(getChildFragmentManager());
        pagerAdapter.setData(mFragments, titleList);
        vp.setAdapter(pagerAdapter);
        // The tab layout reads its titles from the pager's adapter, so the adapter has to be set
        // first.
        slidingTabLayout.setViewPager(vp);
        vp.setCurrentItem(0);
    }

    @OnClick({R.id.customer_add, R.id.house_search})
    public void actionClick(View view) {
        switch (view.getId()) {
            case R.id.house_search:
                // The search screen opens on the current tab's type, for example "new_house" when
                // tab 1 is showing.
                CustomerSearchActivity.startActivity(mContext, getCurrentType());
                break;
            case R.id.customer_add:
                //二手房先弹出popupwindow， 新房直接跳转H5

                if (vp.getCurrentItem() == 0) {
                    // On tab 0 the popup is anchored to the add icon; any other tab opens the
                    // new-house add page as a web page.
                    showPop();
                } else {
                    CommonWebViewActivity.startActivity(getContext(), "customers/addCustomers/add/NEWHOUSE/null");
                }

                break;
        }
    }

    private void showPop() {
        CustomerAddPopWindow popWindow = new CustomerAddPopWindow(mContext);
        popWindow.showPopupWindow(addIv);
    }


    private String getCurrentType() {
        // Item 0 gives "used_house", item 1 gives "new_house", and any other index gives
        // "rental_house".
        return vp.getCurrentItem() == 0 ? "used_house" : vp.getCurrentItem() == 1 ? "new_house" : "rental_house" ;
    }

}
