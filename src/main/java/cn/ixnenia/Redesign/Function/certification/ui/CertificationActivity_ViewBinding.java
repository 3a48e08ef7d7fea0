/*
 * Connects CertificationActivity's fields to views found under a root view and routes clicks on
 * the city selector and the search box to openCitySelectView and openSearchActivity; unbind undoes
 * both.
 */
package cn.ixnenia.Redesign.Function.certification.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixnenia.R;

public class CertificationActivity_ViewBinding implements Unbinder {
  private CertificationActivity target;

  private View selectCityView;
  private View searchView;

  /**
   * Uses the window's decor view as the root to search.
   */
  public CertificationActivity_ViewBinding(CertificationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CertificationActivity_ViewBinding(final CertificationActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent; the quoted text names the field or method in
    // that error.
    target.mCityName = Utils.findRequiredViewAsType(source, R.id.tv_certification_city, "field 'mCityName'", TextView.class);
    target.mUpDown = Utils.findRequiredView(source, R.id.view_certification_up_down, "field 'mUpDown'");
    view = Utils.findRequiredView(source, R.id.ll_certification_select_city, "field 'mButtonSelectCity' and method 'openCitySelectView'");
    target.mButtonSelectCity = Utils.castView(view, R.id.ll_certification_select_city, "field 'mButtonSelectCity'", LinearLayout.class);
    selectCityView = view;
    // The debouncing listener drops clicks that follow each other too quickly, so a double tap
    // opens a single dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openCitySelectView();
      }
    });
    target.mSearchText = Utils.findRequiredViewAsType(source, R.id.tv_certification_search_text, "field 'mSearchText'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_certification_list, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.fl_certification_search, "method 'openSearchActivity'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openSearchActivity();
      }
    });
  }

  @Override
  public void unbind() {
    CertificationActivity target = this.target;
    // Unbinding is allowed once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCityName = null;
    target.mUpDown = null;
    target.mButtonSelectCity = null;
    target.mSearchText = null;
    target.recyclerView = null;

    // Removing the listeners drops their reference to the activity.
    selectCityView.setOnClickListener(null);
    selectCityView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
