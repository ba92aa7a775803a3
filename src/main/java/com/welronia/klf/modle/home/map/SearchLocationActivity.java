/*
 * Lets the user type a place keyword, searches points of interest in the city whose code the
 * caller passed, lists the hits, and returns the tapped hit's coordinates to the caller. Text
 * changes from the input field are debounced before initQuery starts an asynchronous PoiSearch.
 * onPoiSearched then hands the new list to the adapter. Tapping a row puts a LatLng under "LATLNG"
 * in the result intent with RESULT_OK and closes the screen.
 */
package com.welronia.klf.modle.home.map;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.welronia.base.BaseActivity;
import com.welronia.base.utils.SoftInputUtils;
import com.welronia.klf.R;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SearchLocationActivity extends BaseActivity implements PoiSearch.OnPoiSearchListener {

    @BindView(R.id.search_result_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.search_et)
    EditText searchEt;

    /**
     * Default city code, replaced in initComponent by the "CITY_CODE" extra; if that extra is
     * absent, getStringExtra yields null.
     */
    private String cityCode = "0431";
    private List<PoiItem> poiItems = new ArrayList<>();
    private SearchResultAdapter adapter;
    /**
     * Request code startAction launches with; callers compare it in their onActivityResult.
     */
    private static int REQUEST_CODE = 1001;

    @OnClick(R.id.back_img)
    void onClickBack() {
        finish();
    }

    /**
     * Starts the screen for a result, so the caller's onActivityResult receives the chosen
     * coordinates; code becomes the city every search is limited to.
     */
    public static void startAction(Activity activity, String code) {
        Intent intent = new Intent(activity, SearchLocationActivity.class);
        intent.putExtra("CITY_CODE", code);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_location;
    }

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        cityCode = getIntent().getStringExtra("CITY_CODE");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SearchResultAdapter(R.layout.item_search_result, poiItems);
        adapter.bindToRecyclerView(recyclerView);
        // Shown while the adapter holds no data, such as before the first search or after a failed
        // one.
        adapter.setEmptyView(R.layout.search_location_empty_view);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's current data, which onPoiSearched replaces on
                // each search.
                PoiItem poiItem = (PoiItem) adapter.getData().get(position);
                LatLng latLng = new LatLng(poiItem.getLatLonPoint().getLatitude(),
                        poiItem.getLatLonPoint().getLongitude());
                Intent intent = new Intent();
                intent.putExtra("LATLNG", latLng);
                // The result is set before finish so it reaches the caller, and the keyboard is
                // hidden so it does not stay open over the caller's screen.
                setResult(Activity.RESULT_OK, intent);
                SoftInputUtils.hideSoftInput(SearchLocationActivity.this, searchEt);
                finish();
            }
        });

        // skip(1) drops the value textChanges emits on subscription, so no search runs for the
        // starting text; debounce waits for one second without typing, so typing "park" quickly
        // yields one search, not four, and observeOn moves delivery back to the main thread.
        RxTextView.textChanges(searchEt).skip(1)
                .debounce(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CharSequence>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CharSequence charSequence) {
                        initQuery(charSequence.toString());
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Asks for the first page of at most 15 items matching keyword in cityCode, with an empty
     * category string; each call creates a new PoiSearch with this activity as listener, so every
     * finished search reaches onPoiSearched.
     */
    public void initQuery(String keyword) {
        PoiSearch.Query query = new PoiSearch.Query(keyword, "", cityCode);
        query.setPageSize(15);
        query.setPageNum(1);
        PoiSearch poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);//设置数据返回的监听器
        poiSearch.searchPOIAsyn();//开始搜索
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int resultCode) {
        // Only result code 1000 takes the returned list; any other code empties the current list,
        // so the empty view appears once setNewData refreshes the adapter.
        if (resultCode == 1000) {
            poiItems = poiResult.getPois();
        } else {
            poiItems.clear();
        }
        adapter.setNewData(poiItems);
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    /**
     * Binds each PoiItem's title and snippet to the two text views of item_search_result.
     */
    class SearchResultAdapter extends BaseQuickAdapter<PoiItem, BaseViewHolder> {

        public SearchResultAdapter(int layoutResId, @Nullable List<PoiItem> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, PoiItem item) {
            helper.setText(R.id.place_title, item.getTitle())
                    .setText(R.id.place_detail, item.getSnippet());
        }
    }
}
