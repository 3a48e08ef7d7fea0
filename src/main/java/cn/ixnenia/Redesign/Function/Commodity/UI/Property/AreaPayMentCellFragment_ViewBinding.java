/*
 * Finds the address text view and the flag view under the fragment's root view and stores them in
 * the fragment's fields; unbind clears both and may be called only once.
 */
package cn.ixnenia.Redesign.Function.Commodity.UI.Property;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixnenia.R;

public class AreaPayMentCellFragment_ViewBinding implements Unbinder {
  private AreaPayMentCellFragment target;

  public AreaPayMentCellFragment_ViewBinding(AreaPayMentCellFragment target, View source) {
    this.target = target;

    // Throws if either id is absent from the root view or has the wrong type.
    target.mTvAddressInfo = Utils.findRequiredViewAsType(source, R.id.tv_address_info, "field 'mTvAddressInfo'", TextView.class);
    target.mView = Utils.findRequiredView(source, R.id.view_flag, "field 'mView'");
  }

  @Override
  public void unbind() {
    AreaPayMentCellFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvAddressInfo = null;
    target.mView = null;
  }
}
