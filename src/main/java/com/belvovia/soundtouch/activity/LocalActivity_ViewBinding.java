/*
 * Assigns the view with id recycleView to a LocalActivity's mRecyclerView field, and nulls that
 * field again on unbind.
 */
package com.belvovia.soundtouch.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvovia.soundtouch.R;

public class LocalActivity_ViewBinding implements Unbinder {
    private LocalActivity target;

    public LocalActivity_ViewBinding(LocalActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LocalActivity_ViewBinding(LocalActivity target, View source) {
        this.target = target;

        // Throws if the view is missing or is not a RecyclerView, so a layout mismatch fails at
        // bind time.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        LocalActivity target = this.target;
        // A second unbind throws, because the first one already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
