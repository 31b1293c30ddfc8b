/*
 * Forwards error text or a Throwable to Umeng analytics, always using the application as the
 * context. Callers therefore need no Context of their own.
 */
package com.belvovia.soundtouch.utils;

import com.belvovia.soundtouch.App;
import com.umeng.analytics.MobclickAgent;

/**
 * 错误上报（友盟）
 */
public class ErrorReportUtil {

    public static void reportError(String error) {
        MobclickAgent.reportError(App.getApplication(), error);
    }

    public static void reportError(Throwable e) {
        MobclickAgent.reportError(App.getApplication(), e);
    }
}
