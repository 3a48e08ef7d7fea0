/*
 * Binds the single ViewPager of MyHomeAdapter.TopViewHolder from the inflated header by id,
 * checking its type; unbind nulls it along with the stored target, so a repeated unbind throws
 * IllegalStateException.
 */
package cn.ixnenia.Redesign.Function.UserPerson.Adapter.MyHome;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixnenia.R;

public class MyHomeAdapter$TopViewHolder_ViewBinding implements Unbinder {
  private MyHomeAdapter.TopViewHolder target;

  public MyHomeAdapter$TopViewHolder_ViewBinding(MyHomeAdapter.TopViewHolder target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_layout, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MyHomeAdapter.TopViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
  }
}
