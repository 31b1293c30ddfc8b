/*
 * Title bar view that inflates its layout into itself and binds a centered title, a back button on
 * the left and two optional right-side slots. Every constructor runs init, so the four TextView
 * fields are bound before any setter is called. Most setters return the bar itself for chaining.
 * By default the back button triggers the host Activity's back handling and hides the soft
 * keyboard; passing a listener to setOnBackClickListener or addTopLeftDrawableView replaces that
 * behavior.
 */
package com.tc.library.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.tc.library.R;
import com.tc.library.utils.DebugLogUtil;
import com.tc.library.utils.InputMethodUtil;

/**
 * title栏内容的统一布局
 */

public class NavigationBar extends FrameLayout {

	private TextView topCenterView;
	private TextView topLeftView;
	private TextView topRightView;
	private TextView topRightViewSecond;

	public NavigationBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	public NavigationBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public NavigationBar(Context context) {
		super(context);
		init(context);
	}

	/**
	 * Unlike the resource-id overload, this one returns void and cannot be chained.
	 */
	public void setTitleText(CharSequence text) {
		topCenterView.setText(text);
	}

	public NavigationBar setTitleText(@StringRes int titleResId) {
		topCenterView.setText(titleResId);
		return this;
	}

	public void setOnBackClickListener(OnClickListener onClickListener) {
		topLeftView.setOnClickListener(onClickListener);
	}

	private void init(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.navigation_bar, this);
		topCenterView = view.findViewById(R.id.llloginsdk_nav_title);
		topLeftView = view.findViewById(R.id.llloginsdk_nav_back);
		topLeftView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Context cxt = getContext();
				// When the view's context is not an Activity, the click does nothing.
				if (cxt instanceof Activity) {
					try {
						((Activity) cxt).onBackPressed();
					} catch (IllegalStateException e) {
						DebugLogUtil.e(e.getMessage());
					}
					// Runs even when onBackPressed throws IllegalStateException, because that
					// exception is caught and logged above.
					InputMethodUtil.hideSoftKeyboard(NavigationBar.this);
				}
			}
		});

		topRightView = view.findViewById(R.id.llloginsdk_nav_right);
		topRightViewSecond = view.findViewById(R.id.llloginsdk_nav_right2);

	}

	public NavigationBar hideTopLeftView() {
		topLeftView.setVisibility(GONE);
		return this;
	}

	public NavigationBar showTopLeftView() {
		topLeftView.setVisibility(VISIBLE);
		return this;
	}

	public NavigationBar addTopLeftDrawableView(@DrawableRes int leftId, OnClickListener leftClickListener) {
		topLeftView.setCompoundDrawablesWithIntrinsicBounds(leftId, 0, 0, 0);
		// A null listener leaves the current one in place, normally the default back behavior; the
		// addTopRight methods follow the same rule for their views.
		if (leftClickListener != null) {
			topLeftView.setOnClickListener(leftClickListener);
		}
		return this;
	}

	public NavigationBar addTopRightTextView(int res, OnClickListener rightClickListener) {
		topRightView.setText(res);
		topRightView.setVisibility(VISIBLE);
		if (rightClickListener != null){
			topRightView.setOnClickListener(rightClickListener);
		}
		return this;
	}

	public NavigationBar addTopRightDrawableView(@DrawableRes int rightId, OnClickListener rightClickListener) {
		// Clearing the text leaves only the icon in the right slot; the drawable goes in the left
		// compound position, and zero means no drawable on the other sides.
		topRightView.setText("");
		topRightView.setVisibility(VISIBLE);
		topRightView.setCompoundDrawablesWithIntrinsicBounds(rightId, 0, 0, 0);
		if (rightClickListener != null) {
			topRightView.setOnClickListener(rightClickListener);
		}
		return this;
	}

	public NavigationBar hideTopRightView() {
		topRightView.setVisibility(GONE);
		return this;
	}

	public NavigationBar showTopRightView() {
		topRightView.setVisibility(VISIBLE);
		return this;
	}

	/**
	 * Same icon-only setup as addTopRightDrawableView, applied to the second right slot, with
	 * rightId used as a drawable resource.
	 */
	public NavigationBar addTopRightSecond(int rightId, OnClickListener rightClickListener) {
		topRightViewSecond.setText("");
		topRightViewSecond.setVisibility(VISIBLE);
		topRightViewSecond.setCompoundDrawablesWithIntrinsicBounds(rightId, 0, 0, 0);
		if (rightClickListener != null) {
			topRightViewSecond.setOnClickListener(rightClickListener);
		}
		return this;
	}
}
