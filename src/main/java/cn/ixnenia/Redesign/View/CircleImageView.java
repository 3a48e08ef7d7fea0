/*
 * Draws an ImageView's content clipped to the largest circle centred in the view, with an optional
 * circular border on top. onDraw rebuilds the clip path on every frame from the current size and
 * draws the image inside a save/restore pair. The border is stroked afterwards, only once
 * setDrawColor has turned it on.
 */
package cn.ixnenia.Redesign.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView 圆形显示
 * Clips whatever it draws (bitmap, resource or plain color) to the largest centred circle.
 */
public class CircleImageView extends ImageView {
    /**
     * Reused and reset on each draw rather than allocated per frame.
     */
    private final Path clipPath = new Path();
    //边框，setDrawColor 之后才画
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean drawBorder;

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        clipPath.reset();
        clipPath.addCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, Path.Direction.CW);
        // save/restore limits the clip to the image, so the border drawn below is not clipped to
        // the same circle.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
        if (drawBorder) {
            // The border is 2 dp wide and the radius is shrunk by one stroke so the centred stroke
            // stays inside the view: a 100 px view at density 2 gives stroke 4 and radius 48, so
            // the outer edge lands at 50.
            float stroke = getResources().getDisplayMetrics().density * 2;
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(stroke);
            canvas.drawCircle(width / 2f, height / 2f, (Math.min(width, height) - stroke) / 2f, borderPaint);
        }
    }

    /**
     * 设置圆形边框的颜色
     */
    public void setDrawColor(int color) {
        borderPaint.setColor(color);
        // Once set, the border stays on; no member turns it off.
        drawBorder = true;
        invalidate();
    }
}
