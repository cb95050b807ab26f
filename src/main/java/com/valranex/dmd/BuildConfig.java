package com.valranex.dmd;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.valranex.dmd";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "tencent_yingYongBao";
  public static final int VERSION_CODE = 12;
  public static final String VERSION_NAME = "1.0.5";
  // Fields from product flavor: tencent_yingYongBao
  public static final String ChannelName = "tencent_YingYongBao";
}
