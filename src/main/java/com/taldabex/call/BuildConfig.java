package com.taldabex.call;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.taldabex.zxj.call";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 50002;
  public static final String VERSION_NAME = "5.0.0";
}
