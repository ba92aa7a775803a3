/*
 * Shows a win report screen with three tabbed pages in a ViewPager, and a header with the user's
 * photo and the client and house counts. Setup builds the tabs, loads the photo, then requests the
 * counts once. The success or failure callback of that request fills the two count views.
 * WinReportActivity_ViewBinding assigns the annotated views and routes the back button to
 * actionClick.
 */
package com.welronia.klf.modle.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.welronia.base.BaseTitleBarActivity;
import com.welronia.base.config.GlideApp;
import com.welronia.base.http.api.ApiEngine;
import com.welronia.base.http.callback.CallBackSubscriber;
import com.welronia.base.store.GlobalSPUtils;
import com.welronia.base.toast.ToastUtil;
import com.welronia.klf.R;
import com.welronia.klf.adapter.MyPagerAdapter;
import com.welronia.klf.entry.WinReportCountBean;
import com.welronia.klf.widget.CustomCircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 赢单报表
 */
public class WinReportActivity extends BaseTitleBarActivity {
    @BindView(R.id.sliding_layout)
    SlidingTabLayout slidingTabLayout;
    @BindView(R.id.vp)
    ViewPager vp;

    private MyPagerAdapter pagerAdapter;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private List<String> titleList = new ArrayList<>();

    @BindView(R.id.text_count_client)
    TextView clientCountTv;
    @BindView(R.id.text_count_house)
    TextView houseCountTv;
    @BindView(R.id.iv_user_photo)
    CustomCircleImageView photoIv;

    /**
     * Called through the binding class's debounced listener on iv_back. Only that id is handled,
     * so any other id does nothing.
     */
    @OnClick({R.id.iv_back})
    public void actionClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        setTitleBar(-1, R.string.home_icon_win, -1, R.drawable.icon_back, -1);
        // Loads the image address stored under "user_image". If loading fails, my_defaultimage is
        // shown instead.
        GlideApp
                .with(context)
                .load(GlobalSPUtils.getString("user_image"))
                .error(R.drawable.my_defaultimage)
                .into(photoIv);
        // Titles and fragments are added in matching order (shop, area, company), giving three
        // tabs whose pages each come from a separate DealReportFragment.getInstance() call.
        titleList.add(getResources().getString(R.string.win_report_shop));
        titleList.add(getResources().getString(R.string.win_report_area));
        titleList.add(getResources().getString(R.string.win_report_company));
        mFragments.add(DealReportFragment.getInstance());
        mFragments.add(DealReportFragment.getInstance());
        mFragments.add(DealReportFragment.getInstance());
        pagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        pagerAdapter.setData(mFragments, titleList);
        vp.setAdapter(pagerAdapter);
        // The tab layout reads its tabs from the pager's adapter, so the adapter has to be set
        // before this call.
        slidingTabLayout.setViewPager(vp);
        vp.setCurrentItem(0);

        getWinCount();
    }

    /**
     * 请求赢单数目
     */
    private void getWinCount() {
        ApiEngine.instance().getWinReportCount().subscribe(new CallBackSubscriber<WinReportCountBean>() {
            @Override
            public void onSuccess(WinReportCountBean value) {
                // A null result leaves both counts as the layout shows them. Numbers become text
                // by concatenation, so 12 becomes "12".
                if (value != null) {
                    clientCountTv.setText(value.customerCount + "");
                    houseCountTv.setText(value.houseCount + "");
                }
            }

            @Override
            public void onError(Throwable e) {
                // On failure the error message is toasted and both counts are reset to "0".
                ToastUtil.showInfo(context, e.getMessage());
                clientCountTv.setText("0");
                houseCountTv.setText("0");
            }
        });
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a Context that is not an
     * Activity.
     */
    public static void startActivity(Context context) {
        Intent i = new Intent(context, WinReportActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_win_report;
    }
}
