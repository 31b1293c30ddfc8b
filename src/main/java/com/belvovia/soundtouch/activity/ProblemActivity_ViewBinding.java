/*
 * Binds a ProblemActivity's five text fields and five image fields to views by id, attaches
 * debounced click listeners that call the img1 to img5 and bt handlers, and undoes all of it in
 * unbind. For each image, one lookup serves both as the field, after a type-checked cast, and as
 * the click source. The six view fields keep the clicked views only so that unbind can remove
 * their listeners. unbind must follow construction and runs only once.
 */
package com.belvovia.soundtouch.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvovia.soundtouch.R;

public class ProblemActivity_ViewBinding implements Unbinder {
    private ProblemActivity target;

    /**
     * Holds the img1 view so unbind can remove its listener; the other five view fields do the
     * same for img2 to img5 and bt.
     */
    private View view7f0a00e3;

    private View view7f0a00e4;

    private View view7f0a00e5;

    private View view7f0a00e6;

    private View view7f0a00e7;

    private View view7f0a0067;

    /**
     * Uses the decor view, so the activity's content view must already be set.
     */
    public ProblemActivity_ViewBinding(ProblemActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ProblemActivity_ViewBinding(final ProblemActivity target, View source) {
        this.target = target;

        View view;
        // The text views get no listeners, because only the images toggle them.
        target.de1 = Utils.findRequiredViewAsType(source, R.id.de1, "field 'de1'", TextView.class);
        target.de2 = Utils.findRequiredViewAsType(source, R.id.de2, "field 'de2'", TextView.class);
        target.de3 = Utils.findRequiredViewAsType(source, R.id.de3, "field 'de3'", TextView.class);
        target.de4 = Utils.findRequiredViewAsType(source, R.id.de4, "field 'de4'", TextView.class);
        target.de5 = Utils.findRequiredViewAsType(source, R.id.de5, "field 'de5'", TextView.class);
        // One lookup feeds both the field and the click handler; castView throws if the view is
        // not an ImageView, and the message names both the field and the method.
        view = Utils.findRequiredView(source, R.id.img1, "field 'img1' and method 'img1'");
        target.img1 = Utils.castView(view, R.id.img1, "field 'img1'", ImageView.class);
        view7f0a00e3 = view;
        // target is final so the anonymous listener can reach it; the listener keeps a reference
        // to the activity until unbind removes it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.img1();
            }
        });
        view = Utils.findRequiredView(source, R.id.img2, "field 'img2' and method 'img2'");
        target.img2 = Utils.castView(view, R.id.img2, "field 'img2'", ImageView.class);
        view7f0a00e4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.img2();
            }
        });
        view = Utils.findRequiredView(source, R.id.img3, "field 'img3' and method 'img3'");
        target.img3 = Utils.castView(view, R.id.img3, "field 'img3'", ImageView.class);
        view7f0a00e5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.img3();
            }
        });
        view = Utils.findRequiredView(source, R.id.img4, "field 'img4' and method 'img4'");
        target.img4 = Utils.castView(view, R.id.img4, "field 'img4'", ImageView.class);
        view7f0a00e6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.img4();
            }
        });
        view = Utils.findRequiredView(source, R.id.img5, "field 'img5' and method 'img5'");
        target.img5 = Utils.castView(view, R.id.img5, "field 'img5'", ImageView.class);
        view7f0a00e7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.img5();
            }
        });
        // bt is bound only for its click handler, so no activity field receives it and its type is
        // not checked.
        view = Utils.findRequiredView(source, R.id.bt, "method 'bt'");
        view7f0a0067 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.bt();
              }
            });
    }

    @Override
    public void unbind() {
        // A second unbind throws, because the first one already nulled target.
        ProblemActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The activity's view fields are cleared so it holds no views after unbind; the img
        // handlers read these fields and must not run afterwards.
        target.de1 = null;
        target.de2 = null;
        target.de3 = null;
        target.de4 = null;
        target.de5 = null;
        target.img1 = null;
        target.img2 = null;
        target.img3 = null;
        target.img4 = null;
        target.img5 = null;

        // Removing each listener breaks the link from the view to the activity that the anonymous
        // listeners created.
        view7f0a00e3.setOnClickListener(null);
        view7f0a00e3 = null;
        view7f0a00e4.setOnClickListener(null);
        view7f0a00e4 = null;
        view7f0a00e5.setOnClickListener(null);
        view7f0a00e5 = null;
        view7f0a00e6.setOnClickListener(null);
        view7f0a00e6 = null;
        view7f0a00e7.setOnClickListener(null);
        view7f0a00e7 = null;
        view7f0a0067.setOnClickListener(null);
        view7f0a0067 = null;
    }
}
