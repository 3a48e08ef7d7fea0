/*
 * Binds SelectCommunityActivity's views by id into its fields and wires two debounced click
 * handlers, one for closeView and one for searchCity. The constructor does all lookups and wiring.
 * unbind reverses it once: it nulls the target's fields, removes both listeners and then refuses
 * any further call.
 */
package cn.ixnenia.Redesign.Function.OldClass.global.selectCell;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixnenia.R;

public class SelectCommunityActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, which then serves as the guard against unbinding twice.
   */
  private SelectCommunityActivity target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View view2131296794;

  private View view2131297387;

  /**
   * Uses the activity's window decor view as the root for all lookups.
   */
  public SelectCommunityActivity_ViewBinding(SelectCommunityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectCommunityActivity_ViewBinding(final SelectCommunityActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception naming the field when the id is missing or has
    // the wrong type.
    target.mRecycleViewTopic = Utils.findRequiredViewAsType(source, R.id.list_topic, "field 'mRecycleViewTopic'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.appbar_layout_toolbar, "field 'toolbar'", Toolbar.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapse_layout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'textView'", TextView.class);
    // flayout_close is both a field and a click target, so it is found once, then cast for the
    // field and given the closeView listener.
    view = Utils.findRequiredView(source, R.id.flayout_close, "field 'flayoutCloseView' and method 'closeView'");
    target.flayoutCloseView = Utils.castView(view, R.id.flayout_close, "field 'flayoutCloseView'", FrameLayout.class);
    view2131296794 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeView();
      }
    });
    // flsearch is only a click target, so it is looked up but stored in no field of the target.
    view = Utils.findRequiredView(source, R.id.flsearch, "method 'searchCity'");
    view2131297387 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.searchCity();
      }
    });
  }

  @Override
  public void unbind() {
    SelectCommunityActivity target = this.target;
    // A second unbind call throws here, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycleViewTopic = null;
    target.toolbar = null;
    target.appBarLayout = null;
    target.collapsingToolbarLayout = null;
    target.textView = null;
    target.flayoutCloseView = null;

    // Removing the listeners drops their reference to the target, then the view references are
    // released.
    view2131296794.setOnClickListener(null);
    view2131296794 = null;
    view2131297387.setOnClickListener(null);
    view2131297387 = null;
  }
}
