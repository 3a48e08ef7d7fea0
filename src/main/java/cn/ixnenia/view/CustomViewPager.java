/*
 * ViewPager subclass that adds nothing of its own; both constructors only pass through, so it
 * behaves as the stock ViewPager.
 */
package cn.ixnenia.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 金豆明细、提现记录等页签使用的 ViewPager
 */
public class CustomViewPager extends ViewPager {

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
