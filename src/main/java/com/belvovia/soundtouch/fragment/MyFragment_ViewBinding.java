/*
 * Connects MyFragment's four click handlers to views in the inflated layout and undoes that in
 * unbind(). The constructor looks up each id with Utils.findRequiredView, which fails with a
 * message naming the method if the view is absent, and wraps each call in a
 * DebouncingOnClickListener so taps in quick succession are collapsed. Each view is kept in a
 * field so unbind() can clear its listener; target is nulled first, so a second unbind() throws.
 */
package com.belvovia.soundtouch.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvovia.soundtouch.R;

public class MyFragment_ViewBinding implements Unbinder {
  private MyFragment target;

  private View openVipView;

  private View aboutView;

  private View feedbackView;

  private View updateView;

  /**
   * source must be the root view that holds all four ids.
   */
  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.openVip, "method 'openVip'");
    openVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openVip();
      }
    });
    view = Utils.findRequiredView(source, R.id.about_view, "method 'openAbout'");
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openAbout();
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback, "method 'feedback'");
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.feedback();
      }
    });
    view = Utils.findRequiredView(source, R.id.update, "method 'update'");
    updateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.update();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    openVipView.setOnClickListener(null);
    openVipView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    updateView.setOnClickListener(null);
    updateView = null;
  }
}
