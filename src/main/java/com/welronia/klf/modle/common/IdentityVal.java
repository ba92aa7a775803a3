/*
 * Holds shared key strings and maps house-type keys to request codes and Chinese labels.
 */
package com.welronia.klf.modle.common;

public class IdentityVal {
    public final static String GUEST_TYPE = "guest_type";
    public final static String HOUSE_TYPE_KEY = "house_type_key";
    public static final String NEW_HOUSE = "new_house";
    public static final String USED_HOUSE = "used_house";
    public static final String RENTAL_HOUSE = "rental_house";
    public static final String SPECIAL_HOUSE = "special_house";

    /**
     * Matching ignores case, e.g. "NEW_HOUSE" gives "1"; SPECIAL_HOUSE, null or any other value
     * gives "-1" here and an empty string in the label method below.
     */
    public static String houseTypeTranslate(String type) {
        return NEW_HOUSE.equalsIgnoreCase(type) ? "1" : USED_HOUSE.equalsIgnoreCase(type) ? "2" : RENTAL_HOUSE.equalsIgnoreCase(type) ? "3" : "-1";
    }

    public static String houseTypeTranslateString(String type) {
        return NEW_HOUSE.equalsIgnoreCase(type) ? "新房" : USED_HOUSE.equalsIgnoreCase(type) ? "二手房" : RENTAL_HOUSE.equalsIgnoreCase(type) ? "出租房" : "";
    }

}
