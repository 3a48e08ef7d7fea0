/*
 * Binds the five views of TopicCategoryFragment to its fields by resource id, and unbind clears
 * them again. ButterKnife.bind in the fragment's bindView creates this binding for the inflated
 * layout.
 */
package cn.ixnenia.activity.topicCategory;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixnenia.R;

public class TopicCategoryFragment_ViewBinding implements Unbinder {
  private TopicCategoryFragment target;

  public TopicCategoryFragment_ViewBinding(TopicCategoryFragment target, View source) {
    this.target = target;

    // Each lookup must find a view of the given type. The quoted field description is used in the
    // error raised when one is missing.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", SwipeRefreshLayout.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_newbit_task_empty, "field 'ivEmpty'", ImageView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_invite_empty, "field 'tvEmpty'", TextView.class);
    target.relEmptyView = Utils.findRequiredViewAsType(source, R.id.rel_empty_view, "field 'relEmptyView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    TopicCategoryFragment target = this.target;
    // A second unbind throws, because target is set to null right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshView = null;
    target.ivEmpty = null;
    target.tvEmpty = null;
    target.relEmptyView = null;
  }
}
