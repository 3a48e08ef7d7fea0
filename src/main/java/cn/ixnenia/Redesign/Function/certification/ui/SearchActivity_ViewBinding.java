/*
 * Connects SearchActivity's search box, empty view and result list to views under a root view and
 * routes a tap on the cancel text to finish; unbind clears these again.
 */
package cn.ixnenia.Redesign.Function.certification.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixnenia.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View cancelView;

  /**
   * Uses the window's decor view as the root to search.
   */
  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when its id is absent from the layout.
    target.mSearchEditText = Utils.findRequiredViewAsType(source, R.id.tv_certification_search_text, "field 'mSearchEditText'", EditText.class);
    target.emptySearchRelativeLayout = Utils.findRequiredViewAsType(source, R.id.empty_search, "field 'emptySearchRelativeLayout'", LinearLayout.class);
    target.mResult = Utils.findRequiredViewAsType(source, R.id.rl_search_result, "field 'mResult'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_search_cancel, "method 'finish'");
    cancelView = view;
    // Repeated taps in quick succession are dropped, so finish runs once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finish();
      }
    });
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchEditText = null;
    target.emptySearchRelativeLayout = null;
    target.mResult = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
