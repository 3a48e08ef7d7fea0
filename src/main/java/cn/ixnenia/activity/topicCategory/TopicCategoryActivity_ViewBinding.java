/*
 * Connects TopicCategoryActivity's view fields and close button to the views in its layout, and
 * releases them again on unbind. The one-argument constructor searches from the window's decor
 * view. The two-argument one looks up each view by id and writes it into the activity's
 * package-visible fields, so those fields cannot be private.
 */
package cn.ixnenia.activity.topicCategory;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixnenia.R;

public class TopicCategoryActivity_ViewBinding implements Unbinder {
  private TopicCategoryActivity target;

  private View closeView;

  public TopicCategoryActivity_ViewBinding(TopicCategoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TopicCategoryActivity_ViewBinding(final TopicCategoryActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing or the view has
    // another type.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.channelTabLayout = Utils.findRequiredViewAsType(source, R.id.channel_tabLayout, "field 'channelTabLayout'", TabLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapse_layout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.appbar_layout_toolbar, "field 'toolbar'", Toolbar.class);
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'textViewTitle'", TextView.class);

    View view;
    // The close view is kept in a field so unbind can remove its listener later.
    view = Utils.findRequiredView(source, R.id.close, "method 'acClose'");
    closeView = view;
    // The debouncing listener filters rapid repeated taps before acClose runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.acClose();
      }
    });
  }

  @Override
  public void unbind() {
    TopicCategoryActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.channelTabLayout = null;
    target.appBarLayout = null;
    target.collapsingToolbarLayout = null;
    target.toolbar = null;
    target.textViewTitle = null;

    // Removing the listener stops the close view from referring back to the activity.
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
