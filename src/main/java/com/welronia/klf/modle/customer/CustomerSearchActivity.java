/*
 * Searches customers of either the second-hand or the new-house type, chosen by houseType, and
 * lists the matches so that each one opens a customer detail web page. doPWItemClick and
 * changePWItemTitle drive the type-selection popup. doSearch dispatches on houseType to
 * doUsedSearch or doSearchNew, and each success callback passes the list to parseUsed or parseNew.
 * Those methods build a fresh adapter over secData or newHouseData and bind it to the shared
 * mSearchHouseRl, so the search that finishes last owns the list. Both request paths share
 * fieldMap, and each sends pageNo 1 and pageSize 10, since this class never changes either value.
 */
package com.welronia.klf.modle.customer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welronia.base.http.api.ApiEngine;
import com.welronia.base.http.callback.CallBackSubscriber;
import com.welronia.base.toast.ToastUtil;
import com.welronia.klf.R;
import com.welronia.klf.adapter.CommonBaseQuickAdapter;
import com.welronia.klf.entry.NewHouseBean;
import com.welronia.klf.entry.NewHouseItem;
import com.welronia.klf.entry.SecondHouseBean;
import com.welronia.klf.modle.common.BaseSearchActivity;
import com.welronia.klf.modle.common.CommonWebViewActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomerSearchActivity extends BaseSearchActivity {
    /**
     * Query parameters reused across searches; each search overwrites the same three keys.
     */
    private Map<String, String> fieldMap = new HashMap<>();
    private int pageNo = 1;
    private int pageSize = 10;
    private List<SecondHouseBean.DataListBean> secData = new ArrayList<>();
    private List<NewHouseItem> newHouseData = new ArrayList<>();
    /**
     * The adapters are replaced on every successful search rather than updated in place.
     */
    protected CommonBaseQuickAdapter<SecondHouseBean.DataListBean, BaseViewHolder> mSecondResultAdapter;
    protected CommonBaseQuickAdapter<NewHouseItem, BaseViewHolder> mNewResultAdapter;
    @Override
    protected void doSearchResultItemClick(ItemInfo info) {

    }

    @Override
    protected void doPWItemClick(int id) {
        // Only the first two popup entries change the type; any other id leaves houseType and the
        // label unchanged.
        switch (id) {
            case R.id.titel_1:
                houseType = "used_house";
                mSearchHouseTypeSelect.setText("买二手房");
                break;
            case R.id.titel_2:
                houseType = "new_house";
                mSearchHouseTypeSelect.setText("买新房");

                break;
            default:
                break;
        }
    }

    @Override
    protected void changePWItemTitle(View v) {
        // Only the first two entries are made visible and clickable; titel_3 is looked up only as
        // a possible preselection target.
        TextView title1 = (TextView) v.findViewById(R.id.titel_1);
        title1.setVisibility(View.VISIBLE);
        title1.setText("买二手房");
        title1.setOnClickListener(this);

        TextView title2 = (TextView) v.findViewById(R.id.titel_2);
        title2.setVisibility(View.VISIBLE);
        title2.setText("买新房");
        title2.setOnClickListener(this);

        TextView title3 = (TextView) v.findViewById(R.id.titel_3);

        // Preselects the entry that matches houseType by calling onClick directly: "new_house"
        // picks titel_2, "special_house" picks titel_3, and anything else picks titel_1, including
        // null, because the literal is the receiver of equalsIgnoreCase.
        onClick("special_house".equalsIgnoreCase(houseType) ? title3 : "new_house".equalsIgnoreCase(houseType) ? title2 : title1);
    }

    @Override
    protected void doSearch(String value) {
        // Any houseType other than these two runs no search, and a null houseType simply falls
        // through.
        if ("used_house".equalsIgnoreCase(houseType)){
            doUsedSearch(value, houseType);
        }else if ("new_house".equalsIgnoreCase(houseType)){
            doSearchNew(value, houseType);
        }
    }

    private void parseUsed(final List<SecondHouseBean.DataListBean> data) {
        // The response is copied into secData rather than the response list itself being kept.
        secData.clear();
        secData.addAll(data);
        // A new adapter bound to the same RecyclerView replaces whichever adapter showed the
        // previous results.
        mSecondResultAdapter = createSecodSearchResultAdapter(R.layout.search_history_item, secData);
        mSecondResultAdapter.bindToRecyclerView(mSearchHouseRl);
        mSecondResultAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item comes from the adapter's data, which is secData; id 42, for example,
                // opens "customers/detail/42".
                SecondHouseBean.DataListBean bean = (SecondHouseBean.DataListBean) adapter.getData().get(position);
                if (bean != null){
                    CommonWebViewActivity.startActivity(context, "customers/detail/"+ bean.id);
                }
            }
        });
    }
    private void parseNew(final List<NewHouseItem> data) {
        newHouseData.clear();
        newHouseData.addAll(data);
        mNewResultAdapter = createSearchResultAdapter2(R.layout.search_history_item, newHouseData);
        mNewResultAdapter.bindToRecyclerView(mSearchHouseRl);
        mNewResultAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                NewHouseItem bean = (NewHouseItem) adapter.getData().get(position);
                if (bean != null){
                    CommonWebViewActivity.startActivity(context, "customers/detail/"+ bean.id);
                }
            }
        });
    }

    private void doSearchNew(String value, String houseType) {
        // The map holds strings, so the numbers are concatenated onto "", for example "1" and
        // "10".
        fieldMap.put("pageNo", "" + pageNo);
        fieldMap.put("pageSize", "" + pageSize);
        fieldMap.put("queryConditions", value);

        ApiEngine.instance().getNewHouseCustomer(fieldMap).subscribe(new CallBackSubscriber<NewHouseBean>() {
            @Override
            public void onSuccess(NewHouseBean value) {
                // An empty result is shown too, so no earlier result stays on screen.
                if (value != null && value.dataList != null){
                    CustomerSearchActivity.this.parseNew(value.dataList);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Error handling is left to CallBackSubscriber's default, unlike doUsedSearch,
                // which shows a toast.
                super.onError(e);
            }
        });

    }

    private void doUsedSearch(String value, String houseType) {
        fieldMap.put("pageNo", "" + pageNo);
        fieldMap.put("pageSize", "" + pageSize);
        fieldMap.put("queryConditions", value);

        ApiEngine.instance().getSecondHouseCustomer(fieldMap).subscribe(new CallBackSubscriber<SecondHouseBean>() {
            @Override
            public void onSuccess(SecondHouseBean value) {
                // A null body or list leaves the previous results on screen, while an empty list
                // replaces them with nothing.
                if (value != null && value.dataList != null){
                    parseUsed(value.dataList);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Shows the exception message as a toast instead of running the subscriber's
                // default error handling.
                ToastUtil.showInfo(context, e.getMessage());
            }
        });

    }

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        // Both settings happen before the base initComponent runs, so the base setup already sees
        // history storage turned off.
        isStoreHistoryData = false;
        historyLayout.setVisibility(View.GONE);
        super.initComponent(savedInstanceState);
    }

    public static void startActivity(Context context, String type){
        Intent intent = new Intent(context, CustomerSearchActivity.class);
        // The type goes under "house_type_key"; CustomerResourceFragment passes values such as
        // "used_house" or "new_house".
        intent.putExtra("house_type_key", type);
        // NEW_TASK lets callers start this screen from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private CommonBaseQuickAdapter<SecondHouseBean.DataListBean, BaseViewHolder> createSecodSearchResultAdapter(int layoutId,
                                                                             List<SecondHouseBean.DataListBean> data) {

        return new CommonBaseQuickAdapter<SecondHouseBean.DataListBean, BaseViewHolder>(layoutId, data) {
            @Override
            protected void convert(final BaseViewHolder helper, SecondHouseBean.DataListBean item) {
                helper.setText(R.id.house_name, item.name);
                helper.setVisible(R.id.search_history_delete, false);
                // houseType is read each time a row binds, not when the search ran, so a type
                // change in the popup affects rows that rebind later.
                if ("used_house".equalsIgnoreCase(houseType)){
                    helper.setVisible(R.id.search_num, true);
                }else {
                    helper.setVisible(R.id.search_num, false);
                }
            }
        };
    }
    private CommonBaseQuickAdapter<NewHouseItem, BaseViewHolder> createSearchResultAdapter2(int layoutId,
                                                                                              List<NewHouseItem> data) {

        return new CommonBaseQuickAdapter<NewHouseItem, BaseViewHolder>(layoutId, data) {
            @Override
            protected void convert(final BaseViewHolder helper, NewHouseItem item) {
                helper.setText(R.id.house_name, item.name);
                helper.setVisible(R.id.search_history_delete, false);
                // This follows the same rule as the second-hand adapter: search_num shows only
                // while houseType is "used_house".
                if ("used_house".equalsIgnoreCase(houseType)){
                    helper.setVisible(R.id.search_num, true);
                }else {
                    helper.setVisible(R.id.search_num, false);
                }
            }
        };
    }
}
