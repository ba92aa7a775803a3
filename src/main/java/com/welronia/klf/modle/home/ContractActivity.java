/*
 * Shows a screen with a vertical list of contract rows. After the base class supplies the layout
 * from getLayoutId and binds the view fields, initComponent sets the title bar, hides the filter
 * view and fills the list through a ContractAdapter. The static startActivity opens the screen
 * from any Context.
 */
package com.welronia.klf.modle.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.welronia.base.BaseTitleBarActivity;
import com.welronia.klf.R;
import com.welronia.klf.adapter.ContractAdapter;
import com.welronia.klf.entry.ContractBean;
import com.welronia.klf.widget.FilterTextView;

import java.util.ArrayList;
import java.util.List;

public class ContractActivity extends BaseTitleBarActivity {
    private ContractAdapter contractAdapter;

    @BindView(R.id.filter_tv4)
    FilterTextView filterTextView;
    @BindView(R.id.contract_recycler)
    RecyclerView contractRecylerView;

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        setTitleBar(-1, R.string.home_icon_contract, -1, R.drawable.icon_back, -1);
        // GONE removes the filter view from the layout entirely, so it takes no space above the
        // list.
        filterTextView.setVisibility(View.GONE);
        initRecyclerView();
    }

    private void initRecyclerView() {
        List<ContractBean> contractBeanList = new ArrayList<>();
        // Adds six default-constructed beans, so the list always shows exactly six rows, whatever
        // the beans hold.
        for (int i = 0; i < 6; i++) {
            contractBeanList.add(new ContractBean());
        }
        contractRecylerView.setLayoutManager(new LinearLayoutManager(this));
        contractAdapter = new ContractAdapter(R.layout.contract_rl_item, contractBeanList);
        contractAdapter.bindToRecyclerView(contractRecylerView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_contract;
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, ContractActivity.class);
        // The new-task flag lets callers pass a non-Activity Context such as the Application,
        // which Android otherwise rejects when starting an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
