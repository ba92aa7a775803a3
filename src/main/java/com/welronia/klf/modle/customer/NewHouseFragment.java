/*
 * Shows the new-house customer list as pages of ten fetched with ApiEngine.getNewHouseCustomer and
 * fed into a NewHouseAdapter bound to the RecyclerView. pageNo is the shared cursor.
 * Pull-to-refresh and an EVENT_ADD_CUSTOMER bus event reset it to 1 and reload, the adapter's
 * load-more raises it, and a failed later page lowers it again. A page-1 result replaces the list,
 * a later page is appended, and an empty result ends load-more. The fragment registers with the
 * event bus in initComponent and unregisters in onDestroyView.
 */
package com.welronia.klf.modle.customer;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welronia.base.BaseFragment;
import com.welronia.base.event.AppEvent;
import com.welronia.base.event.EventBusFactory;
import com.welronia.base.http.api.ApiEngine;
import com.welronia.base.http.callback.CallBackSubscriber;
import com.welronia.base.toast.ToastUtil;
import com.welronia.klf.R;
import com.welronia.klf.adapter.NewHouseAdapter;
import com.welronia.klf.entry.NewHouseBean;
import com.welronia.klf.entry.NewHouseItem;
import com.welronia.klf.modle.common.CommonWebViewActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 新房客户列表
 */
public class NewHouseFragment extends BaseFragment {
    @BindView(R.id.new_house_recycler)
    RecyclerView newHouseRecyclerView;
    /**
     * The refresh layout's id is taken from com.welronia.ClientCube.R, while the recycler's id
     * comes from com.welronia.klf.R.
     */
    @BindView(com.welronia.ClientCube.R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    private NewHouseAdapter houseAdapter;
    /**
     * Reused for every request; each call overwrites pageNo and pageSize before sending.
     */
    private Map<String,String> fieldMap=new HashMap<>();
    /**
     * One-based index of the page most recently requested.
     */
    private int pageNo=1;
    private int pageSize=10;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_house_customer;
    }
    public static NewHouseFragment getInstance() {
        NewHouseFragment fragment =  new NewHouseFragment();
        return fragment;
    }
    @Override
    protected void initComponent() {
        EventBusFactory.getBus().register(this);
    }

    @Override
    protected void initView(View rootView) {
        // The adapter must exist before the first request, because both request callbacks use
        // houseAdapter.
        initRecyclerView();
        getCustomerList();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNo=1;
                getCustomerList();
            }
        });
        // Paging is driven by the adapter's load-more listener, not by the refresh layout's
        // footer.
        refreshLayout.setEnableLoadMore(false);
    }
    private void getCustomerList() {
        // Numbers are sent as decimal strings; for example, page 2 gives "2".
        fieldMap.put("pageNo",""+pageNo);
        fieldMap.put("pageSize",""+pageSize);
        ApiEngine.instance().getNewHouseCustomer(fieldMap).subscribe(new CallBackSubscriber<NewHouseBean>() {
            @Override
            public void onSuccess(NewHouseBean value) {
                refreshLayout.finishRefresh();
                // For null, missing or empty data, page 1 clears the list so the empty view shows,
                // and in every case load-more is ended.
                if (value==null||value.dataList==null|| value.dataList.size()==0){
                    if (pageNo==1){
                        houseAdapter.setNewData(null);
                    }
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
                // Rolls the cursor back so the next load-more asks for the same page again; for
                // example, a failed page 3 leaves pageNo at 2, and the next scroll requests 3.
                if (pageNo>1){
                    pageNo--;
                }
                houseAdapter.loadMoreComplete();
                ToastUtil.showInfo(mContext,e.getMessage());
                super.onError(e);
            }
        });
    }

    private void initRecyclerView(){
        newHouseRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        houseAdapter = new NewHouseAdapter(R.layout.new_house_customer_rl_item,getActivity());
        houseAdapter.bindToRecyclerView(newHouseRecyclerView);
        houseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                NewHouseItem bean = (NewHouseItem) adapter.getData().get(position);
                // Opens the tapped customer's detail page by id; for example, id 42 opens
                // customers/detail/42.
                if (bean!=null)
                    CommonWebViewActivity.startActivity(mContext,"customers/detail/"+bean.id);
            }
        });
        houseAdapter.setEmptyView(R.layout.item_house_source_empty);
        // Fires when the list scrolls to its end, and requests the next page after raising pageNo
        // by one.
        houseAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                pageNo++;
                getCustomerList();
            }
        },newHouseRecyclerView);
    }

    @Override
    public void onDestroyView() {
        // Matches the registration in initComponent, so no add-customer event reaches the fragment
        // after its views are gone.
        EventBusFactory.getBus().unregister(this);
        super.onDestroyView();
    }

    /**
     * Delivered on the main thread because the reload updates views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddCustomerSuccess(AppEvent event){
        if (event.type== AppEvent.Type.EVENT_ADD_CUSTOMER){
            pageNo=1;
            getCustomerList();
        }
    }
}
