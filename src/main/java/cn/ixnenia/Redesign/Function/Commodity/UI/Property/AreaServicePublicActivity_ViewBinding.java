/*
 * Binds the activity's view fields and back-button click from a root view, and clears them again
 * on unbind. The one-argument constructor uses the window's decor view as the root. Each lookup is
 * required, so a missing id or wrong view type fails at bind time, naming the field. unbind nulls
 * the target and every bound field and detaches the click listener. A second call throws
 * IllegalStateException.
 */
package cn.ixnenia.Redesign.Function.Commodity.UI.Property;

import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixnenia.R;

public class AreaServicePublicActivity_ViewBinding implements Unbinder {
  private AreaServicePublicActivity target;

  /**
   * Kept only so unbind can detach the click listener from the back button.
   */
  private View backBtnView;

  @UiThread
  public AreaServicePublicActivity_ViewBinding(AreaServicePublicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AreaServicePublicActivity_ViewBinding(final AreaServicePublicActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rl_recycleview, "field 'recyclerView'", RecyclerView.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'refreshView'", SwipeRefreshLayout.class);
    target.relEmptyView = Utils.findRequiredViewAsType(source, R.id.rel_empty_view, "field 'relEmptyView'", RelativeLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapse_layout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.appbar_layout_toolbar, "field 'toolbar'", Toolbar.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'textView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'acClose'");
    backBtnView = view;
    // DebouncingOnClickListener forwards a click to acClose and ignores rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.acClose();
      }
    });
  }

  @Override
  public void unbind() {
    AreaServicePublicActivity target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshView = null;
    target.relEmptyView = null;
    target.appBarLayout = null;
    target.collapsingToolbarLayout = null;
    target.toolbar = null;
    target.textView = null;

    backBtnView.setOnClickListener(null);
    backBtnView = null;
  }
}
