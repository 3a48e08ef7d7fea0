/*
 * Binds a ThreeViewHolder to one row: the ten fields it shares with the other holders plus
 * imageLayout, a GridImageLayoutForLife that shows the picture grid. The constructor looks each id
 * up in the row and assigns it to the holder; unbind clears the reference to the holder and nulls
 * all eleven fields.
 */
package cn.ixnenia.Redesign.Function.Commodity.UI.HomePage;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.View.GridImageLayoutForLife;

import com.facebook.drawee.view.SimpleDraweeView;

public class HomeLifeTopicListViewAdapter$ThreeViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; its null value is what makes a repeated unbind
   * throw.
   */
  private HomeLifeTopicListViewAdapter.ThreeViewHolder target;

  public HomeLifeTopicListViewAdapter$ThreeViewHolder_ViewBinding(
      HomeLifeTopicListViewAdapter.ThreeViewHolder target, View source) {
    this.target = target;

    // Every lookup throws, naming the field, if the id is absent from the row, so a layout missing
    // one of these ids fails as soon as its holder is created.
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
    // Typed lookup into the grid class; the row layout must declare imageLayout as that view or
    // the type check fails.
    target.imageLayout = Utils.findRequiredViewAsType(source, R.id.imageLayout, "field 'imageLayout'", GridImageLayoutForLife.class);
  }

  @Override
  public void unbind() {
    HomeLifeTopicListViewAdapter.ThreeViewHolder target = this.target;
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
    target.imageLayout = null;
  }
}
