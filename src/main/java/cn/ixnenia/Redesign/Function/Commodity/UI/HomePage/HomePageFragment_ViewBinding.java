/*
 * Wires a HomePageFragment to its inflated layout. The constructor looks up each required view
 * under source by id, casts it to the declared type and stores it in the fragment's fields. It
 * also routes clicks on the three tab-title text views to the fragment's tabTitleClick. unbind
 * reverses this: it clears every field and detaches those listeners, and it may run only once per
 * binding, after the constructor. The three view fields keep the clickable views so unbind can
 * still reach them after the fragment's own fields are nulled.
 */
package cn.ixnenia.Redesign.Function.Commodity.UI.HomePage;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixnenia.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomePageFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment. unbind sets it to null, and that is how a second unbind call is detected.
   */
  private HomePageFragment target;

  /**
   * Holds the hot-content title view so unbind can remove its click listener. The next two fields
   * do the same for the around and community title views.
   */
  private View view2131301764;

  private View view2131301759;

  private View view2131301760;

  public HomePageFragment_ViewBinding(final HomePageFragment target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call throws if the id is missing under source or the view is not
    // of the given class. The quoted text names the field in that error.
    target.mLinearTabTitle = Utils.findRequiredViewAsType(source, R.id.linear_tab_title, "field 'mLinearTabTitle'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mFrameLayoutTabTitle = Utils.findRequiredViewAsType(source, R.id.fl_tab_title, "field 'mFrameLayoutTabTitle'", FrameLayout.class);
    target.mLLUnReadTitle = Utils.findRequiredViewAsType(source, R.id.llUnReadTitle, "field 'mLLUnReadTitle'", LinearLayout.class);
    target.mTvUnReadTitle = Utils.findRequiredViewAsType(source, R.id.tvUnReadTitle, "field 'mTvUnReadTitle'", TextView.class);
    // The message names both the field and the click method, because this one view serves both.
    // findRequiredView returns a plain View, and castView then checks its type separately.
    view = Utils.findRequiredView(source, R.id.tv_title_hot_content, "field 'mTvTitleHot' and method 'tabTitleClick'");
    target.mTvTitleHot = Utils.castView(view, R.id.tv_title_hot_content, "field 'mTvTitleHot'", TextView.class);
    view2131301764 = view;
    // All three tab titles call the same tabTitleClick and pass the clicked view, so the fragment
    // must tell the tabs apart from that argument. DebouncingOnClickListener drops repeat clicks
    // that arrive before the main thread re-enables it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.tabTitleClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_title_around_content, "field 'mTvTitleAround' and method 'tabTitleClick'");
    target.mTvTitleAround = Utils.castView(view, R.id.tv_title_around_content, "field 'mTvTitleAround'", TextView.class);
    view2131301759 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.tabTitleClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_title_community_content, "field 'mTvTitleComm' and method 'tabTitleClick'");
    target.mTvTitleComm = Utils.castView(view, R.id.tv_title_community_content, "field 'mTvTitleComm'", TextView.class);
    view2131301760 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.tabTitleClick(clicked);
      }
    });
    // These three views are bound as plain View with no type check, so any view class under these
    // ids is accepted; noNetRl below is held the same way.
    target.mViewTitleHot = Utils.findRequiredView(source, R.id.view_title_hot_content, "field 'mViewTitleHot'");
    target.mViewTitleAround = Utils.findRequiredView(source, R.id.view_title_around_content, "field 'mViewTitleAround'");
    target.mViewTitleComm = Utils.findRequiredView(source, R.id.view_title_community_content, "field 'mViewTitleComm'");
    target.locationTxt = Utils.findRequiredViewAsType(source, R.id.home_page_location_ly, "field 'locationTxt'", TextView.class);
    target.imageAlert = Utils.findRequiredViewAsType(source, R.id.image_alert, "field 'imageAlert'", ImageView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.relative_title_layout, "field 'titleLayout'", RelativeLayout.class);
    target.tvAddForum = Utils.findRequiredViewAsType(source, R.id.tvAddForum, "field 'tvAddForum'", TextView.class);
    target.noNetRl = Utils.findRequiredView(source, R.id.homePage_noNetRl, "field 'noNetRl'");
    target.ivredCircle = Utils.findRequiredViewAsType(source, R.id.ivredCircle, "field 'ivredCircle'", ImageView.class);
    target.llMessage = Utils.findRequiredViewAsType(source, R.id.llMessage, "field 'llMessage'", LinearLayout.class);
    target.ivMessageRed = Utils.findRequiredViewAsType(source, R.id.ivMessageRed, "field 'ivMessageRed'", ImageView.class);
    target.newMsgIconImg = Utils.findRequiredViewAsType(source, R.id.tv_message_hint, "field 'newMsgIconImg'", TextView.class);
    target.mLayoutProperty = Utils.findRequiredViewAsType(source, R.id.property_ower_layout, "field 'mLayoutProperty'", LinearLayout.class);
    target.mTvPropertyMessage = Utils.findRequiredViewAsType(source, R.id.tv_property_message, "field 'mTvPropertyMessage'", TextView.class);
    target.linearLayoutBottom = Utils.findRequiredViewAsType(source, R.id.linearlayoutBottom, "field 'linearLayoutBottom'", LinearLayout.class);
    target.rl_home_page_top_content = Utils.findRequiredViewAsType(source, R.id.rl_home_page_top_content, "field 'rl_home_page_top_content'", RelativeLayout.class);
    target.imageViewPerson = Utils.findRequiredViewAsType(source, R.id.view_person_rigth, "field 'imageViewPerson'", ImageView.class);
    target.relPersonRight = Utils.findRequiredViewAsType(source, R.id.rel_person_rigth, "field 'relPersonRight'", RelativeLayout.class);
    target.mRecycleViewTopic = Utils.findRequiredViewAsType(source, R.id.recycleview_topic, "field 'mRecycleViewTopic'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HomePageFragment target = this.target;
    // A second unbind fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before anything else, so the guard above trips on any later call even
    // if a step below throws.
    this.target = null;

    // Drops every view reference from the fragment, so it holds nothing from the old layout; any
    // fragment code that reads these fields afterwards sees null.
    target.mLinearTabTitle = null;
    target.refreshLayout = null;
    target.mFrameLayoutTabTitle = null;
    target.mLLUnReadTitle = null;
    target.mTvUnReadTitle = null;
    target.mTvTitleHot = null;
    target.mTvTitleAround = null;
    target.mTvTitleComm = null;
    target.mViewTitleHot = null;
    target.mViewTitleAround = null;
    target.mViewTitleComm = null;
    target.locationTxt = null;
    target.imageAlert = null;
    target.titleLayout = null;
    target.tvAddForum = null;
    target.noNetRl = null;
    target.ivredCircle = null;
    target.llMessage = null;
    target.ivMessageRed = null;
    target.newMsgIconImg = null;
    target.mLayoutProperty = null;
    target.mTvPropertyMessage = null;
    target.linearLayoutBottom = null;
    target.rl_home_page_top_content = null;
    target.imageViewPerson = null;
    target.relPersonRight = null;
    target.mRecycleViewTopic = null;

    // The listeners capture target, so detaching them stops the views from keeping the fragment
    // reachable. Each field is nulled only after it has been used for that call.
    view2131301764.setOnClickListener(null);
    view2131301764 = null;
    view2131301759.setOnClickListener(null);
    view2131301759 = null;
    view2131301760.setOnClickListener(null);
    view2131301760 = null;
  }
}
