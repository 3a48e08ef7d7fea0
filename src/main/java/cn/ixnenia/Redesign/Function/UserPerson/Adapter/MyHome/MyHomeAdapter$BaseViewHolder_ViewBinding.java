/*
 * Looks up each view of a MyHomeAdapter.BaseViewHolder in the inflated item by resource id and
 * writes it into the holder's fields in one pass in the constructor. The typed lookups cast to
 * RelativeLayout, TextView or Button, and the description string names the field in the error
 * raised when a view is absent. unbind nulls every field and the stored target, so a second unbind
 * throws IllegalStateException.
 */
package cn.ixnenia.Redesign.Function.UserPerson.Adapter.MyHome;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixnenia.R;

public class MyHomeAdapter$BaseViewHolder_ViewBinding implements Unbinder {
  private MyHomeAdapter.BaseViewHolder target;

  public MyHomeAdapter$BaseViewHolder_ViewBinding(MyHomeAdapter.BaseViewHolder target,
      View source) {
    this.target = target;

    target.mGroup = Utils.findRequiredViewAsType(source, R.id.rl_my_home_default_group, "field 'mGroup'", RelativeLayout.class);
    target.mBottomGroup = Utils.findRequiredViewAsType(source, R.id.rl_my_home_item_bottom_group, "field 'mBottomGroup'", RelativeLayout.class);
    // mIcon, mRedPoint and the two line views stay plain View, so no type is checked for them.
    target.mIcon = Utils.findRequiredView(source, R.id.view_my_home_item_icon, "field 'mIcon'");
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_my_home_item_title, "field 'mTitle'", TextView.class);
    target.mRedPoint = Utils.findRequiredView(source, R.id.view_my_home_item_red_point, "field 'mRedPoint'");
    target.mSubText = Utils.findRequiredViewAsType(source, R.id.tv_my_home_item_subtitle, "field 'mSubText'", TextView.class);
    target.mBottomLine = Utils.findRequiredView(source, R.id.view_my_home_item_line, "field 'mBottomLine'");
    target.mBottomBoldLine = Utils.findRequiredView(source, R.id.view_my_home_item_bold_line, "field 'mBottomBoldLine'");
    target.mStubView = Utils.findRequiredViewAsType(source, R.id.rl_my_home_item_stub, "field 'mStubView'", RelativeLayout.class);
    target.mLogout = Utils.findRequiredViewAsType(source, R.id.bt_my_home_logout, "field 'mLogout'", Button.class);
  }

  @Override
  public void unbind() {
    MyHomeAdapter.BaseViewHolder target = this.target;
    // Clearing target first lets unbind run only once; a repeated call fails fast instead of
    // nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGroup = null;
    target.mBottomGroup = null;
    target.mIcon = null;
    target.mTitle = null;
    target.mRedPoint = null;
    target.mSubText = null;
    target.mBottomLine = null;
    target.mBottomBoldLine = null;
    target.mStubView = null;
    target.mLogout = null;
  }
}
