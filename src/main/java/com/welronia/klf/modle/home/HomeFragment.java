/*
 * Builds the home screen: a scroll view with a fading title bar, a banner, two icon menus and
 * three short lists (memos, business reports, early warnings), wrapped in a pull-to-refresh
 * layout. onViewCreated wires scroll and refresh listeners, fills the menus and adapters, then
 * starts the network requests; each success callback stops the refresh spinner and re-enables
 * pull-to-refresh. The isBelongShop flag, read once from stored preferences, decides whether
 * report data is loaded and whether report screens can be opened. The fragment registers on the
 * event bus in initComponent and unregisters in onDestroy, so an added memo elsewhere reloads the
 * memo list here.
 */
package com.welronia.klf.modle.home;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.welronia.base.BaseFragment;
import com.welronia.base.CommomDialog;
import com.welronia.base.callback.IExtCallBack;
import com.welronia.base.event.AppEvent;
import com.welronia.base.event.EventBusFactory;
import com.welronia.base.http.api.ApiEngine;
import com.welronia.base.http.callback.CallBackSubscriber;
import com.welronia.base.store.GlobalSPUtils;
import com.welronia.base.toast.ToastUtil;
import com.welronia.base.utils.DisplayUtils;
import com.welronia.base.utils.L;
import com.welronia.base.utils.StatisticHelper;
import com.welronia.base.utils.StatusBarUtil;
import com.welronia.klf.R;
import com.welronia.klf.adapter.EarlyWarningAdapter;
import com.welronia.klf.adapter.HomeCalenderAdapter;
import com.welronia.klf.entry.BattleReportList;
import com.welronia.klf.entry.EarlyWarningBean;
import com.welronia.klf.entry.EarlyWarningData;
import com.welronia.klf.entry.HomeCalenderBean;
import com.welronia.klf.entry.HomePageBannerEntry;
import com.welronia.klf.entry.NullEntity;
import com.welronia.klf.modle.account.PersonalMsgActivity;
import com.welronia.klf.modle.common.SearchHouseActivity;
import com.welronia.klf.modle.home.appointmentlook.AppointmentActivity;
import com.welronia.klf.modle.home.battlereport.BattleReportActivity;
import com.welronia.klf.modle.home.battlereport.BusinessReportActivity;
import com.welronia.klf.modle.home.battlereport.BusinessReportAdapter;
import com.welronia.klf.modle.home.BusinessHomeActivity;
import com.welronia.klf.modle.home.focus.FocusHouseResourceActivity;
import com.welronia.klf.modle.home.memo.CalenderAddActivity;
import com.welronia.klf.modle.home.memo.CalenderListActivity;
import com.welronia.klf.modle.home.reportnewhouse.HouseNewActivity;
import com.welronia.klf.modle.home.residence.ResidenceActivity;
import com.welronia.klf.widget.BaseGridView;
import com.welronia.klf.widget.CustomScrollView;
import com.welronia.klf.widget.banner.BannerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment {
    @BindView(R.id.home_page_banner)
    BannerView mHomePageBanner;//首页banner控件
    @BindView(R.id.home_ScrollView)
    CustomScrollView mHomeScrollView;
    @BindView(R.id.home_bar_bg)
    View mHomeBarBg;
    @BindView(R.id.home_refresh)
    SwipeRefreshLayout homeRefresh;
    @BindView(R.id.home_GridView)
    BaseGridView mHomeGridView;
    @BindView(R.id.home_box_GridView)
    BaseGridView mBoxGridView;
    @BindView(R.id.calender_rec_rl)
    RecyclerView calenderRecyclerView;
    @BindView(com.welronia.ClientCube.R.id.report_rl)
    RecyclerView reportRecyclerView;
    @BindView(R.id.case_waring_rl)
    RecyclerView caseWaringRecyclerView;
    @BindView(R.id.status_bar_fix)
    View statusView;


    private HomeCalenderAdapter calenderAdapter;
    private BusinessReportAdapter reportAdapter;
    private EarlyWarningAdapter warningAdapter;

    private int mCurrentSlidePos;//当前滑动位置
    private int mScreenHeight;
    /**
     * Shared request parameters for getMemoList; each call overwrites the same two keys, so no
     * stale entries build up.
     */
    private Map<String, String> fieldMap = new HashMap<>();

    /**
     * The memo request always asks for the first page of five items; neither value changes in this
     * class.
     */
    private int pageNo = 1;
    private int pageSize = 5;
    /**
     * Set in onViewCreated from stored preferences and read by the refresh listener, the win menu
     * item and the report "more" link.
     */
    private boolean isBelongShop = false;

    @Override
    public int getLayoutId() {
        return R.layout.home_fragment_index;
    }

    @Override
    protected void initComponent() {
        StatusBarUtil.tranlateStatusBar(getActivity());
        // Paired with the unregister call in onDestroy; without it, onClearCache never receives
        // events.
        EventBusFactory.getBus().register(this);
    }

    /**
     * These drawable ids double as menu item ids: the click listener switches on them, so they
     * must stay compile-time constants and must be distinct.
     */
    private static final int focusId = R.drawable.home_icon_focus;
    private static final int appointmentId = R.drawable.home_icon_appointment;
    private static final int contractId = R.drawable.home_icon_contract;
    private static final int businessId = R.drawable.home_icon_business;
    private static final int marketingId = R.drawable.home_icon_remind;
    private static final int winId = R.drawable.home_icon_win;
    private static final int cautionId = R.drawable.home_icon_caution;
    private static final int cautionId2 = R.drawable.icon_qizhi;
    private static final int newHouseId = R.drawable.home_icon_newhouse;


    private static final int boxContactId = R.drawable.box_icon_contact;
    private static final int boxSwitchId = R.drawable.box_icon_switch;
    private static final int boxVdianId = R.drawable.box_icon_vdian;
    private static final int boxHouseId = R.drawable.box_icon_house;
    private static final int boxCollegeId = R.drawable.box_icon_college;

    /**
     * The four menu arrays are read by the same index in initMenu and must all have eight entries;
     * the path and name pairs differ only at index 6 (cautionId2 with ruzhulupan versus cautionId
     * with caution).
     */
    private static final int[] menuPath = {focusId, appointmentId, contractId, businessId, marketingId, winId, cautionId2, newHouseId};
    private static final int[] menuPath2 = {focusId, appointmentId, contractId, businessId, marketingId, winId, cautionId, newHouseId};
    private static final int[] menuName = {R.string.home_icon_focus, R.string.home_icon_appointment, R.string.home_icon_contract, R.string.home_icon_business, R.string.home_icon_marketing, R.string.home_icon_win, R.string.home_icon_ruzhulupan, R.string.home_icon_newhouse};
    private static final int[] menuName2 = {R.string.home_icon_focus, R.string.home_icon_appointment, R.string.home_icon_contract, R.string.home_icon_business, R.string.home_icon_marketing, R.string.home_icon_win, R.string.home_icon_caution, R.string.home_icon_newhouse};


    /**
     * Read by the same index in initBoxMenu, so both must keep five entries in matching order.
     */
    private static final int[] boxMenePath = {boxContactId, boxSwitchId, boxVdianId, boxHouseId, boxCollegeId};
    private static final int[] boxMeneName = {R.string.box_contract, R.string.box_switch, R.string.box_vdian, R.string.box_house, R.string.box_college};

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Sizes the spacer view to the status bar height so content below it clears the
        // translucent status bar; the parent layout must be a RelativeLayout for these params to
        // apply.
        statusView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StatusBarUtil.getStatusBarHeight(getActivity())));
        mScreenHeight = DisplayUtils.getScreenHeight(mContext);
        // The bar background starts fully transparent; the scroll listener below makes it opaque
        // once the content scrolls far enough.
        mHomeBarBg.getBackground().setAlpha(0);
        mHomeScrollView.setScrollChanged(new IExtCallBack() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                // Once the scroll offset passes 108dp, the bar becomes fully opaque; there is no
                // gradual fade between the two alpha values.
                if (t > DisplayUtils.dp2px(mContext, 108)) {
                    mHomeBarBg.getBackground().setAlpha(255);
                } else {
                    mHomeBarBg.getBackground().setAlpha(0);
                }
                mCurrentSlidePos = t;
                // Pull-to-refresh is allowed only at the very top: t = 5 enables it and t = 50
                // disables it. Offsets beyond half the screen height leave the last setting
                // unchanged, which is still disabled because scrolling down passes through values
                // above 10.
                if (t <= mScreenHeight / 2) {
                    if (t > 10) {
                        homeRefresh.setEnabled(false);
                    } else {
                        homeRefresh.setEnabled(true);
                    }
                }
            }
        });

        // Read once here, so a later change to the stored value takes effect only when the view is
        // created again.
        isBelongShop = GlobalSPUtils.getBoolean("user_belong_shop");

        homeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Disabled while a refresh is running; the success callbacks (and getMemoList's
                // error callback) set it enabled again.
                homeRefresh.setEnabled(false);
                getMemoList();
                getEarlyWarningList();
                if (isBelongShop) {
                    getAgentBusiness();
                }
            }
        });

        getBannerdata();
        initMenu();
        initBoxMenu();
        // The adapters must exist before any request below returns, because every success callback
        // writes into them.
        initRecycler();
        getEarlyWarningList();
        getMemoList();
        if (isBelongShop) {
            getAgentBusiness();
        }

        // Runs a user check last; a server code of "2" interrupts the screen with a dialog.
        showLogout();
    }

    /**
     * Asks the server about the current user; for code "2" it shows a dialog with the server's
     * message. Confirm opens the personal details screen, and cancel finishes the host activity;
     * either choice dismisses the dialog.
     */
    private void showLogout() {
        ApiEngine.instance().getCheckUser().subscribe(new CallBackSubscriber<NullEntity>() {
            @Override
            public void onSuccess(final NullEntity value) {
                L.d("---", "首页判断----" + new Gson().toJson(value));
                // Any other code is only logged; the screen stays as it is.
                if (value.code.equals("2")) {
                    CommomDialog commomDialog = new CommomDialog(mContext, R.style.dialog, value.info, new CommomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                PersonalMsgActivity.startActivity(mContext);
                            } else {
                                getActivity().finish();
                            }
                            dialog.dismiss();
                        }
                    });
                    commomDialog.show();
                }
            }

            @Override
            public void onError(Throwable e) {
                L.d("---", "首页判断--e--" + e);
                super.onError(e);
            }
        });
    }

    private void getEarlyWarningList() {
        // Requests the first page of five warnings of type "all" and replaces the adapter's rows
        // with the result.
        ApiEngine.instance().getEarlyWarningList("all", 1, 5).subscribe(new CallBackSubscriber<EarlyWarningData>() {
            @Override
            public void onSuccess(EarlyWarningData value) {
                homeRefresh.setRefreshing(false);
                homeRefresh.setEnabled(true);
                // A null or empty result clears the list, as getMemoList does, so read warnings disappear.
                if (value != null && value.val != null && value.val.size() > 0) {
                    warningAdapter.setNewData(value.val);
                } else {
                    warningAdapter.setNewData(new ArrayList<>());
                }
            }
        });
    }

    private void getMemoList() {
        // Numbers go in as strings, for example pageNo 1 becomes "1".
        fieldMap.put("currentPage", "" + pageNo);
        fieldMap.put("pageSize", "" + pageSize);
        ApiEngine.instance().getMemoList(fieldMap).subscribe(new CallBackSubscriber<HomeCalenderBean>() {
            @Override
            public void onSuccess(final HomeCalenderBean value) {
                homeRefresh.setRefreshing(false);
                homeRefresh.setEnabled(true);
                if (value != null && value.val != null && value.val.size() != 0) {
                    calenderAdapter.setNewData(value.val);
                } else {
                    calenderAdapter.setNewData(new ArrayList<>());
                }
            }

            // On failure the refresh state is reset as on success, and the error message is shown
            // as a toast; the current rows stay.
            @Override
            public void onError(Throwable e) {
                homeRefresh.setRefreshing(false);
                homeRefresh.setEnabled(true);
                ToastUtil.showInfo(mContext, e.getMessage());
            }
        });
    }

    /**
     * Fetches the first five battle reports with its own parameter map; called only when
     * isBelongShop is true.
     */
    private void getAgentBusiness() {
        Map<String, String> map = new HashMap<>();
        map.put("currentPage", "1");
        map.put("pageSize", "5");
        ApiEngine.instance().getBattleReportList(map).subscribe(new CallBackSubscriber<BattleReportList>() {
            @Override
            public void onSuccess(BattleReportList value) {
                homeRefresh.setRefreshing(false);
                homeRefresh.setEnabled(true);
                // A null or empty result leaves the previously shown reports in place instead of
                // clearing them.
                if (value != null && value.val != null && value.val.size() > 0) {
                    reportAdapter.setNewData(value.val);
                }
            }
        });
    }

    /**
     * Gives each of the three lists its own vertical layout manager and binds an adapter that
     * starts empty, so later setNewData calls have a target.
     */
    private void initRecycler() {
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(getActivity());
        layoutManager1.setSmoothScrollbarEnabled(true);
        layoutManager1.setAutoMeasureEnabled(true);
        calenderRecyclerView.setLayoutManager(layoutManager1);
        calenderRecyclerView.setHasFixedSize(true);
        // Nested scrolling is turned off so the outer CustomScrollView alone scrolls; these lists
        // only show their few rows inside it.
        calenderRecyclerView.setNestedScrollingEnabled(false);

        LinearLayoutManager layoutManager2 = new LinearLayoutManager(getActivity());
        layoutManager2.setSmoothScrollbarEnabled(true);
        layoutManager2.setAutoMeasureEnabled(true);
        reportRecyclerView.setLayoutManager(layoutManager2);
        reportRecyclerView.setHasFixedSize(true);
        reportRecyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager3 = new LinearLayoutManager(getActivity());
        layoutManager3.setSmoothScrollbarEnabled(true);
        layoutManager3.setAutoMeasureEnabled(true);
        caseWaringRecyclerView.setLayoutManager(layoutManager3);
        caseWaringRecyclerView.setHasFixedSize(true);
        caseWaringRecyclerView.setNestedScrollingEnabled(false);


        // Each adapter is tied to its own RecyclerView; the memo adapter gets no initial list,
        // while the other two start with new empty lists.
        calenderAdapter = new HomeCalenderAdapter(R.layout.home_fragment_calender_rl_item, getActivity());
        calenderAdapter.bindToRecyclerView(calenderRecyclerView);
        List<BattleReportList.ValBean> reportBeanList = new ArrayList<>();
        reportAdapter = new BusinessReportAdapter(R.layout.item_business_report, reportBeanList);
        reportAdapter.bindToRecyclerView(reportRecyclerView);
        List<EarlyWarningBean> warningList = new ArrayList<>();
        warningAdapter = new EarlyWarningAdapter(R.layout.item_early_warning2, warningList);
        warningAdapter.bindToRecyclerView(caseWaringRecyclerView);
    }

    /**
     * Registers the five toolbox items; each uses its drawable id both as icon and as the id that
     * the click listener switches on.
     */
    private void initBoxMenu() {
        for (int i = 0; i < boxMenePath.length; i++) {
            mBoxGridView.registerMenuItem(boxMeneName[i], boxMenePath[i], boxMenePath[i], mGridViewItemClickListener);
        }
    }

    private void initMenu() {
        // 按城市选择菜单
        for (int i = 0; i < menuPath.length; i++) {
            // The stored city code is read on every pass, but it selects one whole set: "0431"
            // uses menuName and menuPath, and any other code uses menuName2 and menuPath2.
            if (GlobalSPUtils.getString("user_citycode").equals("0431")) {
                mHomeGridView.registerMenuItem(menuName[i], menuPath[i], menuPath[i], mGridViewItemClickListener);
            } else {
                mHomeGridView.registerMenuItem(menuName2[i], menuPath2[i], menuPath2[i], mGridViewItemClickListener);
            }
        }
    }

    /**
     * Shared by both grids, so one switch handles the main menu and the toolbox ids together.
     */
    private BaseGridView.GridViewItemClickListener mGridViewItemClickListener = new BaseGridView.GridViewItemClickListener() {
        @Override
        public void onClick(int itemId, View view) {
            switch (itemId) {
                case contractId:
                    ToastUtil.showInfo(mContext, getResources().getString(R.string.string_function_out));
                    break;

                case focusId:
                    FocusHouseResourceActivity.startActivity(getActivity());
                    break;

                case appointmentId:
                    AppointmentActivity.startActivity(getActivity());
                    break;

                case marketingId:
                    // Opens the memo editor with request code 1001; the memo list itself is
                    // reloaded through the EVENT_ADD_CALENDER bus event handled in onClearCache.
                    startActivityForResult(new Intent(mContext, CalenderAddActivity.class), 1001);
                    break;
                case businessId:
                    startActivity(new Intent(getActivity(), BusinessHomeActivity.class));
                    break;
                case winId:
                    // Users outside a shop get a toast here, while the report "more" link in
                    // actionClick does nothing for them.
                    if (isBelongShop) {
                        startActivity(new Intent(getActivity(), BattleReportActivity.class));
                    } else {
                        ToastUtil.showInfo(mContext, "你不属于该门店，无法查看");
                    }
                    break;
                // Both caution icons end up here, and the stored city code picks the screen:
                // "0431" opens ResidenceActivity, any other code opens EarlyWarningActivity.
                case cautionId:
                case cautionId2:
                    if (GlobalSPUtils.getString("user_citycode").equals("0431")) {
                        ResidenceActivity.startActivity(mContext);
                    } else {
                        startActivity(new Intent(getActivity(), EarlyWarningActivity.class));
                    }
                    break;
                case newHouseId:
                    // Records a statistics event before opening the new-house report screen in the
                    // mode chosen by the true flag.
                    StatisticHelper.pegEvent("test_click_report_new_house");
                    HouseNewActivity.startActivity(getActivity(), true);
                    break;


                // All five toolbox items show the same "function out" string instead of opening a
                // screen.
                case boxCollegeId:
                    ToastUtil.showInfo(mContext, getResources().getString(R.string.string_function_out));
                    break;

                case boxContactId:
                    ToastUtil.showInfo(mContext, getResources().getString(R.string.string_function_out));
                    break;

                case boxSwitchId:
                    ToastUtil.showInfo(mContext, getResources().getString(R.string.string_function_out));
                    break;

                case boxHouseId:
                    ToastUtil.showInfo(mContext, getResources().getString(R.string.string_function_out));
                    break;

                case boxVdianId:
                    ToastUtil.showInfo(mContext, getResources().getString(R.string.string_function_out));
                    break;


                default:
                    break;
            }
        }
    };

    /**
     * 获取首页头部banner数据<p/>
     */
    private void getBannerdata() {
        // Feeds the banner one entry that points at a bundled asset image, so it needs no network
        // request.
        List<HomePageBannerEntry> bannerEntryList = new ArrayList<>();
        HomePageBannerEntry bannerEntry = new HomePageBannerEntry();
        bannerEntry.pic = "file:///android_asset/banner/home_default.png";  //默认banner图片
        bannerEntryList.add(bannerEntry);
        mHomePageBanner.start(bannerEntryList);

    }

    /**
     * Handles the search button and the three "more" links; the bindings pass the clicked view,
     * and its id picks the target screen.
     */
    @OnClick({R.id.home_search, R.id.text_calender_more, R.id.text_cast_more, com.welronia.ClientCube.R.id.text_report_more})
    public void actionClick(View view) {
        switch (view.getId()) {
            case R.id.home_search:  //搜索按钮
                // Opens search with an empty starting query.
                SearchHouseActivity.startActivity(getActivity(), "");
                break;
            case R.id.text_calender_more:// 自己的备忘录列表
                CalenderListActivity.startActivity(mContext);
                break;
            case com.welronia.ClientCube.R.id.text_report_more:
                // For users outside a shop this click has no effect and shows no message.
                if (isBelongShop) {
                    startActivity(new Intent(getActivity(), BusinessReportActivity.class));
                }
                break;
            case R.id.text_cast_more:
                // Opens the full warning list with no city-code check, unlike the caution menu
                // item.
                startActivity(new Intent(getActivity(), EarlyWarningActivity.class));
                break;

        }
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy so no event reaches this fragment after it is
        // destroyed.
        EventBusFactory.getBus().unregister(this);
        super.onDestroy();
    }

    /**
     * Runs on the main thread because it touches the adapter through getMemoList; only
     * EVENT_ADD_CALENDER is acted on, and any other event type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClearCache(AppEvent event) {
        if (event.type == AppEvent.Type.EVENT_ADD_CALENDER) {
            getMemoList();
        }
    }
}
