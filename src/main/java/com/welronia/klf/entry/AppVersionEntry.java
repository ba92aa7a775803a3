/*
 * Wraps a boolean result around one version record: download URL, size, update text, version
 * strings and the enforcement and popup flags.
 */
package com.welronia.klf.entry;

public class AppVersionEntry {

   public AppVersionBean appVersion;
   public boolean result;

   public static class AppVersionBean {

      public String createDate;
      public String downloadUrl;
      public boolean enforcement;
      public int id;
      public String osType;
      public boolean popup;
      public String size;
      public String source;
      public String updateContent;
      public String version;
      public String versionName;
   }
}
