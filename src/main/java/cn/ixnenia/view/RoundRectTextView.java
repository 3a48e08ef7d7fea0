/*
 * Label TextView that overrides setBackgroundColor to build a fresh GradientDrawable with a 3 dp
 * corner radius in the given colour.
 */
package cn.ixnenia.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 圆角矩形背景的标签文字：setBackgroundColor 设置的颜色画在圆角矩形上
 */
public class RoundRectTextView extends TextView {

    private static final float CORNER_RADIUS_DP = 3f;

    public RoundRectTextView(Context context) {
        super(context);
    }

    public RoundRectTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setBackgroundColor(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        // Converts dp to px, so at density 3.0 the radius is 9 px. Each call makes a new drawable
        // that replaces any earlier background.
        drawable.setCornerRadius(CORNER_RADIUS_DP * getResources().getDisplayMetrics().density);
        drawable.setColor(color);
        setBackground(drawable);
    }
}
