package com.tc.library.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.tc.library.BaseActivity;
import com.tc.library.R;
import com.tc.library.utils.StringUtil;

/**
 * 通用对话框
 *
 */

public class CommonDialog extends BaseDialogFragment implements View.OnClickListener {

	/**
	 * These fields are not saved to the Bundle, so after the fragment is recreated by the system
	 * they are null and the title and buttons are hidden.
	 */
	String title;
	String content;
	String btnCancel;
	String btnOk;
	View.OnClickListener cancel;
	View.OnClickListener ok;

	/**
	 * Dialog对外公共接口，让Activity调用，title为0时不显示标题，只显示确定键
	 *
	 * @param activity   activity
	 * @param title      标题
	 * @param content    内容
	 * @param btnOkText  写确定
	 * @param btnOkEvent 点击确定之后的监听
	 */
	public static void showDialog(@NonNull BaseActivity activity, @StringRes int title, @StringRes int content,
			@StringRes int btnOkText, View.OnClickListener btnOkEvent) {
		// A title of 0 gives a null title, which hides the title view; no cancel text or listener
		// is passed, so only the OK button appears.
		CommonDialog.showDialog(activity, title == 0 ? null : activity.getString(title), activity.getString(content),
				activity.getString(btnOkText), null, btnOkEvent, null);
	}

	/**
	 * Dialog对外公共接口，让Activity调用，标题和按键文字为空时不显示对应控件
	 *
	 * @param activity       activity
	 * @param title          标题
	 * @param content        dialog内容
	 * @param btnOkText      确定键内容
	 * @param btnCancelText  取消键内容
	 * @param ok             确认键监听
	 * @param cancelListener 取消键监听
	 */
	public static void showDialog(FragmentActivity activity, String title, String content, String btnOkText,
			String btnCancelText, View.OnClickListener ok, View.OnClickListener cancelListener) {
		// The tag is always "CommonDialog", so showing several at once adds several fragments
		// under one tag.
		new CommonDialog().setData(title, content, btnCancelText, btnOkText, cancelListener, ok)
				.show(activity.getSupportFragmentManager(), "CommonDialog");
	}

	/**
	 * dialog的所有数据储存方法
	 *
	 * @param title     标题
	 * @param content   dialog内容
	 * @param btnCancel 取消键内容
	 * @param btnOk     确认键内容
	 * @param cancel    取消键监听
	 * @param ok        确定键监听
	 * @return CommonDialog
	 */
	private CommonDialog setData(String title, String content, String btnCancel, String btnOk,
			View.OnClickListener cancel, View.OnClickListener ok) {
		this.title = title;
		this.content = content;
		this.btnCancel = btnCancel;
		this.btnOk = btnOk;
		this.cancel = cancel;
		this.ok = ok;
		return this;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setStyle(DialogFragment.STYLE_NO_FRAME, R.style.commonDialogStyle);
		// Back and outside taps cannot close the dialog, so a layout with both buttons hidden
		// cannot be dismissed by the user.
		setCancelable(false);
	}


	/**
	 * 初始化dialog
	 *
	 * @param inflater           LayoutInflate
	 * @param container          ViewGroup
	 * @param savedInstanceState Bundle
	 * @return View
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View dialogView = inflater.inflate(R.layout.dialog_common, container, false);

		TextView mTvTitle = dialogView.findViewById(R.id.title);
		// 设置标题
		mTvTitle.setText(title);
		// The visibility of title and buttons depends only on whether the text is null or "", per
		// StringUtil.isNotEmpty.
		if (StringUtil.isNotEmpty(title)) {
			mTvTitle.setVisibility(View.VISIBLE);
		} else {
			mTvTitle.setVisibility(View.GONE);
		}
		// 设置内容
		((TextView) dialogView.findViewById(R.id.content1)).setText(content);

		// 设置取消按钮并添加监听
		TextView mTvBtnCancel = dialogView.findViewById(R.id.have_second_thoughts);
		mTvBtnCancel.setOnClickListener(this);
		mTvBtnCancel.setText(btnCancel);
		if (StringUtil.isNotEmpty(btnCancel)) {
			mTvBtnCancel.setVisibility(View.VISIBLE);
		} else {
			mTvBtnCancel.setVisibility(View.GONE);
		}

		// 设置确定按钮并添加监听
		TextView mTvBtnOk = dialogView.findViewById(R.id.i_need);
		mTvBtnOk.setText(btnOk);
		mTvBtnOk.setOnClickListener(this);
		if (StringUtil.isNotEmpty(btnOk)) {
			mTvBtnOk.setVisibility(View.VISIBLE);
		} else {
			mTvBtnOk.setVisibility(View.GONE);
		}

		return dialogView;
	}

	@Override
	public void onClick(View v) {
		int i = v.getId();
		if (i == R.id.i_need) {
			// Dismiss runs before the listener, so the listener may show another dialog without
			// this one staying on top.
			dismiss();
			if (ok != null) {
				ok.onClick(v);
			}

		} else if (i == R.id.have_second_thoughts) {
			dismiss();
			if (cancel != null) {
				cancel.onClick(v);
			}

		}
	}
}
