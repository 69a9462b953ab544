package com.taldabex.community;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.taldabex.community";
  public static final String BUILD_TYPE = "release";
  public static final String API_PREFIX = "api_19_";
  public static final String API_KEYWORD = "api";
  public static final String API_SUFFIX = "_19_";
  public static final int VERSION_CODE = 103;
  public static final String VERSION_NAME = "5.4.6";
  public static final String VERSION_LABEL = "5.4.6";
  public static final String BASE_APK_NOTE = "I am the base apk";
  public static final String FLAVOR = "all";
  public static final String GIT_COMMIT = "8945284e";
}
