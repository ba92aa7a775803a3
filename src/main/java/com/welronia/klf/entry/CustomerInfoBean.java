/*
 * Holds a customer's intent profile: pay way, usage, purpose, area and price bounds as ints, and
 * lists of circles, sources, house types, locations and tags. Dates are long values.
 */
package com.welronia.klf.entry;

import java.io.Serializable;
import java.util.List;

public class CustomerInfoBean implements Serializable {
   public long createDate;
   public int customerId;
   public String status;
   public String customerSource;
   public String intentPayWay;
   public String intentUsage;
   public String purchasePurpose;
   public int intentAreaMax;
   public int intentAreaMin;
   public int intentPriceMax;
   public int intentPriceMin;
   public List<String> intentBusinessCircles;
   public List<String> intentHouseSources;
   public List<String> intentHouseTypes;
   /**
    * IntentLocationsBean is Serializable too, so serializing this list does not fail on its
    * elements.
    */
   public List<IntentLocationsBean> intentLocations;
   public long modifyDate;
   public List<String> customerTags;


   public static class IntentLocationsBean implements Serializable {
      public String cantonName;
      public String circleName;
   }
}
