/*
 * Draws one of three pictures, locked, success or failure, chosen by state, centred in its bounds
 * and rotated by swingAngle. The pictures are loaded once from the resource IDs in DrawableRes and
 * stored at the indices given by the STATE_ constants, so those constants double as array indices.
 * DoorDrawableAnim sets the state and angle, and each setter invalidates so the next frame shows
 * the change.
 */
package com.dalverix.door.activity.ui.drawables;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

/**
 * 门锁：开门中左右摆动，结束后显示成功或失败的锁
 */
public class LockSwingDrawable extends Drawable {
    public static final int STATE_LOCK = 0;
    public static final int STATE_SUCCESS = 1;
    public static final int STATE_FAILURE = 2;

    /**
     * Indexed by STATE_LOCK, STATE_SUCCESS and STATE_FAILURE, 0 to 2.
     */
    private final Drawable[] drawables = new Drawable[3];
    private int state = STATE_LOCK;
    /**
     * 摆动角度，绕锁的顶部中心旋转
     */
    private float swingAngle;
    private int alpha = 0xff;

    public LockSwingDrawable(Context context, DrawableRes drawableRes) {
        drawables[STATE_LOCK] = ContextCompat.getDrawable(context, drawableRes.getLockDrawable());
        drawables[STATE_SUCCESS] = ContextCompat.getDrawable(context, drawableRes.getSuccessDrawable());
        drawables[STATE_FAILURE] = ContextCompat.getDrawable(context, drawableRes.getFailureDrawable());
    }

    public void setLockState(int state) {
        // Must be one of the three STATE_ constants, since draw uses it directly as an array
        // index.
        this.state = state;
        invalidateSelf();
    }

    public void setSwingAngle(float swingAngle) {
        this.swingAngle = swingAngle;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Drawable drawable = drawables[state];
        // A null slot draws nothing for that state.
        if (drawable == null) return;
        Rect bounds = getBounds();
        // Uses the picture's own size capped at the bounds, or the bounds when it has none; a 48
        // px picture in 100 px bounds gets w = 48 and left = centerX - 24.
        int w = drawable.getIntrinsicWidth() > 0 ? Math.min(drawable.getIntrinsicWidth(), bounds.width()) : bounds.width();
        int h = drawable.getIntrinsicHeight() > 0 ? Math.min(drawable.getIntrinsicHeight(), bounds.height()) : bounds.height();
        int left = bounds.centerX() - w / 2;
        int top = bounds.centerY() - h / 2;
        drawable.setBounds(left, top, left + w, top + h);
        // The stored alpha is applied to the chosen picture on each draw, so it carries over when
        // the state changes.
        drawable.setAlpha(alpha);
        int save = canvas.save();
        // Pivots on the horizontal centre and the picture's top edge, so the lock swings as if
        // hanging from its top.
        canvas.rotate(swingAngle, bounds.centerX(), top);
        drawable.draw(canvas);
        canvas.restoreToCount(save);
    }

    @Override
    public int getIntrinsicWidth() {
        // Reports the widest of the three pictures so the layer is large enough for any state, or
        // -1 when none is loaded.
        int w = -1;
        for (Drawable d : drawables) {
            if (d != null) w = Math.max(w, d.getIntrinsicWidth());
        }
        return w;
    }

    @Override
    public int getIntrinsicHeight() {
        int h = -1;
        for (Drawable d : drawables) {
            if (d != null) h = Math.max(h, d.getIntrinsicHeight());
        }
        return h;
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        // The filter goes to all three pictures so it still holds after a state change.
        for (Drawable d : drawables) {
            if (d != null) d.setColorFilter(colorFilter);
        }
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * 锁的三种状态图片
     */
    public interface DrawableRes {
        int getLockDrawable();

        int getSuccessDrawable();

        int getFailureDrawable();
    }
}
