/*
 * Shows a vertical list of eight MarketingClientBean rows through MarketingClientAdapter. initView
 * builds the list only on its first call, guarded by flag.
 */
package com.welronia.klf.modle.home;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.welronia.base.BaseFragment;
import com.welronia.klf.R;
import com.welronia.klf.adapter.MarketingClientAdapter;
import com.welronia.klf.entry.MarketingClientBean;

import java.util.ArrayList;
import java.util.List;

public class MarketingClientFragment extends BaseFragment {

    @BindView(R.id.marketing_client_recycler)
    RecyclerView clientRecyclerView;

    private MarketingClientAdapter marketingClientAdapter;
    /**
     * Cleared on the first initView call; later initView calls on the same instance skip
     * initRecycler, so the list and adapter are set up once.
     */
    private boolean flag = true;

    public static MarketingClientFragment getInstance() {
        MarketingClientFragment fragment = new MarketingClientFragment();
        return fragment;
    }

    @Override
    protected void initComponent() {

    }

    @Override
    protected void initView(View rootView) {
        if (flag) {
            flag = false;
            initRecycler();
        }
    }

    private void initRecycler() {
        List<MarketingClientBean> beanList = new ArrayList<>();
        // The eight beans come from the no-argument constructor; nothing else is set on them.
        for (int i = 0; i < 8; i++) beanList.add(new MarketingClientBean());
        clientRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        marketingClientAdapter = new MarketingClientAdapter(R.layout.marketing_client_rl_item, beanList);
        // bindToRecyclerView also attaches the adapter to the list, so no separate setAdapter call
        // follows.
        marketingClientAdapter.bindToRecyclerView(clientRecyclerView);
    }


    @Override
    public int getLayoutId() {
        return R.layout.marketing_client_fragment;
    }


}
