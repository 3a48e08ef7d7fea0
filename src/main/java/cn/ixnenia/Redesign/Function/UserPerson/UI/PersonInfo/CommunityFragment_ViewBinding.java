/*
 * Binds CommunityFragment's view fields to views found under a given root view and releases them
 * again on unbind. The constructor looks up each id and assigns the result to the matching
 * package-visible field, typed to that field's class where needed. unbind() clears the same fields
 * so the fragment no longer holds those views. Each instance binds one target and can be unbound
 * only once.
 */
package cn.ixnenia.Redesign.Function.UserPerson.UI.PersonInfo;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixnenia.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class CommunityFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); null marks that the bindings have been cleared.
   */
  private CommunityFragment target;

  public CommunityFragment_ViewBinding(CommunityFragment target, View source) {
    this.target = target;

    // Each lookup requires the view; the quoted field name goes into the error if the id is
    // missing or the view has a different type.
    target.mGroup = Utils.findRequiredViewAsType(source, R.id.cv_my_home_community_group, "field 'mGroup'", CardView.class);
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.iv_owner_header, "field 'mHeader'", SimpleDraweeView.class);
    target.mPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_owner_phone, "field 'mPhoneNum'", TextView.class);
    target.mIdentity = Utils.findRequiredViewAsType(source, R.id.tv_owner_identity, "field 'mIdentity'", TextView.class);
    target.mAddress = Utils.findRequiredViewAsType(source, R.id.tv_owner_address, "field 'mAddress'", TextView.class);
    target.mCopy = Utils.findRequiredViewAsType(source, R.id.tv_owner_copy, "field 'mCopy'", TextView.class);
    target.mFamilyNum = Utils.findRequiredViewAsType(source, R.id.tv_owner_family, "field 'mFamilyNum'", TextView.class);
    target.mTotalBill = Utils.findRequiredViewAsType(source, R.id.tv_owner_family_bill, "field 'mTotalBill'", TextView.class);
    target.mVisitors = Utils.findRequiredViewAsType(source, R.id.tv_owner_visitors, "field 'mVisitors'", TextView.class);
    target.mFamily = Utils.findRequiredViewAsType(source, R.id.rl_owner_family, "field 'mFamily'", RelativeLayout.class);
    target.mFamilyBill = Utils.findRequiredViewAsType(source, R.id.rl_owner_family_bill, "field 'mFamilyBill'", RelativeLayout.class);
    target.mFamilyVisitors = Utils.findRequiredViewAsType(source, R.id.rl_owner_family_visitors, "field 'mFamilyVisitors'", RelativeLayout.class);
    // view1 and view2 are plain View fields, so they are found without a type check.
    target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    target.rlHeader = Utils.findRequiredViewAsType(source, R.id.rlHeader, "field 'rlHeader'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CommunityFragment target = this.target;
    // A second unbind() fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared; the local copy keeps the
    // fragment reachable for the assignments below.
    this.target = null;

    target.mGroup = null;
    target.mHeader = null;
    target.mPhoneNum = null;
    target.mIdentity = null;
    target.mAddress = null;
    target.mCopy = null;
    target.mFamilyNum = null;
    target.mTotalBill = null;
    target.mVisitors = null;
    target.mFamily = null;
    target.mFamilyBill = null;
    target.mFamilyVisitors = null;
    target.view2 = null;
    target.view1 = null;
    target.rlHeader = null;
  }
}
