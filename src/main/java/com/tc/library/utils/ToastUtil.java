/*
 * Shows a short toast built on the given context's application context; a null context shows
 * nothing.
 */
package com.tc.library.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.Toast;

/**
 * 显示Toast
 */

public class ToastUtil {
	/**
	 * 显示toast提示
	 *
	 * @param context Context
	 * @param text    String
	 */
	@SuppressLint("ShowToast")
	public static void toast(Context context, String text) {
		if (context != null) {
			Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
		}
	}
}
