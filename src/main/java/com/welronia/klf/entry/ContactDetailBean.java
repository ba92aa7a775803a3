/*
 * Holds a customer's ids, full and short names and mobile number, alongside the intent flag and
 * call list.
 */
package com.welronia.klf.entry;

import java.util.List;

public class ContactDetailBean {

    public String customerId;
    public String customerName;
    public String customerShortName;
    public String mobile;
    public boolean isIntentCustomer;//是否为意向客户
    public List<String> callRecordList;//通话时长
}
