package com.welronia.klf.entry;

import java.io.Serializable;
import java.util.List;

public class StatisticsBean implements Serializable {

    /**
     * dataTrend : {"trend_reported_num":"3.026%","trend_visited_num":"13.953%","trend_customer_num":"0%","trend_deal_num":"0%"}
     * dataTable : {"reported_num":2,"visited_num":5,"customer_num":3,"deal_num":1}
     * dataAuth :
     * dataLine : [{"line_y":220,"line_x":"至今"},{"line_y":340,"line_x":"至今(同期)"},{"line_y":450,"line_x":"上月"},{"line_y":560,"line_x":"上月(同期)"}]
     */

    public DataTrendBean dataTrend;
    public DataTableBean dataTable;
    public String dataAuth;
    public List<DataLineBean> dataLine;


    /**
     * Trend values are percent strings such as "3.026%"; strip the sign before parsing a number.
     */
    public static class DataTrendBean implements Serializable{
        /**
         * trend_reported_num : %
         * trend_visited_num : %
         * trend_customer_num : %
         * trend_deal_num : %
         */

        public String trend_reported_num;// left==down || 新增比往年 正负  空：表示没变化  负：下降     正：上升
        public String trend_visited_num;// left==down || 新增比去年 正负  空：表示没变化  负：下降     正：上升
        public String trend_customer_num;//  left==丁   奇=比墨年  正负       负：下降     正：上升
        public String trend_deal_num;//  left==丁   奇=比墨年  正负       负：下降     正：上升

    }

    /**
     * Plain int counts. Each name matches a DataTrendBean field without the trend_ prefix, e.g.
     * reported_num and trend_reported_num.
     */
    public static class DataTableBean implements Serializable{
        /**
         * reported_num : 2
         * visited_num : 5
         * customer_num : 3
         * deal_num : 1
         */

        public int reported_num;// === left==丁   新增总量
        public int visited_num;// === left== X  新增总量
        public int customer_num;// === left== -  新增总量
        public int deal_num;//=== left== /  新增总量

    }

    public static class DataLineBean implements Serializable {
        /**
         * line_y : 220
         * line_x : 至今
         */

        public int line_y;// y轴坐标
        public String line_x;// x轴坐标

    }
}
