/*
 * Fills a MyVoiceActivity's tabs and pager fields from the views with ids tab and myViewPager,
 * checks their types, and nulls both fields on unbind.
 */
package com.belvovia.soundtouch.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvovia.soundtouch.R;
import com.google.android.material.tabs.TabLayout;

public class MyVoiceActivity_ViewBinding implements Unbinder {
    private MyVoiceActivity target;

    /**
     * Uses the decor view, so the activity's content view must be set before binding.
     */
    public MyVoiceActivity_ViewBinding(MyVoiceActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MyVoiceActivity_ViewBinding(MyVoiceActivity target, View source) {
        this.target = target;

        // Throws if either view is missing or has the wrong type, so a layout mismatch surfaces at
        // bind time.
        target.tabs = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tabs'", TabLayout.class);
        target.pager = Utils.findRequiredViewAsType(source, R.id.myViewPager, "field 'pager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        MyVoiceActivity target = this.target;
        // A second unbind throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabs = null;
        target.pager = null;
    }
}
