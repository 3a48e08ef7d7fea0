/*
 * Binds a HomeLifeTopicCustomAdapter.SimpleViewHolder to its row view by resource id, and in
 * unbind drops those references again. All lookups run in the constructor, so a layout missing any
 * of these ids fails at once. The binding keeps its target only until unbind, which can be called
 * a single time.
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

public class HomeLifeTopicCustomAdapter$SimpleViewHolder_ViewBinding implements Unbinder {
	/**
	 * Set in the constructor and cleared by unbind. A null value marks the binding as already
	 * released.
	 */
	private HomeLifeTopicCustomAdapter.SimpleViewHolder target;

	public HomeLifeTopicCustomAdapter$SimpleViewHolder_ViewBinding(HomeLifeTopicCustomAdapter.SimpleViewHolder target, View source) {
		this.target = target;

		// The quoted string names the field in the error raised when the id is absent. The typed
		// lookups below also fail if the view is not of the stated class.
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
		// The holder's own picture, found under simple_image_view. The ten lookups before it are
		// the same as in the other two holders.
		target.simpleDraweeView = Utils.findRequiredViewAsType(source, R.id.simple_image_view, "field 'simpleDraweeView'", SimpleDraweeView.class);
	}

	@Override
	public void unbind() {
		HomeLifeTopicCustomAdapter.SimpleViewHolder target = this.target;
		// Guards against a repeated unbind, because the target was nulled on the first call.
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
		target.simpleDraweeView = null;
	}
}
