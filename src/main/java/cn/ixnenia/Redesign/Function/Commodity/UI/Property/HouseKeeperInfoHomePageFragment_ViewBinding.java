/*
 * Binds the fragment's view fields to views in an inflated layout and releases them again. The
 * constructor looks up each id under source, checks its type and assigns it to the matching field
 * of target; a missing or mistyped view makes Butter Knife's Utils throw with the quoted field
 * name. unbind nulls every field and the target reference, so the fragment no longer holds the
 * views.
 */
package cn.ixnenia.Redesign.Function.Commodity.UI.Property;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixnenia.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class HouseKeeperInfoHomePageFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views; unbind sets it to null, which marks the binding as spent.
   */
  private HouseKeeperInfoHomePageFragment target;

  public HouseKeeperInfoHomePageFragment_ViewBinding(HouseKeeperInfoHomePageFragment target,
      View source) {
    this.target = target;

    // Each lookup is independent of the others, so the order of these assignments has no effect.
    target.rlHeader = Utils.findRequiredViewAsType(source, R.id.rlHeader, "field 'rlHeader'", RelativeLayout.class);
    target.rlScore = Utils.findRequiredViewAsType(source, R.id.rlScore, "field 'rlScore'", RelativeLayout.class);
    // The Fresco view is bound from id simple_image, which differs from its field name.
    target.simpleDraweeView = Utils.findRequiredViewAsType(source, R.id.simple_image, "field 'simpleDraweeView'", SimpleDraweeView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'mTvInfo'", TextView.class);
    target.mTvInfoScore = Utils.findRequiredViewAsType(source, R.id.tv_info_score, "field 'mTvInfoScore'", TextView.class);
    target.tvEvaluateDes = Utils.findRequiredViewAsType(source, R.id.tvEvaluateDes, "field 'tvEvaluateDes'", TextView.class);
    target.tvEvaluateCount = Utils.findRequiredViewAsType(source, R.id.tvEvaluateCount, "field 'tvEvaluateCount'", TextView.class);
    target.tvDegreeOfSatisfaction = Utils.findRequiredViewAsType(source, R.id.tvDegreeOfSatisfaction, "field 'tvDegreeOfSatisfaction'", TextView.class);
    target.llEvaluateCount = Utils.findRequiredViewAsType(source, R.id.llEvaluateCount, "field 'llEvaluateCount'", LinearLayout.class);
    target.mImageOne = Utils.findRequiredViewAsType(source, R.id.iv_one, "field 'mImageOne'", ImageView.class);
    target.mImageTwo = Utils.findRequiredViewAsType(source, R.id.iv_two, "field 'mImageTwo'", ImageView.class);
    target.mImageThree = Utils.findRequiredViewAsType(source, R.id.iv_three, "field 'mImageThree'", ImageView.class);
    target.mImageFour = Utils.findRequiredViewAsType(source, R.id.iv_four, "field 'mImageFour'", ImageView.class);
    target.mImageFive = Utils.findRequiredViewAsType(source, R.id.iv_five, "field 'mImageFive'", ImageView.class);
  }

  @Override
  public void unbind() {
    HouseKeeperInfoHomePageFragment target = this.target;
    // A second call to unbind finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any code in the fragment that reads these fields gets null.
    target.rlHeader = null;
    target.rlScore = null;
    target.simpleDraweeView = null;
    target.mTvName = null;
    target.mTvInfo = null;
    target.mTvInfoScore = null;
    target.tvEvaluateDes = null;
    target.tvEvaluateCount = null;
    target.tvDegreeOfSatisfaction = null;
    target.llEvaluateCount = null;
    target.mImageOne = null;
    target.mImageTwo = null;
    target.mImageThree = null;
    target.mImageFour = null;
    target.mImageFive = null;
  }
}
