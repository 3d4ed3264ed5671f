/*
 * Wires the five @BindView fields of UserSignActivity to their views and clears them again on
 * unbind. The one-argument constructor searches the activity's window decor view. Each lookup goes
 * through ButterKnife's findRequiredView helpers, which throw with the quoted field name when an
 * id is missing or the view has the wrong type.
 */
package com.smart.core.sign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.zhangzi.R;

public class UserSignActivity_ViewBinding implements Unbinder {
  private UserSignActivity target;

  @UiThread
  public UserSignActivity_ViewBinding(UserSignActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserSignActivity_ViewBinding(UserSignActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    // The title id comes from a different R class than the other ids, so it must exist in the
    // inflated layout.
    target.titleview = Utils.findRequiredViewAsType(source, com.smart.photo.R.id.title, "field 'titleview'", TextView.class);
    target.sign_bt = Utils.findRequiredViewAsType(source, R.id.sign_bt, "field 'sign_bt'", Button.class);
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", ZWCalendarView.class);
    target.show = Utils.findRequiredViewAsType(source, R.id.tv_calendar_show, "field 'show'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserSignActivity target = this.target;
    // A second unbind throws instead of doing nothing, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field stops the activity from holding its views after unbinding.
    target.back = null;
    target.titleview = null;
    target.sign_bt = null;
    target.calendarView = null;
    target.show = null;
  }
}
