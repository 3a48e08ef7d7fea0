/*
 * Binds the four tab rows, their labels and llSecondTitle of InviteCodeMakeActivity by id, and
 * clears them again on unbind. The single-argument constructor searches from the window's decor
 * view, so the activity's content must already be set. findRequiredViewAsType throws when an id is
 * absent or the view has another type.
 */
package cn.ixnenia.activity.find.invite;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixnenia.R;

public class InviteCodeMakeActivity_ViewBinding implements Unbinder {
  private InviteCodeMakeActivity target;

  public InviteCodeMakeActivity_ViewBinding(InviteCodeMakeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InviteCodeMakeActivity_ViewBinding(InviteCodeMakeActivity target, View source) {
    this.target = target;

    target.tvDian = Utils.findRequiredViewAsType(source, R.id.tvDian, "field 'tvDian'", TextView.class);
    target.llDian = Utils.findRequiredViewAsType(source, R.id.llDian, "field 'llDian'", LinearLayout.class);
    target.tvMe = Utils.findRequiredViewAsType(source, R.id.tvMe, "field 'tvMe'", TextView.class);
    target.llMe = Utils.findRequiredViewAsType(source, R.id.llMe, "field 'llMe'", LinearLayout.class);
    target.tvZhuan = Utils.findRequiredViewAsType(source, R.id.tvZhuan, "field 'tvZhuan'", TextView.class);
    target.llZhuan = Utils.findRequiredViewAsType(source, R.id.llZhuan, "field 'llZhuan'", LinearLayout.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", TextView.class);
    target.llMoney = Utils.findRequiredViewAsType(source, R.id.llMoney, "field 'llMoney'", LinearLayout.class);
    target.llSecondTitle = Utils.findRequiredViewAsType(source, R.id.llSecondTitle, "field 'llSecondTitle'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    InviteCodeMakeActivity target = this.target;
    // The target is cleared before the fields are nulled, so unbind works once and a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDian = null;
    target.llDian = null;
    target.tvMe = null;
    target.llMe = null;
    target.tvZhuan = null;
    target.llZhuan = null;
    target.tvMoney = null;
    target.llMoney = null;
    target.llSecondTitle = null;
  }
}
