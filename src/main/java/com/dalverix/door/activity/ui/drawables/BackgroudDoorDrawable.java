/*
 * Draws a door as a rounded-rectangle outline plus a translucent filled leaf inside it, both in
 * the Property color. The leaf shares the frame's left edge and narrows as openProgress grows,
 * which DoorDrawableAnim animates from 0 to 1. Intrinsic size comes from Property, or is reported
 * as none when width or height is not positive.
 */
package com.dalverix.door.activity.ui.drawables;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * 门框背景：圆角门框，开门进度越大门扇越窄（门向内打开）
 */
public class BackgroudDoorDrawable extends Drawable {
    private final Property property;
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint leafPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rectF = new RectF();
    /**
     * 开门进度，0为关闭，1为全开
     */
    private float openProgress;

    public BackgroudDoorDrawable(Property property) {
        this.property = property;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(property.strokewidth);
        framePaint.setColor(property.color);
        leafPaint.setStyle(Paint.Style.FILL);
        leafPaint.setColor(property.color);
        // Alpha 0x33 (about 20%) keeps the leaf fill faint so the outline stays visible over it.
        leafPaint.setAlpha(0x33);
    }

    public void setOpenProgress(float openProgress) {
        // Clamping to 0..1 keeps the leaf between 20% and 100% of the frame width in draw.
        this.openProgress = Math.max(0f, Math.min(1f, openProgress));
        invalidateSelf();
    }

    public float getOpenProgress() {
        return openProgress;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // The stroke is centred on the path, so insetting by half its width keeps the outer half
        // of the outline from being clipped at the bounds.
        float half = property.strokewidth / 2;
        rectF.set(bounds.left + half, bounds.top + half, bounds.right - half, bounds.bottom - half);
        canvas.drawRoundRect(rectF, property.corner, property.corner, framePaint);
        // 门扇：从左侧门轴向右，宽度随开门进度收窄
        float leafRight = rectF.left + rectF.width() * (1 - openProgress * 0.8f);
        // Reuses the frame rectangle with a new right edge; with width 100 the leaf is 100 wide at
        // progress 0, 60 at 0.5 and 20 at 1, so a fully open door still shows a fifth of the leaf.
        rectF.right = leafRight;
        canvas.drawRoundRect(rectF, property.corner, property.corner, leafPaint);
    }

    @Override
    public int getIntrinsicWidth() {
        // -1 means no intrinsic size, so the drawable takes whatever bounds it is given.
        return property.width > 0 ? property.width : -1;
    }

    @Override
    public int getIntrinsicHeight() {
        return property.height > 0 ? property.height : -1;
    }

    @Override
    public void setAlpha(int alpha) {
        // Only the frame paint takes this alpha; the leaf keeps its own 0x33.
        framePaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        framePaint.setColorFilter(colorFilter);
        leafPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * 门框参数，尺寸单位为像素；宽高小于等于0时按内容大小
     */
    public static class Property {
        public float strokewidth;
        public float corner;
        public int width;
        public int height;
        /**
         * Defaults to opaque white.
         */
        public int color = 0xffffffff;
    }
}
