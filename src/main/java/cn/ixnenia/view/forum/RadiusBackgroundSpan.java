/*
 * Replaces a text run with a rounded rectangle of fixed total height drawn behind that text.
 * getSize stores the text width plus one corner radius on each side in mSize, and draw uses that
 * width, so draw depends on getSize having run for the span; the font metrics are left untouched.
 */
package cn.ixnenia.view.forum;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

public class RadiusBackgroundSpan extends ReplacementSpan {
    private int         mSize;
    private int         mColor;
    private int         mRadius;
    private int         mTextColor;
    private int         height;

    public RadiusBackgroundSpan(int color, int textColor, int cornerRadius, int height) {
        super();
        mColor = color;
        mRadius = cornerRadius;
        mTextColor = textColor;
        this.height = height;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
            int bottom, Paint paint) {
        paint.setColor(mColor);
        paint.setAntiAlias(true);
        final float textHeight = paint.descent() - paint.ascent();
        // Extra height raises the rectangle's top: for ascent -30, descent 8 and height 50,
        // textOffset is 12, the rectangle spans y - 42 to y + 8, and the baseline moves up by 6.
        float textOffset = height - textHeight;
        RectF rect = new RectF(x, y + paint.ascent() - textOffset, x + mSize, y +
                paint.descent());
        canvas.drawRoundRect(rect, mRadius, mRadius, paint);

        paint.setColor(mTextColor);
        canvas.drawText(text, start, end, x + mRadius, y - textOffset / 2, paint);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        mSize = (int)(paint.measureText(text, start, end) + mRadius * 2);
        return mSize;
    }
}
