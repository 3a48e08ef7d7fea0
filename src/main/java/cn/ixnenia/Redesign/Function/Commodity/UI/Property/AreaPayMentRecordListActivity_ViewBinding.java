/*
 * Wires the record-list activity's views by resource id and routes a debounced click on the back
 * view to onBack. The constructor must run before the activity touches these fields. unbind
 * reverses the wiring once: it clears the fields and the click listener, and a second call throws.
 * The header views mTvAddress and mTvName are not handled here.
 */
package cn.ixnenia.Redesign.Function.Commodity.UI.Property;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixnenia.R;

public class AreaPayMentRecordListActivity_ViewBinding implements Unbinder {
  private AreaPayMentRecordListActivity target;

  private View backView;

  /**
   * With no explicit root, lookups start at the window's decor view.
   */
  public AreaPayMentRecordListActivity_ViewBinding(AreaPayMentRecordListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AreaPayMentRecordListActivity_ViewBinding(final AreaPayMentRecordListActivity target,
      View source) {
    this.target = target;

    View view;
    // Every lookup is required, so a missing view or a wrong type fails at bind time and the
    // message names the field.
    target.refreshView = Utils.findRequiredViewAsType(source, 2131299792, "field 'refreshView'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.payment_recycleview, "field 'recyclerView'", RecyclerView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTvTitle'", TextView.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_newbit_task_empty, "field 'ivEmpty'", ImageView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_invite_empty, "field 'tvEmpty'", TextView.class);
    target.viewLine = Utils.findRequiredView(source, R.id.view_diverline, "field 'viewLine'");
    // The back view is only kept for its click listener; DebouncingOnClickListener lets through
    // one click at a time.
    view = Utils.findRequiredView(source, R.id.back, "method 'onBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  public void unbind() {
    AreaPayMentRecordListActivity target = this.target;
    // target doubles as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshView = null;
    target.recyclerView = null;
    target.mTvTitle = null;
    target.ivEmpty = null;
    target.tvEmpty = null;
    target.viewLine = null;

    // Detaching the listener drops its reference to the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
