/*
 * Base dialog fragment that reports each visible period to MobclickAgent and turns show and
 * dismiss errors into log entries instead of exceptions.
 */
package com.tc.library.widget;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tc.library.utils.DebugLogUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * DialogFragment 基类
 * 用户统计
 */

public class BaseDialogFragment extends DialogFragment {

	@Override
	public void dismiss() {
		try {
			// Any exception from the framework dismiss is logged and swallowed, so callers never
			// see it.
			super.dismiss();
		} catch (Exception e) {
			DebugLogUtil.e(e.getMessage());
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}



	/**
	 * 扩展show方法解决java.lang.IllegalStateException: Can not perform this action after onSaveInstanceState异常
	 *
	 * @param fragmentManager
	 * @param tag
	 */
	@Override
	public void show(FragmentManager fragmentManager, String tag) {
		// A fragment that is already added is not shown twice; if the normal show throws
		// IllegalStateException, the dialog is added with commitAllowingStateLoss instead, and a
		// failure there is only logged.
		try {
			// 判断是否已经添加
			if (isAdded()) return;
			super.show(fragmentManager, tag);
		} catch (IllegalStateException e) {
			try {
				DebugLogUtil.e(e.getMessage());
				FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
				fragmentTransaction.add(this, tag);
				fragmentTransaction.commitAllowingStateLoss();
			} catch (Exception e1) {
				DebugLogUtil.e(e1.getMessage());
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Page events use the runtime subclass name, so a CommonDialog is tracked as
		// "CommonDialog", and onStop ends that same page.
		MobclickAgent.onPageStart(this.getClass().getSimpleName());
	}

	@Override
	public void onStop() {
		super.onStop();
		MobclickAgent.onPageEnd(this.getClass().getSimpleName());
	}

}
