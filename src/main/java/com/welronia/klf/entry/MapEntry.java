/*
 * Map point made of double lng and lat coordinates plus address, name and image strings.
 */
package com.welronia.klf.entry;

public class MapEntry {
    public double lng;
    public double lat;
    public String address;
    public String name;
    public String imgSrc;
}
