/*
 * Three FilterBean lists, for canton, managerType and price, as public fields.
 */
package com.welronia.klf.entry;

import java.util.List;

public class NewFilterCollections {
    public List<FilterBean> canton;
    public List<FilterBean> managerType;
    public List<FilterBean> price;
}
