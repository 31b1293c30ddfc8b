/*
 * Static helpers for common actions.
 */
package com.belvovia.soundtouch.helper;

import android.content.Context;
import android.content.Intent;

/**
 * 分享等通用操作
 */
public class Util {

    /**
     * 以系统分享面板分享一段文字
     *
     * @param content 分享的内容
     * @param title   分享面板的标题
     */
    public static void goShare(Context context, String content, String title) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, content);
        // createChooser shows the picker with the given title every time, even when the user has
        // set a default app for sharing.
        context.startActivity(Intent.createChooser(intent, title));
    }
}
