/*
 * Binds MainActivity's view fields to views found by id in the given root, and clears them again
 * in unbind. The one-argument constructor uses the window's decor view as the root. Each lookup
 * requires the view to exist and be of the stated type. unbind can run only once per binding.
 */
package com.smart.zhangzi.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.smart.core.hintlayout.AutoHintLayout;
import com.smart.zhangzi.R;

/**
 * Implements Unbinder, so the holder of this object can release every field through one unbind
 * call.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are set. Null after unbind, which marks the binding as cleared.
   */
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // The decor view is the root of the activity's whole window, so every id in its content view
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Finds and assigns the views in this order. A missing id or a wrong type stops the binding at
   * that field.
   */
  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is absent or the view is of
    // another class. The string names the field in that message.
    target.mMainBottomRG = Utils.findRequiredViewAsType(source, R.id.main_bottom, "field 'mMainBottomRG'", CommonTabLayout.class);
    target.llShowRecommendBar = Utils.findRequiredViewAsType(source, R.id.linear_show_recommend, "field 'llShowRecommendBar'", LinearLayout.class);
    target.ivHistoryDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivHistoryDelete'", ImageView.class);
    target.main_fl = Utils.findRequiredViewAsType(source, R.id.main_fl, "field 'main_fl'", FrameLayout.class);
    target.tab_channel1 = Utils.findRequiredViewAsType(source, R.id.tab_channel1, "field 'tab_channel1'", ImageView.class);
    // Views bound without a type stay plain View fields, since only findRequiredView is used for
    // them.
    target.rl_bottom = Utils.findRequiredView(source, R.id.rl_bottom, "field 'rl_bottom'");
    target.search_scrollview = Utils.findRequiredViewAsType(source, R.id.search_scrollview, "field 'search_scrollview'", NestedScrollView.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.top_search = Utils.findRequiredViewAsType(source, R.id.top_search, "field 'top_search'", EditText.class);
    target.top_search_layout = Utils.findRequiredViewAsType(source, R.id.top_search_layout, "field 'top_search_layout'", AutoHintLayout.class);
    target.mian_search = Utils.findRequiredViewAsType(source, R.id.mian_search, "field 'mian_search'", TextView.class);
    target.mian_back = Utils.findRequiredViewAsType(source, R.id.mian_back, "field 'mian_back'", ImageView.class);
    // mian_top, home_topview and main_right are also bound as plain views.
    target.mian_top = Utils.findRequiredView(source, R.id.mian_top, "field 'mian_top'");
    target.home_topview = Utils.findRequiredView(source, R.id.home_topview, "field 'home_topview'");
    target.main_topimg = Utils.findRequiredViewAsType(source, R.id.main_topimg, "field 'main_topimg'", ImageView.class);
    target.main_right = Utils.findRequiredView(source, R.id.main_right, "field 'main_right'");
    target.llRecommend1Bar = Utils.findRequiredViewAsType(source, R.id.linear_recommendbar1, "field 'llRecommend1Bar'", LinearLayout.class);
    target.llRecommend2Bar = Utils.findRequiredViewAsType(source, R.id.linear_recommendbar2, "field 'llRecommend2Bar'", LinearLayout.class);
    // The history and the two recommend bars each get their own RecyclerView from the layout.
    target.recyclerViewHistory = Utils.findRequiredViewAsType(source, R.id.rv_recommend_bar_history, "field 'recyclerViewHistory'", RecyclerView.class);
    target.tvHistory = Utils.findRequiredViewAsType(source, R.id.tv_history, "field 'tvHistory'", TextView.class);
    target.tvHistoryDeleteFinish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'tvHistoryDeleteFinish'", TextView.class);
    target.recyclerViewRecommend1 = Utils.findRequiredViewAsType(source, R.id.rv_recommend_bar_1, "field 'recyclerViewRecommend1'", RecyclerView.class);
    target.recyclerViewRecommend2 = Utils.findRequiredViewAsType(source, R.id.rv_recommend_bar_2, "field 'recyclerViewRecommend2'", RecyclerView.class);
  }

  /**
   * Callers that override this must call the base implementation, as CallSuper marks.
   */
  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the cleared state is recorded even if a later
    // step fails.
    this.target = null;

    // Nulls every field set in the constructor, the same set of fields, so the activity holds no
    // references to its views after unbinding.
    target.mMainBottomRG = null;
    target.llShowRecommendBar = null;
    target.ivHistoryDelete = null;
    target.main_fl = null;
    target.tab_channel1 = null;
    target.rl_bottom = null;
    target.search_scrollview = null;
    target.line = null;
    target.top_search = null;
    target.top_search_layout = null;
    target.mian_search = null;
    target.mian_back = null;
    target.mian_top = null;
    target.home_topview = null;
    target.main_topimg = null;
    target.main_right = null;
    target.llRecommend1Bar = null;
    target.llRecommend2Bar = null;
    target.recyclerViewHistory = null;
    target.tvHistory = null;
    target.tvHistoryDeleteFinish = null;
    target.recyclerViewRecommend1 = null;
    target.recyclerViewRecommend2 = null;
  }
}
