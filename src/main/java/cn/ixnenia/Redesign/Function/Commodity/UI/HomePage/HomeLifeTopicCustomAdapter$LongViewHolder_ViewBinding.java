/*
 * Fills the view fields of a HomeLifeTopicCustomAdapter.LongViewHolder from its row view by
 * resource id, and clears them again in unbind. The constructor does every lookup at once, so the
 * holder is complete when it returns. unbind may run only once, and after that this binding holds
 * no target.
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

public class HomeLifeTopicCustomAdapter$LongViewHolder_ViewBinding implements Unbinder {
	/**
	 * Holder being filled. unbind sets it to null, and that is how a second unbind is detected.
	 */
	private HomeLifeTopicCustomAdapter.LongViewHolder target;

	public HomeLifeTopicCustomAdapter$LongViewHolder_ViewBinding(HomeLifeTopicCustomAdapter.LongViewHolder target, View source) {
		this.target = target;

		// If an id is missing from source, the lookup fails during construction and the quoted
		// field text appears in the error. mTopicTitle is kept as a plain View, while each later
		// view is also checked against the given class.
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
		// This is the only lookup that differs from the other two holders: a single picture view
		// found under simple_image_view_first.
		target.mSimpleDraweeView = Utils.findRequiredViewAsType(source, R.id.simple_image_view_first, "field 'mSimpleDraweeView'", SimpleDraweeView.class);
	}

	@Override
	public void unbind() {
		HomeLifeTopicCustomAdapter.LongViewHolder target = this.target;
		// A second call finds target already null and throws, so callers must unbind exactly once.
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
