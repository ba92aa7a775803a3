/*
 * Lets the user pick up to three buildings to settle in and submit them. The starting names come
 * from the launching intent's "list" extra and fill stringsList, which the adapter shows and whose
 * size drives the "n/3" counter. The check button opens ChooseListActivity for a result, and
 * onActivityResult appends the returned name and id together, turning away a name already present.
 * Commit joins the picked ids with commas, posts them, and on code "1" finishes with result code
 * 0.
 */
package com.welronia.klf.modle.home.residence;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welronia.base.BaseTitleBarActivity;
import com.welronia.base.http.api.ApiEngine;
import com.welronia.base.http.callback.CallBackSubscriber;
import com.welronia.base.toast.ToastUtil;
import com.welronia.base.utils.L;
import com.welronia.klf.R;
import com.welronia.klf.entry.ChooseListBean;
import com.welronia.klf.entry.NullEntity;

import java.util.ArrayList;
import java.util.List;

public class ChooseBuildingActivity extends BaseTitleBarActivity {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.choose_building_number)
    TextView chooseBuildingNumber;
    private ChooseBuildingAdapter adapter;
    /**
     * Display names for the rows, both those passed in and those picked here; its size is the
     * count checked against the limit of three.
     */
    private List<String> stringsList = new ArrayList<>();
    /**
     * Holds only ids picked on this screen, since names from the intent arrive without ids, so
     * after startup it can be shorter than stringsList.
     */
    private List<String> stringsListId = new ArrayList<>();
    private ChooseListBean bean;

    @Override
    protected int getLayoutId() {

        return R.layout.activity_choose_building;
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
                // Returns with result code 0, the same code used after a successful commit.
                Intent intent = new Intent(context, ResidenceActivity.class);
                setResult(0, intent);
                finish();
            }
        });

    }

    @OnClick({R.id.personal_commit, R.id.choose_building_check})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.choose_building_check:
                // The cap counts every name shown, including those from the intent; at three the
                // picker is not opened and a toast explains the limit.
                if (stringsList.size() < 3) {
                    Intent intent = new Intent(context, ChooseListActivity.class);
                    startActivityForResult(intent, 0);
                } else {
                    ToastUtil.showInfo(this, "最多只能入驻3个楼盘，请先撤离楼盘");
                }
                break;
            case R.id.personal_commit:
                // Commit is refused whenever no id was picked on this screen, even if names came
                // in with the intent.
                if (stringsList.size() > 0 && stringsListId.size() == 0 || stringsListId.size() == 0) {
                    ToastUtil.showInfo(this, "请添加入驻楼盘");
                } else {
                    StringBuffer stringBuffer = new StringBuffer();
                    // Builds a comma list without a trailing comma: ids "12" and "7" give "12,7",
                    // and a single id gives just that id.
                    for (int i = 0; i < stringsListId.size(); i++) {
                        if (i == stringsListId.size() - 1) {
                            stringBuffer.append(stringsListId.get(i));

                        } else {
                            stringBuffer.append(stringsListId.get(i) + ",");
                        }
                    }
                    final String id = String.valueOf(stringBuffer);
                    L.d("---","id--"+id);
                    ApiEngine.instance().getChooseBuildingCommit(id).subscribe(new CallBackSubscriber<NullEntity>() {
                        @Override
                        public void onSuccess(NullEntity value) {
                            ToastUtil.showInfo(context,value.info);
                            // Only code "1" counts as success; any other code shows the server
                            // message and leaves the screen open.
                            if (value.code.equals("1")){
                                Intent intent = new Intent(context, ResidenceActivity.class);
                                setResult(0, intent);
                                finish();
                            }

                        }
                    });
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 is the picker started above. ChooseListActivity replies with result code
        // 0, which is also Activity.RESULT_CANCELED and what system back yields with null data,
        // hence the data and name null checks.
        if (requestCode == 0 && resultCode == 0) {
            if (data != null) {
                if (data.getStringExtra("name") != null) {
                    // Duplicates are found by exact name match only; the first match returns
                    // before anything is added.
                    for (int i = 0; i < stringsList.size(); i++) {
                        if (stringsList.get(i).equals(data.getStringExtra("name"))) {
                            ToastUtil.showInfo(context, "当前楼盘已存在，请重新添加");
                            return;
                        }
                    }

                    // Id and name are appended together so both lists grow in step; then the
                    // counter and the list are redrawn.
                    stringsListId.add(data.getStringExtra("id"));
                    stringsList.add(data.getStringExtra("name"));
                    chooseBuildingNumber.setText(stringsList.size()+ "/3");
                    adapter.notifyDataSetChanged();
                }
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // The launching intent must carry a "list" string ArrayList extra; without it addAll
        // receives null and throws.
        stringsList.addAll(getIntent().getStringArrayListExtra("list"));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is given stringsList itself, so later additions only need
        // notifyDataSetChanged.
        adapter = new ChooseBuildingAdapter(R.layout.activity_choose_building_item, stringsList);
        recyclerView.setAdapter(adapter);
        chooseBuildingNumber.setText(stringsList.size()+ "/3");

    }

    /**
     * Shows each building name as one row bound to R.id.name.
     */
    class ChooseBuildingAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public ChooseBuildingAdapter(int layoutResId, @Nullable List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.name, item);
        }
    }
}
