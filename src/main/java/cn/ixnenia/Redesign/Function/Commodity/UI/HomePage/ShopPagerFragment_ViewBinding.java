/*
 * Connects ShopPagerFragment to its layout by finding the grid with id gridview_icon and assigning
 * it to gridView. It throws if the view is missing or has another type. unbind clears the field
 * and may run only once; a second call throws IllegalStateException.
 */
package cn.ixnenia.Redesign.Function.Commodity.UI.HomePage;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.Financing.util.GridViewInScrollView;

public class ShopPagerFragment_ViewBinding implements Unbinder {
  private ShopPagerFragment target;

  public ShopPagerFragment_ViewBinding(ShopPagerFragment target, View source) {
    this.target = target;

    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridview_icon, "field 'gridView'", GridViewInScrollView.class);
  }

  @Override
  public void unbind() {
    ShopPagerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;
  }
}
