/*
 * Fills BaseListActivity's refresh layout and RecyclerView fields from the views with ids
 * refreshView and recyclerView, and clears them again on unbind.
 */
package cn.ixnenia.Redesign.Base;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixnenia.R;

/**
 * Binds the BaseListActivity list views to its layout; screens built on it without a binding of their own use this one.
 */
public class BaseListActivity_ViewBinding implements Unbinder {
  private BaseListActivity target;

  public BaseListActivity_ViewBinding(BaseListActivity target) {
    // The single-argument form searches the activity's whole decor view, so the content view must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public BaseListActivity_ViewBinding(BaseListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type, so a
    // layout without these two ids fails here.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BaseListActivity target = this.target;
    // A second unbind throws, because target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
