/*
 * Copies IconPagerFragment's grid and banner RecyclerView out of a view by id into the fragment's
 * fields, throwing if either is missing or of another type, and nulls them on unbind. A second
 * unbind throws because the first clears the target.
 */
package cn.ixnenia.Redesign.Function.Commodity.UI.HomePage;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.Financing.util.GridViewInScrollView;

public class IconPagerFragment_ViewBinding implements Unbinder {
  private IconPagerFragment target;

  public IconPagerFragment_ViewBinding(IconPagerFragment target, View source) {
    this.target = target;

    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridview_icon, "field 'gridView'", GridViewInScrollView.class);
    target.bannerRecycleView = Utils.findRequiredViewAsType(source, R.id.bannerRecycleView, "field 'bannerRecycleView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    IconPagerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;
    target.bannerRecycleView = null;
  }
}
