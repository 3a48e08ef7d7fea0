/*
 * Binds a HomeLifeTopicCustomAdapter.ThreeViewHolder to its row view by resource id, and nulls
 * those fields in unbind. Every view is looked up eagerly in the constructor, so the row layout
 * must contain all eleven ids, including one GridImageLayoutForLife. unbind releases the holder
 * and may not be repeated.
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

public class HomeLifeTopicCustomAdapter$ThreeViewHolder_ViewBinding implements Unbinder {
	/**
	 * The holder receiving the views. It becomes null after unbind, which is the check for a
	 * repeated call.
	 */
	private HomeLifeTopicCustomAdapter.ThreeViewHolder target;

	public HomeLifeTopicCustomAdapter$ThreeViewHolder_ViewBinding(HomeLifeTopicCustomAdapter.ThreeViewHolder target, View source) {
		this.target = target;

		// mTopicTitle is fetched untyped. Every later lookup also checks the view's class, and a
		// mismatch or missing id raises an error that quotes the field text.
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
		// Only this holder has the picture grid, found under imageLayout. The grid is shown or
		// hidden per item by the adapter.
		target.imageLayout = Utils.findRequiredViewAsType(source, R.id.imageLayout, "field 'imageLayout'", GridImageLayoutForLife.class);
	}

	@Override
	public void unbind() {
		HomeLifeTopicCustomAdapter.ThreeViewHolder target = this.target;
		// Throws if bindings were already cleared, since target was nulled on the first call.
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
