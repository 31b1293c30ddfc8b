/*
 * Binds the TabLayout with ID tab and the ViewPager with ID myViewPager into
 * VoiceLibraryActivity's tabs and pager fields, and unbind sets both back to null.
 */
package com.belvovia.soundtouch.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvovia.soundtouch.R;
import com.google.android.material.tabs.TabLayout;

public class VoiceLibraryActivity_ViewBinding implements Unbinder {
  private VoiceLibraryActivity target;

  public VoiceLibraryActivity_ViewBinding(VoiceLibraryActivity target) {
    // Searches from the window's decor view, so the activity's content view must be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public VoiceLibraryActivity_ViewBinding(VoiceLibraryActivity target, View source) {
    this.target = target;

    target.tabs = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tabs'", TabLayout.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.myViewPager, "field 'pager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    VoiceLibraryActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabs = null;
    target.pager = null;
  }
}
