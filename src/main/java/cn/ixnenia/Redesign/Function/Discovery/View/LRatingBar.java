/*
 * Display-only rating bar that can be drawn at full scale or at half scale.
 */
package cn.ixnenia.Redesign.Function.Discovery.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

/**
 * 只用于显示的评分星条，可切换大/小两种尺寸
 */
public class LRatingBar extends RatingBar {

    private static final float SMALL_SCALE = 0.5f;

    public LRatingBar(Context context) {
        this(context, null);
    }

    public LRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Indicator mode ignores touch, so the user cannot change the rating.
        setIsIndicator(true);
        // A pivot at the top-left corner makes scaling shrink the stars toward that corner instead
        // of toward the centre.
        setPivotX(0);
        setPivotY(0);
    }

    /**
     * 大星（原始尺寸）或小星（一半尺寸）
     */
    public void setLarge(boolean large) {
        float scale = large ? 1.0f : SMALL_SCALE;
        setScaleX(scale);
        setScaleY(scale);
        requestLayout();
    }
}
