/*
 * Serializable holder of a single path string, with no behaviour beyond storage.
 */
package com.welronia.klf.entry;

import java.io.Serializable;

public class HeadImgBean implements Serializable{

    public String path;

}
