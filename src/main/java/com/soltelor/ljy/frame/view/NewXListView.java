/*
 * Subclasses the library's pull-down-refresh, pull-up-load list view and adds no behaviour: each
 * of its three constructors passes its arguments straight to the matching superclass constructor.
 */
package com.soltelor.ljy.frame.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 下拉刷新、上拉加载列表,同cn.ixnenia.lib.ui.widget.NewXListView
 */
public class NewXListView extends cn.ixnenia.lib.ui.widget.NewXListView {

    public NewXListView(Context context) {
        super(context);
    }

    public NewXListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewXListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
