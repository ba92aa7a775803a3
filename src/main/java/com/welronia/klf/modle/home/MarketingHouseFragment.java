/*
 * Shows a filter bar of four FilterTextView labels above a vertical list of ten MarkingHouseBean
 * rows. On the first initView call it sets the label texts and then builds the list. flag stops
 * both steps from repeating on later calls for the same instance.
 */
package com.welronia.klf.modle.home;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.welronia.base.BaseFragment;
import com.welronia.klf.R;
import com.welronia.klf.adapter.MarkingHouseAdapter;
import com.welronia.klf.entry.MarkingHouseBean;
import com.welronia.klf.widget.FilterTextView;

import java.util.ArrayList;
import java.util.List;

public class MarketingHouseFragment extends BaseFragment {

    @BindView(R.id.filter_tv1)
    FilterTextView filterTextView1;
    @BindView(R.id.filter_tv2)
    FilterTextView filterTextView2;
    @BindView(R.id.filter_tv3)
    FilterTextView filterTextView3;
    @BindView(R.id.filter_tv4)
    FilterTextView filterTextView4;
    @BindView(R.id.marking_house_recycler)
    RecyclerView houseRecyclerView;


    private MarkingHouseAdapter houseAdapter;
    /**
     * True until the first initView call. The bound views must already be set by then, because
     * both helpers use them.
     */
    private boolean flag = true;

    public static MarketingHouseFragment getInstance() {
        MarketingHouseFragment fragment = new MarketingHouseFragment();
        return fragment;
    }

    @Override
    protected void initComponent() {

    }

    @Override
    protected void initView(View rootView) {
        if (flag) {
            flag = false;
            ModifyText();
            initRecycler();
        }
    }

    private void initRecycler() {
        List<MarkingHouseBean> houseBeanList = new ArrayList<>();
        // Ten beans from the no-argument constructor fill the list; nothing else is set on them.
        for (int i = 0; i < 10; i++) houseBeanList.add(new MarkingHouseBean());
        houseRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        houseAdapter = new MarkingHouseAdapter(R.layout.marking_house_rl_item, houseBeanList);
        houseAdapter.bindToRecyclerView(houseRecyclerView);
    }

    private void ModifyText() {
        // The labels are set in code in order tv1 to tv4: location, unit price, layout and area.
        filterTextView1.setText("位置");
        filterTextView2.setText("单价");
        filterTextView3.setText("户型");
        filterTextView4.setText("面积");
    }


    @Override
    public int getLayoutId() {
        return R.layout.marking_house_fragment;
    }
}
