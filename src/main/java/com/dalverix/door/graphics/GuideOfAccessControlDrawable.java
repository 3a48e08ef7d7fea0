/*
 * Drawable that cuts a transparent rounded rectangle into whatever is already on the canvas, for a
 * guide overlay. Its size comes from the constructor and is reported as the intrinsic size. draw
 * uses those intrinsic values rather than getBounds, so the hole keeps the constructor size
 * whatever bounds the host assigns.
 */
package com.dalverix.door.graphics;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

/**
 * 门禁引导入口（绘制圆角矩形）
 *
 */

public class GuideOfAccessControlDrawable extends Drawable {
    private final int width;
    private final int height;
    private final float padding;

    public GuideOfAccessControlDrawable(Context context, int width, int height) {
        this.width = width;
        this.height = height;
        // A 15dp inset on the left and right, converted to pixels for the screen density; e.g. at
        // density 2 and width 300 the hole spans x from 30 to 270.
        padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, context.getResources().getDisplayMetrics());
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public void draw(Canvas canvas) {
        int w = getIntrinsicWidth();
        int h = getIntrinsicHeight();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        RectF rectF = new RectF(padding, 0, w - padding, h);
        // 清除圆角矩形区域，形成透明镂空
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // The corner radius is 50 raw pixels, not dp, so the corners look smaller on denser
        // screens.
        int rect_rx = 50;
        canvas.drawRoundRect(rectF, rect_rx, rect_rx, paint);
        paint.setXfermode(null);
    }

    @Override
    public int getOpacity() {
        // Translucent because part of the drawn area becomes fully transparent.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

}
