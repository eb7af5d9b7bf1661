package com.seltetor.winrewards;

public final class BuildConfig {
  public static final String APPLICATION_ID = "com.seltetor.winrewards";
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final int VERSION_CODE = 3;
  public static final String VERSION_NAME = "1.2";
}
