/*
 * Connects the header view's annotated fields and share click handler to the views in its inflated
 * layout. The constructor finds each required view by id, checks its type and assigns it to the
 * target's field. The five share icons also get a debouncing click listener that forwards to
 * onViewClicked, and each icon is kept here. unbind reverses this by nulling the target's fields
 * and detaching the saved listeners, and it may run only once.
 */
package com.smart.core.xwmcenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.zhangzi.R;

public class XWMNewsDetailHeaderView_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind. A null value marks bindings that are already
   * cleared.
   */
  private XWMNewsDetailHeaderView target;

  /**
   * Kept apart from the target's field so unbind can still detach the listener after that field
   * has been nulled.
   */
  private View shareIcon1ClickView;

  private View shareIcon2ClickView;

  private View shareIcon3ClickView;

  private View shareIcon4ClickView;

  private View shareIcon5ClickView;

  @UiThread
  public XWMNewsDetailHeaderView_ViewBinding(XWMNewsDetailHeaderView target) {
    // Searches the target itself for its views, since the header view inflates its layout into
    // itself.
    this(target, target);
  }

  @UiThread
  public XWMNewsDetailHeaderView_ViewBinding(final XWMNewsDetailHeaderView target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field if the id is missing
    // from the layout or the view has another type. A layout change therefore fails here at bind
    // time rather than later.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.mLlInfo = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'mLlInfo'", LinearLayout.class);
    target.mTvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'mTvAuthor'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mhits = Utils.findRequiredViewAsType(source, R.id.tv_hits, "field 'mhits'", TextView.class);
    target.mWvContent = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'mWvContent'", WebView.class);
    // The description names both the field and the method, so a missing icon reports every binding
    // that needs it.
    view = Utils.findRequiredView(source, R.id.share_icon1, "field 'share_icon1' and method 'onViewClicked'");
    target.share_icon1 = Utils.castView(view, R.id.share_icon1, "field 'share_icon1'", ImageView.class);
    shareIcon1ClickView = view;
    // The debouncing listener drops further clicks until the current one has been handled, so a
    // double tap on a share icon starts one share, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_icon2, "field 'share_icon2' and method 'onViewClicked'");
    target.share_icon2 = Utils.castView(view, R.id.share_icon2, "field 'share_icon2'", ImageView.class);
    shareIcon2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_icon3, "field 'share_icon3' and method 'onViewClicked'");
    target.share_icon3 = Utils.castView(view, R.id.share_icon3, "field 'share_icon3'", ImageView.class);
    shareIcon3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_icon4, "field 'share_icon4' and method 'onViewClicked'");
    target.share_icon4 = Utils.castView(view, R.id.share_icon4, "field 'share_icon4'", ImageView.class);
    shareIcon4ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_icon5, "field 'share_icon5' and method 'onViewClicked'");
    target.share_icon5 = Utils.castView(view, R.id.share_icon5, "field 'share_icon5'", ImageView.class);
    shareIcon5ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    XWMNewsDetailHeaderView target = this.target;
    // Stops a second call before it reaches the saved click views below, which the first call has
    // already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mLlInfo = null;
    target.mTvAuthor = null;
    target.mTvTime = null;
    target.mhits = null;
    target.mWvContent = null;
    target.share_icon1 = null;
    target.share_icon2 = null;
    target.share_icon3 = null;
    target.share_icon4 = null;
    target.share_icon5 = null;

    // Removing each listener breaks the icon's reference back to the target, held through the
    // anonymous listener.
    shareIcon1ClickView.setOnClickListener(null);
    shareIcon1ClickView = null;
    shareIcon2ClickView.setOnClickListener(null);
    shareIcon2ClickView = null;
    shareIcon3ClickView.setOnClickListener(null);
    shareIcon3ClickView = null;
    shareIcon4ClickView.setOnClickListener(null);
    shareIcon4ClickView = null;
    shareIcon5ClickView.setOnClickListener(null);
    shareIcon5ClickView = null;
  }
}
