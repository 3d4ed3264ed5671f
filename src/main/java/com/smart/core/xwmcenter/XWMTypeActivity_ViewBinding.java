/*
 * Looks up XWMTypeActivity's back, title and share views by id, searching the window's decor view
 * unless another root is given, and stores them in the activity's fields. unbind nulls those
 * fields again.
 */
package com.smart.core.xwmcenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.zhangzi.R;

public class XWMTypeActivity_ViewBinding implements Unbinder {
  private XWMTypeActivity target;

  @UiThread
  public XWMTypeActivity_ViewBinding(XWMTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public XWMTypeActivity_ViewBinding(XWMTypeActivity target, View source) {
    this.target = target;

    // findRequiredView throws when the id is missing, so the layout must contain all three views.
    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    // The title id comes from the com.smart.photo R class, not from the app's own R.
    target.titleview = Utils.findRequiredViewAsType(source, com.smart.photo.R.id.title, "field 'titleview'", TextView.class);
    target.live_share = Utils.findRequiredViewAsType(source, R.id.live_share, "field 'live_share'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XWMTypeActivity target = this.target;
    // unbind works only once: target is nulled right after this check, so a second call throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.titleview = null;
    target.live_share = null;
  }
}
