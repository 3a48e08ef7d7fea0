/*
 * Binds SearchCityActivity's views by id and wires two clicks: the clear icon calls cleanText and
 * the cancel text calls finish. The constructor fills the activity's searchEditText and mClean
 * fields and keeps its own references to the clickable views. unbind reverses all of this once and
 * throws if called again.
 */
package cn.ixnenia.Redesign.Function.OldClass.global.selectCell;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixnenia.R;

public class SearchCityActivity_ViewBinding implements Unbinder {
  private SearchCityActivity target;

  private View cleanView;
  private View cancelView;

  @UiThread
  public SearchCityActivity_ViewBinding(SearchCityActivity target) {
    // Without an explicit root, views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchCityActivity_ViewBinding(final SearchCityActivity target, View source) {
    this.target = target;

    // Throws when the view is missing or has another type, and the message names the described
    // field.
    target.searchEditText = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'searchEditText'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.view_search_clean, "field 'mClean' and method 'cleanText'");
    target.mClean = view;
    cleanView = view;
    // The debouncing listener collapses rapid repeated taps into one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cleanText();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search_cancel, "method 'finish'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finish();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchCityActivity target = this.target;
    // Clearing target first makes a second unbind fail with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchEditText = null;
    target.mClean = null;

    // Listeners are removed so the views no longer refer back to the activity.
    cleanView.setOnClickListener(null);
    cleanView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
