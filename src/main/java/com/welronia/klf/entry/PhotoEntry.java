/*
 * Serializable image record holding a source string plus album name and album id.
 */
package com.welronia.klf.entry;

import java.io.Serializable;

public class PhotoEntry implements Serializable {
    public String src;
    public String albumName;
    public String albumId;
}
