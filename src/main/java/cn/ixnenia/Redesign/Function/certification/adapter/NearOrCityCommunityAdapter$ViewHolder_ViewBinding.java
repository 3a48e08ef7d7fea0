/*
 * Fills the four view fields of the adapter's row holder from ids in the row layout and clears
 * them on unbind, which throws if called a second time.
 */
package cn.ixnenia.Redesign.Function.certification.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixnenia.R;

public class NearOrCityCommunityAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NearOrCityCommunityAdapter.ViewHolder target;

  public NearOrCityCommunityAdapter$ViewHolder_ViewBinding(NearOrCityCommunityAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // mLocationIcon and mBottomGrayLayout are plain View fields, so findRequiredView fetches them
    // without a type check, while the two title fields are checked as TextView.
    target.mLocationIcon = Utils.findRequiredView(source, R.id.view_noc_location_icon, "field 'mLocationIcon'");
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_noc_title, "field 'mTitle'", TextView.class);
    target.mSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_noc_subtitle, "field 'mSubTitle'", TextView.class);
    target.mBottomGrayLayout = Utils.findRequiredView(source, R.id.view_noc_gray_bottom, "field 'mBottomGrayLayout'");
  }

  @Override
  public void unbind() {
    NearOrCityCommunityAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLocationIcon = null;
    target.mTitle = null;
    target.mSubTitle = null;
    target.mBottomGrayLayout = null;
  }
}
