/*
 * Looks up three views of MyFindHomeFragment by id in the inflated layout and stores them in its
 * fields, then clears them on unbind. findRequiredViewAsType fails if an id is missing or the view
 * has another type.
 */
package cn.ixnenia.activity.find;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixnenia.R;

public class MyFindHomeFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which sets it to null so a second call can be detected.
   */
  private MyFindHomeFragment target;

  public MyFindHomeFragment_ViewBinding(MyFindHomeFragment target, View source) {
    this.target = target;

    target.channelTabLayout = Utils.findRequiredViewAsType(source, R.id.channelTabLayout_findfragment, "field 'channelTabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager_findfragment, "field 'viewPager'", ViewPager.class);
    target.rlSmallCoffers = Utils.findRequiredViewAsType(source, R.id.rlSmallCoffers, "field 'rlSmallCoffers'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MyFindHomeFragment target = this.target;
    // unbind works once; a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.channelTabLayout = null;
    target.viewPager = null;
    target.rlSmallCoffers = null;
  }
}
