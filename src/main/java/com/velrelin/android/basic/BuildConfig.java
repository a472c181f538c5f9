package com.velrelin.android.basic;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String LIBRARY_PACKAGE_NAME = "com.velrelin.android.basic";
  public static final String BUILD_TYPE = "debug";
  public static final String VERSION_NAME = "2.0.7";
  public static final int VERSION_CODE = 207;
}
