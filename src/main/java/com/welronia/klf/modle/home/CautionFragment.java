/*
 * Shows one caution list in a RecyclerView and chooses the row layout from a type number, 1 to 3,
 * set by getInstance. The type is stored both in a field and in the arguments Bundle. initRecycler
 * prefers the Bundle copy, which survives re-creation of the fragment while the field would reset
 * to 0. The list is filled with three blank CautionBean rows. initView builds the list only once
 * per instance, guarded by flag.
 */
package com.welronia.klf.modle.home;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.welronia.base.BaseFragment;
import com.welronia.klf.R;
import com.welronia.klf.adapter.CautionAdapter;
import com.welronia.klf.entry.CautionBean;

import java.util.ArrayList;
import java.util.List;

public class CautionFragment extends BaseFragment  {

    /**
     * These match the type numbers that CautionActivity passes to getInstance.
     */
    public final int CAUTION_HOUSE = 1;
    public final int CAUTION_CLIENT = 2;
    public final int CAUTION_PRIVATE = 3;

    private int type;
    private CautionAdapter cautionAdapter;

    @BindView(R.id.caution_recycler)
    RecyclerView cautionRecyclerView;

    /**
     * type is put into the arguments so that a fragment re-created by the system through the
     * no-argument constructor still knows its type.
     */
    public static CautionFragment getInstance(int type){
        CautionFragment cautionFragment = new CautionFragment();
        cautionFragment.type = type;
        Bundle args = new Bundle();
        args.putInt("type", type);
        cautionFragment.setArguments(args);
        return cautionFragment;
    }
    @Override
    public int getLayoutId() {
        return R.layout.caution_fragment;
    }

    @Override
    protected void initComponent() {
    }


    /**
     * Once this is false, later initView calls on the same instance skip rebuilding the adapter.
     */
    private boolean flag = true;

    @Override
    protected void initView(View rootView) {
        if(flag){
            flag = false;
            initRecycler();
        }
    }


    private void initRecycler() {
        List<CautionBean>  beanList = new ArrayList<>();
        for (int  i = 0; i < 3;  i++){
            beanList.add(new CautionBean());
        }

        cautionRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        if (getArguments() != null) {
            // getInt falls back to the field value when no "type" key is present.
            type = getArguments().getInt("type", type);
        }

        switch (type) {
            case CAUTION_HOUSE:
                cautionAdapter = new CautionAdapter(R.layout.caution_house_rl_item, beanList);
                break;
            case CAUTION_CLIENT:
                cautionAdapter = new CautionAdapter(R.layout.caution_client_rl_item, beanList);
                break;
            // Type 3 reuses the house row layout; only type 2 uses the client layout.
            case CAUTION_PRIVATE:
                cautionAdapter = new CautionAdapter(R.layout.caution_house_rl_item, beanList);
                break;
        }

        // Attaches the adapter to the list, which also sets it as the RecyclerView's adapter.
        cautionAdapter.bindToRecyclerView(cautionRecyclerView);
    }
}
