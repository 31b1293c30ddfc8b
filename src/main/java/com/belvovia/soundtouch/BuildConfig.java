package com.belvovia.soundtouch;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.dordevan.voicebsq";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "vip";
  public static final int VERSION_CODE = 223;
  public static final String VERSION_NAME = "2.1";
}
