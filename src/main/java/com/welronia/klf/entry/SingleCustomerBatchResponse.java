package com.welronia.klf.entry;

import java.io.Serializable;
import java.util.List;

/**
 * Result of reporting one customer to several buildings. dataList holds the reports the server
 * refused, with the reason for each. Serializable because it is handed on as an intent extra.
 */
public class SingleCustomerBatchResponse implements Serializable {

    public boolean result;
    public List<DataListBean> dataList;

    public boolean isResult() {
        return result;
    }

    public List<DataListBean> getDataList() {
        return dataList;
    }

    /**
     * One refused report: which customer, which building and why.
     */
    public static class DataListBean implements Serializable {

        public String customerName;
        public String buildingName;
        public String reason;

        public String getCustomerName() {
            return customerName;
        }

        public String getBuildingName() {
            return buildingName;
        }

        public String getReason() {
            return reason;
        }
    }
}
