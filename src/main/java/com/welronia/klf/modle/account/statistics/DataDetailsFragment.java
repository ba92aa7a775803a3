/*
 * Shows the statistics detail for one metric picked by `type` (1 deals, 2 visits, 3 reports, 4 new
 * customers): ratio gauges, a line chart of the time series, a total with a period-over-period
 * percentage, and two tabbed ranking lists. The first data comes from the CombinedBean passed in
 * the arguments. After that, two date selectors each drive their own request: fieldMap1 feeds
 * getRatioAndChart, which refreshes the gauges and chart, and fieldMap2 feeds getDataDetails,
 * which refreshes the total, the lists and the tabs. The view setup in initView reads type,
 * typeStr, chartList and combinedBean, so initComponent must have filled them first.
 */
package com.welronia.klf.modle.account.statistics;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.github.mikephil.charting.animation.Easing;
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
import com.welronia.base.BaseFragment;
import com.welronia.base.http.api.ApiEngine;
import com.welronia.base.http.callback.CallBackSubscriber;
import com.welronia.base.utils.LogUtil;
import com.welronia.base.utils.PopupWindowUtil;
import com.welronia.klf.R;
import com.welronia.klf.entry.CombinedBean;
import com.welronia.klf.entry.DataDetailsListBean;
import com.welronia.klf.entry.FilterBean;
import com.welronia.klf.entry.RatioAndChartsBean;
import com.welronia.klf.entry.TabEntity;
import com.welronia.klf.widget.PercentageView;
import com.welronia.klf.widget.guide.NewFunctionGuideDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataDetailsFragment extends BaseFragment {
    @BindView(R.id.chart)
    CustomLineChart mChart;
    @BindView(R.id.tab_layout)
    CommonTabLayout tabLayout;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.total_num_tv)
    TextView totalNumTv;
    @BindView(R.id.total_name_tv)
    TextView totalNameTv;
    @BindView(R.id.total_percent_tv)
    TextView totalPercentTv;
    @BindView(R.id.percent_title_tv)
    TextView percentTitleTv;
    @BindView(R.id.select_date1_tv)
    TextView selectDate1Tv;
    @BindView(R.id.select_date2_tv)
    TextView selectDate2Tv;
    @BindView(R.id.num_title)
    TextView numTitleTv;

    @BindView(R.id.percent_view1)
    PercentageView pView1;
    @BindView(R.id.ratio1_rl)
    RelativeLayout ratio1Rl;
    @BindView(R.id.percent_view2)
    PercentageView pView2;
    @BindView(R.id.ratio2_rl)
    RelativeLayout ratio2Rl;

    @BindColor(R.color.colorAssistant1)
    int accentColor;
    @BindColor(R.color.color_base)
    int baseColor;
    @BindColor(R.color.color_273447)
    int textColor;

    /**
     * Metric selector used by the chart, totals, lists and ratio views; only 1 to 4 are handled,
     * and any other value leaves chart points at 0 and the text views untouched.
     */
    private int type;
    /**
     * After initComponent this holds the uppercased level sent as "type" in both request maps, for
     * example "org" becomes "DEPARTMENT"; it also picks the first tab's title.
     */
    private String typeStr;

    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Rows for tab 0, built from agentList; lists2 holds the rows for the other tab, built from
     * projectList. Both instances are cleared and refilled rather than replaced, so the adapter
     * can keep pointing at them.
     */
    private List<TotalNum> lists1 = new ArrayList<>();
    private List<TotalNum> lists2 = new ArrayList<>();
    /**
     * Options for the chart's date selector; date2List serves the total/list selector. In both,
     * the key "define" opens a custom range dialog instead of setting a timeTag.
     */
    private List<FilterBean> date1List = new ArrayList<>();
    private List<FilterBean> date2List = new ArrayList<>();
    /**
     * Entry x values are indexes into this list, and the x-axis formatter reads labels from it, so
     * it must be repointed whenever ratioAndChartsBean is replaced.
     */
    private List<RatioAndChartsBean.ChartBean> chartList = new ArrayList<>();
    private DataAdapter adapter;

    /**
     * Query parameters for the chart request. Entries are only added or overwritten, never
     * removed, so a custom range is sent together with whatever timeTag was stored earlier;
     * fieldMap2 behaves the same way for the detail request.
     */
    private Map<String, String> fieldMap1 = new HashMap<>();
    private Map<String, String> fieldMap2 = new HashMap<>();

    /**
     * Holds the current chart/ratio bean and detail bean; the request callbacks replace these
     * sub-beans in place, and every init method reads from them.
     */
    private CombinedBean combinedBean;

    /**
     * Keeps at most one decimal and drops a trailing zero, for example 12.34 gives "12.3" and 5.0
     * gives "5".
     */
    private DecimalFormat df = new DecimalFormat("#.#");

    /**
     * The bundle keys written here must match the keys read back in initComponent.
     */
    public static DataDetailsFragment newInstance(int type, CombinedBean combinedBean, String id,
            String typeStr) {
        DataDetailsFragment fragment = new DataDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putParcelable("combinedBean", combinedBean);
        bundle.putString("id", id);
        bundle.putString("typeStr", typeStr);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Both buttons open a popup under themselves. A normal option shows its label and stores its
     * key as timeTag; "define" opens a time dialog, shows "start至end" and merges the returned map.
     * Either way the matching request is re-run.
     */
    @OnClick({R.id.select_date1_tv, R.id.select_date2_tv})
    void onBtnClick(View view) {
        switch (view.getId()) {
            case R.id.select_date1_tv:
                PopupWindowUtil.showPopupBelowBtn(getContext(),
                        selectDate1Tv,
                        date1List,
                        new PopupWindowUtil.OnFilterSelectListener() {
                            @Override
                            public void onSelected(String key, String value) {
                                if (key.equals("define")) {
                                    PopupWindowUtil.showTimeDialog(getContext(),
                                            new PopupWindowUtil.OnTimeInputListener() {
                                                @Override
                                                public void onTimeInput(Map<String, String> map) {
                                                    selectDate1Tv.setText(map.get("startTime") + "至" + map.get(
                                                            "endTime"));
                                                    fieldMap1.putAll(map);
                                                    // Only the chart and ratios depend on fieldMap1, so
                                                    // only that half of the screen is refreshed.
                                                    updateRatioAndChart();
                                                }
                                            });
                                } else {
                                    selectDate1Tv.setText(value);
                                    fieldMap1.put("timeTag", key);
                                    updateRatioAndChart();
                                }
                            }
                        });
                break;
            case R.id.select_date2_tv:
                PopupWindowUtil.showPopupBelowBtn(getContext(),
                        selectDate2Tv,
                        date2List,
                        new PopupWindowUtil.OnFilterSelectListener() {
                            @Override
                            public void onSelected(String key, String value) {
                                if (key.equals("define")) {
                                    PopupWindowUtil.showTimeDialog(getContext(),
                                            new PopupWindowUtil.OnTimeInputListener() {
                                                @Override
                                                public void onTimeInput(Map<String, String> map) {
                                                    selectDate2Tv.setText(map.get("startTime") + "至" + map.get(
                                                            "endTime"));
                                                    fieldMap2.putAll(map);
                                                    // Changing the second range touches only the total
                                                    // and the lists, not the chart.
                                                    updateTotalAndData();
                                                }
                                            });
                                } else {
                                    selectDate2Tv.setText(value);
                                    fieldMap2.put("timeTag", key);
                                    updateTotalAndData();
                                }
                            }
                        });
                break;
        }
    }

    //更新图表
    private void updateRatioAndChart() {
        // A non-null response replaces the bean, and chartList is repointed before setChartData so
        // the entries and axis labels use the new series; a null response leaves the previous view
        // as it was.
        ApiEngine.instance()
                .getRatioAndChart(fieldMap1)
                .subscribe(new CallBackSubscriber<RatioAndChartsBean>() {
                    @Override
                    public void onSuccess(RatioAndChartsBean value) {
                        if (value != null) {
                            combinedBean.ratioAndChartsBean = value;
                            chartList = combinedBean.ratioAndChartsBean.chart;
                            initRatioView();
                            setChartData();
                        }
                    }
                });
    }

    //更新总量和列表
    private void updateTotalAndData() {
        // Rebuilds the total and both row lists. It then resets to the first tab and hands lists1
        // to the adapter explicitly, so the visible rows match the selected tab whatever tab was
        // open before.
        ApiEngine.instance()
                .getDataDetails(fieldMap2)
                .subscribe(new CallBackSubscriber<DataDetailsListBean>() {
                    @Override
                    public void onSuccess(DataDetailsListBean value) {
                        if (value != null) {
                            combinedBean.dataDetailsListBean = value;
                            initTotalView();
                            initRecyclerData();
                            tabLayout.setCurrentTab(0);
                            adapter.setNewData(lists1);
                        }
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_data_details;
    }

    @Override
    protected void initComponent() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt("type");
            combinedBean = bundle.getParcelable("combinedBean");
            // combinedBean and its ratioAndChartsBean must be non-null here, because chartList is
            // read from them straight away.
            chartList = combinedBean.ratioAndChartsBean.chart;
            typeStr = bundle.getString("typeStr");
            if (typeStr != null) {
                // Maps the level names "org" and "personal" to "DEPARTMENT" and "AGENT"; any other
                // name is only uppercased, for example "shop" becomes "SHOP".
                switch (typeStr) {
                    case "org":
                        typeStr = "DEPARTMENT";
                        break;
                    case "personal":
                        typeStr = "AGENT";
                        break;
                    default:
                        typeStr = typeStr.toUpperCase();
                        break;
                }
            }

            String id = bundle.getString("id");

            // Both requests start with the same id and type, and afterwards differ only in their
            // time fields.
            fieldMap1.put("id", id);
            fieldMap1.put("type", typeStr);
            fieldMap2.put("id", id);
            fieldMap2.put("type", typeStr);
        }

        // Runs once per initComponent call and appends the fixed filter options to both lists.
        initDateSelect();
    }

    @Override
    protected void initView(View rootView) {
        // initChart calls setChartData, so chartList must already be set. initRecycler creates the
        // adapter that the tab listener and updateTotalAndData later use.
        initRatioView();
        initChart();
        initTotalView();
        initTabLayout();
        initRecycler();

        // The guide dialog is shown only for the deal metric and is anchored on the chart view.
        if (type == 1) {
            NewFunctionGuideDialog.show(getActivity().getSupportFragmentManager(), mChart);
        }
    }

    private void initChart() {
        mChart.getDescription().setEnabled(false);

        // enable touch gestures
        mChart.setTouchEnabled(true);
        // Only horizontal dragging and scaling are allowed, so the y range set in setChartData
        // stays fixed while the user pans through the series.
        mChart.setDragYEnabled(false);
        mChart.setDragXEnabled(true);

        mChart.setScaleXEnabled(true);
        mChart.setScaleYEnabled(false);

        //setPinchZoom(false)如果为false，x轴和y轴可以被单独缩放。如果为true，x轴和y轴同比例缩放.

        mChart.setPinchZoom(true);
        mChart.setNoDataText("暂无数据");

        LogUtil.e("scaleX:" + mChart.getScaleX());

        XAxis xAxis = mChart.getXAxis();
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The axis value is truncated to an index, so 2.0 gives chartList.get(2).label.
                // Indexes outside the list, and null labels, give an empty label.
                if ((int) value >= 0 && (int) value < chartList.size() && chartList.get((int) value).label != null) {
                    return chartList.get((int) value).label;
                }
                return "";
            }
        });
        xAxis.enableGridDashedLine(10f, 10f, 0f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        // A fully transparent colour hides the grid lines while the axis labels still draw.
        xAxis.setGridColor(Color.parseColor("#00000000"));
        xAxis.setTextColor(Color.parseColor("#b6b6b6"));

        YAxis rightAxis = mChart.getAxisRight();

        rightAxis.removeAllLimitLines();
        // The minimum is fixed at 0 so the axis always starts at zero whatever the data holds.
        rightAxis.setAxisMinimum(0f);

        rightAxis.enableGridDashedLine(10f, 10f, 0f);
        rightAxis.setDrawZeroLine(false);
        rightAxis.setDrawLimitLinesBehindData(true);
        rightAxis.setTextColor(Color.parseColor("#b6b6b6"));
        rightAxis.setGridColor(Color.parseColor("#00000000"));
        rightAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Blanks the 0 label and any fractional tick, so 3.0 shows "3" while 2.5 shows
                // nothing; only whole counts appear.
                if (value == 0) {
                    return "";
                }
                if (value == (int) value) {
                    return "" + (int) value;
                }
                return "";
            }
        });
        // Only the right axis is drawn, so all y settings here and in setChartData go to
        // getAxisRight.
        mChart.getAxisRight().setEnabled(true);
        mChart.getAxisLeft().setEnabled(false);

        Legend l = mChart.getLegend();
        // With form NONE and an empty dataset label, the legend draws no marker.
        l.setForm(Legend.LegendForm.NONE);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);

        setChartData();
    }

    /**
     * Builds one Entry per chartList item, with x set to its index and y set to the count field
     * chosen by type, then either refreshes the existing dataset or creates a styled one.
     */
    private void setChartData() {

        ArrayList<Entry> values = new ArrayList<>();

        // Starts at 0, so an empty series still gives an axis running from 0 to 1.
        int maxY = 0;
        for (int i = 0; i < chartList.size(); i++) {
            int y = 0;
            switch (type) {
                case 1:
                    y = chartList.get(i).dealNum;
                    break;
                case 2:
                    y = chartList.get(i).visitedNum;
                    break;
                case 3:
                    y = chartList.get(i).reportedNum;
                    break;
                case 4:
                    y = chartList.get(i).customerNum;
                    break;
            }

            values.add(new Entry(i, y, null));

            if (y > maxY) {
                maxY = y;
            }
        }

        YAxis rightAxis = mChart.getAxisRight();
        // The extra unit keeps the highest point off the top edge, for example a maximum of 7
        // gives an axis running 0 to 8.
        rightAxis.setAxisMaximum(maxY + 1f);

        // For small maxima, forcing maxY + 2 labels over the range 0 to maxY + 1 puts them one
        // unit apart; for example maxY 3 gives labels 0, 1, 2, 3, 4. Larger maxima use default
        // ticks, and the formatter blanks any fractional ones.
        if (maxY <= 5) {
            rightAxis.setLabelCount(maxY + 2, true);
        }

        LineDataSet set1;
        // On later calls the first dataset is reused: its values are swapped and both the data and
        // the chart are notified before the redraw, so its styling is kept.
        if (mChart.getData() != null && mChart.getData().getDataSetCount() > 0) {
            set1 = (LineDataSet) mChart.getData().getDataSetByIndex(0);
            set1.setValues(values);
            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged();
            mChart.animateY(500, Easing.EasingOption.EaseInCubic);
            mChart.invalidate();
        } else {
            // create a dataset and give it a type
            set1 = new LineDataSet(values, "");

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
            set1.setFormSize(15.f);

            // Below API 18 the gradient drawable is replaced by a flat fill of the line colour.
            if (Utils.getSDKInt() >= 18) {
                // fill drawable only supported on api level 18 and above
                Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.fade_green);
                set1.setFillDrawable(drawable);
            } else {
                set1.setFillColor(Color.parseColor("#2dcab7"));
            }
            // Point labels show the truncated integer, which matches the whole-number counts.
            set1.setValueFormatter(new IValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    return "" + (int) value;
                }
            });
            set1.setMode(LineDataSet.Mode.LINEAR);
            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1); // add the data sets

            LineData data = new LineData(dataSets);
            mChart.setData(data);
            mChart.animateY(500, Easing.EasingOption.EaseInCubic);
        }
    }

    /**
     * Shows the summed count for the metric and passes the matching "before" string to
     * setPercentTv for the comparison line; it also sets the title texts.
     */
    private void initTotalView() {
        switch (type) {
            case 1:
                //成交
                totalNumTv.setText(String.valueOf(combinedBean.dataDetailsListBean.sum.dealNum));
                numTitleTv.setText("成交总数");
                totalNameTv.setText("成交总人数");
                setPercentTv(combinedBean.dataDetailsListBean.before.dealNum);
                break;
            case 2:
                totalNumTv.setText(String.valueOf(combinedBean.dataDetailsListBean.sum.visitedNum));
                numTitleTv.setText("到访总数");
                totalNameTv.setText("到访总人数");
                setPercentTv(combinedBean.dataDetailsListBean.before.visitedNum);
                break;
            case 3:
                totalNumTv.setText(String.valueOf(combinedBean.dataDetailsListBean.sum.reportedNum));
                numTitleTv.setText("报备总数");
                totalNameTv.setText("报备总人数");
                setPercentTv(combinedBean.dataDetailsListBean.before.reportedNum);
                break;
            case 4:
                totalNumTv.setText(String.valueOf(combinedBean.dataDetailsListBean.sum.customerNum));
                numTitleTv.setText("新增客户总数");
                totalNameTv.setText("新增客户总人数");
                setPercentTv(combinedBean.dataDetailsListBean.before.customerNum);
                break;
        }
    }

    /**
     * Clears both lists, then adds one row per agent (count only) to lists1 and one row per named
     * project (count followed by "套") to lists2. Projects with a null name are skipped; agents are
     * not filtered. A null list adds no rows.
     */
    private void initRecyclerData() {
        lists1.clear();
        lists2.clear();
        switch (type) {
            case 1:
                //成交
                if (combinedBean.dataDetailsListBean.agentList != null) {
                    for (DataDetailsListBean.AgentListBean item : combinedBean.dataDetailsListBean.agentList) {
                        lists1.add(new TotalNum(item.name, item.dealNum + ""));
                    }
                }

                if (combinedBean.dataDetailsListBean.projectList != null) {
                    for (DataDetailsListBean.ProjectListBean item : combinedBean.dataDetailsListBean.projectList) {
                        if (item.name != null) {
                            lists2.add(new TotalNum(item.name, item.dealNum + "套"));
                        }
                    }
                }
                break;
            case 2:
                if (combinedBean.dataDetailsListBean.agentList != null) {
                    for (DataDetailsListBean.AgentListBean item : combinedBean.dataDetailsListBean.agentList) {
                        lists1.add(new TotalNum(item.name, item.visitedNum + ""));
                    }
                }
                if (combinedBean.dataDetailsListBean.projectList != null) {
                    for (DataDetailsListBean.ProjectListBean item : combinedBean.dataDetailsListBean.projectList) {
                        if (item.name != null) {
                            lists2.add(new TotalNum(item.name, item.visitedNum + "套"));
                        }
                    }
                }
                break;
            case 3:
                if (combinedBean.dataDetailsListBean.agentList != null) {
                    for (DataDetailsListBean.AgentListBean item : combinedBean.dataDetailsListBean.agentList) {
                        lists1.add(new TotalNum(item.name, item.reportedNum + ""));
                    }
                }
                if (combinedBean.dataDetailsListBean.projectList != null) {
                    for (DataDetailsListBean.ProjectListBean item : combinedBean.dataDetailsListBean.projectList) {
                        if (item.name != null) {
                            lists2.add(new TotalNum(item.name, item.reportedNum + "套"));
                        }
                    }
                }
                break;
            case 4:
                if (combinedBean.dataDetailsListBean.agentList != null) {
                    for (DataDetailsListBean.AgentListBean item : combinedBean.dataDetailsListBean.agentList) {
                        lists1.add(new TotalNum(item.name, item.customerNum + ""));
                    }
                }

                if (combinedBean.dataDetailsListBean.projectList != null) {
                    for (DataDetailsListBean.ProjectListBean item : combinedBean.dataDetailsListBean.projectList) {
                        if (item.name != null) {
                            lists2.add(new TotalNum(item.name, item.customerNum + "套"));
                        }
                    }
                }
                break;
        }
    }

    //设置环比
    private void setPercentTv(String dealNumStr) {
        if (dealNumStr == null) {
            totalPercentTv.setText("--");
            totalPercentTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            totalPercentTv.setTextColor(textColor);
            percentTitleTv.setText("环比");
        } else {
            // A non-numeric string makes Float.parseFloat throw NumberFormatException.
            float dealNum = Float.parseFloat(dealNumStr);

            Drawable drawableRight;
            // Zero counts as a fall, so "0" shows "0%" with the down arrow. For example "-12.34"
            // shows "12.3%" with the down arrow and base colour.
            if (dealNum > 0) {
                drawableRight = getResources().getDrawable(R.drawable.arrow_up);
            } else {
                drawableRight = getResources().getDrawable(R.drawable.arrow_down);
            }

            totalPercentTv.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRight, null);
            totalPercentTv.setCompoundDrawablePadding(4);
            totalPercentTv.setTextColor(dealNum > 0 ? accentColor : baseColor);
            percentTitleTv.setText(dealNum > 0 ? "环比增长" : "环比下降");

            totalPercentTv.setText(df.format(Math.abs(dealNum)) + "%");
        }
    }

    /**
     * The first title depends on the level in typeStr. Tab 0 shows lists1 and every other position
     * shows lists2.
     */
    private void initTabLayout() {
        List<String> mTitles = new ArrayList<>();
        switch (typeStr) {
            case "COMPANY":
                mTitles.add("片区");
                break;
            case "REGION":
                mTitles.add("门店");
                break;
            case "SHOP":
            case "DEPARTMENT":
            case "AGENT":
                mTitles.add("经纪人");
                break;
        }

        // The second tab is added for every metric except type 4, where it is added only when
        // typeStr equals "PERSONAL".
        if (type != 4) {
            mTitles.add("项目");
        } else if (typeStr.equals("PERSONAL")) {
            mTitles.add("项目");
        }

        for (String mTitle : mTitles) {
            mTabEntities.add(new TabEntity(mTitle));
        }
        tabLayout.setTabData(mTabEntities);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (position == 0) {
                    adapter.setNewData(lists1);
                } else {
                    adapter.setNewData(lists2);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * Fills the rows before creating the adapter, so the first tab's data is shown right away.
     */
    private void initRecycler() {
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // Nested scrolling is turned off, so the list does not scroll by itself inside its parent.
        recycler.setNestedScrollingEnabled(false);

        initRecyclerData();

        adapter = new DataAdapter(R.layout.item_data_list, lists1);
        recycler.setAdapter(adapter);
    }

    /**
     * Each key is sent as timeTag, and each label is the text shown on the button after it is
     * picked.
     */
    private void initDateSelect() {
        date1List.add(new FilterBean("seven", "最近7天"));
        date1List.add(new FilterBean("thirty", "最近30天"));
        date1List.add(new FilterBean("half", "最近半年"));
        date1List.add(new FilterBean("year", "最近一年"));
        date1List.add(new FilterBean("define", "自定义"));

        date2List.add(new FilterBean("day", "今日"));
        date2List.add(new FilterBean("week", "本周"));
        date2List.add(new FilterBean("month", "本月"));
        date2List.add(new FilterBean("all", "全部"));
        date2List.add(new FilterBean("define", "自定义"));
    }

    /**
     * Type 1 shows both gauges (reports to deals and visits to deals). Type 2 shows only the first
     * gauge, with reports to visits and a new title. Other types leave the gauges' visibility as
     * the layout set it.
     */
    private void initRatioView() {
        float ratio1;

        if (type == 1) {
            ratio1 = combinedBean.ratioAndChartsBean.retio.reporterToDealRatio;
            float ratio2 = combinedBean.ratioAndChartsBean.retio.visitedToDealRatio;

            ratio1Rl.setVisibility(View.VISIBLE);
            ratio2Rl.setVisibility(View.VISIBLE);

            pView1.start(ratio1);
            pView2.start(ratio2);
        } else if (type == 2) {
            ratio1 = combinedBean.ratioAndChartsBean.retio.reporterToVisitedRatio;

            ratio1Rl.setVisibility(View.VISIBLE);
            pView1.start(ratio1);
            pView1.setTitleText("报备转到访");
        }
    }

    /**
     * One list row: a display name and its count text, already formatted by initRecyclerData.
     */
    class TotalNum {
        public String name;
        public String num;

        public TotalNum(String name, String num) {
            this.name = name;
            this.num = num;
        }
    }
}
