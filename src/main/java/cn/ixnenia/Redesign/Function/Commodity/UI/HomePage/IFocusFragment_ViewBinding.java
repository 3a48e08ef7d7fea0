package cn.ixnenia.Redesign.Function.Commodity.UI.HomePage;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixnenia.R;

public class IFocusFragment_ViewBinding implements Unbinder {
  private IFocusFragment target;

  /**
   * All four views are required, with ids drawn from both R.id and R.id. Each must resolve to
   * a view of the stated type in the bound layout, or binding throws.
   */
  public IFocusFragment_ViewBinding(IFocusFragment target, View source) {
    this.target = target;

    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'refreshView'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_invite_empty, "field 'tvEmpty'", TextView.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_newbit_task_empty, "field 'ivEmpty'", ImageView.class);
  }

  @Override
  public void unbind() {
    IFocusFragment target = this.target;
    // A second unbind throws. The fields are nulled so the fragment drops its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshView = null;
    target.recyclerView = null;
    target.tvEmpty = null;
    target.ivEmpty = null;
  }
}
