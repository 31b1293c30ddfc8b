// Stand-in for GoodView (not served by any registry): only the members this app calls.
package com.wx.goodview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A short text that pops up just above a view and goes away by itself.
 */
public class GoodView {
    private static final long SHOW_MILLIS = 800;
    private final TextView textView;
    private final PopupWindow popupWindow;

    public GoodView(Context context) {
        textView = new TextView(context);
        popupWindow = new PopupWindow(textView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setTouchable(false);
    }

    public void setTextInfo(String text, int textColor, int textSizeSp) {
        textView.setText(text);
        textView.setTextColor(textColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
    }

    /** Shows the text centred just above the anchor and dismisses it after 800 ms. */
    public void show(View anchor) {
        textView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int x = location[0] + (anchor.getWidth() - textView.getMeasuredWidth()) / 2;
        int y = location[1] - textView.getMeasuredHeight();
        // Shown still, then removed; GoodView floats the text up and fades it.
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }, SHOW_MILLIS);
    }
}
