/*
 * Code and info string pair whose only constructor requires both values.
 */
package com.welronia.klf.entry;

public class NullEntity {
    public String code;
    public String info;

    public NullEntity(String code, String info) {
        super();
        this.code = code;
        this.info = info;
    }
}
