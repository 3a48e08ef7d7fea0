/*
 * Drives a two-layer door animation: a BackgroudDoorDrawable frame underneath and a
 * LockSwingDrawable on top, combined in one LayerDrawable that callers put on a view. startOpening
 * resets the door to closed and swings the lock back and forth until stopped; stopOpening replaces
 * that with one 800 ms run that either opens the door or shakes the lock down to rest, then
 * notifies the listener. Both entry points first cancel whatever animator is running, so two
 * animators never update the drawables at once.
 */
package com.dalverix.door.activity.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;

import com.dalverix.door.activity.ui.drawables.BackgroudDoorDrawable;
import com.dalverix.door.activity.ui.drawables.LockSwingDrawable;

/**
 * 开门动画：门框 + 摆动的锁。开门中锁左右摆动，结束时显示结果，成功则门打开
 */
public class DoorDrawableAnim {
    private final BackgroudDoorDrawable doorDrawable;
    private final LockSwingDrawable lockDrawable;
    private final LayerDrawable layerDrawable;
    private ValueAnimator swingAnimator;
    private ValueAnimator stopAnimator;

    public DoorDrawableAnim(Context context, BackgroudDoorDrawable.Property property, LockSwingDrawable.DrawableRes drawableRes) {
        doorDrawable = new BackgroudDoorDrawable(property);
        lockDrawable = new LockSwingDrawable(context, drawableRes);
        layerDrawable = new LayerDrawable(new Drawable[]{doorDrawable, lockDrawable});
        // Layer 1 is the lock; centre gravity places it at its intrinsic size in the middle of the
        // frame instead of stretching it to the frame's bounds.
        layerDrawable.setLayerGravity(1, Gravity.CENTER);
    }

    public LayerDrawable getLayerDrawable() {
        return layerDrawable;
    }

    /**
     * 开始开门：门关闭，锁复位后左右摆动直到 stopOpening
     */
    public void startOpening() {
        // Clearing any earlier animator first keeps a stop animator from pushing the door open
        // while the lock swings again.
        cancel();
        doorDrawable.setOpenProgress(0);
        lockDrawable.setLockState(LockSwingDrawable.STATE_LOCK);
        // The angle runs from -15 to 15 degrees in 300 ms and REVERSE plays it back, so one
        // left-right-left swing takes 600 ms and repeats until cancelled.
        swingAnimator = ValueAnimator.ofFloat(-15f, 15f);
        swingAnimator.setDuration(300);
        swingAnimator.setRepeatCount(ValueAnimator.INFINITE);
        swingAnimator.setRepeatMode(ValueAnimator.REVERSE);
        swingAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                lockDrawable.setSwingAngle((Float) animation.getAnimatedValue());
            }
        });
        swingAnimator.start();
    }

    /**
     * 结束开门：显示结果的锁，成功时门打开，动画结束后回调 listener
     */
    public void stopOpening(final boolean isSuccess, final OnStopAnimCompleteListener listener) {
        // Cancelling a stop animator still running marks its listener as cancelled, so an earlier
        // stopOpening never reports completion once a new start or stop has taken over.
        cancel();
        // The result lock is shown upright; on failure the shake below moves it again.
        lockDrawable.setSwingAngle(0);
        lockDrawable.setLockState(isSuccess ? LockSwingDrawable.STATE_SUCCESS : LockSwingDrawable.STATE_FAILURE);
        stopAnimator = ValueAnimator.ofFloat(0f, 1f);
        stopAnimator.setDuration(800);
        stopAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                // On failure value*6π gives three sine periods over 800 ms while 10*(1-value)
                // shrinks the swing from 10 degrees to 0; at value 0.25 the angle is sin(1.5π)*7.5
                // = -7.5 degrees, and at value 1 it is 0, so the lock ends upright.
                if (isSuccess) {
                    doorDrawable.setOpenProgress(value);
                } else {
                    // 失败时锁左右抖动后停下
                    lockDrawable.setSwingAngle((float) (Math.sin(value * Math.PI * 6) * 10 * (1 - value)));
                }
            }
        });
        stopAnimator.addListener(new AnimatorListenerAdapter() {
            // Each stopOpening builds a new listener, so this flag belongs to one stop animator
            // only.
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // onAnimationEnd also runs after a cancel, so the flag keeps a cancelled run from
                // calling the listener.
                if (!canceled && listener != null) {
                    listener.onStopAnimComplete();
                }
            }
        });
        stopAnimator.start();
    }

    /**
     * Does nothing for an animator that is null, so it can run before the first start.
     */
    private void cancel() {
        if (swingAnimator != null) {
            swingAnimator.cancel();
            swingAnimator = null;
        }
        if (stopAnimator != null) {
            stopAnimator.cancel();
            stopAnimator = null;
        }
    }

    /**
     * 结束动画完成
     */
    public interface OnStopAnimCompleteListener {
        void onStopAnimComplete();
    }
}
