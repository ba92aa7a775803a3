package com.welronia.klf.entry;

/**
 * Answer of checkPhone: the city the phone number belongs to, which picks the server to use.
 */
public class UrlBean {

    public String cityCode;

    public String getCityCode() {
        return cityCode;
    }
}
