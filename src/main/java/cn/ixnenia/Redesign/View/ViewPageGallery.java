/*
 * A ViewPager set up to show several pages at once: it keeps three pages loaded on each side,
 * spaces pages 10 pixels apart and lets pages draw beyond its bounds. Each setter stores its value
 * and applies it to the pager right away.
 */
package cn.ixnenia.Redesign.View;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/*
* 多功能ViewPage画廊展示控件
* */
public class ViewPageGallery extends ViewPager{
    private int showPageLimit;    //默认显示的page数
    private int pageMarginLimit;    //page与page间的margin

    public ViewPageGallery(Context context) {
        super(context);
        init();
    }

    public ViewPageGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init(){
        showPageLimit = 3;
        pageMarginLimit = 10;
        // Neighbour pages stay loaded, so they remain visible at the edges instead of being
        // destroyed.
        setOffscreenPageLimit(showPageLimit);
        setPageMargin(pageMarginLimit);

        //set to  false,page范围可延伸至屏幕的任意边缘
        setClipChildren(false);
    }

    public int getPageMarginLimit() {
        return pageMarginLimit;
    }

    public void setPageMarginLimit(int pageMarginLimit) {
        this.pageMarginLimit = pageMarginLimit;
        setPageMargin(pageMarginLimit);
    }

    public int getShowPageLimit() {
        return showPageLimit;
    }

    public void setShowPageLimit(int showPageLimit) {
        this.showPageLimit = showPageLimit;
        setOffscreenPageLimit(showPageLimit);
    }
}
