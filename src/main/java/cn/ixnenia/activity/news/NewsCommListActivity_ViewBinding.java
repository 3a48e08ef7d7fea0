/*
 * Fills NewsCommListActivity's package-private view fields from the inflated layout and routes the
 * back image's click to clickBack. Each lookup is required, so a missing id fails at construction
 * rather than showing up later as a null field. unbind nulls those fields and the listener, and a
 * second unbind throws because target is already cleared.
 */
package cn.ixnenia.activity.news;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixnenia.R;

public class NewsCommListActivity_ViewBinding implements Unbinder {
  private NewsCommListActivity target;

  private View viewClickBack;

  /**
   * Uses the window's decor view as the root for every lookup.
   */
  public NewsCommListActivity_ViewBinding(NewsCommListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewsCommListActivity_ViewBinding(final NewsCommListActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, 2131300155, "field 'recyclerView'", RecyclerView.class);
    target.refreshView = Utils.findRequiredViewAsType(source, 2131299792, "field 'refreshView'", SwipeRefreshLayout.class);
    target.relEmptyView = Utils.findRequiredViewAsType(source, R.id.rel_empty_view, "field 'relEmptyView'", RelativeLayout.class);
    target.linearLayoutBottom = Utils.findRequiredView(source, R.id.llBottom, "field 'linearLayoutBottom'");
    View view;
    view = Utils.findRequiredView(source, R.id.iv_news_detail_back_img, "method 'clickBack'");
    viewClickBack = view;
    // ButterKnife's debouncing listener suppresses repeat clicks delivered before the first one
    // finishes dispatching, so a quick double tap does not run clickBack twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
  }

  @Override
  public void unbind() {
    NewsCommListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshView = null;
    target.relEmptyView = null;
    target.linearLayoutBottom = null;

    viewClickBack.setOnClickListener(null);
    viewClickBack = null;
  }
}
