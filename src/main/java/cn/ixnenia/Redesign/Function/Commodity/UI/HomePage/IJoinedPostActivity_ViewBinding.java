/*
 * Binds the activity's views by resource id into its package-private fields and routes back-button
 * clicks to acClose; unbind reverses all of this. Both constructors end up searching a single root
 * view. unbind may be called only once: a second call finds target already null and throws.
 */
package cn.ixnenia.Redesign.Function.Commodity.UI.HomePage;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixnenia.R;

public class IJoinedPostActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value is how a repeated unbind is detected.
   */
  private IJoinedPostActivity target;

  /** 返回按钮，解绑时移除点击监听 */
  private View backView;

  /** 构造器，调用下面的那个带两个参数的构造器 */
  public IJoinedPostActivity_ViewBinding(IJoinedPostActivity target) {
    // The window's decor view is the root of the whole activity window, so any id in the
    // activity's layout can be found from it.
    this(target, target.getWindow().getDecorView());
  }

  public IJoinedPostActivity_ViewBinding(final IJoinedPostActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type, naming the quoted
    // field in the message.
    target.viewPager =  Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.channelTabLayout = Utils.findRequiredViewAsType(source, R.id.channel_tab_layout, "field 'channelTabLayout'", TabLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapse_layout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.appbar_layout_toolbar, "field 'toolbar'", Toolbar.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'textView'", TextView.class);

    backView    = Utils.findRequiredView(source, R.id.iv_back, "method 'acClose'");
    // DebouncingOnClickListener drops clicks that come too soon after a previous one, so rapid
    // taps do not call acClose several times.
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.acClose();
      }
    });
  }

  @Override
  public void unbind() {
    IJoinedPostActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.viewPager  = null;
    target.channelTabLayout = null;
    target.appBarLayout = null;
    target.collapsingToolbarLayout = null;
    target.toolbar = null;
    target.textView = null;

    // The listener captures the activity, so removing it lets the activity be released once the
    // binding is gone.
    backView.setOnClickListener(null);
    backView = null;
  }
}
