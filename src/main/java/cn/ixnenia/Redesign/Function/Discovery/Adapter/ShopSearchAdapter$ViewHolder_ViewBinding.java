/*
 * Binds one search result row's child views to the fields of ShopSearchAdapter.ViewHolder and
 * clears them again. The constructor looks up each view by id with findRequiredViewAsType. That
 * call fails if a view is missing or has the wrong type, and the quoted field name identifies the
 * culprit in the error. unbind nulls every field and may run only once per binding.
 */
package cn.ixnenia.Redesign.Function.Discovery.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixnenia.R;

public class ShopSearchAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ShopSearchAdapter.ViewHolder target;

  public ShopSearchAdapter$ViewHolder_ViewBinding(ShopSearchAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.icon = Utils.findRequiredViewAsType(source, R.id.item_commodity_img, "field 'icon'", ImageView.class);
    target.commodityName = Utils.findRequiredViewAsType(source, R.id.item_commodity_name, "field 'commodityName'", TextView.class);
    target.nowPrice = Utils.findRequiredViewAsType(source, R.id.item_now_price, "field 'nowPrice'", TextView.class);
    target.originalPrice = Utils.findRequiredViewAsType(source, R.id.item_original_price, "field 'originalPrice'", TextView.class);
    target.addNum = Utils.findRequiredViewAsType(source, R.id.item_commodity_addNum, "field 'addNum'", TextView.class);
    target.minusBtn = Utils.findRequiredViewAsType(source, R.id.item_commodity_minus, "field 'minusBtn'", ImageView.class);
    target.addBtn = Utils.findRequiredViewAsType(source, R.id.item_commodity_add, "field 'addBtn'", ImageView.class);
  }

  @Override
  public void unbind() {
    ShopSearchAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.commodityName = null;
    target.nowPrice = null;
    target.originalPrice = null;
    target.addNum = null;
    target.minusBtn = null;
    target.addBtn = null;
  }
}
