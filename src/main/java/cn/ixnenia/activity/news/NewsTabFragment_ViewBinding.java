/*
 * Connects NewsTabFragment's list, refresh layout and empty-state views to the inflated layout by
 * id, and clears them again on unbind. Each lookup uses findRequiredViewAsType, which throws if a
 * view id is missing or has the wrong type.
 */
package cn.ixnenia.activity.news;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixnenia.R;

public class NewsTabFragment_ViewBinding implements Unbinder {
  private NewsTabFragment target;

  public NewsTabFragment_ViewBinding(NewsTabFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", SwipeRefreshLayout.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source,  R.id.iv_newbit_task_empty, "field 'ivEmpty'", ImageView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_invite_empty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    NewsTabFragment target = this.target;
    // unbind can succeed only once. A second call throws because the target has already been set
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshView = null;
    target.ivEmpty = null;
    target.tvEmpty = null;
  }
}
