/*
 * Binds a LongViewHolder to the views of one row: the constructor finds each of the holder's
 * eleven fields by id in the row and stores it on the holder, and unbind sets them back to null.
 * ButterKnife.bind in the holder's constructor creates this binding, so the fields are filled
 * before the holder is used.
 */
package cn.ixnenia.Redesign.Function.Commodity.UI.HomePage;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixnenia.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class HomeLifeTopicListViewAdapter$LongViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; it stays set until the first unbind, which marks the binding as released.
   */
  private HomeLifeTopicListViewAdapter.LongViewHolder target;

  public HomeLifeTopicListViewAdapter$LongViewHolder_ViewBinding(
      HomeLifeTopicListViewAdapter.LongViewHolder target, View source) {
    this.target = target;

    // A missing id throws an exception naming the field; this one needs no cast because the field
    // is a plain View.
    target.mTopicTitle = Utils.findRequiredView(source, R.id.item_topic_title, "field 'mTopicTitle'");
    target.tvTitleFlag = Utils.findRequiredViewAsType(source, R.id.tv_title_flag, "field 'tvTitleFlag'", TextView.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.rl_content_item, "field 'relativeLayout'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_life_topic_title, "field 'tvTitle'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", TextView.class);
    target.tv_post_number = Utils.findRequiredViewAsType(source, R.id.tv_post_number, "field 'tv_post_number'", TextView.class);
    target.tvRead = Utils.findRequiredViewAsType(source, R.id.tv_read, "field 'tvRead'", TextView.class);
    target.llHeaderIcon = Utils.findRequiredViewAsType(source, R.id.llHeaderIcon, "field 'llHeaderIcon'", LinearLayout.class);
    target.sdPhoto = Utils.findRequiredViewAsType(source, R.id.sdPhoto, "field 'sdPhoto'", SimpleDraweeView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    // The long row's single picture comes from simple_image_view_first, so that layout must
    // contain this id.
    target.mSimpleDraweeView = Utils.findRequiredViewAsType(source, R.id.simple_image_view_first, "field 'mSimpleDraweeView'", SimpleDraweeView.class);
  }

  @Override
  public void unbind() {
    HomeLifeTopicListViewAdapter.LongViewHolder target = this.target;
    // A second unbind finds target already null and throws, so a binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopicTitle = null;
    target.tvTitleFlag = null;
    target.relativeLayout = null;
    target.tvTitle = null;
    target.tvType = null;
    target.tv_post_number = null;
    target.tvRead = null;
    target.llHeaderIcon = null;
    target.sdPhoto = null;
    target.tvName = null;
    target.mSimpleDraweeView = null;
  }
}
