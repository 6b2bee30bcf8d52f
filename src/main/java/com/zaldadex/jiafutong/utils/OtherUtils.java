/*
 * Supplies four key strings: the primary and secondary ones switch to their flag-0 variants when
 * BuildConfig.DEFAULT_FLAG is 0, while the tertiary and quaternary ones are fixed.
 */
package com.zaldadex.jiafutong.utils;

import com.zaldadex.jiafutong.BuildConfig;

public class OtherUtils {

  public static String getPrimaryKey() {
    String key = "YOUR_PRIMARY_KEY";
    if (BuildConfig.DEFAULT_FLAG == 0) {
      key = "YOUR_PRIMARY_KEY_FLAG0";
    }
    return key;
  }

  public static String getSecondaryKey() {
    String key = "YOUR_SECONDARY_KEY";
    if (BuildConfig.DEFAULT_FLAG == 0) {
      key = "YOUR_SECONDARY_KEY_FLAG0";
    }
    return key;
  }




  public static String getTertiaryKey() {
    return "YOUR_TERTIARY_KEY";
  }

  public static String getQuaternaryKey(){
    return "YOUR_QUATERNARY_KEY";
  }

}
