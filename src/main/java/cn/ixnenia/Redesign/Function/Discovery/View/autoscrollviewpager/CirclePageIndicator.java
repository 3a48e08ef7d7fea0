/*
 * Circle dot indicator that reuses the library indicator and adds a snap flag of its own.
 */
package cn.ixnenia.Redesign.Function.Discovery.View.autoscrollviewpager;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 轮播图圆点指示器，沿用 cn.ixnenia.lib.viewpagerindicator.CirclePageIndicator。
 * 那里的圆点总是停在整页上（snap）。
 */
public class CirclePageIndicator extends cn.ixnenia.lib.viewpagerindicator.CirclePageIndicator {

    private boolean snap = true;

    public CirclePageIndicator(Context context) {
        super(context);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Stores the flag and calls invalidate so the view is redrawn.
     */
    public void setSnap(boolean snap) {
        this.snap = snap;
        invalidate();
    }
}
