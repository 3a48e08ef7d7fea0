/*
 * A ListView subclass that only forwards the three standard view constructors to ListView and adds
 * no behaviour of its own.
 */
package com.soltelor.ljy.frame.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class AutomaticListView  extends ListView {

	public AutomaticListView(Context context) {
		super(context);
	}

	public AutomaticListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AutomaticListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
}
