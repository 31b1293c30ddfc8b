/*
 * Null and "" count as empty; a string of spaces counts as non-empty.
 */
package com.tc.library.utils;

/**
 * 字符串处理
 */

public class StringUtil {
	/**
	 * 判断字符串是否非空
	 */
	public static boolean isNotEmpty(String str) {
		return str != null && !str.equals("");
	}
}
