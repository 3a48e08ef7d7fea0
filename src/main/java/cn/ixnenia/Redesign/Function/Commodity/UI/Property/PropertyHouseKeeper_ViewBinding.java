/*
 * Fills the activity's view fields from views looked up by ID under a root view, and clears them
 * again on unbind. The one-argument constructor uses the window's decor view as that root. Each
 * lookup is required: a missing ID or a view of another type throws, naming the field in the
 * message.
 */
package cn.ixnenia.Redesign.Function.Commodity.UI.Property;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixnenia.R;

public class PropertyHouseKeeper_ViewBinding implements Unbinder {
	/**
	 * Set by the constructor and nulled by unbind, which is how a second unbind is detected.
	 */
	private PropertyHouseKeeper target;

	@UiThread
	public PropertyHouseKeeper_ViewBinding(PropertyHouseKeeper target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public PropertyHouseKeeper_ViewBinding(PropertyHouseKeeper target, View source) {
		this.target = target;

		// Fields are assigned directly, so they must stay non-private in PropertyHouseKeeper.
		target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_viewpager, "field 'viewPager'", ViewPager.class);
		target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
		target.right_text = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'right_text'", TextView.class);
		target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", Button.class);
		target.relEmptyView = Utils.findRequiredViewAsType(source, R.id.rel_empty_view, "field 'relEmptyView'", RelativeLayout.class);
		target.mIndicator = Utils.findRequiredViewAsType(source, R.id.llIndicator, "field 'mIndicator'", LinearLayout.class);
		target.mLayoutBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLayoutBottom'", LinearLayout.class);
		target.mLayoutCallPhone = Utils.findRequiredViewAsType(source, R.id.ll_callphone, "field 'mLayoutCallPhone'", LinearLayout.class);
		target.mLayoutSubmitScore = Utils.findRequiredViewAsType(source, R.id.ll_submit_score, "field 'mLayoutSubmitScore'", LinearLayout.class);
		target.llContact = Utils.findRequiredViewAsType(source, R.id.llContact, "field 'llContact'", LinearLayout.class);
	}

	@Override
	public void unbind() {
		PropertyHouseKeeper target = this.target;
		// A second call throws rather than doing nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Nulls every bound field; code that touches these views after unbind sees null.
		target.viewPager = null;
		target.mTitle = null;
		target.right_text = null;
		target.mBack = null;
		target.relEmptyView = null;
		target.mIndicator = null;
		target.mLayoutBottom = null;
		target.mLayoutCallPhone = null;
		target.mLayoutSubmitScore = null;
		target.llContact = null;
	}
}
