/*
 * Shows a statistics screen made of a grid of four counts with trends and two line charts, all
 * filled from one request whose parameters live in fieldMap. The radio buttons, the date popup and
 * the area filter each change entries in fieldMap and then call getDataStatistics again. The first
 * successful response sets authName and, through getPermissionRole, either hides the filter icon
 * or loads the org tree that builds the area popup. Until that load finishes, the filter only
 * shows a notice. Tapping a grid item opens DataDetailsActivity with an id taken from the active
 * area filter, the current user or the org tree root.
 */
package com.welronia.klf.modle.account.statistics;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.welronia.base.BaseTitleBarActivity;
import com.welronia.base.http.api.ApiEngine;
import com.welronia.base.http.callback.CallBackSubscriber;
import com.welronia.base.store.GlobalSPUtils;
import com.welronia.base.toast.ToastUtil;
import com.welronia.base.utils.PopupWindowUtil;
import com.welronia.klf.R;
import com.welronia.klf.adapter.StatisticsAdapter;
import com.welronia.klf.entry.DataStatisticsBean;
import com.welronia.klf.entry.FilterBean;
import com.welronia.klf.entry.OrgTreeBean;
import com.welronia.klf.entry.StatisticsBean;
import com.welronia.klf.widget.AreaChoosePopwidow;
import com.welronia.klf.widget.chart.ChartUnit;
import com.welronia.klf.widget.chart.LineGraph;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataStatisticsActivity extends BaseTitleBarActivity {


    @BindView(R.id.chart)
    LineChart mChart;

    @BindView(R.id.chart2)
    LineGraph chart2;

    @BindView(R.id.group_item)
    RadioGroup radioGroup;

    @BindView(R.id.text_choose_date)
    TextView chooseDateTv;

    @BindView(R.id.recycler_statistics)
    RecyclerView recyclerView;
    private StatisticsAdapter mAdapter;

    /**
     * Date presets for the date popup. A preset's key is sent as timeTag, while the define key
     * opens a start and end time dialog instead.
     */
    private List<FilterBean> dateList = new ArrayList<>();


    /**
     * Data scope returned by the server as dataAuth. It is overwritten on every successful load
     * and read when a grid item is tapped.
     */
    private String authName;
    /**
     * Parameters for getStatisticsBean. The keys used are type, timeTag, startTime, endTime,
     * regionId, shopId and orgId, plus whatever the time dialog supplies. Entries are only ever
     * overwritten, never removed, so each value stays until it is replaced.
     */
    private Map<String, String> fieldMap = new HashMap<>();

    /**
     * Org tree from the last successful getOrgTree call. Its id is the fallback details target
     * when no area filter is set and the scope is a wider one.
     */
    private OrgTreeBean orgTreeBean;
    /**
     * True until the first successful statistics response, so the scope check and the org tree
     * load run only once.
     */
    private boolean isFirst = true;
    /**
     * Null until the org tree loads; showFilter checks this before opening anything.
     */
    private AreaChoosePopwidow areaChoosePopwidow;

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        setTitleBar(-1, R.string.account_data_statistics, -1, R.drawable.icon_back,
                R.mipmap.icon_filter);
        setRightDrawableClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFilter();
            }
        });
        // Two columns, so the four summary items form a 2x2 grid.
        GridLayoutManager manager = new GridLayoutManager(context, 2);
        recyclerView.setLayoutManager(manager);
        mAdapter = new StatisticsAdapter(R.layout.item_layout_statistics);
        mAdapter.bindToRecyclerView(recyclerView);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Chooses the id to open details for, checking orgId, then regionId, then shopId.
                // An empty value or "0" means no filter at that level. Before any filter is
                // applied these keys are absent; get returns null, and TextUtils.isEmpty treats
                // null as empty. The position is the item's index in setRecycler's list: 0 is
                // deals, 1 visits, 2 reported and 3 customers.
                if (!TextUtils.isEmpty(fieldMap.get("orgId")) && !fieldMap.get(
                        "orgId").equals("0")) {

                    DataDetailsActivity.startActivity(context, authName, fieldMap.get(
                            "orgId"), position);
                } else if (!TextUtils.isEmpty(fieldMap.get("regionId")) && !fieldMap.get
                        ("regionId").equals("0")) {
                    DataDetailsActivity.startActivity(context, authName, fieldMap.get(
                            "regionId"), position);
                } else if (!TextUtils.isEmpty(fieldMap.get("shopId")) && !fieldMap.get(
                        "shopId").equals("0")) {
                    DataDetailsActivity.startActivity(context, authName, fieldMap.get(
                            "shopId"), position);
                } else {
                    // With no area filter, the department, personal and agent scopes open the
                    // current user's details. Any other scope uses the org tree root id, and
                    // nothing opens if the tree has not loaded yet.
                    switch (authName) {
                        case "department":
                        case "personal":
                        case "agent":
                            DataDetailsActivity.startActivity(context, authName, GlobalSPUtils
                                    .getString("userId"), position);
                            break;
                        default:
                            if (orgTreeBean == null) {
                                break;
                            }
                            DataDetailsActivity.startActivity(context, authName, orgTreeBean.id
                                    + "", position);
                            break;
                    }
                }
            }
        });


        // Each button maps to the type key sent to the server. An id not listed keeps the previous
        // type, but the data is still reloaded.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radio_add_customer:
                        fieldMap.put("type", "customer_num");
                        break;
                    case R.id.radio_visit:
                        fieldMap.put("type", "visited_num");
                        break;
                    case R.id.radio_record:
                        fieldMap.put("type", "reported_num");
                        break;
                    case R.id.radio_done:
                        fieldMap.put("type", "deal_num");
                        break;
                }
                getDataStatistics();
            }
        });

        // Cleared before filling so the list holds the five presets exactly once.
        dateList.clear();
        dateList.add(new FilterBean("day", "今天"));
        dateList.add(new FilterBean("week", "本周"));
        dateList.add(new FilterBean("month", "本月"));
        dateList.add(new FilterBean("all", "全部"));
        dateList.add(new FilterBean("define", "自定义"));
        // Both charts are configured before the first request, so setData only has to supply
        // values.
        initChart();
        // Default request is timeTag day with type customer_num, sent once here. Later requests
        // come from the listeners.
        fieldMap.put("timeTag", "day");
        fieldMap.put("type", "customer_num");
        getDataStatistics();
    }

    /**
     * On success, stores the tree and builds the area popup from it, after which showFilter can
     * open the popup. ChangeData changes the same object in place, so orgTreeBean ends up reshaped
     * too; only its root id is read later.
     */
    private void getOrgTree(final String authName) {
        ApiEngine.instance()
                .getOrgTree().subscribe(new CallBackSubscriber<OrgTreeBean>() {
            @Override
            public void onSuccess(OrgTreeBean value) {
                orgTreeBean = value;
                areaChoosePopwidow = new AreaChoosePopwidow(context, ChangeData(value),
                        authName);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    /**
     * Adds summary entries to a three-level tree for the area popup, changing value in place and
     * returning it. Every node on the first two levels must have a non-null children list. The
     * lists are copied before any entry is inserted, so they hold only real nodes. Example: a root
     * with child A, whose child a1 has children x and y. a1 becomes [(null,3), x, y]. A becomes
     * [([(null,2), x, y], 2), a1]. The root gains at index 0 the entry ([([(null,1), x, y], 1),
     * a1], 1).
     */
    private OrgTreeBean ChangeData(OrgTreeBean value) {
        List<OrgTreeBean.ChildrenBean> dataList2 = new ArrayList<>();
        List<OrgTreeBean.ChildrenBean> dataList3 = new ArrayList<>();
        for (int i = 0; i < value.children.size(); i++) {
            List<OrgTreeBean.ChildrenBean> dataList1 = new ArrayList<>();
            for (int j = 0; j < value.children.get(i).children.size(); j++) {
                dataList1.addAll(value.children.get(i).children.get(j).children);
                dataList3.addAll(value.children.get(i).children.get(j).children);

                if (value.children.get(i).children.get(j).children.size() != 0) {
                    value.children.get(i).children.get(j).children.add(0, new OrgTreeBean
                            .ChildrenBean(null, 3));
                }
            }
            dataList2.addAll(value.children.get(i).children);
            if (value.children.get(i).children.size() != 0) {
                dataList1.add(0, new OrgTreeBean.ChildrenBean(null, 2));
                value.children.get(i).children.add(0, new OrgTreeBean.ChildrenBean(dataList1, 2));
            }
        }
        dataList3.add(0, new OrgTreeBean.ChildrenBean(null, 1));
        dataList2.add(0, new OrgTreeBean.ChildrenBean(dataList3, 1));
        value.children.add(0, new OrgTreeBean.ChildrenBean(dataList2, 1));
        return value;
    }

    /**
     * 获取数据统计
     */
    private void getDataStatistics() {
        // Sends the current fieldMap. On success it updates the grid and both charts, and on the
        // first success it also applies the scope rules. On failure the screen keeps the previous
        // data. Overlapping requests are not cancelled, so the last success to arrive is what
        // stays on screen.
        ApiEngine.instance().getStatisticsBean(fieldMap).subscribe(new
                                                                           CallBackSubscriber<StatisticsBean>() {
                                                                               @Override
                                                                               public void
                                                                               onSuccess
                                                                                       (StatisticsBean
                                                                                                value) {
                                                                                   authName =
                                                                                           value.dataAuth;
                                                                                   setRecycler
                                                                                           (value);
                                                                                   setData(value
                                                                                           .dataLine);
                                                                                   if (isFirst) {
                                                                                       getPermissionRole
                                                                                               (value);
                                                                                   }
                                                                               }

                                                                               @Override
                                                                               public void
                                                                               onError(Throwable e) {

                                                                               }
                                                                           });
    }

    /**
     * 对不同权限进行处理
     */
    private void getPermissionRole(StatisticsBean value) {
        // Cleared first so this runs only for the first successful response, even if the org tree
        // load that follows fails.
        isFirst = false;
        // The department, personal and agent scopes get no area filter, so the filter icon is
        // hidden. Any other scope loads the org tree to build the popup.
        switch (value.dataAuth) {
            case "department":
            case "personal":
            case "agent":
                setRightDrawableVisibility(false);
                break;
            default:
                getOrgTree(value.dataAuth);
                break;
        }
    }

    /**
     * Builds the four grid items in a fixed order: deals, visits, reported, customers. Each count
     * is paired with its trend and a type code from 1 to 4. The item click passes this list's
     * index on as position, so reordering here changes what the details screen receives.
     */
    private void setRecycler(StatisticsBean value) {
        List<DataStatisticsBean> dataStatisticsBeanList = new ArrayList<>();

        dataStatisticsBeanList.add(new DataStatisticsBean(value.dataTable.deal_num, value
                .dataTrend.trend_deal_num, 1));
        dataStatisticsBeanList.add(new DataStatisticsBean(value.dataTable.visited_num, value
                .dataTrend.trend_visited_num, 2));
        dataStatisticsBeanList.add(new DataStatisticsBean(value.dataTable.reported_num, value
                .dataTrend.trend_reported_num, 3));
        dataStatisticsBeanList.add(new DataStatisticsBean(value.dataTable.customer_num, value
                .dataTrend.trend_customer_num, 4));
        mAdapter.setNewData(dataStatisticsBeanList);
    }

    /**
     * Until getOrgTree succeeds the popup is null, and only a short notice is shown.
     */
    private void showFilter() {
        if (areaChoosePopwidow == null) {
            ToastUtil.showInfo(context, "筛选不可用，请稍等~");
        } else {
            areaChoosePopwidow.showPopupWindow(findViewById(R.id.layout_divider));
            areaChoosePopwidow.setOnEnsureClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Expects at least three ids in the order region, shop, org. A level not
                    // picked (null), an empty id or "0" is sent as "" to mean no filter on it.
                    List<String> idList = areaChoosePopwidow.getId();
                    if (TextUtils.isEmpty(idList.get(0)) || idList.get(0).equals("0")) {
                        fieldMap.put("regionId", "");
                    } else {
                        fieldMap.put("regionId", idList.get(0));
                    }
                    if (TextUtils.isEmpty(idList.get(1)) || idList.get(1).equals("0")) {
                        fieldMap.put("shopId", "");
                    } else {
                        fieldMap.put("shopId", idList.get(1));
                    }
                    if (TextUtils.isEmpty(idList.get(2)) || idList.get(2).equals("0")) {
                        fieldMap.put("orgId", "");
                    } else {
                        fieldMap.put("orgId", idList.get(2));
                    }
                    areaChoosePopwidow.showPopupWindow(findViewById(R.id.layout_divider));
                    // Reloads with the new area ids. The type and time keys already in fieldMap
                    // are kept.
                    getDataStatistics();
                }
            });
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_data_statistics;
    }

    /**
     * A preset reloads at once, while the custom choice waits for the time dialog before
     * requesting.
     */
    @OnClick({R.id.text_choose_date})
    public void ActionClick(View view) {
        switch (view.getId()) {
            case R.id.text_choose_date:
                PopupWindowUtil.showPopupBelowBtn(context, chooseDateTv, dateList, new
                        PopupWindowUtil.OnFilterSelectListener() {
                            @Override
                            public void onSelected(String key, String value) {
                                // Custom range: the dialog's map is merged into fieldMap and the
                                // label shows the start time, 至, then the end time. timeTag is
                                // left unchanged, so the request carries both the last preset and
                                // the range.
                                if (key.equals("define")) {
                                    PopupWindowUtil.showTimeDialog(context, new PopupWindowUtil
                                            .OnTimeInputListener() {
                                        @Override
                                        public void onTimeInput(Map<String, String> map) {
                                            fieldMap.putAll(map);
                                            chooseDateTv.setText(map.get("startTime") +
                                                    "至" + map.get("endTime"));
                                            getDataStatistics();
                                        }
                                    });
                                } else {
                                    chooseDateTv.setText(value);
                                    fieldMap.put("timeTag", key);
                                    // Blank start and end times replace any custom range chosen
                                    // earlier, so only the preset's timeTag selects the period.
                                    fieldMap.put("startTime", "");
                                    fieldMap.put("endTime", "");
                                    getDataStatistics();
                                }
                            }
                        });
                break;
        }
    }

    /**
     * Sets up the library chart once. It has no description, touch on but drag and scaling off, a
     * dashed grid, labels on the right axis only starting at 0, and a legend with no form shape.
     * The second chart's colours are set at the end.
     */
    private void initChart() {
        mChart.getDescription().setEnabled(false);
        mChart.setTouchEnabled(true);
        mChart.setDragEnabled(false);
        mChart.setScaleEnabled(false);
        mChart.setPinchZoom(true);
        mChart.setNoDataText("暂无数据");

        XAxis xAxis = mChart.getXAxis();
        xAxis.enableGridDashedLine(10f, 10f, 0f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // A fully transparent colour, so the dashed grid lines are not visible.
        xAxis.setGridColor(Color.parseColor("#00000000"));
        xAxis.setTextColor(Color.parseColor("#b6b6b6"));
        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.removeAllLimitLines(); // reset all limit lines to avoid overlapping lines

        rightAxis.setAxisMinimum(0f);

        rightAxis.enableGridDashedLine(10f, 10f, 0f);
        rightAxis.setDrawZeroLine(false);

        // limit lines are drawn behind data (and not on top)
        rightAxis.setDrawLimitLinesBehindData(true);
        rightAxis.setTextColor(Color.parseColor("#b6b6b6"));
        rightAxis.setGridColor(Color.parseColor("#00000000"));
        // Labels only whole non-zero values. For 3.0 it returns "3", while 0 and 2.5 both give an
        // empty string, so the axis shows no 0 label and no fractional labels.
        rightAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                if (value == 0) {
                    return "";
                } else if (value == (int) value) {
                    return (int) value + "";
                } else {
                    return "";
                }
            }
        });
        mChart.getAxisRight().setEnabled(true);
        mChart.getAxisLeft().setEnabled(false);

        Legend legend = mChart.getLegend();
        // modify the legend ...
        legend.setForm(Legend.LegendForm.NONE);

        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);

        //新的Chart
        chart2.setShaderAreaColors(0xff2dcab7, 0);
        chart2.setPaintShaderColors(0xff2dcab7, 0x882dcab7, 0x332dcab7);
    }

    /**
     * Feeds one response's points to both charts. The custom chart gets line_x cut to a whole
     * number as its label. The library chart gets one entry per point, with x set to the point's
     * index. A null or empty list still clears the custom chart's data but leaves the library
     * chart untouched.
     */
    private void setData(List<StatisticsBean.DataLineBean> dataLineBeanList) {

        //新的Chart
        List<ChartUnit> lines = new ArrayList<>();
        for (int i = 0; dataLineBeanList != null && i < dataLineBeanList.size(); i++) {
            // line_x must parse as a number or parseFloat throws. The fraction is dropped, so
            // "7.9" becomes the label "7".
            int x = (int) Float.parseFloat(dataLineBeanList.get(i).line_x);
            lines.add(new ChartUnit(dataLineBeanList.get(i).line_y, "" + x));
        }
        chart2.feedData(lines);
        chart2.showWithAnim();


        ArrayList<Entry> values = new ArrayList<>();
        if (dataLineBeanList != null && dataLineBeanList.size() != 0) {
            int maxYVolume = 0;
            for (int i = 0; i < dataLineBeanList.size(); i++) {
                XAxis xAxis = mChart.getXAxis();
                // Maps an x index back to that point's line_x text. An index outside the list
                // gives an empty label.
                xAxis.setValueFormatter(new IAxisValueFormatter() {
                    @Override
                    public String getFormattedValue(float value, AxisBase axis) {
                        return (int) value >= 0 && (int) value < dataLineBeanList.size() ?
                                dataLineBeanList.get((int) value).line_x : "";
                    }
                });

                values.add(new Entry(i, dataLineBeanList.get(i).line_y, null));
                if (dataLineBeanList.get(i).line_y > maxYVolume) {
                    maxYVolume = dataLineBeanList.get(i).line_y;
                }
            }
            YAxis rightAxis = mChart.getAxisRight();
            // One above the maximum leaves headroom at the top. With a maximum of 4 and the
            // minimum fixed at 0, the axis spans 0 to 5.
            rightAxis.setAxisMaximum(maxYVolume + 1);
            // For a maximum of 5 or less, the label count is set to the maximum and forced, so the
            // library spaces exactly that many labels evenly. The axis formatter then blanks any
            // label that is not a whole number.
            if(maxYVolume<=5){
                rightAxis.setLabelCount(maxYVolume,true);
            }

            // After the first load, the existing data set is reused: its values are replaced and
            // the chart is refreshed. The styling below is therefore applied only when the chart
            // has no data yet.
            if (mChart.getData() != null && mChart.getData().getDataSetCount() > 0) {
                LineDataSet set1 = (LineDataSet) mChart.getData().getDataSetByIndex(0);
                set1.setValues(values);
                mChart.getData().notifyDataChanged();
                mChart.notifyDataSetChanged();
                mChart.animateY(500, Easing.EasingOption.EaseInCubic);
                mChart.invalidate();

            } else {
                // create a dataset and give it a type
                LineDataSet set1 = new LineDataSet(values, "");

                set1.setDrawIcons(false);
                set1.setDrawHighlightIndicators(false);
                set1.setColor(Color.parseColor("#2dcab7"));
                set1.setCircleColor(Color.parseColor("#2dcab7"));
                set1.setLineWidth(1f);
                set1.setCircleRadius(3f);
                set1.setDrawCircleHole(false);
                set1.setValueTextSize(9f);
                set1.setDrawFilled(true);
                set1.setFormLineWidth(1f);
                set1.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
                set1.setFormSize(15.f);

                if (Utils.getSDKInt() >= 18) {
                    // fill drawable only supported on api level 18 and above
                    Drawable drawable = ContextCompat.getDrawable(this, R.drawable.fade_green);
                    set1.setFillDrawable(drawable);
                } else {
                    // Older API levels get a plain fill colour instead of the drawable.
                    set1.setFillColor(Color.parseColor("#2dcab7"));
                }
                // Draws a smooth cubic curve through the points.
                set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                set1.setValueFormatter(new IValueFormatter() {
                    @Override
                    public String getFormattedValue(float value, Entry entry, int dataSetIndex,
                                                    ViewPortHandler viewPortHandler) {
                        // Point labels show whole numbers, cutting off any fraction.
                        return "" + (int) value;
                    }
                });
                ArrayList<ILineDataSet> dataSets = new ArrayList<>();
                dataSets.add(set1); // add the datasets

                // create a data object with the datasets
                LineData data = new LineData(dataSets);

                // set data
                mChart.setData(data);
                mChart.animateY(500, Easing.EasingOption.EaseInCubic);
            }
        }
    }
}
