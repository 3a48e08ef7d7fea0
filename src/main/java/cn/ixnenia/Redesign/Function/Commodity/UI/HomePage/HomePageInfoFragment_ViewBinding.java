/*
 * Binds a HomePageInfoFragment's simpleDraweeView to the required SimpleDraweeView with id
 * simple_image, and clears it again on unbind, which may run only once.
 */
package cn.ixnenia.Redesign.Function.Commodity.UI.HomePage;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixnenia.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class HomePageInfoFragment_ViewBinding implements Unbinder {
  private HomePageInfoFragment target;

  public HomePageInfoFragment_ViewBinding(HomePageInfoFragment target, View source) {
    this.target = target;

    target.simpleDraweeView = Utils.findRequiredViewAsType(source, R.id.simple_image, "field 'simpleDraweeView'", SimpleDraweeView.class);
  }

  @Override
  public void unbind() {
    HomePageInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.simpleDraweeView = null;
  }
}
