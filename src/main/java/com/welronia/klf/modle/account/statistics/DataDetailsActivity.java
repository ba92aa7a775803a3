/*
 * Statistics detail screen for one id and type: it requests chart and ratio data and a detail list
 * in parallel, pairs both results, and builds four tab fragments from that one combined result.
 * The intent extras type, id and num feed the request parameters and the tab selected first. Tabs
 * appear only after both requests succeed; if either fails, progress is dismissed and the base
 * subscriber's error handling runs.
 */
package com.welronia.klf.modle.account.statistics;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.welronia.base.BaseTitleBarActivity;
import com.welronia.base.http.api.ApiEngine;
import com.welronia.base.http.callback.CallBackSubscriber;
import com.welronia.klf.R;
import com.welronia.klf.adapter.MyPagerAdapter;
import com.welronia.klf.entry.CombinedBean;
import com.welronia.klf.entry.DataDetailsListBean;
import com.welronia.klf.entry.RatioAndChartsBean;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataDetailsActivity extends BaseTitleBarActivity {

    @BindView(R.id.sliding_layout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPagerFixed viewPager;
    /**
     * Parameters for the chart and ratio call (timeTag seven) and for the detail list call
     * (timeTag day); both carry the same id and upper-cased type.
     */
    private Map<String,String> fieldMap1 = new HashMap<>();
    private Map<String,String> fieldMap2 = new HashMap<>();
    private String type;
    private String id;
    private int num;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_data_details_acticity;
    }

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        setTitleBar(-1, R.string.string_data_details, -1, R.drawable.icon_back, -1);

        type = getIntent().getStringExtra("type");
        id = getIntent().getStringExtra("id");
        // num is the tab index to open first; getIntExtra yields -1 when the extra is absent.
        num = getIntent().getIntExtra("num",-1);

        fieldMap1.put("timeTag","seven");
        fieldMap2.put("timeTag","day");
        fieldMap1.put("id",id);

        // The type extra must be present, because it is upper-cased here; for example, abc would
        // be sent as ABC.
        fieldMap1.put("type",type.toUpperCase());

        fieldMap2.put("id",id);

        fieldMap2.put("type",type.toUpperCase());

        requestData();
    }
    //请求数据
    private void requestData() {
        showProgress();
        Observable<RatioAndChartsBean> observable1  =  ApiEngine.instance().getRatioAndChart(fieldMap1);
        Observable<DataDetailsListBean> observable2  =  ApiEngine.instance().getDataDetails(fieldMap2);

        // zip waits for one emission from each request and pairs them into a CombinedBean; an
        // error from either source goes to onError instead, so no tabs are built from partial
        // data.
        Observable.zip(observable1, observable2, new BiFunction<RatioAndChartsBean, DataDetailsListBean, CombinedBean>() {
            @Override
            public CombinedBean apply(RatioAndChartsBean ratioAndChartsBean, DataDetailsListBean dataDetailsListBean) throws Exception {
                return new CombinedBean(ratioAndChartsBean,dataDetailsListBean);
            }
        }).subscribe(new CallBackSubscriber<CombinedBean>() {
            @Override
            public void onSuccess(CombinedBean value) {
                dismissProgress();
                initFragments(value);
            }

            @Override
            public void onError(Throwable e) {
                dismissProgress();
                super.onError(e);
            }
        });

    }
    //创建fragments
    private void initFragments(CombinedBean bean) {
        // Titles and fragments are added in the same order, so tab index 0 holds the fragment
        // created with 1, index 1 the one created with 2, and so on.
        List<String> titleList = new ArrayList<>();
        titleList.add("成交");
        titleList.add("到访");
        titleList.add("报备");
        titleList.add("新增客户");
        List<Fragment> mFragments = new ArrayList<>();
        // All four fragments receive the same combined result plus id and type, and differ only in
        // their first argument.
        mFragments.add(DataDetailsFragment.newInstance(1,bean,id,type));
        mFragments.add(DataDetailsFragment.newInstance(2,bean,id,type));
        mFragments.add(DataDetailsFragment.newInstance(3,bean,id,type));
        mFragments.add(DataDetailsFragment.newInstance(4,bean,id,type));
        //给ViewPager设置适配器
        MyPagerAdapter pagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        pagerAdapter.setData(mFragments, titleList);
        viewPager.setAdapter(pagerAdapter);
        //将ViewPager关联给SlidingTabLayout
        tabLayout.setViewPager(viewPager);
        // The tab is selected only after the adapter is set and the tab layout is linked, so the
        // tab strip follows the selection.
        viewPager.setCurrentItem(num);
        // With four pages, a limit of 3 keeps every fragment alive, because from any page the
        // farthest other page is 3 away.
        viewPager.setOffscreenPageLimit(3);
    }

    /**
     * num is the zero-based tab index; for example, 1 opens the second tab.
     */
    public static void startActivity(Context context, String type, String id,int num) {
        Intent intent = new Intent(context, DataDetailsActivity.class);
        intent.putExtra("type",type);
        intent.putExtra("id",id);
        intent.putExtra("num",num);
        context.startActivity(intent);
    }
}
