/*
 * Static logging helpers that all write under the single tag VoiceChanger.
 */
package com.tc.library.utils;

import android.util.Log;

import com.tc.library.BuildConfig;

/**
 * 日志工具：调试信息只在 debug 包输出，错误总是输出
 */
public class DebugLogUtil {
    private static final String TAG = "VoiceChanger";

    public static void d(String msg) {
        if (BuildConfig.isDebug) {
            // String.valueOf turns a null message into the text "null" before it reaches Log.
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
