/*
 * Drives a filter bar of house listings: a mode picks which tab labels CustomFilterView shows, and
 * build() draws that bar and fetches the option lists for that mode from ApiEngine into shared
 * caches. Tapping a tab opens either a cascading FilterListPopWindow or a FilterMorePopWindow fed
 * from those caches. Each selection writes keys into the one shared requestData map and hands that
 * map to the registered FilterValueCall. Call setMode first, then the switch options and the
 * callback, and build() last, because initView reads mMode and the switch flags each time it runs.
 */
package com.welronia.klf.modle.common;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welronia.base.http.api.ApiEngine;
import com.welronia.base.http.callback.CallBackSubscriber;
import com.welronia.base.toast.ToastUtil;
import com.welronia.base.utils.DisplayUtils;
import com.welronia.base.utils.L;
import com.welronia.base.utils.StringUtils;
import com.welronia.klf.R;
import com.welronia.klf.entry.FilterBean;
import com.welronia.klf.entry.FocusHouseConditions;
import com.welronia.klf.entry.NewFilterCollections;
import com.welronia.klf.entry.UsedFilterCollections;
import com.welronia.klf.widget.CustomFilterView;
import com.welronia.klf.widget.CustomSwitch;
import com.welronia.klf.widget.FilterListPopWindow;
import com.welronia.klf.widget.FilterMorePopWindow;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 列表筛选条件初始化
 * <p>
 * 使用说明:
 * 请按顺序初始化UI,如:
 *  1. setMode初始化筛选条件类型
 *  2. 初始化switchBtn和是否有更多选项
 *  3. 设置调用完成返回值
 *  4. build 执行所有的初始化UI操作
 */
public class FilterPresenter {

    /**
     * Log tag used when a list selection is reported.
     */
    private static final String TAG = "FilterPresenter";
    //二手房参数
    private static final String ALL = "全部";
    private static final String LOCATION = "区域";
    private static final String AREA = "面积";
    private static final String PRICE = "价格";
    //新盘参数
    private static final String APARTMENT = "物业类型";

    private static final String BEDROOM = "户型";

    //独家认聘
    private static final String ALL_PRICE = "总价";

    private static final String MORE = "更多";

    /**
     * Keys into the SparseArray caches and popup types. FILTER_ALL (6) also serves as a mode value
     * that FilterValueCallIml checks, meaning "just close the popups".
     */
    private static final int FILTER_ALL = 6;
    private static final int FILTER_AREA = 1;
    private static final int FILTER_LOCATION = 2;
    private static final int FILTER_PRICE = 3;
    private static final int FILTER_APARTMENT = 4;
    private static final int FILTER_BEDROOM = 5;

    /**
     * 二手房筛选查询条件
     */
    public static final int MODE_HOUSE_RESOURCE_USED = 1;
    /**
     * 新盘筛选条件
     */
    public static final int MODE_HOUSE_RESOURCE_NEW = 2;
    /**
     * 独家认聘
     */
    public static final int MODE_HOUSE_RESOURCE_FOCUS = 3;
    /**
     * 销售代办库
     */
    public static final int MODE_HOUSE_SHELF_HMF = 4;

    /**
     * Stays -1 until setMode runs; with -1, initView and refreshFilterConditions match no case and
     * do nothing.
     */
    private int mMode = -1;
    private Context mContext;
    /**
     * Request parameters gathered from every popup and the switch. call() passes this same map
     * instance, so the receiver sees later changes too.
     */
    private Map<String, String> requestData = new HashMap<>();
    private CustomFilterView mCustomFilterView;
    private FilterListPopWindow mListPopWindow;
    private FilterMorePopWindow mMorePopWindow;
    /**
     * One-level option lists keyed by FILTER_* constants, filled by the fetch callbacks.
     * SparseArray.append replaces a key that is already present, so a repeat fetch overwrites
     * these entries.
     */
    private SparseArray<List<FilterBean>> onFilterDataCache = new SparseArray<>();
    /**
     * Created lazily and filled only by the focus fetch, so in the other modes it stays null and
     * buildTwoLevelFilter returns null.
     */
    private SparseArray<List<List<FilterBean>>> twoFilterDataCache;
    private SparseArray<List<List<FilterBean>>> threeFilterDataCache;
    /**
     * Last selection of each list popup, keyed by popup type, so a rebuilt popup can restore it
     * through lastSelectedFilterBean.
     */
    private SparseArray<FilterListPopWindow.SelectedItem> selectedFilterConditions = new SparseArray<>();

    //更多
    private List<List<FilterBean>> moreFilterData = new ArrayList<>(10);
    /**
     * Lazily created popup for the focus-mode "more" tab. It shares moreFilterData with
     * mMorePopWindow, but it is read with five titles instead of seven.
     */
    private FilterMorePopWindow morePopWindow;
    //户型
    private List<List<FilterBean>> bedroomFilterData = new ArrayList<>(2);
    /**
     * Built once on the first bedroom tap and reused on later taps.
     */
    private FilterMorePopWindow mBedrommPopWindow;

    //物业类型
    private List<List<FilterBean>> apaartmentFilterData = new ArrayList<>(2);
    /**
     * Property-type popup, built lazily from apaartmentFilterData, which the new-house fetch
     * fills.
     */
    private FilterMorePopWindow apaartmentPopWindow;

    private FilterMorePopWindow pricePopWindow;

    //总价
    private List<List<FilterBean>> totalPriceFilterData = new ArrayList<>(2);
    /**
     * Total-price popup for focus mode, built lazily from totalPriceFilterData.
     */
    private FilterMorePopWindow allPricePopWindow;

    //全部
    private FilterMorePopWindow allPopWindow;


    //切换开关
    private boolean isPrivate = false;
    //开关是否显示
    private boolean isOpenSwitchBtn = true;

    //独家认聘 筛选控件处理
    private boolean isFocusHouseFilter = false;

    /**
     * Receiver of requestData after each change; while it is null, call() does nothing.
     */
    private FilterValueCall mFilterValueCall;

    /**
     * Fails at once when the filter view is null, since every later step draws into it. The error
     * toasts cast mContext to Activity, so in practice the context must be an Activity.
     */
    public FilterPresenter(Context context, CustomFilterView customFilterView) {

        if (null == customFilterView) {
            throw new NullPointerException("CustomFilterView is null");
        }

        mContext = context;
        mCustomFilterView = customFilterView;
    }

    /**
     * 设置筛选条件类型,默认为:-1  {@link FilterPresenter#MODE_HOUSE_RESOURCE_USED}
     *
     * @param mode
     * @return
     */
    public FilterPresenter setMode(int mode) {
        // The mode must be stored before initView, which switches on it to pick the tab labels.
        this.mMode = mode;

        initView();

        return this;
    }

    /**
     * 初始化UI
     */
    private void initView() {
        // Each case passes a different label array to build. The click listener later dispatches
        // on these same strings, read back from each child view's tag. Only the used and shelf
        // modes apply isPrivate and show the right-hand more filter.
        switch (mMode) {
            case MODE_HOUSE_RESOURCE_USED:

                String[] dUsed = new String[]{ALL, LOCATION, BEDROOM};

                mCustomFilterView.
                        isOpenLeftSwitch(isOpenSwitchBtn).
                        setSwitchButtonType(isPrivate)
                        .isOpenRightMoreFilter(true)
                        .setFilterChildViewClickListener(mOnClickListener)
                        .build(dUsed);

                break;
            case MODE_HOUSE_RESOURCE_NEW:

                String[] dNew = new String[]{
                        LOCATION,
                        APARTMENT,
                        PRICE
                };
                mCustomFilterView
                        .isOpenLeftSwitch(isOpenSwitchBtn)
                        .isOpenRightMoreFilter(false)
                        .setFilterChildViewClickListener(mOnClickListener)
                        .build(dNew);
                break;
            case MODE_HOUSE_RESOURCE_FOCUS:
                // Once set, this flag is never cleared. It routes the location and bedroom taps to
                // their focus-mode variants.
                isFocusHouseFilter = true;

                String[] dFocus = new String[]{
                        ALL_PRICE,
                        BEDROOM,
                        LOCATION,
                        MORE
                };

                mCustomFilterView
                        .isOpenLeftSwitch(isOpenSwitchBtn)
                        .isOpenRightMoreFilter(false)
                        .setFilterChildViewClickListener(mOnClickListener)
                        .build(dFocus);
                break;

            case MODE_HOUSE_SHELF_HMF:

                String[] dShelf = new String[]{
                        LOCATION,
                        BEDROOM,
                };
                // Shelf mode uses the same switch and more filter as used mode but has only two
                // tabs. refreshFilterConditions also sends it to the used-house fetch.
                mCustomFilterView.isOpenLeftSwitch(isOpenSwitchBtn)
                        .setSwitchButtonType(isPrivate)
                        .isOpenRightMoreFilter(true)
                        .setFilterChildViewClickListener(mOnClickListener)
                        .build(dShelf);

                break;
        }
    }

    /**
     * 初始化时,刷新筛选条件
     */
    public void refreshFilterConditions() {
        // Used and shelf modes share one endpoint. The results land asynchronously in the caches,
        // so a tab tapped before the response arrives finds empty or null lists.
        switch (mMode) {
            case MODE_HOUSE_RESOURCE_USED://二手房筛选条件
            case MODE_HOUSE_SHELF_HMF:
                fetchUsedFilterConditions();
                break;
            case MODE_HOUSE_RESOURCE_NEW:
                fetchNewFilterConditions();
                break;
            case MODE_HOUSE_RESOURCE_FOCUS:
                fetchFocusFilterConditions();
                break;
        }
    }

    /**
     * 二手房筛选条件
     */
    private void fetchUsedFilterConditions() {
        // Fills the location and area caches plus the lists behind the more and bedroom popups.
        // Nothing happens when the response value is null.
        ApiEngine.
                instance().
                doUsedFilterConditions().
                subscribe(new CallBackSubscriber<UsedFilterCollections>() {
                    @Override
                    public void onSuccess(UsedFilterCollections value) {
                        if (null != value) {
                            // addItem inserts the shared "不限" bean at index 0 of the server list
                            // itself, before that list is cached.
                            addItem(value.tag_name);
                            onFilterDataCache.append(FILTER_LOCATION, value.tag_name);

                            if (null != value.houseArea) {
                                // houseArea is copied before "不限" is prepended, so the raw
                                // value.houseArea that goes into moreFilterData stays without that
                                // extra first item.
                                List<FilterBean> houseArea = new ArrayList<FilterBean>(value.houseArea);
                                addItem(houseArea);
                                onFilterDataCache.append(FILTER_AREA, houseArea);
                            } else {
                                // The null entry makes buildOneLevelFilter return null for area
                                // instead of keeping a stale list.
                                onFilterDataCache.append(FILTER_AREA, null);
                            }

                            // The order here must match the seven titles and titleTag keys in
                            // initMoreFilterPw. Slot 0 is null for house status, so index 1 lines
                            // up with "建筑面积" and houseArea, and so on.
                            moreFilterData.add(null);//状态
                            moreFilterData.add(value.houseArea);//面积
                            moreFilterData.add(value.salePrice);//价格
                            moreFilterData.add(value.orientation);//朝向
                            moreFilterData.add(value.manageType);//用途
                            moreFilterData.add(value.decoration);//装修
                            moreFilterData.add(value.currentFloor);//楼层

                            // A repeat fetch appends again, because these popup lists are never
                            // cleared, not even by destoryData.
                            bedroomFilterData.add(value.bedroom);

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The cast to Activity throws ClassCastException if the presenter was
                        // built with a non-Activity context.
                        ToastUtil.showInfo(((Activity) mContext), "获取筛选条件失败!");
                    }
                });
    }

    /**
     * Prepends the mBean field, a "不限" bean that this instance creates once, in place. Null lists
     * are left alone.
     */
    private void addItem(List<FilterBean> filter) {
        if (null != filter) {
            filter.add(0, mBean);
        }
    }

    private void fetchShelfHmfFilterConditions() {

    }

    /**
     * 新盘筛选条件
     */
    private void fetchNewFilterConditions() {
        ApiEngine.
                instance().
                doNewFilterConditions().
                subscribe(new CallBackSubscriber<NewFilterCollections>() {
                    @Override
                    public void onSuccess(NewFilterCollections value) {
                        if (null != value) {
                            // Property types go to the popup list unchanged, without a "不限" item.
                            apaartmentFilterData.add(value.managerType);

                            // Location and price both get "不限" at index 0 and are cached for the
                            // list popups under FILTER_LOCATION and FILTER_PRICE.
                            addItem(value.canton);
                            onFilterDataCache.append(FILTER_LOCATION, value.canton);

                            addItem(value.price);
                            onFilterDataCache.append(FILTER_PRICE, value.price);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil.showInfo(((Activity) mContext), "获取筛选条件失败!");
                    }
                });

    }

    /**
     * 独家认聘筛选条件
     */
    private void fetchFocusFilterConditions() {

        ApiEngine.instance()
                .getFocusConditionList()
                .subscribe(new CallBackSubscriber<FocusHouseConditions>() {
                    @Override
                    public void onSuccess(FocusHouseConditions value) {
                        if (null != value) {
                            // A fresh "不限" bean is placed ahead of the server cantons, so index 0
                            // means no district restriction.
                            List<FilterBean> cantonList = new ArrayList<>();
                            cantonList.add(0, new FilterBean("", "不限"));
                            cantonList.addAll(value.cantonList);
                            onFilterDataCache.append(FILTER_LOCATION, cantonList);

                            // Builds a list parallel to cantonList: entry i holds the business
                            // areas of canton i, so entry 0 is whatever businessList the "不限" bean
                            // holds. The popup relies on this index match to show the businesses
                            // of the chosen canton.
                            List<List<FilterBean>> cant = new ArrayList<>();
                            for (FilterBean item : cantonList) {
                                List<FilterBean> twoItem = item.businessList;
                                cant.add(twoItem);
                            }
                            if (null == twoFilterDataCache) {
                                twoFilterDataCache = new SparseArray<>();
                            }
                            // In focus mode this becomes the third level of the location cascade,
                            // passed as "three" in the LOCATION click branch.
                            twoFilterDataCache.append(FILTER_LOCATION, cant);


                            // The five moreFilterData entries follow the order of the titles and
                            // titleTag keys in initFocusMoreFilterPw.
                            totalPriceFilterData.add(value.pricesList);
                            bedroomFilterData.add(value.houseTypesList);
                            moreFilterData.add(value.roomAreasList);//面积
                            moreFilterData.add(value.houseOrientationList);//朝向
                            moreFilterData.add(value.houseFloorList);//楼层
                            moreFilterData.add(value.houseFeatureList);//标签
                            moreFilterData.add(value.houseOtherList);//其它
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil.showInfo(((Activity) mContext), "获取筛选条件失败!");
                    }
                });
    }

    /**
     * 列表首项"不限"
     */
    private FilterBean mBean = new FilterBean("", "不限");

    /**
     * Draws the bar without fetching any conditions, for callers that need only the tabs and the
     * switch.
     */
    public FilterPresenter buildNoHttp() {
        initView();
        return this;
    }


    private void removeItem(List<FilterBean> filter) {
        if (null != filter) {
            filter.remove(mBean);
        }
    }


    /**
     * 筛选条件切换开关是否显示
     *
     * @param isOpenSwitchBtn
     * @return
     */
    public FilterPresenter isOpenSwitchBtn(boolean isOpenSwitchBtn) {
        // Rebuilds the bar at once, so the new visibility takes effect even after setMode has
        // already run.
        this.isOpenSwitchBtn = isOpenSwitchBtn;
        initView();
        return this;
    }

    /**
     * 设置二级是否显示标题
     *
     * @param isShowOneLevelTitle
     * @return
     */
    public FilterPresenter isShowOneLevelTitle(boolean isShowOneLevelTitle) {

        return this;
    }

    /**
     * 设置切换开关状态
     *
     * @param isPrivate 开关状态
     * @return
     */
    public FilterPresenter setSwitchState(boolean isPrivate) {
        // Only stores the flag. It reaches the switch the next time initView runs (setMode,
        // isOpenSwitchBtn, buildNoHttp or build), and only in used and shelf modes.
        this.isPrivate = isPrivate;
        return this;
    }

    /**
     * 调用完成
     *
     * @param call
     * @return
     */
    public FilterPresenter filterValueCall(FilterValueCall call) {
        this.mFilterValueCall = call;
        return this;
    }

    /**
     * 创建
     *
     * @return
     */
    public FilterPresenter build() {
        // The view is drawn before the fetch starts, because the fetch results only fill caches
        // and never redraw tabs.
        initView(); //初始化ui
        refreshFilterConditions();//获取条件

        return this;
    }

    /**
     * 清除数据
     */
    public void destoryData() {
        // Resets the one-level cache, the saved selections and the request map. The popup data
        // lists and the already-built popups are kept.
        onFilterDataCache.clear();
        selectedFilterConditions.clear();
        requestData.clear();
    }

    /**
     * 构建标签一级筛选条件
     *
     * @param key
     * @return
     */
    private List<FilterBean> buildOneLevelFilter(int key) {
        // Returns null when the cache is empty or the key was never stored. For example, before
        // the used-house fetch returns, a location tap gets null.
        List<FilterBean> one = null;
        if (null != onFilterDataCache && onFilterDataCache.size() >= 1) {
            one = onFilterDataCache.get(key);
        }

        return one;
    }

    /**
     * 构建独家认聘一级筛选条件
     *
     * @param key
     * @return
     */
    private List<FilterBean> buildFocusOneLevelFilter(int key) {
        // The first level in focus mode is a single fixed "区域" header bean, whatever the key,
        // which lets the cantons sit on the second level.
        List<FilterBean> one = new ArrayList<>();
        FilterBean bean = new FilterBean("", "区域");
        one.add(bean);

        return one;
    }

    /**
     * 构建独家认聘二级筛选条件
     *
     * @param key
     * @return
     */
    private List<List<FilterBean>> buildFocusTwoLevelFilter(int key) {
        // Wraps the cached one-level list as the only child group of the single header bean. It is
        // null while the cache is empty, and holds [null] when the cache has other keys but not
        // this one.
        List<List<FilterBean>> two = null;
        if (null != onFilterDataCache && onFilterDataCache.size() >= 1) {
            two = new ArrayList<>();
            two.add(onFilterDataCache.get(key));
        }
        return two;
    }

    /**
     * 构建标签二级筛选
     *
     * @param key
     * @return
     */
    private List<List<FilterBean>> buildTwoLevelFilter(int key) {
        // Returns null unless twoFilterDataCache exists and has entries, which only the focus
        // fetch provides.
        List<List<FilterBean>> two = null;
        if (null != twoFilterDataCache && twoFilterDataCache.size() >= 1) {
            two = twoFilterDataCache.get(key);
        }
        return two;
    }

    /**
     * 构建标签三级筛选条件
     *
     * @param key
     * @return
     */
    private List<List<FilterBean>> buildThreeLevelFilter(int key) {
        List<List<FilterBean>> three = null;
        if (null != threeFilterDataCache && threeFilterDataCache.size() >= 1) {
            three = threeFilterDataCache.get(key);
        }
        return three;
    }

    /**
     * 构建列表筛选框
     *
     * @param key
     * @return
     */
    private FilterListPopWindow buildPw(int key) {
        // Only one list popup exists at a time: the previous one is dismissed and dropped before a
        // new one is made.
        if (mListPopWindow != null) {
            mListPopWindow.dismiss();
            mListPopWindow = null;
        }
        // Restores the last selection made in a popup of this type, so reopening a tab shows the
        // earlier choice.
        mListPopWindow = new FilterListPopWindow(mContext, key)
                .lastSelectedFilterBean(selectedFilterConditions.get(key));
        return mListPopWindow;
    }

    /**
     * Routes every tab tap. The switch is handled first by type, and every other view by the
     * string in its tag, which matches the labels that initView passed to build.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String tag = (String) v.getTag();
            // The switch sets isPrivate to "1" when on and "-1" when off, then reports at once.
            // The "全部" popup writes the same key with "-1", "0" or "1".
            if (v instanceof CustomSwitch) {
                boolean isPrivate = ((CustomSwitch) v).getSwitchState();
                requestData.put("isPrivate", isPrivate ? "1" : "-1");
                call();
            } else {
                // StringUtils.checkNull is applied to the tag before the switch, since a switch on
                // a null String would throw.
                switch (StringUtils.checkNull(tag)) {
                    case LOCATION:
                        // In focus mode, location is a multi-select three-level cascade: the
                        // header bean, then cantons, then the business areas of each canton. Its
                        // results go to cantonIds and businessIds.
                        if (isFocusHouseFilter) {
                            showFocusFilterListPw(
                                    buildPw(FILTER_LOCATION).isMulte(true), v,
                                    "cantonIds", "businessIds",
                                    buildFocusOneLevelFilter(FILTER_LOCATION),
                                    buildFocusTwoLevelFilter(FILTER_LOCATION),
                                    buildTwoLevelFilter(FILTER_LOCATION),
                                    0, 0);
                        } else {
                            // Outside focus mode this is a single-level list, since
                            // twoFilterDataCache is null there. It is shown 8dp below the tab.
                            showFilterListPw(buildPw(FILTER_LOCATION), v,
                                    "tag_name",
                                    buildOneLevelFilter(FILTER_LOCATION),
                                    buildTwoLevelFilter(FILTER_LOCATION),
                                    null, 0, 8);
                        }

                        break;
                    // Only focus mode labels a tab "更多", so this opens the five-group focus popup.
                    // Any tag not matched below goes to the default case instead.
                    case MORE:
                        initFocusMoreFilterPw(v);
                        break;
                    case AREA:
                        showFilterListPw(
                                buildPw(FILTER_AREA), v,
                                "houseArea",
                                buildOneLevelFilter(FILTER_AREA),
                                buildTwoLevelFilter(FILTER_AREA),
                                null, 0, 8);
                        break;
                    case PRICE:
                        showFilterListPw(buildPw(FILTER_PRICE), v,
                                "price",
                                buildOneLevelFilter(FILTER_PRICE),
                                buildTwoLevelFilter(FILTER_PRICE),
                                null, 0, 8);
                        break;
                    case APARTMENT:
                        initApartmentFilterPw(v);
                        break;
                    case BEDROOM:
                        initBedRoomFilterPw(v);
                        break;
                    case ALL_PRICE:
                        initAllPriceFilterPw(v);
                        break;
                    case ALL:
                        initAllFilterPw(v);
                        break;
                    // Any tag not listed above opens the seven-group more popup used by the
                    // used-house mode.
                    default:
                        initMoreFilterPw(v);
                        break;
                }
            }
        }
    };

    /**
     * 物业类型
     *
     * @param v
     */
    private void initApartmentFilterPw(View v) {
        String[] title = new String[]{"物业类型"};
        String[] titleTag = {"managerType"};
        // The popup and its FilterValueCallIml are built once. Later taps reuse them, so the view
        // v captured here stays the one that is relabeled.
        if (null == apaartmentPopWindow) {
            apaartmentPopWindow = new FilterMorePopWindow(mContext, apaartmentFilterData, title, titleTag, 2, new FilterValueCallIml(v, "物业类型"));
        }
        // Marks the tab's arrow as open. The dismiss listener set below marks it closed again, and
        // is replaced on every show.
        mCustomFilterView.changeTitleNavImg(v, false);
        apaartmentPopWindow.showMoreFilterPw(v, 0, 0);
        apaartmentPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mCustomFilterView.changeTitleNavImg(v, true);
            }
        });
    }

    /**
     * 房源类型
     *
     * @param v
     */
    private void initAllFilterPw(View v) {
        String[] title = new String[]{"房源类型"};
        String[] titleTag = {"isPrivate"};
        // The three options are built here and not fetched: key -1 all, 0 public, 1 private, all
        // stored under the request key isPrivate.
        if (null == allPopWindow) {
            List<List<FilterBean>> allFilterData = new ArrayList<>(1);

            List<FilterBean> all = new ArrayList<>(3);
            all.add(new FilterBean("-1", "全部"));
            all.add(new FilterBean("0", "公盘"));
            all.add(new FilterBean("1", "私盘"));
            allFilterData.add(all);

            // This popup passes 5 where the other tab popups pass 2, as the constructor argument
            // after titleTag.
            allPopWindow = new FilterMorePopWindow(mContext, allFilterData, title, titleTag, 5, new FilterValueCallIml(v, "全部"));
        }
        mCustomFilterView.changeTitleNavImg(v, false);
        allPopWindow.showMoreFilterPw(v, 0, 0);
        allPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mCustomFilterView.changeTitleNavImg(v, true);
            }
        });
    }

    /**
     * 户型
     *
     * @param v
     */
    private void initBedRoomFilterPw(View v) {
        // Focus mode sends the choice as houseTypeIds and uses a title with a trailing "&", while
        // other modes send it as bedroom. The popup is built once, so the key chosen on the first
        // tap stays fixed.
        String[] title = new String[1];
        String[] titleTag = new String[1];
        if (isFocusHouseFilter) {
            title[0] = "户型&";
            titleTag[0] = "houseTypeIds";
        } else {
            title[0] = "户型";
            titleTag[0] = "bedroom";
        }

        if (null == mBedrommPopWindow) {
            mBedrommPopWindow = new FilterMorePopWindow(mContext, bedroomFilterData, title, titleTag, 2, new FilterValueCallIml(v, "户型"));
        }
        mCustomFilterView.changeTitleNavImg(v, false);
        mBedrommPopWindow.showMoreFilterPw(v, 0, 0);
        mBedrommPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mCustomFilterView.changeTitleNavImg(v, true);
            }
        });
    }

    /**
     * 总价
     *
     * @param v
     */
    private void initAllPriceFilterPw(View v) {
        String[] title = new String[]{"@价格区间(万)&"};
        String[] titleTag = {"pricesIds"};

        // Reads totalPriceFilterData, which only the focus fetch fills, under the request key
        // pricesIds.
        if (null == allPricePopWindow) {
            allPricePopWindow = new FilterMorePopWindow(mContext, totalPriceFilterData, title, titleTag, 2,
                    new FilterValueCallIml(v, "总价"));
        }
        mCustomFilterView.changeTitleNavImg(v, false);
        allPricePopWindow.showMoreFilterPw(v, 0, 0);
        allPricePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mCustomFilterView.changeTitleNavImg(v, true);
            }
        });
    }

    /**
     * 更多筛选条件(独家认聘筛选)
     *
     * @param v
     */
    private void initFocusMoreFilterPw(View v) {
        // Five titles and keys, in the same order as the five lists that the focus fetch appends
        // to moreFilterData.
        String[] title = new String[]{
                "@建筑面积(㎡)&", "朝向选择&", "楼层&", "标签&","其它&"};
        String[] titleTag = {"houseAreasIds",
                "houseOrientationIds", "houseFloorIds", "houseFeatureIds",
                "othersIds"};

        // Built once with the same moreFilterData list that mMorePopWindow would use, but read
        // with five group titles.
        if (null == morePopWindow) {
            morePopWindow = new FilterMorePopWindow(mContext, moreFilterData, title, titleTag, 2,
                    new FilterValueCallIml(v, "更多"));
        }
        mCustomFilterView.changeTitleNavImg(v, false);
        morePopWindow.showMoreFilterPw(v, 0, 0);
        morePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mCustomFilterView.changeTitleNavImg(v, true);
            }
        });
    }

    /**
     * 更多筛选条件
     */
    private void initMoreFilterPw(View v) {
        // Seven titles and keys matching the seven moreFilterData slots of the used fetch,
        // including the null status slot at index 0.
        String[] title = new String[]{
                "房源状态", "建筑面积(㎡)", "价格区间(万)", "朝向选择", "用途", "装修", "楼层"};
        String[] titleTag = {"houseStatus", "houseArea", "salePrice", "orientation", "manageType", "decoration", "currentFloor"};

        // Uses the no-argument FilterValueCallIml, whose view stays null, so its callbacks update
        // requestData but never relabel a tab.
        if (null == mMorePopWindow) {
            mMorePopWindow = new FilterMorePopWindow(mContext, moreFilterData, title, titleTag, new FilterValueCallIml());
        }

        // The more control marks its arrow through changeMoreTitleNavImg, unlike the tab popups.
        mCustomFilterView.changeMoreTitleNavImg(v, false);
        mMorePopWindow.showMoreFilterPw(v, 0, 8);
        mMorePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mCustomFilterView.changeMoreTitleNavImg(v, true);
            }
        });
    }

    /**
     * 多数据取值
     *
     * @param map
     * @return
     */
    private String getFilterTitle(Map<String, String> map) {
        // Builds a label from a selection map: "更多" for null, an empty map or an empty single
        // value, and "多选" for more than one entry.
        String titleText = "更多";

        if (null != map && map.size() > 1) {
            titleText = "多选";
        } else if (null != map && map.size() == 1) {
            Set<Map.Entry<String, String>> entry = map.entrySet();

            Iterator<Map.Entry<String, String>> iterator = entry.iterator();

            String value = iterator.next().getValue();

            if (StringUtils.isEmpty(value)) {
                titleText = "更多";
            } else {
                // A single entry with value "3" gives the label "3", while "3,4" splits into two
                // parts and gives "多选".
                String[] split = value.split(",");
                if (split.length == 1) {
                    titleText = split[0];
                } else {
                    titleText = "多选";
                }
            }
        }

        return titleText;
    }


    /**
     * 关闭筛选框
     */
    private void closePw() {
        // Dismisses every FilterMorePopWindow that is showing. The FilterListPopWindow is not
        // touched here.
        if (isClocsePw(mBedrommPopWindow)) {
            mBedrommPopWindow.dismiss();
        }
        if (isClocsePw(mMorePopWindow)) {
            mMorePopWindow.dismiss();
        }
        if (isClocsePw(apaartmentPopWindow)) {
            apaartmentPopWindow.dismiss();
        }
        if (isClocsePw(pricePopWindow)) {
            pricePopWindow.dismiss();
        }
        if (isClocsePw(allPricePopWindow)) {
            allPricePopWindow.dismiss();
        }
        if (isClocsePw(allPopWindow)) {
            allPopWindow.dismiss();
        }
        if (isClocsePw(morePopWindow)) {
            morePopWindow.dismiss();
        }
    }

    /**
     * True only for a popup that exists and is showing, which lets closePw skip popups not yet
     * built.
     */
    private boolean isClocsePw(FilterMorePopWindow pw) {
        return null != pw && pw.isShowing();
    }

    /**
     * 清除请求参数
     *
     * @param value
     */
    private void removeData(Map<String, String> value) {
        // Removes only the keys named in the given map, so parameters set by other popups stay in
        // requestData.
        for (String key : value.keySet()) {
            requestData.remove(key);
        }
    }


    /**
     * 列表条件选择
     *
     * @param pw
     * @param v
     * @param one
     * @param two
     * @param three
     */
    private void showFilterListPw(final FilterListPopWindow pw, final View v,
                                  final String requestKey, List<FilterBean> one,
                                  List<List<FilterBean>> two, List<List<FilterBean>> three,
                                  int xoff, int yoff) {
        // Shared by the location, area and price tabs. It wires the levels, reports selections,
        // hides any open more popup, and then shows the list 8dp below the tab.
        mCustomFilterView.changeTitleNavImg(v, false);
        pw.oneLevel(one)
                .twoLevel(two)
                .threeLevel(three)
                .setOnFilterSelectListener(new FilterListPopWindow.OnFilterSelectListener() {
                    @Override
                    public void onSelected(String key,
                                           Collection<FilterBean> bean,
                                           FilterListPopWindow.SelectedItem item) {
                        L.e(TAG, "value_call:key = " + key);
                        // One choice shows its value as the tab label in the selected color.
                        // Several choices show "多选". No choice restores the default label from
                        // getTitle in the normal color.
                        if (bean != null && bean.size() > 0) {
                            String s = bean.size() > 1 ? "多选" :
                                    bean.iterator().next().value;
                            doChangeFilterTv(v, s, true);
                        } else {
                            doChangeFilterTv(v, getTitle(requestKey),
                                    false);
                        }
                        // The key is written even when nothing is selected: buildKey then returns
                        // "", so the parameter is cleared to an empty string and not removed.
                        requestData.put(requestKey,
                                buildKey(bean));
                        // Saved under the popup's own type so the next buildPw for that tab can
                        // restore the selection.
                        selectedFilterConditions.append(pw
                                        .getType(),
                                item);
                        call();
                    }
                })
                .build();

        // Closes the more popup so it is never open at the same time as a list popup.
        if (null != mMorePopWindow) {
            mMorePopWindow.dismiss();
        }

        // The offsets are given in dp and converted to pixels for the current screen density.
        pw.show(v, DisplayUtils.dp2px(mContext, xoff),
                DisplayUtils.dp2px(mContext, yoff));

        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mCustomFilterView
                        .changeTitleNavImg(v, true);
            }
        });
    }

    /**
     * 独家委托 筛选二级菜单联动
     *
     * @param pw
     * @param v
     * @param requestKey
     * @param twoKey
     * @param one
     * @param two
     * @param three
     */
    private void showFocusFilterListPw(final FilterListPopWindow pw, final View v,
                                       final String requestKey, final String twoKey,
                                       List<FilterBean> one,
                                       List<List<FilterBean>> two, List<List<FilterBean>> three,
                                       int xoff, int yoff) {
        // Same flow as showFilterListPw, but with two request keys: one for the canton level and
        // one for the business level below it.
        mCustomFilterView.changeTitleNavImg(v, false);
        pw.oneLevel(one)
                .twoLevel(two)
                .threeLevel(three)
                .setOnFilterSelectListener(new FilterListPopWindow.OnFilterSelectListener() {
                    @Override
                    public void onSelected(String key,
                                           Collection<FilterBean> bean,
                                           FilterListPopWindow.SelectedItem item) {
                        L.e(TAG, "value_call:key = " + key);
                        if (bean != null && bean.size() > 0) {
                            String s = bean.size() > 1 ? "多选" :
                                    bean.iterator().next().value;
                            doChangeFilterTv(v, s, true);
                        } else {
                            doChangeFilterTv(v, getTitle(requestKey),
                                    false);
                        }

                        // Both keys are removed first, so a new choice at one level never leaves a
                        // stale value at the other.
                        requestData.remove(requestKey);
                        requestData.remove(twoKey);

                        // A third-level item with a non-empty key means business areas were
                        // chosen. Then the canton keys come from item.twoFB and the chosen beans
                        // go to businessIds. Otherwise the beans are sent as cantonIds alone.
                        if (null != item.threeFB && item.threeFB.size() > 0 && !StringUtils.isEmpty(item.threeFB.iterator().next().key)) {
                            requestData.put(requestKey, buildKey(item.twoFB));
                            requestData.put(twoKey, buildKey(bean));

                            selectedFilterConditions.append(pw.getType(), item);
                        } else {

                            // This branch also covers a "不限" third-level item, whose empty key
                            // fails the check above.
                            requestData.put(requestKey, buildKey(bean));
                            selectedFilterConditions.append(pw.getType(), item);
                        }

                        call();
                    }
                })
                .build();

        if (null != mMorePopWindow) {
            mMorePopWindow.dismiss();
        }

        pw.show(v, DisplayUtils.dp2px(mContext, xoff),
                DisplayUtils.dp2px(mContext, yoff));

        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mCustomFilterView
                        .changeTitleNavImg(v, true);
            }
        });
    }

    /**
     * 刷新筛选条件状态
     *
     * @param v
     * @param value 新值
     */
    private void doChangeFilterTv(View v, String value, boolean isSelectedCase) {
        // Non-TextView and null views are skipped, which is how the no-view FilterValueCallIml
        // leaves labels unchanged.
        if (v instanceof TextView) {
            TextView tv = (TextView) v;
            // Selected tabs use color_base and unselected ones colorTwoTitleOrMain.
            tv.setTextColor(mContext.getResources().getColor(isSelectedCase ? R.color.color_base : R.color.colorTwoTitleOrMain));
            tv.setText(value);
        }
    }

    /**
     * Only these request keys map back to a tab label. Any other key yields
     * "未知".
     */
    private String getTitle(String requestKey) {
        // Both the used-house key tag_name and the focus key cantonIds map back to the location
        // label.
        String s = null;
        switch (requestKey) {
            case "tag_name":
            case "cantonIds":
                s = LOCATION;
                break;
            case "houseArea":
                s = AREA;
                break;
            case "price":
                s = PRICE;
                break;
            default:
                s = "未知";
                break;
        }

        return s;
    }

    /**
     * key集合
     *
     * @param beans
     * @return "1,2,3,4,5";
     */
    private String buildKey(Collection<FilterBean> beans) {
        // Joins the non-empty keys with commas. The separator depends on the position in the whole
        // collection, so the keys "1", "" and "3" give "1,3". Null or empty input gives "".
        String s = "";
        StringBuilder builder = new StringBuilder();
        int i = 0;
        if (beans != null && beans.size() >= 1) {
            for (FilterBean bean : beans) {
                i++;
                // Beans with empty keys, such as the "不限" item, add nothing, so choosing only "不限"
                // gives "".
                if (!StringUtils.isEmpty(bean.key)) {
                    builder.append(bean.key);
                    // Here i counts every bean, including skipped ones, so a comma follows each
                    // non-empty key except the one in the last position.
                    if (i != beans.size()) {
                        builder.append(",");
                    }
                }
            }
            s = builder.toString();
        }
        return s;
    }

    /**
     * 筛选结果回调
     */
    private void call() {
        // Skipped while no callback is registered, so changes still build up in requestData.
        if (null != mFilterValueCall) {
            mFilterValueCall.filterValue(requestData);
        }
    }

    /**
     * Receives the live request map after each change that calls call().
     */
    public interface FilterValueCall {
        void filterValue(Map<String, String> map);
    }

    /**
     * 以Key,value形式返回筛选的成功键值对
     */
    private class FilterValueCallIml implements FilterMorePopWindow.MoreFilterValue {

        /**
         * The tab to relabel and its default label. Both stay null when the no-argument
         * constructor is used.
         */
        private View view;
        private String title;

        FilterValueCallIml(View view, String title) {
            this.view = view;
            this.title = title;
        }

        /**
         * Used by the used-house more popup. With no view, every relabel in this class is skipped.
         */
        FilterValueCallIml() {
        }

        @Override
        public void moreFilterValue(String text, Map<String, String> value, int mode) {

            // The mode value from the popup picks the action. Mode 1 resets the label to "不限" and
            // removes the popup's keys without notifying, so the list is not reloaded yet.
            if (1 == mode) {//取消所有选择
                doChangeFilterTv(view, "不限", true);
                removeData(value);
            } else if (FilterPresenter.FILTER_ALL == mode) {
                // FILTER_ALL (6) only closes the open popups and keeps requestData as it is.
                closePw();
            } else if (2 == mode) {
                // Mode 2 closes the popups, resets the label, removes the popup's keys and then
                // notifies, so the cleared filter takes effect at once.
                closePw();
                doChangeFilterTv(view, "不限", true);
                removeData(value);
                call();
            } else if (3 == mode) {
                // Mode 3 uses text as the request key to drop, removing one parameter without
                // closing the popup or notifying.
                requestData.remove(text);
            } else {
                // Any other mode confirms a choice: it closes the popups, relabels the tab and
                // merges the new values into requestData before notifying.
                closePw();
                // A non-empty text becomes the label in the selected color. Otherwise the default
                // title returns in the normal color.
                if (null != view && !StringUtils.isEmpty(text)) {
                    doChangeFilterTv(view, text, true);
                } else {
                    doChangeFilterTv(view, title, false);
                }

                // putAll overwrites only the keys in this popup's map and keeps every other filter
                // already in requestData.
                requestData.putAll(value);
                call();
            }
        }
    }

}
