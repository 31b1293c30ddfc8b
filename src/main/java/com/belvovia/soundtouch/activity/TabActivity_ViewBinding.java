/*
 * Binds the TabLayout with ID tabs into TabActivity's mTabLayout field, and unbind sets that field
 * back to null. The one-argument constructor searches from the activity window's decor view, while
 * the two-argument one accepts any root view.
 */
package com.belvovia.soundtouch.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvovia.soundtouch.R;
import com.google.android.material.tabs.TabLayout;

public class TabActivity_ViewBinding implements Unbinder {
  private TabActivity target;

  public TabActivity_ViewBinding(TabActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TabActivity_ViewBinding(TabActivity target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    TabActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
  }
}
