package com.zaldadex.jiafutong;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.example.app";

  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "brand";

  public static final int VERSION_CODE = 62;
  public static final String VERSION_NAME = "2.9.7";

  public static final String API_BASE_URL = "https://gateway.example/app-api/";
  public static final String WAP_BASE_URL = "https://wap.example/";
  public static final String PRIVACY_AGREEMENT_URL = "https://h5.example/#/privateAgreement";
  public static final String AERVE_AGREEMENT_URL = "https://h5.example/#/serviceAgreement";
  public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
  public static final Integer DEFAULT_FLAG = 0;
}
