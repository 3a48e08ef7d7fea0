/*
 * ButterKnife binding for PropertyFeeHeaderFragment: the constructor fills its four view fields
 * from source by id, throwing if one is missing or of another type, and unbind sets them back to
 * null.
 */
package cn.ixnenia.fragment.propertyfee;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixnenia.R;

public class PropertyFeeHeaderFragment_ViewBinding implements Unbinder {
  private PropertyFeeHeaderFragment target;

  public PropertyFeeHeaderFragment_ViewBinding(PropertyFeeHeaderFragment target, View source) {
    this.target = target;

    target.tvHouseName = Utils.findRequiredViewAsType(source, R.id.tvHouseName, "field 'tvHouseName'", TextView.class);
    target.tvHouseOwner = Utils.findRequiredViewAsType(source, R.id.tvHouseOwner, "field 'tvHouseOwner'", TextView.class);
    target.tvHouseArea = Utils.findRequiredViewAsType(source, R.id.tvHouseArea, "field 'tvHouseArea'", TextView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PropertyFeeHeaderFragment target = this.target;
    // Unbinding twice throws because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHouseName = null;
    target.tvHouseOwner = null;
    target.tvHouseArea = null;
    target.llContent = null;
  }
}
