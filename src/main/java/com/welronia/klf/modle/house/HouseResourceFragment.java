/*
 * Shows a tabbed house-listing screen: a pager of two child pages, used houses and new houses,
 * with a sliding tab strip, a search icon and an add icon. Each page carries its type in its
 * arguments under house_type_key, and the tab titles and the add icon's visibility are read from
 * it. mCurrentFragmentIndex, updated by the page listener, decides which type the search opens
 * with and which page is told about add-clicks. The add icon opens a popup of three actions; a tap
 * notifies the current page through toFragment, then launches the matching screen.
 */
package com.welronia.klf.modle.house;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import com.welronia.base.BaseFragment;
import com.welronia.base.callback.CallBack;
import com.welronia.base.callback.CallBackEntry;
import com.welronia.base.http.api.ApiEngine;
import com.welronia.base.http.callback.CallBackSubscriber;
import com.welronia.base.store.GlobalSPUtils;
import com.welronia.base.toast.ToastUtil;
import com.welronia.base.utils.L;
import com.welronia.base.utils.StatusBarUtil;
import com.welronia.klf.R;
import com.welronia.klf.entry.NullEntity;
import com.welronia.klf.modle.common.CommonWebViewActivity;
import com.welronia.klf.modle.common.SearchHouseActivity;
import com.welronia.klf.widget.CustomViewPage;
import com.welronia.klf.widget.HouseAddPopWindow;

import java.util.ArrayList;
import java.util.List;

public class HouseResourceFragment extends BaseFragment {

    private static final String TAG = "HouseResourceFragment";
    @BindView(R.id.house_search)
    ImageView mHouseSearch;
    @BindView(R.id.house_indicator)
    SlidingTabLayout mHouseIndicator;
    @BindView(R.id.house_add)
    ImageView mHouseAdd;
    @BindView(R.id.house_viewpager)
    CustomViewPage mViewPage;

    private HouseTabPagerAdapter viewPageAdapter;
    /**
     * Page order matters: index 0 is the used-house page and index 1 the new-house page, which
     * getHouseType assumes.
     */
    private List<Fragment> fragments = new ArrayList<>(3);

    private int mCurrentFragmentIndex;
    private CallBackEntry addBtnClickEntry = CallBackEntry.instance("add_btn_click");
    @BindView(R.id.status_bar_fix)
    View statusView;

    @Override
    public int getLayoutId() {
        return R.layout.house_fragment_resource;
    }

    @Override
    protected void initComponent() {
        // Uses the child fragment manager so the pages belong to this fragment; initView needs
        // this adapter already built.
        viewPageAdapter = new HouseTabPagerAdapter(getChildFragmentManager());
    }

    /**
     * String resources for the three popup entries; the tapped entry's tag carries one back to the
     * click handler.
     */
    int[] ids = new int[]{R.string.record_house, R.string.in_house, R.string.out_house};

    @Override
    protected void initView(View rootView) {
        statusView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StatusBarUtil.getStatusBarHeight(getActivity())));
        //构建数据
        fragments.clear();
        // The list is cleared first, so a repeated initView does not add the pages twice.
        fragments.add(buildFragment("used_house"));
        fragments.add(buildFragment("new_house"));
        mViewPage.setOffscreenPageLimit(1);
        // The adapter reports zero pages until setFragments hands it the list and refreshes; the
        // tab strip is attached after that so it can read the titles.
        mViewPage.setAdapter(viewPageAdapter);
        //传入数据并更新视图
        viewPageAdapter.setFragments(fragments);
        mHouseIndicator.setViewPager(mViewPage);
        //初始化fragment下标
        mCurrentFragmentIndex = 0;
        mViewPage.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mCurrentFragmentIndex = position;
                Bundle args = fragments.get(mCurrentFragmentIndex).getArguments();
                if (args != null) {
                    String houseType = args.getString("house_type_key");
                    if ("new_house".equals(houseType)) {
                        // INVISIBLE rather than GONE, so the icon keeps its space in the layout.
                        mHouseAdd.setVisibility(View.INVISIBLE);
                    } else {
                        mHouseAdd.setVisibility(View.VISIBLE);
                    }

                }
            }
        });
    }

    /**
     * Any type other than "new_house" gets UsedAndRentalHouseFragment; the type goes into the
     * arguments, where the tab title and the add-icon logic read it.
     */
    private Fragment buildFragment(String type) {
        Fragment fragment = null;
        if ("new_house".equals(type)) {
            fragment = new NewHouseFragment();
        } else {
            fragment = new UsedAndRentalHouseFragment();
        }
        fragment.setArguments(buildBundle(type));
        return fragment;
    }

    private Bundle buildBundle(String type) {
        Bundle bundle = new Bundle();
        bundle.putString("house_type_key", type);
        return bundle;
    }

    @OnClick({R.id.house_search, R.id.house_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.house_add:
                showPop();
                break;
            case R.id.house_search:
                SearchHouseActivity.startActivity(mContext, getHouseType());
                break;
        }
    }

    private void showPop() {
        new HouseAddPopWindow(mContext, ids).setItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag must be an Integer, one of the resources in ids, or the cast throws.
                int id = (int) view.getTag();

                // The current page is cast to CallBack before any action, so every page must
                // implement it.
                toFragment(addBtnClickEntry, (CallBack) fragments.get(mCurrentFragmentIndex));
                if (id == R.string.record_house) {
                    // With the stored city code "0431" the server must approve the user first:
                    // code "1" opens the publish page, and any other code shows a toast and opens
                    // nothing. Other city codes open the page directly.
                    if (GlobalSPUtils.getString("user_citycode").equals("0431")) {
                        ApiEngine.instance().getCheckUser().subscribe(new CallBackSubscriber<NullEntity>() {
                            @Override
                            public void onSuccess(NullEntity v) {
                                L.d("---", new Gson().toJson(v));
                                if (v.code.equals("1")) {
                                    CommonWebViewActivity.startActivity(mContext, "publish/publishSecond/null/default");
                                } else {
                                    ToastUtil.showInfo(mContext, " 您不在该门店下，不能进行此操作");
                                }

                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                            }
                        });
                    } else {
                        CommonWebViewActivity.startActivity(mContext, "publish/publishSecond/null/default");
                    }
                } else if (id == R.string.in_house) {
                    // The int argument picks the mode: 0 for the in-house entry, 1 for the
                    // out-house entry.
                    InOrOutSecondHouseActivity.startActivity(mContext, 0);
                } else if (id == R.string.out_house) {
                    InOrOutSecondHouseActivity.startActivity(mContext, 1);
                }
            }
        }).showPopupWindow(mHouseAdd);
    }

    private String getHouseType() {
        // Index 0 gives "used_house", 1 gives "new_house", and any other index gives
        // "rental_house".
        return 0 == mCurrentFragmentIndex ? "used_house" : 1 == mCurrentFragmentIndex ? "new_house" : "rental_house";
    }

    /**
     * Holds the page list by reference, so setFragments shares the fragment's own list rather than
     * a copy.
     */
    class HouseTabPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;

        void setFragments(List<Fragment> fragments) {
            this.fragments = fragments;
            notifyDataSetChanged();
        }

        HouseTabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            L.e(TAG, "getItem = " + fragments.size());
            return fragments.get(position);
        }

        @Override
        public long getItemId(int position) {
            // FragmentPagerAdapter uses the item id to tag and find page fragments, so with the
            // hash code a new instance at the same position gets its own entry.
            return fragments.get(position).hashCode();
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged,
            // so pages are fetched again from the current list.
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            return fragments == null ? 0 : fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            L.e(TAG, "getPageTitle = " + fragments.size());
            // Returns null past the end of the list; title also returns null when the arguments
            // are missing or hold an unknown type.
            return position >= fragments.size() ? null : title(fragments.get(position).getArguments());
        }

        private String title(Bundle args) {
            String title = null;
            if (args != null) {
                String houseType = args.getString("house_type_key");
                if ("used_house".equals(houseType)) {
                    title = getString(R.string.used_house);
                } else if ("new_house".equals(houseType)) {
                    title = getString(R.string.new_house);
                } else if ("rental_house".equals(houseType)) {
                    title = getString(R.string.rental_house);
                }
            }
            return title;
        }
    }
}
