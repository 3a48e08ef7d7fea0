/*
 * Butter Knife binder that finds the OtherView in the activity's decor view and assigns it to
 * mOtherView, and clears it again on unbind().
 */
package cn.ixnenia.activity.myhome.Coupons;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.View.other_view.OtherView;

public class CouponsActivity_ViewBinding implements Unbinder {
  private CouponsActivity target;

  public CouponsActivity_ViewBinding(CouponsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CouponsActivity_ViewBinding(CouponsActivity target, View source) {
    this.target = target;

    target.mOtherView = Utils.findRequiredViewAsType(source, R.id.m_coupons_other_view, "field 'mOtherView'", OtherView.class);
  }

  @Override
  public void unbind() {
    CouponsActivity target = this.target;
    // A second unbind() finds target already null and throws, so each binder may be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOtherView = null;
  }
}
