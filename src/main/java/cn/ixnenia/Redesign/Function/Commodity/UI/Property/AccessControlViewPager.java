/*
 * Lines up a looping banner adapter so the pager starts at a copy of the first real page, with
 * many copies on each side.
 */
package cn.ixnenia.Redesign.Function.Commodity.UI.Property;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 门禁页顶部的轮播ViewPager。AccessControlBannerAdapter 报告一个极大的页数来实现循环，
 * 因此设置适配器后从中间开始显示，使左右都能滑动
 */
public class AccessControlViewPager extends ViewPager {

    public AccessControlViewPager(Context context) {
        super(context);
    }

    public AccessControlViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        // With one page or fewer there is nothing to loop, so the pager stays at position 0.
        // getRealCount must be at least 1 whenever getCount exceeds 1.
        if (adapter instanceof AccessControlBannerAdapter && adapter.getCount() > 1) {
            int realCount = ((AccessControlBannerAdapter) adapter).getRealCount();
            int middle = adapter.getCount() / 2;
            // Rounding down to a multiple of realCount starts on real page 0. For example, count
            // 1000 and realCount 3 give middle 500, 500 % 3 = 2, and item 498. false jumps there
            // without animation.
            setCurrentItem(middle - middle % realCount, false);
        }
    }
}
