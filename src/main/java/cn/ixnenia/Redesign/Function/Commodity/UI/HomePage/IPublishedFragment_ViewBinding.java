/*
 * Binds the fragment's refresh layout, list and empty-state views by id from the given root into
 * its package-private fields; unbind clears them. Only the two-argument constructor exists,
 * matching the ButterKnife.bind(this, view) call in the fragment's layout(). A second unbind finds
 * target null and throws.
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

public class IPublishedFragment_ViewBinding implements Unbinder {
  private IPublishedFragment target;

  public IPublishedFragment_ViewBinding(IPublishedFragment target, View source) {
    this.target = target;
    // Each lookup throws if the id is missing or the view has another type, naming the field in
    // the message.
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_invite_empty, "field 'tvEmpty'", TextView.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_newbit_task_empty, "field 'ivEmpty'", ImageView.class);
  }

  @Override
  public void unbind() {
    IPublishedFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling target first means any later unbind call hits the check above and throws.
    this.target = null;
    target.refreshView  = null;
    target.recyclerView = null;
    target.tvEmpty = null;
    target.ivEmpty = null;

  }
}
