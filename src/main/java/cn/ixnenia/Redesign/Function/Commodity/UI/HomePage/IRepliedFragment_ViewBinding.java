/*
 * Copies the four views IRepliedFragment uses out of its inflated layout into the fragment's
 * fields by id, and nulls them again on unbind.
 */
package cn.ixnenia.Redesign.Function.Commodity.UI.HomePage;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixnenia.R;

public class IRepliedFragment_ViewBinding implements Unbinder {
  private IRepliedFragment target;

  public IRepliedFragment_ViewBinding(IRepliedFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of another class; the quoted text
    // names the field in that error.
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_newbit_task_empty, "field 'ivEmpty'", ImageView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_invite_empty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    IRepliedFragment target = this.target;
    // unbind works once: target is cleared next, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshView = null;
    target.recyclerView = null;
    target.ivEmpty = null;
    target.tvEmpty = null;
  }
}
