/*
 * Connects AreaPayMentNewActivity's layout views to its package-private fields by resource ID and
 * wires the close icon to acClose. unbind clears the fields and the click listener again. It
 * implements ButterKnife's Unbinder.
 */
package cn.ixnenia.activity.propertypayment;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixnenia.R;

public class AreaPayMentNewActivity_ViewBinding implements Unbinder {
  private AreaPayMentNewActivity target;

  private View view2131296794;

  public AreaPayMentNewActivity_ViewBinding(AreaPayMentNewActivity target) {
    // Uses the window's decor view as the root in which to search for the views.
    this(target, target.getWindow().getDecorView());
  }

  public AreaPayMentNewActivity_ViewBinding(final AreaPayMentNewActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the ID is absent or the view has another type; the quoted
    // field name is used in that error message.
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapseLayout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.appbarLayoutToolbar, "field 'toolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.recyclerHorizontal = Utils.findRequiredViewAsType(source, R.id.recycle_Horizontal, "field 'recyclerHorizontal'", RecyclerView.class);
    target.relEmptyView = Utils.findRequiredViewAsType(source, R.id.rel_empty_view, "field 'relEmptyView'", RelativeLayout.class);
    // DebouncingOnClickListener ignores further clicks that follow too soon after a handled one.
    view = Utils.findRequiredView(source, R.id.ivClose, "method 'acClose'");
    view2131296794 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.acClose();
      }
    });
  }

  @Override
  public void unbind() {
    AreaPayMentNewActivity target = this.target;
    // A second unbind throws, because target has already been nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBarLayout = null;
    target.collapsingToolbarLayout = null;
    target.toolbar = null;
    target.tvTitle = null;
    target.recyclerHorizontal = null;
    target.relEmptyView = null;

    // Detaching the listener stops the close icon from keeping a reference to the activity.
    view2131296794.setOnClickListener(null);
    view2131296794 = null;
  }
}
