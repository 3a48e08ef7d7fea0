/*
 * Binds the search fragment's five view fields to views found under the given root and clears them
 * again on unbind.
 */
package cn.ixnenia.Redesign.Function.Discovery.UI;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixnenia.R;

public class ShopSearchFragment_ViewBinding implements Unbinder {
  private ShopSearchFragment target;

  @UiThread
  public ShopSearchFragment_ViewBinding(ShopSearchFragment target, View source) {
    this.target = target;

    // Every lookup is required, so a layout without one of these ids makes binding throw rather
    // than leave a null field.
    target.mSearchList = Utils.findRequiredViewAsType(source, R.id.rl_search_result, "field 'mSearchList'", RecyclerView.class);
    target.mEditView = Utils.findRequiredViewAsType(source, R.id.tv_certification_search_text, "field 'mEditView'", EditText.class);
    target.mSearch = Utils.findRequiredView(source, R.id.tv_search_search, "field 'mSearch'");
    target.mCancel = Utils.findRequiredView(source, R.id.tv_search_clean, "field 'mCancel'");
    target.dim_layer = Utils.findRequiredView(source, R.id.dim_layer, "field 'dim_layer'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopSearchFragment target = this.target;
    // unbind may run only once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields keeps the fragment from holding these views after its view hierarchy is
    // gone.
    target.mSearchList = null;
    target.mEditView = null;
    target.mSearch = null;
    target.mCancel = null;
    target.dim_layer = null;
  }
}
