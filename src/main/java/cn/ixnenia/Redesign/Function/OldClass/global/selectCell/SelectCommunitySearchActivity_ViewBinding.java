/*
 * Binds the search activity's views and click handlers to its fields, and clears them again. The
 * constructor looks up each required view under the given root (by default the window's decor
 * view) and assigns it to the activity's fields. It also keeps the three clickable views, so that
 * unbind can remove their listeners. unbind may run only once per binding: the first call sets the
 * target to null, and any later call throws.
 */
package cn.ixnenia.Redesign.Function.OldClass.global.selectCell;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixnenia.R;
import cn.ixnenia.lib.ui.widget.NewXListView;
import cn.ixnenia.view.MyListView;

public class SelectCommunitySearchActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also uses null as the sign that the bindings are already cleared.
   */
  private SelectCommunitySearchActivity target;

  /**
   * This field and the next two hold the clickable views only so that unbind can detach their
   * listeners.
   */
  private View viewSelectCity;

  private View viewSearchClean;

  private View viewSearchCancel;

  public SelectCommunitySearchActivity_ViewBinding(SelectCommunitySearchActivity target) {
    // The decor view is the root, so any view in the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  public SelectCommunitySearchActivity_ViewBinding(final SelectCommunitySearchActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing under source or the view has the wrong
    // type. The quoted description names the field in that error.
    target.search_list_ll = Utils.findRequiredViewAsType(source, R.id.search_list_ll, "field 'search_list_ll'", LinearLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView_cityList, "field 'listView'", NewXListView.class);
    target.historyRelativeLayout = Utils.findRequiredViewAsType(source, R.id.history, "field 'historyRelativeLayout'", LinearLayout.class);
    target.emptySearchRelativeLayout = Utils.findRequiredViewAsType(source, R.id.empty_search, "field 'emptySearchRelativeLayout'", LinearLayout.class);
    target.clearButton = Utils.findRequiredViewAsType(source, R.id.clear_button, "field 'clearButton'", Button.class);
    target.historyListView = Utils.findRequiredViewAsType(source, R.id.search_list, "field 'historyListView'", MyListView.class);
    target.viewHide = Utils.findRequiredView(source, R.id.view_hide, "field 'viewHide'");
    // One lookup serves both the field and the click handler, which is why the description names
    // both.
    view = Utils.findRequiredView(source, R.id.tv_select_city, "field 'tvSelectCity' and method 'selectCity'");
    target.tvSelectCity = Utils.castView(view, R.id.tv_select_city, "field 'tvSelectCity'", TextView.class);
    viewSelectCity = view;
    // The debouncing listener filters out rapid repeated clicks before calling the activity
    // method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectCity();
      }
    });
    target.searchEditText = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'searchEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.view_search_clean, "field 'mClean' and method 'cleanText'");
    target.mClean = view;
    viewSearchClean = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cleanText();
      }
    });
    // The cancel view has no field on the activity; only its click handler is bound, so this
    // binding is the only place that holds it.
    view = Utils.findRequiredView(source, R.id.tv_search_cancel, "method 'finish'");
    viewSearchCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.finish();
      }
    });
  }

  @Override
  public void unbind() {
    SelectCommunitySearchActivity target = this.target;
    // This guard makes a second unbind fail instead of clearing fields that may belong to a newer
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.search_list_ll = null;
    target.listView = null;
    target.historyRelativeLayout = null;
    target.emptySearchRelativeLayout = null;
    target.clearButton = null;
    target.historyListView = null;
    target.viewHide = null;
    target.tvSelectCity = null;
    target.searchEditText = null;
    target.mClean = null;

    // Removing the listeners drops the anonymous click handlers, which hold a reference to the
    // activity.
    viewSelectCity.setOnClickListener(null);
    viewSelectCity = null;
    viewSearchClean.setOnClickListener(null);
    viewSearchClean = null;
    viewSearchCancel.setOnClickListener(null);
    viewSearchCancel = null;
  }
}
