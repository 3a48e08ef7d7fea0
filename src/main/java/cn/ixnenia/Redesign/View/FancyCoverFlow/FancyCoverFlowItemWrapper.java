/*
 * A one-child container that sizes and lays out its child to fill itself and can draw it with
 * reduced colour saturation. FancyCoverFlow sets the saturation on each transformation pass. The
 * colour filter is rebuilt only when the value changes, and dispatchDraw sends the child through
 * an offscreen layer painted with that filter only while saturation differs from 1.
 */
package cn.ixnenia.Redesign.View.FancyCoverFlow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

/**
 * 包住FancyCoverFlow的一个条目，按饱和度绘制
 */
class FancyCoverFlowItemWrapper extends ViewGroup {

    private float saturation = 1.0f;

    private final Paint paint = new Paint();

    private final ColorMatrix colorMatrix = new ColorMatrix();

    public FancyCoverFlowItemWrapper(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    void setSaturation(float saturation) {
        // Skips rebuilding the filter when the value is unchanged; 1 is full colour and 0 is grey.
        if (saturation != this.saturation) {
            this.saturation = saturation;
            colorMatrix.setSaturation(saturation);
            paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View child = getChildAt(0);
        if (child != null) {
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // resolveSize fits the child's size to the parent's spec, e.g. a 300 px child under
            // AT_MOST 200 gives 200.
            setMeasuredDimension(resolveSize(child.getMeasuredWidth(), widthMeasureSpec),
                    resolveSize(child.getMeasuredHeight(), heightMeasureSpec));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View child = getChildAt(0);
        if (child != null) {
            // The child fills the wrapper, starting at its own origin.
            child.layout(0, 0, r - l, b - t);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (saturation != 1) {
            // The layer is composited through paint's colour filter on restore; layers cost
            // memory, so they are skipped at full saturation.
            int count = canvas.saveLayer(0, 0, getWidth(), getHeight(), paint);
            super.dispatchDraw(canvas);
            canvas.restoreToCount(count);
        } else {
            super.dispatchDraw(canvas);
        }
    }
}
