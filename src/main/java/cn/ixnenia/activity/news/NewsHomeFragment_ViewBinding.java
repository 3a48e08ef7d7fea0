/*
 * Fills NewsHomeFragment's package-private view fields from the given layout and sends clicks on
 * the no-network view to clickNetSetting. Every lookup is required, so a layout lacking one of
 * these ids fails at bind time. unbind clears the fields and the listener and throws if called
 * again.
 */
package cn.ixnenia.activity.news;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixnenia.R;

public class NewsHomeFragment_ViewBinding implements Unbinder {
  private NewsHomeFragment target;

  private View viewClickNetSetting;

  /**
   * Unlike the activity binding there is no single-argument form; the fragment passes its own
   * inflated layout as the source.
   */
  public NewsHomeFragment_ViewBinding(final NewsHomeFragment target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, 2131300835, "field 'viewPager'", ViewPager.class);
    target.channelTabLayout = Utils.findRequiredViewAsType(source, 2131296753, "field 'channelTabLayout'", TabLayout.class);
    target.netLayout = Utils.findRequiredView(source, R.id.news_noNetRl, "field 'netLayout'");
    target.rlNews = Utils.findRequiredViewAsType(source, R.id.rlNews, "field 'rlNews'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.noNet_Rl, "method 'clickNetSetting'");
    viewClickNetSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickNetSetting();
      }
    });
  }

  @Override
  public void unbind() {
    NewsHomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.channelTabLayout = null;
    target.netLayout = null;
    target.rlNews = null;

    // Detaching the listener drops its reference back to the fragment.
    viewClickNetSetting.setOnClickListener(null);
    viewClickNetSetting = null;
  }
}
