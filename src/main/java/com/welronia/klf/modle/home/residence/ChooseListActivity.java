/*
 * Searches buildings by name as the user types and returns the tapped one to the caller. Text
 * changes, debounced by one second, call fetchFocusHouseList, which refills arrayList with the
 * server's results and hands it to the adapter. Tapping a row hides the keyboard and finishes with
 * result code 0 plus "name" and "id" extras, the keys ChooseBuildingActivity.onActivityResult
 * reads. The search subscription is kept in searchDisposable and disposed in onDestroy.
 */
package com.welronia.klf.modle.home.residence;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.welronia.base.BaseTitleBarActivity;
import com.welronia.base.http.api.ApiEngine;
import com.welronia.base.http.callback.CallBackSubscriber;
import com.welronia.base.utils.L;
import com.welronia.klf.R;
import com.welronia.klf.entry.ChooseListBean;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ChooseListActivity extends BaseTitleBarActivity {
    @BindView(R.id.et_focus_search)
    EditText etFocusSearch;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Backing list for the adapter; each successful search clears and refills it.
     */
    private List<ChooseListBean> arrayList = new ArrayList<>();
    private ChooseListAdapter adapter;
    /**
     * Kept so onDestroy can dispose the text-change stream and stop a pending debounced search
     * from firing after the screen is gone.
     */
    private Disposable searchDisposable;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_list;
    }

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        setTitleLeft("", getResources().getDrawable(R.drawable.icon_back));
        setTitleText(getResources().getString(R.string.residence_choose_title));
        setTitleBarColor(R.color.colorOneTitleText, Color.parseColor("#273447"), Color.parseColor("#2dcab7"));
        setTitleBarBgColor(Color.parseColor("#ffffff"));
        setTvLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard opened by the search field before leaving; finishing without
                // setResult hands back result code 0 with null data, which the caller skips on its
                // null check.
                hideInput();
                finish();
            }
        });

        // A search fires once typing pauses for one second. textChanges emits the current text on
        // subscribe, and skip(1) drops that first value before debounce so opening the screen does not
        // search for empty text. observeOn returns to the main thread because debounce emits on a
        // background scheduler and the result updates views.
        RxTextView.textChanges(etFocusSearch)
                .skip(1)// 跳过一次输入
                .debounce(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CharSequence>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Saves the handle as soon as the subscription starts, before any text
                        // arrives.
                        searchDisposable = d;
                    }

                    @Override
                    public void onNext(CharSequence charSequence) {
                        // Each debounced value triggers a request, including empty text when the
                        // field is cleared.
                        fetchFocusHouseList(charSequence.toString());
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                    }
                });

        // The adapter wraps arrayList, so fetchFocusHouseList can refill that same list.
        adapter = new ChooseListAdapter(R.layout.activity_choose_list_item, arrayList);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter.bindToRecyclerView(recyclerView);
    }

    private void fetchFocusHouseList(String s) {
        ApiEngine.instance().getChooseSearch(s).subscribe(new CallBackSubscriber<List<ChooseListBean>>() {
            @Override
            public void onSuccess(List<ChooseListBean> value) {
                // A null response leaves the previous results on screen.
                if (value != null) {
                    L.d("---","va---"+new Gson().toJson(value));
                    // Clear then addAll keeps the same list object the adapter was built with;
                    // setNewData then redraws the rows.
                    arrayList.clear();
                    arrayList.addAll(value);
                    adapter.setNewData(arrayList);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    @Override
    protected void onDestroy() {
        if (searchDisposable != null) {
            // Disposing stops the debounce timer and the text listener on the EditText.
            searchDisposable.dispose();
        }
        super.onDestroy();
    }

    class ChooseListAdapter extends BaseQuickAdapter<ChooseListBean, BaseViewHolder> {

        public ChooseListAdapter(int layoutResId, @Nullable List<ChooseListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final ChooseListBean item) {
            // The click listener is set on the row layout at every bind, replacing the previous
            // one, so a recycled row always returns its current item.
            helper.setText(R.id.chooset_list_name, item.getName());
            LinearLayout linearLayout = (LinearLayout) helper.getView(R.id.choose_list_it);
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideInput();
                    Intent intent = new Intent(context, ChooseBuildingActivity.class);
                    // Keys "name" and "id" and result code 0 must match what
                    // ChooseBuildingActivity.onActivityResult checks and reads.
                    intent.putExtra("name", item.getName());
                    intent.putExtra("id", item.getId());
                    setResult(0, intent);
                    finish();
                }
            });

        }
    }
}
