/*
 * Loads customers page by page through ApiEngine.getSecondHouseCustomer, ten per page, into a
 * SecondHouseAdapter. pageNo is reset to 1 by pull-to-refresh and by an EVENT_ADD_CUSTOMER bus
 * event, raised by the adapter's load-more and lowered again when a later page fails. Page 1
 * replaces the list, later pages are appended, and an empty response ends load-more. Bus
 * registration happens in initComponent and is undone in onDestroyView.
 */
package com.welronia.klf.modle.customer;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welronia.ClientCube.R;
import com.welronia.base.BaseFragment;
import com.welronia.base.event.AppEvent;
import com.welronia.base.event.EventBusFactory;
import com.welronia.base.http.api.ApiEngine;
import com.welronia.base.http.callback.CallBackSubscriber;
import com.welronia.base.toast.ToastUtil;
import com.welronia.klf.adapter.SecondHouseAdapter;
import com.welronia.klf.entry.SecondHouseBean;
import com.welronia.klf.modle.common.CommonWebViewActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 二手房客户列表
 */

public class SecondHouseFragment extends BaseFragment {
    @BindView(com.welronia.klf.R.id.second_house_recycler)
    RecyclerView secondHouseRecyclerView;
    /**
     * This R is the imported com.welronia.ClientCube.R, while the other ids in this file are
     * written out as com.welronia.klf.R.
     */
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    private SecondHouseAdapter houseAdapter;
    /**
     * Set by getInstance on the new fragment before it is returned.
     */
    private int type;
    private Map<String,String> fieldMap=new HashMap<>();
    private int pageNo=1;
    private int pageSize=10;

    /**
     * Use this factory rather than the constructor so that type is set.
     */
    public static SecondHouseFragment getInstance(int type) {
        SecondHouseFragment fragment =  new SecondHouseFragment();
        fragment.type=type;
        return fragment;
    }
    @Override
    protected int getLayoutId() {
        return com.welronia.klf.R.layout.fragment_second_house_customer;
    }

    @Override
    protected void initComponent() {
        EventBusFactory.getBus().register(this);
    }

    @Override
    protected void initView(View rootView) {
        // Creates the adapter before the first request, because both callbacks use it.
        initRecyclerView();
        getSecondHouseCustomer();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNo=1;
                getSecondHouseCustomer();
            }
        });
        refreshLayout.setEnableLoadMore(false);
    }
    private void getSecondHouseCustomer() {
        // The shared map is overwritten on each call, and queryConditions is sent with an empty
        // value on every request.
        fieldMap.put("pageNo",""+pageNo);
        fieldMap.put("pageSize",""+pageSize);
        fieldMap.put("queryConditions","");
        ApiEngine.instance().getSecondHouseCustomer(fieldMap).subscribe(new CallBackSubscriber<SecondHouseBean>() {
            @Override
            public void onSuccess(SecondHouseBean value) {
                refreshLayout.finishRefresh();
                // A null, missing or empty page clears the list only when it is page 1, and ends
                // load-more either way.
                if (value==null||value.dataList==null|| value.dataList.size()==0){
                    if (pageNo==1) houseAdapter.setNewData(null);
                    houseAdapter.loadMoreEnd();
                }else {
                    if (pageNo==1){
                        houseAdapter.setNewData(value.dataList);
                    }else {
                        // Later pages are appended, and load-more is re-armed for the next page.
                        houseAdapter.addData(value.dataList);
                        houseAdapter.loadMoreComplete();
                    }

                }
            }
            @Override
            public void onError(Throwable e) {
                refreshLayout.finishRefresh();
                // Steps back so the failed page is requested again next time; for example, a
                // failed page 4 leaves pageNo at 3.
                if (pageNo>1) pageNo--;
                houseAdapter.loadMoreComplete();
                ToastUtil.showInfo(mContext,e.getMessage());
                // Sets the empty-list placeholder again after the error toast is shown.
                houseAdapter.setEmptyView(com.welronia.klf.R.layout.item_house_source_empty);
            }
        });
    }


    private void initRecyclerView(){
        secondHouseRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        houseAdapter = new SecondHouseAdapter(com.welronia.klf.R.layout.second_house_customer_rl_item,getActivity());
        houseAdapter.bindToRecyclerView(secondHouseRecyclerView);
        houseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the tapped customer's detail page by id; for example, id 7 opens
                // customers/detail/7.
                SecondHouseBean.DataListBean bean = (SecondHouseBean.DataListBean) adapter.getData().get(position);
                if (bean!=null)
                    CommonWebViewActivity.startActivity(mContext,"customers/detail/"+bean.id);

            }
        });
        houseAdapter.setEmptyView(com.welronia.klf.R.layout.item_house_source_empty);
        houseAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Advances the cursor before fetching, and onError undoes this if the request
                // fails.
                pageNo++;
                getSecondHouseCustomer();
            }
        },secondHouseRecyclerView);
    }

    @Override
    public void onDestroyView() {
        // Matches the register call in initComponent.
        EventBusFactory.getBus().unregister(this);
        super.onDestroyView();
    }

    /**
     * Runs on the main thread because reloading updates the views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddCustomerSuccess(AppEvent event){
        if (event.type== AppEvent.Type.EVENT_ADD_CUSTOMER){
            pageNo=1;
            getSecondHouseCustomer();
        }
    }
}
