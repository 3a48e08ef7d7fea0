/*
 * An ImageView that clips its drawn content to a rounded rectangle with 5dp corners. The radius is
 * turned into pixels once, in init, which every constructor calls.
 */
package cn.ixnenia.lib.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片
 */
public class RoundAngleImageView extends ImageView {

    private static final float ROUND_DP = 5;

    private float roundRadius;
    private final Path clipPath = new Path();
    private final RectF rect = new RectF();

    public RoundAngleImageView(Context context) {
        super(context);
        init(context);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // Converts the dp radius to pixels: at density 3, 5dp gives a 15px corner.
        roundRadius = ROUND_DP * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is rebuilt from the current size on each draw, so a resized view gets its
        // corners at the new bounds. The path and rect are reused to avoid allocating while
        // drawing.
        clipPath.reset();
        rect.set(0, 0, getWidth(), getHeight());
        clipPath.addRoundRect(rect, roundRadius, roundRadius, Path.Direction.CW);
        canvas.save();
        // The clip applies only to the image drawn by super.onDraw, and restore removes it
        // afterwards.
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
