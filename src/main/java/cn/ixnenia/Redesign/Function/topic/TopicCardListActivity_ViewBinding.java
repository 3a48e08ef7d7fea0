/*
 * Connects TopicCardListActivity's view fields to views found by resource id, and routes clicks on
 * the close layout to the activity's activityfinish method; unbind undoes both. Each lookup is
 * required, so an id absent from the layout throws during binding. Binding must run after the
 * content view exists. unbind may be called only once, because it clears the target reference and
 * a second call throws IllegalStateException.
 */
package cn.ixnenia.Redesign.Function.topic;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixnenia.R;

public class TopicCardListActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the binding as cleared.
   */
  private TopicCardListActivity target;

  /**
   * Kept so unbind can remove the click listener set on it.
   */
  private View viewActivityFinish;

  public TopicCardListActivity_ViewBinding(TopicCardListActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public TopicCardListActivity_ViewBinding(final TopicCardListActivity target, View source) {
    this.target = target;

    // Each description string names the field in the error raised when the view is missing or of
    // the wrong type.
    target.tvTopicType = Utils.findRequiredViewAsType(source, R.id.tv_shenghuo_topic, "field 'tvTopicType'", TextView.class);
    target.tvReadNum = Utils.findRequiredViewAsType(source, R.id.tv_readnum, "field 'tvReadNum'", TextView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar_layout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    // viewClose and viewShare are bound as plain View, with no cast.
    target.viewClose = Utils.findRequiredView(source, R.id.view_close, "field 'viewClose'");
    target.viewShare = Utils.findRequiredView(source, R.id.view_share, "field 'viewShare'");
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.tbTitle, "field 'toolbar'", Toolbar.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'textView'", TextView.class);
    target.tvFocus = Utils.findRequiredViewAsType(source, R.id.tv_focus, "field 'tvFocus'", TextView.class);
    target.btnNewTopic = Utils.findRequiredViewAsType(source, R.id.btn_new_topic, "field 'btnNewTopic'", Button.class);
    target.flShare = Utils.findRequiredViewAsType(source, R.id.fl_share, "field 'flShare'", FrameLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.srcollview_swiperefreshlayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    // The description names the method target; this view is found but not stored on the activity.
    viewActivityFinish = Utils.findRequiredView(source, R.id.layout_view_close, "method 'activityfinish'");
    // DebouncingOnClickListener drops clicks that arrive before it re-enables itself after the
    // previous one, which limits rapid repeated calls to activityfinish.
    viewActivityFinish.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.activityfinish();
      }
    });
  }

  @Override
  public void unbind() {
    // Copying to a local lets the field be nulled first, so any later unbind call fails fast.
    TopicCardListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the bound views.
    target.tvTopicType = null;
    target.tvReadNum = null;
    target.appBarLayout = null;
    target.collapsingToolbarLayout = null;
    target.viewClose = null;
    target.viewShare = null;
    target.toolbar = null;
    target.textView = null;
    target.tvFocus = null;
    target.btnNewTopic = null;
    target.flShare = null;
    target.refreshLayout = null;

    // Removing the listener also drops its captured reference to target.
    viewActivityFinish.setOnClickListener(null);
    viewActivityFinish = null;
  }
}
