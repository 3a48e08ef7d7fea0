/*
 * Connects PropertyFeeChildFragment to its layout: the constructor looks up the tab strip and the
 * pager by id and stores them in the fragment's fields, and unbind clears them again.
 * ButterKnife's findRequiredViewAsType fails if a view is missing or has another type.
 */
package cn.ixnenia.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixnenia.R;

public class PropertyFeeChildFragment_ViewBinding implements Unbinder {
  private PropertyFeeChildFragment target;

  public PropertyFeeChildFragment_ViewBinding(PropertyFeeChildFragment target, View source) {
    this.target = target;

    target.channelTabLayout = Utils.findRequiredViewAsType(source, R.id.channel_tab_layout, "field 'channelTabLayout'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    PropertyFeeChildFragment target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    target.channelTabLayout = null;
    target.viewpager = null;
  }
}
