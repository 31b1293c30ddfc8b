package com.tc.library;

public final class BuildConfig {
    @Deprecated
    public static final String APPLICATION_ID = "com.tc.library";
    public static final String BASE_URL_VOICE = "http://service-one.example:8088";
    public static final String BASE_URL_WXPAY = "http://service-two.example";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = Boolean.parseBoolean("false");
    public static final String FLAVOR = "";
    public static final String LIBRARY_PACKAGE_NAME = "com.tc.library";
    public static final int VERSION_CODE = -1;
    public static final String VERSION_NAME = "";
    public static final boolean isDebug = false;
}
