package com.welronia.klf.entry;

import java.util.List;

/**
 * One filter option: key is the value sent to the server, value is the text shown. businessList
 * holds the sub-options of a region (its business circles).
 */
public class FilterBean {

    public String key;
    public String value;
    public List<FilterBean> businessList;

    public FilterBean(String key, String value) {
        this.key = key;
        this.value = value;
    }

    /**
     * Two beans are equal when key and value are equal, so a bean parsed again from the server
     * still matches the selected one.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        FilterBean that = (FilterBean) o;
        return (key != null ? key.equals(that.key) : that.key == null)
                && (value != null ? value.equals(that.value) : that.value == null);
    }

    @Override
    public int hashCode() {
        int result = key != null ? key.hashCode() : 0;
        result = 31 * result + (value != null ? value.hashCode() : 0);
        return result;
    }
}
