/*
 * Holds shared header keys, ad and app identifiers, and three preset tables for SoundTouch
 * processing.
 */
package com.belvovia.soundtouch;

/**
 * The PITCH, RATE and tempo arrays are parallel, with 15 entries each, and MainActivity1 reads
 * them by the same index as its btnIds. Their order must stay in step with that button list.
 */
public class Constants {

    public static final String BASE_URL_HEADER_KEY = "Base_URL_header_key";

    public static final String BASE_URL_VOICE = "BASE_URL_VOICE";
    public static final String BASE_URL_WXPAY = "BASE_URL_WXPAY";

    /**
     * 开屏广告
     */
    public static final String POS_ID_SPLASH = "YOUR_SPLASH_POS_ID";

    /**
     * 信息流
     */
    public static final String POS_ID_ORIGIN = "YOUR_ORIGIN_POS_ID";

    /**
     * 信息流视频
     */
    public static final String POS_ID_VIDEO = "YOUR_VIDEO_POS_ID";

    /**
     * 微信相关
     */
    public static final String WECHAT_APPID = "YOUR_WECHAT_APP_ID";

    public static final String APPID = "YOUR_APP_ID";


    /**
     * SoundTouch  变调 */
    public static final float[] PITCH={0,  10,   7,   7,  -11,   0,    -8,  7.8f,   0,   5, 12, -10, -5,   0,  -15};
    /**
     * SoundTouch  变速 */
    public static final float[] RATE={0,-0.7f,20.5f,-12,   -2,  50,  -1.7f,  1, -50,  12,  5,    5, -30, -50,   -10};
    /**
     * SoundTouch 变速 */
    public static final float[] tempo={0,   0.5f,-9, -15, 20, 50,  -3.6f,  0,  50, 10, 15,  50,  50,  100,  60};
}
