/*
 * Looks up the five views of VoiceDetailActivity by ID and assigns them to its fields, and unbind
 * sets them back to null. The one-argument constructor searches from the activity window's decor
 * view, so the content view must already be set; the two-argument one accepts any root view.
 */
package com.belvovia.soundtouch.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvovia.soundtouch.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class VoiceDetailActivity_ViewBinding implements Unbinder {
  private VoiceDetailActivity target;

  public VoiceDetailActivity_ViewBinding(VoiceDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VoiceDetailActivity_ViewBinding(VoiceDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws with the field name in its message if the view is missing or of another
    // type, so the layout must contain all five IDs.
    target.recv = Utils.findRequiredViewAsType(source, R.id.recv, "field 'recv'", RecyclerView.class);
    target.title_cover = Utils.findRequiredViewAsType(source, R.id.title_cover, "field 'title_cover'", ImageView.class);
    target.voice_name = Utils.findRequiredViewAsType(source, R.id.voice_name, "field 'voice_name'", TextView.class);
    target.bg = Utils.findRequiredViewAsType(source, R.id.bg, "field 'bg'", ImageView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    VoiceDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind hits the check above and throws
    // instead of running twice.
    this.target = null;

    target.recv = null;
    target.title_cover = null;
    target.voice_name = null;
    target.bg = null;
    target.refreshLayout = null;
  }
}
