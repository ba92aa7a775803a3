/*
 * Searches houses by name, either used or new, depending on the houseType the base search screen
 * holds. doSearch sends the request that matches the type. The response is turned into ItemInfo
 * rows in the shared data list and pushed to mSearchResultAdapter. Tapping a row opens either the
 * used-house chooser or a web page built from the row's stored building id. The type popup maps
 * its three rows to the houseType strings and picks one on open.
 */
package com.welronia.klf.modle.common;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welronia.base.http.api.ApiEngine;
import com.welronia.base.http.callback.CallBackSubscriber;
import com.welronia.klf.R;
import com.welronia.klf.entry.SearchNewResultEntry;
import com.welronia.klf.entry.SearchUsedResultEntry;
import com.welronia.klf.modle.customer.ChooseSecondHouseActivity;

import java.util.List;

public class SearchHouseActivity extends BaseSearchActivity {
    public static void startActivity(Context context, String houseType) {
        context.startActivity(buildIntent(context, houseType, SearchHouseActivity.class));
    }

    public static void startActivityForResult(Activity context, String houseType, int code) {
        context.startActivityForResult(buildIntent(context, houseType, SearchHouseActivity.class), code);
    }

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        // Set before the base initComponent runs, so the flag is already true during that call.
        isStoreHistoryData = true;
        super.initComponent(savedInstanceState);
    }

    @Override
    protected void doSearch(String value) {
        // Only these two types send a request; "special_house" and any other value do nothing.
        if ("used_house".equalsIgnoreCase(houseType)) {
            doUsedSearch(value, houseType);
        } else if ("new_house".equalsIgnoreCase(houseType)) {
            doSearchNew(value, houseType);
        }
    }

    private void parseUsed(List<SearchUsedResultEntry.val> data) {
        // Clears the shared list first, so a null or empty response leaves the results empty
        // instead of stale.
        this.data.clear();
        for (int i = 0; data != null && i < data.size(); i++) {
            // Stores the total count as the row's second field, while parseNew stores the building
            // id there.
            this.data.add(new ItemInfo(data.get(i).houseName, "" + data.get(i).totalNum));
        }
        mSearchResultAdapter.updateData(this.data);
    }

    private void parseNew(List<SearchNewResultEntry.val> data) {
        this.data.clear();
        for (int i = 0; data != null && i < data.size(); i++) {
            // This building id is later appended to WebUrl.NEW_HOUSE_DETAIL, e.g. 57 gives
            // "newHouseDetail/57".
            this.data.add(new ItemInfo(data.get(i).houseName, "" + data.get(i).buildingId));
        }
        mSearchResultAdapter.updateData(this.data);
    }

    private void doSearchNew(String houseName, String houseType) {
        // Remembers the query sent, before the response comes back.
        currentSearchStr = houseName;
        ApiEngine.instance().doSearchNewHouse(houseName, IdentityVal.houseTypeTranslate(houseType)).subscribe(new CallBackSubscriber<SearchNewResultEntry>() {
            @Override
            public void onSuccess(SearchNewResultEntry value) {
                dismissProgress();
                hideSearchHistory();
                parseNew(value.msg);
            }

            @Override
            public void onError(Throwable e) {
                // On failure the progress and history are hidden, but the previous results stay in
                // the list.
                super.onError(e);
                hideSearchHistory();
                dismissProgress();
            }
        });
    }

    private void doUsedSearch(String houseName, String houseType) {
        currentSearchStr = houseName;
        ApiEngine.instance().doUsedSearch(houseName, IdentityVal.houseTypeTranslate(houseType)).subscribe(new CallBackSubscriber<SearchUsedResultEntry>() {
            @Override
            public void onSuccess(SearchUsedResultEntry value) {
                dismissProgress();
                hideSearchHistory();
                parseUsed(value.msg);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                hideSearchHistory();
                dismissProgress();
            }
        });
    }

    @Override
    protected void doSearchResultItemClick(ItemInfo info) {
        if ("used_house".equalsIgnoreCase(houseType)) {
            ChooseSecondHouseActivity.startActivity(this, false, info.houseName);
        } else if ("new_house".equalsIgnoreCase(houseType)) {
            // info.ext holds the building id set by parseNew.
            CommonWebViewActivity.startActivity(this, WebUrl.NEW_HOUSE_DETAIL + info.ext);
        }
    }

    @Override
    protected void doPWItemClick(int id) {
        switch (id) {
            // Each popup row sets houseType and the label together, so the two always match.
            case R.id.titel_1:
                houseType = "used_house";
                mSearchHouseTypeSelect.setText(R.string.used_house);
                break;
            case R.id.titel_2:
                houseType = "new_house";
                mSearchHouseTypeSelect.setText(R.string.new_house);
                break;
            case R.id.titel_3:
                houseType = "special_house";
                mSearchHouseTypeSelect.setText(R.string.special_house);
                break;
        }
    }

    @Override
    protected void changePWItemTitle(View layout) {
        TextView title1 = layout.findViewById(R.id.titel_1);
        title1.setVisibility(View.VISIBLE);
        title1.setText(R.string.used_house);
        title1.setOnClickListener(this);
        TextView title2 = layout.findViewById(R.id.titel_2);
        title2.setVisibility(View.VISIBLE);
        title2.setText(R.string.new_house);
        title2.setOnClickListener(this);
        TextView title3 = layout.findViewById(R.id.titel_3);
        TextView defaultView;
        if ("special_house".equalsIgnoreCase(houseType)) {
            defaultView = title3;
        } else if ("new_house".equalsIgnoreCase(houseType)) {
            defaultView = title2;
        } else {
            defaultView = title1;
        }
        // Applies the current type by passing its row to onClick as if the user had tapped it,
        // falling back to the used-house row for any other type.
        onClick(defaultView);
    }
}
