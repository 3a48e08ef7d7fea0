/*
 * A ListView subclass whose three constructors only pass their arguments on to ListView, so it
 * adds no measuring or behaviour of its own.
 */
package cn.ixnenia.Redesign.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 自适应ListView
 * 
 */
public class AutomaticListView extends ListView {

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
