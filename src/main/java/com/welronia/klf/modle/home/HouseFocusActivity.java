/*
 * Shows a list of followed houses under a styled title bar with a back arrow and right-side text.
 * initComponent configures the title bar and then calls initData. initData fills a RecyclerView
 * with ten blank HouseFocusBean rows through HouseFocusAdapter. Two bound text buttons reach
 * actionClick, whose switch has only a default branch that returns.
 */
package com.welronia.klf.modle.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.welronia.base.BaseTitleBarActivity;
import com.welronia.klf.R;
import com.welronia.klf.adapter.HouseFocusAdapter;
import com.welronia.klf.entry.HouseFocusBean;

import java.util.ArrayList;
import java.util.List;

public class HouseFocusActivity extends BaseTitleBarActivity {

    @BindView(R.id.focus_house_recycler)
    RecyclerView houseRecyclerView;

    HouseFocusAdapter houseFocusAdapter;
    @Override
    protected void initComponent(Bundle savedInstanceState) {

        // The title bar is set up before initData. The left-side click handler set below closes
        // the screen.
        setTitleLeft("", getResources().getDrawable(R.drawable.icon_back));
        setTitleText(getResources().getString(R.string.home_icon_focus));
        setTitleRight(getResources().getString(R.string.focus_house_request), null);
        setTitleBarColor(R.color.colorOneTitleText, Color.parseColor("#273447"), Color.parseColor("#2dcab7"));
        setTitleBarBgColor(Color.parseColor("#ffffff"));
        setTvLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        initData();
    }

    /**
     * Passes the click on to the base class handling unchanged.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    private void initData() {

        List<HouseFocusBean> dataList = new ArrayList<>();
        // Ten placeholder beans are added, so the empty view set below does not show at start.
        for (int  i = 0; i < 10;  i++){
            dataList.add(new HouseFocusBean());
        }


        houseFocusAdapter = new HouseFocusAdapter(R.layout.house_focus_rv_item,dataList);
        // The layout manager is set before the adapter is bound to the list.
        houseRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        houseFocusAdapter.bindToRecyclerView(houseRecyclerView);
        houseFocusAdapter.setEmptyView(R.layout.item_house_source_empty);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_house_focus;
    }


    /**
     * NEW_TASK lets this screen be started from a non-Activity context.
     */
    public static void startActivity(Context  context) {
        Intent  intent = new Intent(context, HouseFocusActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Both ids land in the default branch and return without any action.
     */
    @OnClick({R.id.text_focus_house, R.id.text_house_vote})
    public void actionClick(View view) {
        switch (view.getId()) {
            default:
                return;
        }

    }
}
