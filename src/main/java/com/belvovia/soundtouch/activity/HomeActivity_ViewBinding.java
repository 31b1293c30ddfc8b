/*
 * Wires six clickable views in a HomeActivity's layout to the activity's matching no-argument
 * handler methods, and later detaches them. The constructor looks up each view by resource id,
 * keeps it in a field and installs a DebouncingOnClickListener that forwards each click to the
 * target. unbind reverses this. The object holds the target and the six views between the two
 * calls, so unbind must come after construction and may run only once.
 */
package com.belvovia.soundtouch.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvovia.soundtouch.R;

public class HomeActivity_ViewBinding implements Unbinder {
    private HomeActivity target;

    /**
     * Each view field keeps a bound view only so that unbind can clear its click listener; the
     * constructor sets it and unbind nulls it.
     */
    private View view7f0a00d9;

    private View view7f0a00d7;

    private View view7f0a00d8;

    private View view7f0a00d6;

    private View view7f0a00df;

    private View view7f0a00dd;

    /**
     * Binds against the activity's decor view, so the activity's content view must already be set,
     * or the required-view lookups below fail.
     */
    public HomeActivity_ViewBinding(HomeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public HomeActivity_ViewBinding(final HomeActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws rather than returning null when the id is absent, so a layout
        // missing any of these six views fails at bind time instead of at first click.
        view = Utils.findRequiredView(source, R.id.home_window, "method 'home_window'");
        view7f0a00d9 = view;
        // The debouncing listener drops a repeat click that arrives before clicks are re-enabled,
        // so a quick double tap calls home_window only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.home_window();
              }
            });
        view = Utils.findRequiredView(source, R.id.home_course, "method 'home_course'");
        view7f0a00d7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.home_course();
              }
            });
        view = Utils.findRequiredView(source, R.id.home_voice, "method 'home_voice'");
        view7f0a00d8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.home_voice();
              }
            });
        view = Utils.findRequiredView(source, R.id.home_collection, "method 'home_collection'");
        view7f0a00d6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.home_collection();
              }
            });
        view = Utils.findRequiredView(source, R.id.icon_voice_library, "method 'icon_voice_library'");
        view7f0a00df = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.icon_voice_library();
              }
            });
        view = Utils.findRequiredView(source, R.id.icon_my, "method 'icon_my'");
        view7f0a00dd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.icon_my();
              }
            });
    }

    @Override
    public void unbind() {
        // target is nulled right after this check, so a second unbind throws here instead of
        // clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Removing each listener breaks the link from the view to the activity that the anonymous
        // listener created.
        view7f0a00d9.setOnClickListener(null);
        view7f0a00d9 = null;
        view7f0a00d7.setOnClickListener(null);
        view7f0a00d7 = null;
        view7f0a00d8.setOnClickListener(null);
        view7f0a00d8 = null;
        view7f0a00d6.setOnClickListener(null);
        view7f0a00d6 = null;
        view7f0a00df.setOnClickListener(null);
        view7f0a00df = null;
        view7f0a00dd.setOnClickListener(null);
        view7f0a00dd = null;
    }
}
