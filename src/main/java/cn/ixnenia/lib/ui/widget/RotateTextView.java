/*
 * A TextView that rotates its whole drawing by mDegrees, -45 unless setDegrees changes it.
 */
package cn.ixnenia.lib.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 文字旋转显示的TextView(券角标)，默认逆时针45度
 */
public class RotateTextView extends TextView {

    /**
     * Canvas rotation is clockwise for positive degrees, so -45 tilts the text 45 degrees
     * counter-clockwise.
     */
    private static final int DEFAULT_DEGREES = -45;

    private int mDegrees = DEFAULT_DEGREES;

    public RotateTextView(Context context) {
        super(context);
    }

    public RotateTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RotateTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDegrees(int degrees) {
        mDegrees = degrees;
        // invalidate redraws the view at the new angle.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        // The translations around rotate shift the pivot by the left and top padding, so the text
        // turns about the view's center plus that padding. save and restore keep the rotation from
        // affecting later drawing on this canvas.
        canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop());
        canvas.rotate(mDegrees, getWidth() / 2f, getHeight() / 2f);
        canvas.translate(-getCompoundPaddingLeft(), -getExtendedPaddingTop());
        super.onDraw(canvas);
        canvas.restore();
    }
}
